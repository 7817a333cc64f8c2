/*
 * Stand-in for android.support.v8.renderscript.Element (RenderScript support mode, no Maven
 * artifact). Written from pl.aldenex.utils.BitmapBlur, which asks only for U8_4: four 8-bit
 * channels a pixel, the ARGB_8888 layout that Allocation holds.
 */
package android.support.v8.renderscript;

public class Element {

	private static final Element U8_4 = new Element();

	private Element() {
	}

	public static Element U8_4(RenderScript rs) {
		return U8_4;
	}
}

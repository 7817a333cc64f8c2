/*
 * Stand-in for android.support.v8.renderscript.Allocation (RenderScript support mode, no Maven
 * artifact). Written from pl.aldenex.utils.BitmapBlur: a copy of a bitmap's ARGB pixels that a
 * script reads or writes, and copies back into a bitmap of the same size.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

	final int width;
	final int height;
	final int[] pixels;

	private Allocation(int width, int height) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
		Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
		bitmap.getPixels(allocation.pixels, 0, allocation.width, 0, 0, allocation.width, allocation.height);
		return allocation;
	}

	public void copyTo(Bitmap bitmap) {
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/** Frees the pixels' copy; the Java heap does that once nothing holds it. */
	public void destroy() {
	}
}

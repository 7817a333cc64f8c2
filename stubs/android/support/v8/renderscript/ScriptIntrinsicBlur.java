/*
 * Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur (RenderScript support mode, no
 * Maven artifact). Written from pl.aldenex.utils.BitmapBlur: a Gaussian blur of the input
 * Allocation into the output one, done in Java over the pixels (two separable passes, each of the
 * four 8-bit channels on its own, edges clamped).
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

	private float radius = 5f;
	private Allocation input;

	private ScriptIntrinsicBlur() {
	}

	public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
		return new ScriptIntrinsicBlur();
	}

	/** Blur radius in pixels. */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setInput(Allocation input) {
		this.input = input;
	}

	public void destroy() {
	}

	/** Writes the blurred input into output, which must have the input's size. */
	public void forEach(Allocation output) {
		int w = input.width;
		int h = input.height;
		float[] kernel = kernel(radius);
		int[] tmp = new int[w * h];
		pass(input.pixels, tmp, w, h, kernel, 1, w);
		pass(tmp, output.pixels, h, w, kernel, w, 1);
	}

	/** Normalised Gaussian weights for offsets -r..r, with sigma = radius / 2. */
	private static float[] kernel(float radius) {
		int r = (int) Math.ceil(radius);
		float sigma = radius / 2f;
		float[] k = new float[2 * r + 1];
		float sum = 0;
		for (int i = -r; i <= r; i++) {
			k[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
			sum += k[i + r];
		}
		for (int i = 0; i < k.length; i++) {
			k[i] /= sum;
		}
		return k;
	}

	/**
	 * One 1-D pass along lines of length len: step is the index distance between neighbours on a
	 * line, lineStep the distance between the starts of two lines.
	 */
	private static void pass(int[] src, int[] dst, int len, int lines, float[] kernel, int step, int lineStep) {
		int r = kernel.length / 2;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				float a = 0, red = 0, g = 0, b = 0;
				for (int k = -r; k <= r; k++) {
					int j = Math.min(len - 1, Math.max(0, i + k));
					int c = src[base + j * step];
					float weight = kernel[k + r];
					a += weight * (c >>> 24);
					red += weight * ((c >> 16) & 0xff);
					g += weight * ((c >> 8) & 0xff);
					b += weight * (c & 0xff);
				}
				dst[base + i * step] = (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
			}
		}
	}
}

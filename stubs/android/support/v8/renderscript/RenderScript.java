/*
 * Stand-in for android.support.v8.renderscript.RenderScript (RenderScript support mode, which is
 * no Maven artifact). Written from pl.aldenex.utils.BitmapBlur: the context that its Allocations
 * and ScriptIntrinsicBlur belong to. The work runs in plain Java on the calling thread, so
 * finish() has nothing to wait for.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

	private RenderScript() {
	}

	public static RenderScript create(Context context) {
		return new RenderScript();
	}

	/** Waits for queued work; every call here has already finished when it returns. */
	public void finish() {
	}

	public void destroy() {
	}
}

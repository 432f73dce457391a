/*
 * Loads the gl2jni native library on first use of the class and exposes static native calls for
 * setup, teardown, per-frame stepping with touch input, getCiphertext and matchKey.
 */
package com.zaldefen.gl;

public class GL2JNILib  {

	static {
		System.loadLibrary("gl2jni");
	}

	public native static void init(int dw, int dh, int type, int ctl, int etype, int flip, int suspend);

	public native static void deinit();

	public native static void step(int action, int xpos, int ypos, int dw, int dh,
						float x, float y, float scale, int multouch,
	                    byte[] cftstr, int displayType, int mode);

	public native static byte[] getCiphertext();
	public native static int matchKey(String cftstr);
}

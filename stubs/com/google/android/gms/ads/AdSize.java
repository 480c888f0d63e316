/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final int FULL_WIDTH = -1;
	public static final AdSize BANNER = new AdSize(320, 50);

	/**
	 * The width and height are dropped here, while the library's AdSize keeps them for getWidth
	 * and getHeight.
	 */
	public AdSize(int width, int height) {
	}
}

/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here). No ad is ever
 * served, so no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}

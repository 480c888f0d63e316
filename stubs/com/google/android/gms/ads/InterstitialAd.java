/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here). No ad is ever
 * served: loadAd calls no listener and show shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}

// Stand-in for the ad service's full-screen ad: there is no network, so every load fails and
// nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** The code that a failed load reports: there is no ad to fill the request. */
	public static final int NO_AD = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	/**
	 * Fails at once; the real load is asynchronous.
	 */
	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdFailedToLoad(NO_AD);
		}
	}
}

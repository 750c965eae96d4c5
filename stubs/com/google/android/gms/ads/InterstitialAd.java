// Stand-in for the ads SDK's full-screen ad, which no registry here serves and which is not
// rebuilt. With no ad network it never loads, so isLoaded() is false and every screen moves on at
// once; show() tells the listener the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}

/*
 * Shows a gender choice screen with two buttons, a banner ad and an interstitial ad, and both
 * buttons lead to MainActivity. A click records the button id, then shows the interstitial if it
 * has finished loading. The ad listener opens MainActivity once that ad is closed. Otherwise
 * MainActivity starts at once. The chosen button is not passed on to MainActivity.
 */
package com.velledor.bloodpressurescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SelectGender extends Activity implements View.OnClickListener {

	Button btnmale, btnfemale;
	/**
	 * Button id from the last click, read by onAdClosed; it stays 0 before any click, so a close
	 * then opens nothing.
	 */
	private int id;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_gender);
		bindview();
		addLIstener();
		// bindview must run before addLIstener, which uses the button fields it fills.
		loadAd();
	}

	private void loadAd() {

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		// Create an ad request.
		AdRequest adRequest1 = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				switch (id) {
				case R.id.btn_Male:
					loadMainActivity();
					break;
				case R.id.btn_Female:
					loadMainActivity();
					break;
				}
			}

		});
	}

	private void addLIstener() {
		btnmale.setOnClickListener(this);
		btnfemale.setOnClickListener(this);
	}

	private void bindview() {
		btnmale = (Button) findViewById(R.id.btn_Male);
		btnfemale = (Button) findViewById(R.id.btn_Female);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Male:
			id = R.id.btn_Male;
			// If the interstitial is still loading or failed, navigation happens directly so the
			// click is never lost.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadMainActivity();
			}
			break;
		case R.id.btn_Female:
			id = R.id.btn_Female;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadMainActivity();
			}
			break;
		}
	}

	private void loadMainActivity() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
	}

}

/*
 * Shows a zooming heart for five seconds between the scan and its result, then passes the systolic
 * and diagnostic extras on to DisplayScanResult. A Handler task posted in onCreate fires after
 * 5000 ms. It shows the interstitial ad if one has loaded and otherwise moves on at once. Closing
 * the ad with id set to 101 moves on the same way. onDestroy removes the pending task so a
 * destroyed screen does not start the next one.
 */
package com.velledor.bloodpressurescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HeartCalculateDisplay extends Activity {

	double systolic, diagnostic;
	String result_systolic, result_diagnostic;
	Animation animation;
	LinearLayout layout_heart;
	long firstTime = 0;
	private InterstitialAd interstitial;
	/**
	 * Marker read by onAdClosed. Only the delayed task sets it to 101, so closing the ad after
	 * that task continues to the result.
	 */
	private int id;
	Handler delayhandler;
	Runnable mUpdateTimeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_heart);

		loadAd();
		
		Intent i = getIntent();
		systolic = i.getDoubleExtra("systolic", 0);
		diagnostic = i.getDoubleExtra("diagnostic", 0);

		firstTime = System.currentTimeMillis();

		Bindview();

		animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scalezoom);
		// Overrides the resource's duration so each zoom lasts 200 ms.
		animation.setDuration(200);
		layout_heart.startAnimation(animation);

		delayhandler = new Handler();
		mUpdateTimeTask = new Runnable() {

			@Override
			public void run() {
				
				id = 101;
				if(interstitial != null  && interstitial.isLoaded()){
					interstitial.show();
					}else{
						loadDisplayScanResult();
					}
			}
		};
		delayhandler.postDelayed(mUpdateTimeTask, 5000);
		// The token 0 matches nothing posted here, because postDelayed carries no token, so the 5
		// s task still runs unless onDestroy removes it first.
		delayhandler.removeCallbacks(mUpdateTimeTask,0);

		if (firstTime == 5000) {
			layout_heart.clearAnimation();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		delayhandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Forwards both readings unchanged and finishes, so back skips this screen.
	 */
	private void loadDisplayScanResult() {
		Intent i = new Intent(getApplicationContext(), DisplayScanResult.class);
		i.putExtra("systolic", systolic);
		i.putExtra("diagnostic", diagnostic);
		startActivity(i);
		finish();
	}
	private void loadAd() {
		
		AdView ad = (AdView)findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				switch(id){
				case 101 :
					loadDisplayScanResult();
					break;
				}
			}
		});
	}
	
	private void Bindview() {
		layout_heart = (LinearLayout) findViewById(R.id.layout_heart);
	}
}

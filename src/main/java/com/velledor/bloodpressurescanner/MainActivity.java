/*
 * Runs a simulated finger scan whose readings are drawn at random in onCreate, not measured.
 * Pressing the thumb image starts a looping sound, blinking and sweeping animations, and a
 * PathView trace redrawn every 2 s. After 5 s held, a task swaps to the end sound and stops the
 * effects. Releasing after at least 5000 ms disables the image and, 700 ms later, shows the
 * interstitial or goes to HeartCalculateDisplay with both readings. An earlier release resets
 * everything and shows a brief toast. The id field tells onAdClosed whether the ad interrupted the
 * finished scan (101) or the how-to button.
 */
package com.velledor.bloodpressurescanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity implements View.OnTouchListener, View.OnClickListener{

	ImageView ivscan, ivline, ivframe;
	RelativeLayout rel1;
	Animation mAnimation;
	AlphaAnimation animation;
	Button btnhowtouse;
	double systolic;
	double diagnostic;
	/**
	 * Scan sound that loops while the finger is held, and the sound played when the 5 s hold
	 * completes; onDestroy releases both.
	 */
	MediaPlayer mp;
	MediaPlayer mpend;
	long firstTime = 0;
	long SecondTime = 0;
	long firstAnimationTime =0;
	int next,next1;
	int counter = 0;
	Handler handler;
    private InterstitialAd interstitial;
    private int id;
    PathView path_view;
    LinearLayout Lin1;
	/**
	 * Posts mUpdateTimeTask, which redraws the trace every 2 s during a press.
	 */
	Handler delayhandler;
	Animation animationup;
	Runnable mUpdateTimeTask,time2;
	/**
	 * Delay for time2, set to 5000 on each press and reset to 0 on release.
	 */
	private int UPDATE_INTERVAL;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindview();
		addListener();
		loadAd();
		
		mp = MediaPlayer.create(this, R.raw.bpscaning);
		mpend = MediaPlayer.create(this, R.raw.bpend);

		// nextInt(120)+70 gives 70 to 189 and nextInt(60)+40 gives 40 to 99. Both are drawn once
		// per activity, so short holds that are retried keep the same pair.
		systolic = new Random().nextInt(120) + 70;
		diagnostic = new Random().nextInt(60) + 40;
		// One PathView serves every press: it is added to Lin1 on press and removed after a short
		// hold.
		path_view = new PathView(this);

	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mp.release();
		mpend.release();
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
					loadHeartCal();
					break;
				// Set by onClick, so closing the ad after the how-to button opens the how-to
				// screen.
				case R.id.btn_use :
					loadHowToUse();
					break;
				}
			}
		});
	}
	private void addListener()
	{

		ivscan.setOnTouchListener(this);
		btnhowtouse.setOnClickListener(this);

	}
	private void bindview()
	{
		ivscan = (ImageView) findViewById(R.id.imgYourThumb);
		ivline = (ImageView) findViewById(R.id.ivLine);
		btnhowtouse = (Button) findViewById(R.id.btn_use);
		rel1 = (RelativeLayout) findViewById(R.id.rlAnimation);
		Lin1 = (LinearLayout) findViewById(R.id.ll1);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{ 
			
			UPDATE_INTERVAL = 5000;
			
			// Looping keeps the scan sound going for as long as the finger stays down.
			mp.setLooping(true);
			mp.start();
			// Added on every press. A short hold or a cancelled touch removes it, and a full hold
			// disables ivscan so no second press arrives.
			Lin1.addView(path_view);
			path_view.init();
			delayhandler = new Handler();
			 // Re-posts itself before restarting the trace, so a fresh 2 s draw begins every 2 s
			 // until release removes it.
			 mUpdateTimeTask = new Runnable() {
				
				@Override
				public void run() {
					delayhandler.postDelayed(this, 2000);
					path_view.init();
				}
			};
			
			delayhandler.postDelayed(mUpdateTimeTask, 2000);
			// Fades the thumb image from invisible to opaque over 1 s and back, repeating until
			// the animation is cleared.
			animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(1000);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			ivscan.startAnimation(animation);

			// Press time; release compares against firstTime to decide whether the hold reached
			// 5000 ms.
			SecondTime = System.currentTimeMillis();
			firstTime = System.currentTimeMillis();
			Log.i("firstTime", "" + firstTime);
			Log.i("secoundtime", "" + SecondTime);
			
			ivline.setVisibility(View.VISIBLE);
			// Moves the line from the top of the parent down by the parent's full height in 2 s
			// and back, forming a sweeping scan bar.
			mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0.0f, TranslateAnimation.ABSOLUTE, 0.0f,TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,TranslateAnimation.RELATIVE_TO_PARENT, 1f);

			mAnimation.setDuration(2000);
			mAnimation.setRepeatCount(Animation.INFINITE);
			mAnimation.setRepeatMode(Animation.REVERSE);
			ivline.startAnimation(mAnimation);

			ivscan.setImageResource(R.drawable.finger_selector);
			ivscan.setScaleType(ImageView.ScaleType.FIT_XY);

			handler = new Handler();

		  
		   // Runs 5 s after the press while still held. It stops the scan sound and effects, then
		   // re-posts itself every 5 s until ACTION_UP or ACTION_CANCEL removes it.
		   time2 = new Runnable() 
		   {

		   @Override
		   public void run() 
		   {

			   handler.postDelayed(this, 5000);
			   
				mp.stop();
				mpend.start();

				mAnimation.cancel();
				ivline.clearAnimation();
				ivscan.clearAnimation();
				ivline.setVisibility(View.GONE);
				// Stops the how-to button reacting while the finished scan waits for release.
				btnhowtouse.setClickable(false);
				
		   }};

		   handler.postDelayed(time2, UPDATE_INTERVAL); 
		   
		} 
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// ACTION_UP and ACTION_CANCEL use handler, time2 and delayhandler, which only
			// ACTION_DOWN creates.
			handler.removeCallbacks(time2);
			UPDATE_INTERVAL = 0;
			mp.pause();
			delayhandler.removeCallbacks(mUpdateTimeTask);
			
			SecondTime = System.currentTimeMillis();
			Log.i("secondTime1", "" + SecondTime);
			// Example: a release 5200 ms after the press gives 5200 ≥ 5000, a completed scan,
			// while a release after 4999 ms takes the reset branch.
			if (SecondTime - firstTime >= 5000)
			{
				ivscan.clearAnimation();
				ivline.clearAnimation();

				ivline.setVisibility(View.GONE);
				ivscan.setImageResource(R.drawable.finger);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
				
				Handler h = new Handler();
				// Delays the ad or the next screen by 700 ms after release.
				h.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// 101 tells onAdClosed to continue to HeartCalculateDisplay.
						id=101;			
							
							if(interstitial != null  && interstitial.isLoaded()){
								interstitial.show();
								}else{
									loadHeartCal();
								}
					}
				}, 700);

				
				ivscan.setEnabled(false);
				
			} else {
				
				handler.removeCallbacks(time2);
				UPDATE_INTERVAL = 0; 
				mp.pause();
				mAnimation.cancel();
				ivscan.setImageResource(R.drawable.finger);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
				ivscan.clearAnimation();
				ivline.clearAnimation();
				ivline.setVisibility(View.GONE);
				
				// show a short toast and cancel it after 900 ms
				final Toast toast = Toast.makeText(getApplicationContext(),"Scan Required upto 5 seconds", Toast.LENGTH_SHORT);
				toast.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
				    @Override
				    public void run() {
				        toast.cancel(); 
				    }
				}, 900);
			
				delayhandler.removeCallbacks(mUpdateTimeTask,0);
				// Removing the trace lets the next press add it again.
				Lin1.removeView(path_view);
			}
		}

		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_use :
			id=R.id.btn_use;			
				if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
				}else{
					loadHowToUse();
				}
			break;
		}		
	}
	/**
	 * Does not finish, so the how-to screen's OK returns here.
	 */
	private void loadHowToUse() 
	{
		Intent use = new Intent(getApplicationContext(), HowToUse.class);
		startActivity(use);
	}
	/**
	 * Passes both random readings on and finishes, so back does not return to the scanner.
	 */
	private void loadHeartCal() {
		Intent intent = new Intent(getApplicationContext(), HeartCalculateDisplay.class);
		intent.putExtra("systolic", systolic);
		intent.putExtra("diagnostic", diagnostic);
		startActivity(intent);
		finish();
	}
	}

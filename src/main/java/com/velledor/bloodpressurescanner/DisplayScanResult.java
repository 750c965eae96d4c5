/*
 * Shows the systolic and diagnostic values passed in by HeartCalculateDisplay as text, animates
 * three button rows into view and offers three actions. Again and like first show the interstitial
 * ad when one has loaded. They record the pressed button in id so onAdClosed can finish the same
 * action, and they act at once when no ad is ready. Share renders llSub to a JPEG on external
 * storage and hands its file Uri to a send chooser. onCreate binds views before it wires listeners
 * and starts animations, because those steps read the bound fields.
 */
package com.velledor.bloodpressurescanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DisplayScanResult extends Activity implements View.OnClickListener
{
	/**
	 * Readings from the intent extras; each defaults to 0 when its extra is absent.
	 */
	double systolic,diagnostic;
	String result_systolic,result_diagnostic;
	
	LinearLayout layout_heart;
	RelativeLayout llSub;

	Button btnagain,btnshare;
	private Button btn_like;

	private LinearLayout lllike, llagain, llshare;

	long firstTime = 0;

	/**
	 * Bitmap rendered from llSub on each share press.
	 */
	Bitmap b;

	Animation animation,slide=null;
	/**
	 * Uri of the JPEG written by the last share press, or null when that write failed.
	 */
	Uri bmpuri=null;
	long firsttime=0;
	long secoundtime = 0;
	TextView tvresult, tvcalculate;
	private Animation fadin_translate_bottom_1;
	private Animation fadin_translate_bottom_3;
	private Animation fadin_translate_bottom_2;
	
	private InterstitialAd interstitial;
	
	/**
	 * Id of the button whose action waits for the interstitial to close; it stays 0 until again or
	 * like is pressed.
	 */
	private int id;
	
	Button btnAgain;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scan_result);
		
		bindview();
		addlistener();
		listAnim();
		loadAd();
		
		Intent i = getIntent();		
		systolic = i.getDoubleExtra("systolic",0);		
		diagnostic = i.getDoubleExtra("diagnostic",0);	
		
		// Double.toString keeps the fraction, so readings 120 and 80 show as 120.0/80.0.
		result_systolic = Double.toString(systolic);
		result_diagnostic = Double.toString(diagnostic);

		firstTime = System.currentTimeMillis();

		tvresult.setText(result_systolic+"/"+result_diagnostic);

		// Lets llSub keep a drawing cache, which share reads to render the layout as a bitmap.
		llSub.setDrawingCacheEnabled(true);

		// Measures llSub with no size limit and lays it out at that size from the origin, so it
		// has dimensions before the activity's own layout pass.
		llSub.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		llSub.layout(0, 0, llSub.getMeasuredWidth(), llSub.getMeasuredHeight());

		firsttime = System.currentTimeMillis();
		secoundtime = System.currentTimeMillis();
	}
	
	private void loadAd() {
		
		AdView ad = (AdView)findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		
		// Runs when the user closes the interstitial. The id set in onClick picks the action the
		// ad delayed, and any other id does nothing.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				switch(id){
				case R.id.btn_again :
					loadSelectGenderActivity();
					break;
				case R.id.btn_like :
					loadLike();
					break;
				}
			}
		});
	}
	
	/**
	 * Starts a separate animation resource on each of the again, share and like rows after making
	 * the row visible.
	 */
	private void listAnim()
	{
		fadin_translate_bottom_1 = AnimationUtils.loadAnimation(this, R.anim.fadin_translate_bottom_1);
		fadin_translate_bottom_2 = AnimationUtils.loadAnimation(this, R.anim.fadin_translate_bottom_2);
		fadin_translate_bottom_3 = AnimationUtils.loadAnimation(this, R.anim.fadin_translate_bottom_3);
		
		llagain.setVisibility(View.VISIBLE);
		llagain.startAnimation(fadin_translate_bottom_1);
		
        llshare.setVisibility(View.VISIBLE);
        llshare.startAnimation(fadin_translate_bottom_2);
        
        lllike.setVisibility(View.VISIBLE);
        lllike.startAnimation(fadin_translate_bottom_3);
		
	}
	
	private void addlistener() 
	{
		btnagain.setOnClickListener(this);
		btnshare.setOnClickListener(this);
		btn_like.setOnClickListener(this);
	}
	
	private void bindview() 
	{
		tvresult = (TextView) findViewById(R.id.result);
		btnagain = (Button) findViewById(R.id.btn_again);
		btnshare = (Button) findViewById(R.id.btn_share);
		btn_like = (Button) findViewById(R.id.btn_like);
		llSub = (RelativeLayout) findViewById(R.id.llSub);	
		llagain = (LinearLayout) findViewById(R.id.llagain);	
		llshare = (LinearLayout) findViewById(R.id.llShare);
		lllike  = (LinearLayout) findViewById(R.id.llLike);		
	}
	@Override
	public void onClick(View v)
	{
		
		switch (v.getId()) {
		case R.id.btn_again :
			id = R.id.btn_again;
			// Shows the ad only when it has loaded; otherwise the user moves on at once instead of
			// waiting.
			if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
				}else{
					loadSelectGenderActivity();
				}
			break;
		
		case R.id.btn_share :
			// Renders llSub through its drawing cache into b, then compresses b as JPEG at quality
			// 100 into memory before any file is touched.
			llSub.buildDrawingCache(true);
			b = Bitmap.createBitmap(llSub.getDrawingCache());
			llSub.setDrawingCacheEnabled(true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			// The file name is the current time in milliseconds, such as 123456789.jpg, inside an
			// images folder at the external storage root.
			File f = new File(Environment.getExternalStorageDirectory()+ "/images",String.valueOf(System.currentTimeMillis()) + ".jpg");
			// Assigned before the write and cleared when the write throws, so only a written file
			// is shared.
			bmpuri = Uri.fromFile(f);
			try 
			{
				// mkdirs creates the images folder on first use, and createNewFile makes the empty
				// file that the stream then fills.
				f.getParentFile().mkdirs();
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();
			} 
			catch (Exception e) 
			{
				bmpuri = null;
			}
	
	
			//  ---> this code is to share image using intent <---
			if (bmpuri != null) 
			{
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpuri);
			shareIntent.setType("image/*");
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
			}
			break;
		
		case R.id.btn_like : 
			id = R.id.btn_like;
			if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
				}else{
					loadLike();
				}
			break;
		}
	}
	private void loadLike() {
		// Opens this app's store page through the market scheme. If no app handles it, the
		// ActivityNotFoundException is caught and nothing happens.
		Uri uri = Uri.parse("market://details?id="+ getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,uri);
				try {
					startActivity(myAppLinkToMarket);

				} catch (ActivityNotFoundException e) {
				}
	}
	/**
	 * Starts SelectGender and finishes this activity so that back does not return to the result.
	 */
	private void loadSelectGenderActivity() {
		Intent i = new Intent(getApplicationContext(),SelectGender.class);
		startActivity(i);
		finish();
	}
	}

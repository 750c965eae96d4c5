/*
 * Drives the scan screen the way a user reaches it: setup starts from the launcher intent, taps
 * the male button on the gender screen and builds the scan activity from the intent that tap
 * started. Each test then sends touch events to the thumb view and moves the paused main looper
 * forward by fixed amounts to check sounds, the trace, toasts and the next started activity at set
 * points in time. The fields filled in setup are rebuilt before every test.
 */
package com.velledor.bloodpressurescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 3 to 5: the scan screen reached from the launcher as the app joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velledor.bloodpressurescanner")
public class MainActivityTest {

	private MainActivity scan;
	private View thumb;
	/**
	 * Holds the trace views: a touch down adds a PathView as child 0, and an early release or
	 * cancel empties it again, so its child count shows whether a scan is under way.
	 */
	private LinearLayout ll1;

	@Before
	public void openScanFromLauncher() {
		// With the choreographer paused, frame callbacks wait until the looper clock is moved
		// forward, so the idle calls alone decide when animations run.
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		// Makes startActivity throw if an intent matches no declared activity, so every navigation
		// recorded later points at a real screen.
		shadowOf(app).checkActivities(true);
		// ShadowMediaPlayer can only prepare a data source that has media info, so both raw sounds
		// get a 500 ms duration and no preparation delay under the android.resource URI.
		for (int sound : new int[] { R.raw.bpscaning, R.raw.bpend }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity gender = Robolectric.buildActivity(SelectGender.class, launch).setup().get();
		gender.findViewById(R.id.btn_Male).performClick();
		// Builds the scan screen from the exact intent the gender tap started, so any extras it
		// carries reach the scan.
		scan = Robolectric.buildActivity(MainActivity.class, shadowOf(gender).getNextStartedActivity()).setup().get();
		thumb = scan.findViewById(R.id.imgYourThumb);
		ll1 = (LinearLayout) scan.findViewById(R.id.ll1);
	}

	private void touch(int action) {
		// Only the action changes; the time, coordinates and meta state are all zero.
		thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Moves the main looper clock forward and runs every task that falls due within that span.
	 */
	private void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void holdingFiveSecondsOpensHeartScreenWithRandomValues() {
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(scan.mp.isPlaying());
		PathView trace = (PathView) ll1.getChildAt(0);
		// One second into the hold, the trace has a path effect and the line image is visible.
		idle(1000);
		assertNotNull(trace.paint.getPathEffect());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.ivLine).getVisibility());
		// At five seconds in total, the scanning sound has stopped and the end sound is playing.
		idle(4000);
		assertFalse(scan.mp.isPlaying());
		assertTrue(scan.mpend.isPlaying());

		touch(MotionEvent.ACTION_UP);
		assertFalse(thumb.isEnabled());
		// The heart screen starts 700 ms after a release that comes after the full hold, and the
		// thumb is disabled in the meantime.
		idle(700);
		Intent heart = shadowOf(scan).getNextStartedActivity();
		assertEquals(HeartCalculateDisplay.class.getName(), heart.getComponent().getClassName());
		double systolic = heart.getDoubleExtra("systolic", 0);
		double diagnostic = heart.getDoubleExtra("diagnostic", 0);
		// Both bounds are inclusive: systolic stays in 70 to 189 and diagnostic in 40 to 99.
		assertTrue(systolic >= 70 && systolic <= 189);
		assertTrue(diagnostic >= 40 && diagnostic <= 99);
		assertTrue(scan.isFinishing());
	}

	@Test
	public void releasingEarlyWarnsUndoesTheScanAndAllowsAnother() {
		touch(MotionEvent.ACTION_DOWN);
		idle(1000);
		touch(MotionEvent.ACTION_UP);
		// The toast text is matched exactly as the screen spells it.
		assertEquals("Scan Required upto 5 seconds", ShadowToast.getTextOfLatestToast());
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(0, ll1.getChildCount());
		assertFalse(scan.mp.isPlaying());
		// After five more seconds the toast has been cancelled and no screen has opened, so the
		// interrupted scan never goes on to the heart screen.
		idle(5000);
		assertTrue(shadowOf(toast).isCancelled());
		assertNull(shadowOf(scan).getNextStartedActivity());

		// A new press after the early release starts a full scan again, with the sound and one
		// trace view.
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(scan.mp.isPlaying());
		assertEquals(1, ll1.getChildCount());
	}

	@Test
	public void cancelledTouchUndoesTheScanAndAllowsAnother() {
		touch(MotionEvent.ACTION_DOWN);
		idle(1000);
		// A cancelled gesture resets the scan just as an early release does.
		touch(MotionEvent.ACTION_CANCEL);
		assertEquals(0, ll1.getChildCount());
		assertFalse(scan.mp.isPlaying());
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(1, ll1.getChildCount());
	}

	@Test
	public void helpOpensAndOkReturnsToTheScan() {
		scan.findViewById(R.id.btn_use).performClick();
		Intent help = shadowOf(scan).getNextStartedActivity();
		assertEquals(HowToUse.class.getName(), help.getComponent().getClassName());
		Activity use = Robolectric.buildActivity(HowToUse.class, help).setup().get();
		use.findViewById(R.id.btn_ok).performClick();
		assertTrue(use.isFinishing());
		// Pressing OK closes only the help screen, and the scan screen below it stays open.
		assertFalse(scan.isFinishing());
	}
}

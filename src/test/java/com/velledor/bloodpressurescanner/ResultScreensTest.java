/*
 * Builds the heart and result screens directly from an intent with systolic 120.0 and diagnostic
 * 80.0, without going through a scan, and checks how each screen forwards the values, shows them
 * and handles its buttons. Time moves only through the explicit idle calls, because the
 * choreographer is paused before each test. Activity checking is turned on only after a screen is
 * built, so it applies to the navigation being tested.
 */
package com.velledor.bloodpressurescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 6 to 10: the heart screen and the result screen with its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

	@Before
	public void holdTheClockForAnimations() {
		ShadowChoreographer.setPaused(true);
	}

	private static Intent measured(Class<?> screen) {
		// Both extras are put as doubles, so the screens and the assertions read them with
		// getDoubleExtra.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("systolic", 120.0).putExtra("diagnostic", 80.0);
	}

	private static Activity result() {
		return Robolectric.buildActivity(DisplayScanResult.class, measured(DisplayScanResult.class)).setup().get();
	}

	@Test
	public void heartScreenForwardsTheValuesAfterFiveSeconds() {
		Activity heart = Robolectric.buildActivity(HeartCalculateDisplay.class, measured(HeartCalculateDisplay.class)).setup().get();
		// The heart layout has its animation attached as soon as setup finishes.
		assertNotNull(heart.findViewById(R.id.layout_heart).getAnimation());
		shadowOf(heart.getApplication()).checkActivities(true);
		// After 4900 ms nothing has started; the next 100 ms reaches exactly five seconds, and
		// only then is the result screen opened.
		ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(heart).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(heart).getNextStartedActivity();
		assertEquals(DisplayScanResult.class.getName(), next.getComponent().getClassName());
		// A delta of 0 means the values pass through unchanged.
		assertEquals(120.0, next.getDoubleExtra("systolic", 0), 0);
		assertEquals(80.0, next.getDoubleExtra("diagnostic", 0), 0);
		assertTrue(heart.isFinishing());
	}

	@Test
	public void resultShowsThePairAndSlidesTheButtonsIn() {
		Activity shown = result();
		// The text is each double's string form joined by a slash, so 120.0 and 80.0 give
		// 120.0/80.0.
		assertEquals("120.0/80.0", ((TextView) shown.findViewById(R.id.result)).getText().toString());
		for (int row : new int[] { R.id.llagain, R.id.llShare, R.id.llLike }) {
			assertNotNull(shown.findViewById(row).getAnimation());
		}
		// With no extras at all the screen shows 0.0/0.0, so missing values read as zero.
		Activity empty = Robolectric.buildActivity(DisplayScanResult.class).setup().get();
		assertEquals("0.0/0.0", ((TextView) empty.findViewById(R.id.result)).getText().toString());
	}

	@Test
	public void scanAgainOpensGenderScreen() {
		Activity shown = result();
		shadowOf(shown.getApplication()).checkActivities(true);
		shown.findViewById(R.id.btn_again).performClick();
		assertEquals(SelectGender.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shown.isFinishing());
	}

	@Test
	public void shareSendsTheResultAsJpeg() {
		Activity shown = result();
		// Sharing wraps an ACTION_SEND intent in a chooser titled Share Image and points the
		// stream at a JPEG file under the external storage images directory.
		shown.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "images"), image.getParentFile());
		// The file must end in .jpg and have a nonzero length, so it has been written to before
		// the intent goes out.
		assertTrue(image.getName().endsWith(".jpg") && image.length() > 0);
	}

	@Test
	public void rateOpensStorePageAndIgnoresAMissingStore() {
		Activity shown = result();
		// With checking off, Robolectric records the store intent even though no app could handle
		// it.
		shown.findViewById(R.id.btn_like).performClick();
		Intent store = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.velledor.bloodpressurescanner", store.getDataString());

		// With checking on, the market URI matches nothing and startActivity throws, so the second
		// tap tests that the screen catches this and records no start.
		shadowOf(shown.getApplication()).checkActivities(true);
		shown.findViewById(R.id.btn_like).performClick();
		assertNull(shadowOf(shown).getNextStartedActivity());
	}
}

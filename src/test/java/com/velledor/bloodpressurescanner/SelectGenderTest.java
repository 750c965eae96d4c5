/*
 * Checks that the launcher intent opens the gender screen, that the screen inflates an AdView
 * under the adView id, and that both gender buttons open the scan screen. The scan screen is then
 * built from each started intent, and its thumb view must be enabled. Activity checking is on, so
 * each intent has to resolve to a declared screen.
 */
package com.velledor.bloodpressurescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectGenderTest {

	@Test
	public void launcherOpensGenderScreenWhoseButtonsOpenTheScan() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).checkActivities(true);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SelectGender.class.getName(), launch.getComponent().getClassName());
		Activity gender = Robolectric.buildActivity(SelectGender.class, launch).setup().get();
		assertTrue(gender.findViewById(R.id.adView) instanceof AdView);

		// Both buttons are tried on the same gender screen, and each tap's started intent is
		// consumed before the next tap.
		for (int button : new int[] { R.id.btn_Male, R.id.btn_Female }) {
			gender.findViewById(button).performClick();
			Intent scan = shadowOf(gender).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), scan.getComponent().getClassName());
			assertTrue(Robolectric.buildActivity(MainActivity.class, scan).setup().get().findViewById(R.id.imgYourThumb).isEnabled());
		}
	}
}

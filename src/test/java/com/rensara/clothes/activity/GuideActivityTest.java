/*
 * Checks GuideActivity's timed hand-off: with a launcher intent it starts MainActivity and
 * finishes itself at 1500 ms, not at 1400. Pressing back during the splash means nothing is
 * started once the time has passed.
 */
package com.rensara.clothes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rensara.clothes.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GuideActivityTest extends AppTest {
	@Test
	public void splashOpensMainAfterOneAndAHalfSeconds() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// At 1400 ms nothing has started; the next 100 ms reaches the 1500 ms mark.
		idle(1400);
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertFalse(guide.isFinishing());
		idle(100);
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void backDuringSplashOpensNothing() {
		// Built without the launcher intent, then back is pressed and the activity is fully torn
		// down before its timer would fire.
		ActivityController<GuideActivity> ctl = Robolectric.buildActivity(GuideActivity.class).setup();
		ctl.get().onBackPressed();
		ctl.pause().stop().destroy();
		// A full splash period passes, and still no activity is started.
		idle(1500);
		assertNull(shadowOf(ctl.get()).getNextStartedActivity());
	}
}

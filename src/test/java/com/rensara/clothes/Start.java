/*
 * Launches GuideActivity with a launcher intent and lets its timer run. It then builds
 * MainActivity from the intent the splash started and waits until the banner and the category grid
 * both have adapters. Finally it prints the adverts and categories they hold, without asserting
 * anything.
 */
package com.rensara.clothes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.rensara.clothes.activity.GuideActivity;
import com.rensara.clothes.activity.MainActivity;
import com.rensara.clothes.model.Adv;
import com.rensara.clothes.model.SmallClass;
import com.rensara.clothes.widget.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): does the launcher's part, opens GuideActivity, lets the splash pass and
 * prints what MainActivity then shows.
 */
public class Start extends AppTest {
	@Test
	public void launch() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// 1500 ms is the splash delay that GuideActivityTest checks.
		idle(1500);
		// Uses the intent the splash actually started, so this fails if no activity was started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(guide).getNextStartedActivity()).setup().get();
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		GridView grid = (GridView) main.findViewById(R.id.grid);
		waitFor(() -> flow.getAdapter() != null && grid.getAdapter() != null);
		// Prints only the first getmSideBuffer positions of the banner's adapter, not its whole
		// count.
		for (int i = 0; i < flow.getmSideBuffer(); i++) {
			Adv adv = (Adv) flow.getAdapter().getItem(i);
			System.out.println("advert: " + adv.getPic_name() + " -> " + adv.getAdv_link());
		}
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("category: " + ((SmallClass) grid.getAdapter().getItem(i)).getName());
		}
	}
}

/*
 * Robolectric tests drive the "more" screens: MoreActivity's app grid, its buttons to four other
 * screens and its exit dialog; MoreApplicationActivity's paged grid, with the server up and with
 * it stopped; the NewMore guide's pager and dots; and the statement and agreement screens. Each
 * test builds an activity through start, clicks views and checks the intents the shadow activity
 * recorded. grid and tapDownloads are shared steps: grid waits for the adapter and checks the cell
 * count. tapDownloads taps a cell and checks that the downloaded APK is byte-equal to the stub
 * file and is handed to the installer.
 */
package com.rensara.clothes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rensara.clothes.AppTest;
import com.rensara.clothes.R;
import com.rensara.clothes.model.MoreApi;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MoreActivityTest extends AppTest {
	/**
	 * Robolectric's setup() runs create, start, post-create, resume and visible, so the returned
	 * activity has laid-out views that accept clicks.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private GridView grid(Activity a, int count) throws Exception {
		GridView g = (GridView) a.findViewById(R.id.layoutMoreGrid);
		// A GridView with no adapter reports zero cells, so the count is compared only after
		// waitFor's condition on the adapter holds.
		waitFor(() -> g.getAdapter() != null);
		assertEquals(count, g.getCount());
		return g;
	}

	/** Taps cell p; the app it shows is not installed, so its APK comes down and goes to the installer. */
	private void tapDownloads(Activity a, GridView g, int p) throws Exception {
		// The cell's label must equal the adapter item's name, which ties the clicked view to the
		// MoreApi whose apk_link the file name is checked against.
		MoreApi app = (MoreApi) g.getAdapter().getItem(p);
		assertEquals(app.getName(), ((TextView) g.getChildAt(p).findViewById(R.id.tvMoreName_grid)).getText());
		g.performItemClick(g.getChildAt(p), p, p);
		// peek leaves the intent in place while waiting; getNextStartedActivity then takes it off
		// the queue.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		assertEquals("application/vnd.android.package-archive", in.getType());
		File f = new File(in.getData().getPath());
		// replaceAll strips everything up to the last slash, so a link ending in apk/shop.apk must
		// land as shop.apk in the app's external files dir.
		assertEquals(new File(a.getExternalFilesDir(null), app.getApk_link().replaceAll(".*/", "")), f);
		// Byte equality with the stub APK shows the whole body was written, not only that a file
		// was created.
		assertArrayEquals(Files.readAllBytes(new File("stubs/app.apk").toPath()), Files.readAllBytes(f.toPath()));
	}

	@Test
	public void moreShowsAppsButtonsAndExit() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.btn_more).performClick();
		// MoreActivity is started from the intent the more button recorded, so MainActivity's
		// wiring is checked too.
		MoreActivity a = start(MoreActivity.class, shadowOf(main).getNextStartedActivity());
		GridView g = grid(a, 8);
		// Cell 0's local_url is used as a package name; registering a launcher activity under it
		// makes that app look installed, so tapping it must launch it rather than download.
		String pkg = ((MoreApi) g.getAdapter().getItem(0)).getLocal_url();
		ComponentName cn = new ComponentName(pkg, pkg + ".Main");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(cn, f);
		g.performItemClick(g.getChildAt(0), 0, 0);
		assertEquals(cn, shadowOf(a).getNextStartedActivity().getComponent());
		// Cell 1 gets no such registration, so it takes the download path.
		tapDownloads(a, g, 1);

		// ids and screens are parallel: the i-th button must start the i-th screen, so both arrays
		// need the same order and length.
		int[] ids = { R.id.btn_more_novice, R.id.btn_more_statement, R.id.btn_more_agreement, R.id.btn_more_app };
		Class<?>[] screens = { NewMore.class, StatementActivity.class, AgreementActivity.class,
				MoreApplicationActivity.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}

		a.findViewById(R.id.btn_more_back).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出当前程序？", ((TextView) d.findViewById(R.id.more_exit_content)).getText());
		// The back button only asks for confirmation; nothing finishes until the dialog's confirm
		// button is pressed, and then MainActivity finishes along with this screen.
		assertFalse(a.isFinishing());
		d.findViewById(R.id.more_exit_true).performClick();
		assertTrue(a.isFinishing() && main.isFinishing());
	}

	@Test
	public void moreAppsPagesByRoundButtons() throws Exception {
		MoreApplicationActivity a = start(MoreApplicationActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), MoreApplicationActivity.class));
		GridView g = grid(a, 16);
		// The third round button shows an empty grid and the first shows two cells, so the grid
		// content follows the button pressed.
		a.findViewById(R.id.iBtnRound_3).performClick();
		assertEquals(0, g.getCount());
		View r1 = a.findViewById(R.id.iBtnRound_1);
		r1.performClick();
		assertEquals(2, g.getCount());
		// getCreatedFromResId names the resource a drawable was made from; the pressed button must
		// get the active drawable while the others return to the plain one.
		assertEquals(R.drawable.ico_round_active, shadowOf(r1.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ico_round,
				shadowOf(a.findViewById(R.id.iBtnRound_2).getBackground()).getCreatedFromResId());
		idle(0);
		tapDownloads(a, g, 1);
		waitFor(() -> noThreadOf(MoreApplicationActivity.class));
	}

	@Test
	public void moreAppsWithoutAnAnswerClosesTheDialogAndButtonsStay() throws Exception {
		// With the server stopped no answer comes, yet the loading dialog must still close and the
		// round buttons must neither crash nor finish the screen.
		server.stop();
		MoreApplicationActivity a = start(MoreApplicationActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), MoreApplicationActivity.class));
		// The dialog is taken right after start, so the condition below watches that instance
		// rather than any later dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		for (int id : new int[] { R.id.iBtnRound_1, R.id.iBtnRound_2, R.id.iBtnRound_3 })
			a.findViewById(id).performClick();
		assertFalse(a.isFinishing());
	}

	@Test
	public void noviceGuideDotsFollowAndLastPageCloses() throws Exception {
		// Both values of the one extra run the same checks; only the intent started after the last
		// page differs.
		for (boolean one : new boolean[] { false, true }) {
			NewMore n = start(NewMore.class, new Intent(RuntimeEnvironment.getApplication(), NewMore.class).putExtra("one", one));
			ViewPager vp = (ViewPager) n.findViewById(R.id.viewPager);
			ViewGroup dots = (ViewGroup) n.findViewById(R.id.viewGroup);
			assertEquals(3, dots.getChildCount());
			vp.setCurrentItem(1);
			assertEquals(R.drawable.radio_sel, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.radio, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
			assertFalse(n.isFinishing());
			// Index 3 lies past the page of the last of the three dots, and moving there must
			// finish the guide.
			vp.setCurrentItem(3);
			assertTrue(n.isFinishing());
			Intent next = shadowOf(n).getNextStartedActivity();
			// With one set the guide starts MainActivity as it closes; without it no activity is
			// started.
			if (one)
				assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			else
				assertNull(next);
		}
	}

	@Test
	public void statementAndAgreementShowTextAndGoBack() throws Exception {
		Class<?>[] screens = { StatementActivity.class, AgreementActivity.class };
		// texts[i] is the string resource that screens[i] must show.
		int[] texts = { R.string.statement, R.string.content1 };
		for (int i = 0; i < 2; i++) {
			Activity s = start((Class<Activity>) screens[i], new Intent());
			assertTrue(shows(s.getWindow().getDecorView(), s.getString(texts[i])));
			s.findViewById(R.id.btn_back).performClick();
			assertTrue(s.isFinishing());
		}
	}

	/**
	 * Depth-first search: a TextView with equal text answers by isShown, which also needs every
	 * ancestor visible. A hidden match gives false, so the search goes on to its siblings. A
	 * ViewGroup gives true at the first child that shows the text; any other view gives false.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v.isShown();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}

/*
 * Checks MainActivity's home screen against the stub catalogue: the advert banner and its dots,
 * the category grid, the box of main category buttons, search, and the exit confirmation that
 * empties the cache. DialogTemplate's dialogs are also exercised through an anonymous subclass.
 * Each activity started is read back through shadowOf(a).getNextStartedActivity, and the tests
 * check its target class and extras. start() is the usual setup and waits for six grid cells,
 * while one test builds its own activity because its catalogue gives a different count.
 */
package com.rensara.clothes.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.clothes.AppTest;
import com.rensara.clothes.R;
import com.rensara.clothes.widget.DialogTemplate;
import com.rensara.clothes.widget.ViewFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
	private ActivityController<MainActivity> ctl;
	private MainActivity a;

	/**
	 * Six cells match the default catalogue's subcategories, so tests that change the catalogue
	 * build the activity themselves.
	 */
	private void start() throws Exception {
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		a = ctl.get();
		GridView grid = a.findViewById(R.id.grid);
		waitFor(() -> grid.getChildCount() == 6);
	}

	/**
	 * Clicks a button, then asserts that it started ListActivity with the given mode and returns
	 * the intent for further checks.
	 */
	private Intent list(int sequence, int click) {
		a.findViewById(click).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(sequence, i.getIntExtra("seguenct", 0));
		return i;
	}

	/** Colour of the middle one of the three dots. */
	private int dot() {
		// Draws the indicator into an ARGB bitmap and samples its centre, where the middle of
		// three dots sits; this needs the NATIVE graphics mode of the test below.
		View v = a.findViewById(R.id.viewflowindic);
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bannerShowsAdvertsTurnsByItselfAndOpensLink() throws Exception {
		start();
		ViewFlow flow = a.findViewById(R.id.viewflow);
		// The banner starts at position 3000 once its adverts have arrived.
		waitFor(() -> flow.getSelectedItemPosition() == 3000);
		ImageView img = flow.getSelectedView().findViewById(R.id.imgView);
		assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
		// At position 3000 the middle dot is grey; after one automatic turn, at 3001, it is the
		// pink colour.
		assertEquals(0xFFBBBBBB, dot());
		idle(4500);
		assertEquals(3001, flow.getSelectedItemPosition());
		assertEquals(a.getResources().getColor(R.color.pink), dot());
		long t = SystemClock.uptimeMillis();
		// Action codes 0, 2 and 1 are down, move and up: a drag from x 300 to x 100 that advances
		// the banner by one position, to 3002.
		for (int act : new int[] { 0, 2, 1 })
			flow.dispatchTouchEvent(MotionEvent.obtain(t, t, act, act == 0 ? 300 : 100, 50, 0));
		assertEquals(3002, flow.getSelectedItemPosition());
		// A tap on the selected advert sends its link as an ACTION_VIEW intent.
		flow.getSelectedView().findViewById(R.id.imgView).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.example.com/sale/3", i.getDataString());
	}

	@Test
	public void gridOpensLabelListOfSubCategory() throws Exception {
		start();
		GridView grid = a.findViewById(R.id.grid);
		View cell = grid.getChildAt(1);
		assertEquals("衬衫", ((TextView) cell.findViewById(R.id.tv_name)).getText());
		// A click at position 1, the second cell, opens label mode for subcategory 12.
		grid.performItemClick(cell, 1, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(1, i.getIntExtra("seguenct", 0));
		assertEquals(12, i.getIntExtra("subClassId", 0));
	}

	@Test
	public void gridTakesEverySubCategoryAndMissingMainOnesOpenNothing() throws Exception {
		JSONObject c = catalog();
		// Adds a seventh subcategory and empties the main list, so the grid shows 7 cells and no
		// main button starts anything.
		c.getJSONArray("sub").put(new JSONObject("{\"id\":17,\"name\":\"毛衣\",\"icon\":\"pic/sub17.png\"}"));
		serve(c.put("main", new JSONArray()));
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Waits on the loading dialog instead of start(), whose six-cell check would not hold
		// here.
		waitFor(() -> !loading.isShowing());
		assertEquals(7, ((GridView) a.findViewById(R.id.grid)).getCount());
		a.findViewById(R.id.btn_other_parts).performClick();
		for (int id : new int[] { R.id.btn_clothes, R.id.btn_bags, R.id.btn_acce, R.id.btn_beauty, R.id.btn_home })
			a.findViewById(id).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void otherPartsTogglesBoxAndOpensMainCategories() throws Exception {
		start();
		View box = a.findViewById(R.id.ll_selectbox);
		a.findViewById(R.id.btn_other_parts).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		int[] buttons = { R.id.btn_clothes, R.id.btn_bags, R.id.btn_acce, R.id.btn_beauty, R.id.btn_home };
		// The five buttons, in order, open category mode (sequence 2) with subClassId 1 to 5.
		for (int k = 0; k < 5; k++)
			assertEquals(k + 1, list(2, buttons[k]).getIntExtra("subClassId", 0));
		a.findViewById(R.id.btn_other_parts).performClick();
		assertEquals(View.GONE, box.getVisibility());
	}

	@Test
	public void searchNeedsKeyword() throws Exception {
		start();
		EditText et = a.findViewById(R.id.et_search);
		a.findViewById(R.id.btn_search).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// Surrounding spaces are trimmed from the keyword; the keyboard's search action starts the
		// same search, and the close button empties the field.
		et.setText(" 鞋 ");
		assertEquals("鞋", list(3, R.id.btn_search).getStringExtra("keyword"));
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("鞋", shadowOf(a).getNextStartedActivity().getStringExtra("keyword"));
		a.findViewById(R.id.btn_close).performClick();
		assertEquals("", et.getText().toString());
	}

	@Test
	public void backAsksBeforeExitAndEmptiesCache() throws Exception {
		start();
		// A file placed in the cache directory shows whether exiting empties it; the test waits
		// for deletion after the activity is destroyed.
		File f = new File(a.getCacheDir(), "pic");
		assertTrue(f.createNewFile());
		// Only a key-down event is sent. Cancel closes the dialog and leaves the activity running,
		// while confirm finishes it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出当前程序？", ((TextView) d.findViewById(R.id.more_exit_content)).getText());
		d.findViewById(R.id.more_exit_cancel).performClick();
		assertFalse(d.isShowing() || a.isFinishing());
		a.dispatchKeyEvent(back);
		ShadowDialog.getLatestDialog().findViewById(R.id.more_exit_true).performClick();
		assertTrue(a.isFinishing());
		ctl.pause().stop().destroy();
		waitFor(() -> !f.exists());
	}

	@Test
	public void dialogTemplateShowsTextsAndCallsPsClick() throws Exception {
		start();
		ArrayList<Integer> got = new ArrayList<>();
		// The anonymous subclass records each value that psClick receives.
		DialogTemplate t = new DialogTemplate(a) {
			public void psClick(int which) {
				got.add(which);
			}
		};
		t.showItemDialog("选择", new CharSequence[] { "甲", "乙" });
		assertEquals("乙", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		t.showDialog("提示", "内容");
		assertEquals("内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		t.showDialog("提示", "内容");
		click(DialogInterface.BUTTON_POSITIVE);
		t.createAndShowNetworkDialog();
		assertEquals("网络连接失败，请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		t.createAndShowNetworkDialog();
		click(DialogInterface.BUTTON_POSITIVE);
		// The item click gives index 1; -1 is the value of DialogInterface.BUTTON_POSITIVE,
		// matching the two positive presses, and the negative presses add nothing.
		assertEquals(Arrays.asList(1, -1, -1), got);
	}

	/**
	 * Presses a button on the latest alert, runs pending main-looper work, and checks that the
	 * dialog has closed.
	 */
	private void click(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		idle(0);
		assertFalse(d.isShowing());
	}
}

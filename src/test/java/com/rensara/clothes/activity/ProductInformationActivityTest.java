/*
 * Robolectric tests for the product detail screen, opened with the extras of label mode. open
 * builds the activity into the shared field and waits until the price contains 4 followed by the
 * product id, a pattern the tests rely on for every product. click presses a view and returns the
 * intent it started, or null. The tests check the picture, text, buy, comment, next, up, home and
 * back buttons.
 */
package com.rensara.clothes.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.clothes.AppTest;
import com.rensara.clothes.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProductInformationActivityTest extends AppTest {
	/**
	 * Set by open and read by click, so open must run first in each test.
	 */
	private ProductInformationActivity a;

	// the intent ListActivity builds in label mode
	private TextView open(int productId) throws Exception {
		a = Robolectric.buildActivity(ProductInformationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductInformationActivity.class)
						.putExtra("sequenct", 1).putExtra("product_id", productId)
						.putExtra("tag_id", 101)).setup().get();
		TextView price = a.findViewById(R.id.tv_price);
		// For product 2 the price must come to contain "42"; until then the product's data is not
		// shown.
		waitFor(() -> price.getText().toString().contains("4" + productId));
		return price;
	}

	private Intent click(int id) {
		a.findViewById(id).performClick();
		// Taking the intent off the queue means a later click sees only its own intent, or null
		// when it started none.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void showsProductAndItsButtonsWork() throws Exception {
		TextView price = open(2);
		ImageView pic = a.findViewById(R.id.information);
		// The cast fails if the picture is not a bitmap drawable, and the bitmap must be non-null.
		assertNotNull(((BitmapDrawable) pic.getDrawable()).getBitmap());
		assertEquals("纯棉短袖T恤，第2款", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("去商城购买", ((TextView) a.findViewById(R.id.tv_buy_name)).getText().toString());
		Intent buy = click(R.id.ibtn_buy);
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("http://www.example.com/item/2", buy.getDataString());
		Intent cm = click(R.id.ibtn_cm);
		assertEquals(CommentActivity.class.getName(), cm.getComponent().getClassName());
		assertEquals(2, cm.getIntExtra("product_id", 0));

		// Next moves to the following product in the opened list, here 3; the comment intent then
		// carries 3, showing the buttons use the new id.
		click(R.id.ibtn_main_next);
		waitFor(() -> price.getText().toString().contains("43"));
		assertEquals(3, click(R.id.ibtn_cm).getIntExtra("product_id", 0));
		click(R.id.ibtn_main_up);
		waitFor(() -> price.getText().toString().contains("42"));

		Intent home = click(R.id.ibtn_to_home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings back an existing MainActivity instead of stacking a new one, and the
		// detail screen finishes itself.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void upOnFirstProductDoesNothingAndBackFinishes() throws Exception {
		open(1);
		Dialog loading = ShadowDialog.getLatestDialog();
		click(R.id.ibtn_main_up);
		// Product 1 has no previous product, so up must start no load; the latest dialog is still
		// the same instance.
		assertSame(loading, ShadowDialog.getLatestDialog());
		click(R.id.ibtn_main_back);
		assertTrue(a.isFinishing());
	}
}

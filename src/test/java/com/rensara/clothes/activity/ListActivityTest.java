/*
 * Exercises ListActivity in its three modes against the stub catalogue: sequence 1 shows a
 * subcategory's labels as gallery tabs, 2 shows a category and 3 shows a search. Results are read
 * straight from the waterfall's columns. In the label fixture a product's price is 40 plus its id,
 * so sets of prices identify which products and pages arrived. The tests also cover paging when
 * the bottom is reached, a page that fails to parse, empty results and a tap that opens a product.
 */
package com.rensara.clothes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.clothes.AppTest;
import com.rensara.clothes.R;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.widget.GalleryFlow;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListActivityTest extends AppTest {
	/** Extras as MainActivity puts them. */
	private static ListActivity open(int sequence, int id, String keyword) {
		// The intent carries subClassId and title when keyword is null, and only the keyword
		// otherwise.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
				.putExtra("seguenct", sequence);
		if (keyword == null) i.putExtra("subClassId", id).putExtra("title", "衣服");
		else i.putExtra("keyword", keyword);
		return Robolectric.buildActivity(ListActivity.class, i).setup().get();
	}

	/** The pictures of the waterfall, column after column. */
	private static List<ViewGroup> pictures(ListActivity a) {
		// Children of the container are the columns; each column holds FlowViews, whose child 0 is
		// the image and child 1 the price.
		ViewGroup box = a.findViewById(R.id.waterfall_container);
		List<ViewGroup> l = new ArrayList<>();
		for (int c = 0; c < box.getChildCount(); c++)
			for (int i = 0; i < ((ViewGroup) box.getChildAt(c)).getChildCount(); i++)
				l.add((ViewGroup) ((ViewGroup) box.getChildAt(c)).getChildAt(i));
		return l;
	}

	/** Waits for n pictures and returns their prices; every one shows its bitmap. */
	private static TreeSet<Integer> prices(ListActivity a, int n) throws Exception {
		// Waits for exactly n items, so a later page must raise the count to its new total before
		// this returns.
		waitFor(() -> pictures(a).size() == n);
		TreeSet<Integer> p = new TreeSet<>();
		for (ViewGroup v : pictures(a)) {
			assertNotNull(((ImageView) v.getChildAt(0)).getDrawable());
			// substring(1) drops the currency sign. The TreeSet sorts the prices and merges
			// duplicates, so comparing with a range also checks that the prices are distinct.
			p.add(Integer.valueOf(((TextView) v.getChildAt(1)).getText().toString().substring(1)));
		}
		return p;
	}

	private static TreeSet<Integer> range(int from, int to) {
		TreeSet<Integer> p = new TreeSet<>();
		for (int i = from; i <= to; i++) p.add(i);
		return p;
	}

	private static int background(View v) {
		// The resource id that the background was inflated from tells the selected tab drawable
		// from the plain one.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void labelModeShowsLabelsAndSwitchesThem() throws Exception {
		ListActivity a = open(1, 11, null);
		assertEquals(range(41, 60), prices(a, 20));// label 101 新品: products 1..20, price 40 + id
		// Three columns are built in the container.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.waterfall_container)).getChildCount());
		GalleryFlow g = a.findViewById(R.id.grallery);
		// Lets the next 100 ms of main-looper work run, so the gallery has laid out its tabs
		// before they are read.
		idle(100);
		assertEquals("新品 热销 特价", ((TextView) g.getChildAt(0)).getText() + " "
				+ ((TextView) g.getChildAt(1)).getText() + " " + ((TextView) g.getChildAt(2)).getText());
		assertEquals(R.drawable.bg_tab_on, background(g.getChildAt(0)));
		// Choosing the second tab clears the waterfall and loads that label from its first page:
		// products 80 to 82.
		g.performItemClick(g.getChildAt(1), 1, 1);
		assertEquals(range(120, 122), prices(a, 3));
		idle(100);
		assertEquals(R.drawable.bg_tab_on, background(g.getChildAt(1)));
		assertEquals(R.drawable.bg_tab, background(g.getChildAt(0)));
		// label 103 has no products: the loading dialog goes and connect_none shows
		a.findViewById(R.id.btn_arrow_next).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(a.getString(R.string.connect_none), ShadowToast.getTextOfLatestToast());
		assertEquals(0, pictures(a).size());
		// The up arrow returns to the second label and loads it again.
		a.findViewById(R.id.btn_arrow_up).performClick();
		assertEquals(range(120, 122), prices(a, 3));
		// Waits until no thread is running code of ListActivity's inner classes.
		waitFor(() -> noThreadOf(ListActivity.class));
	}

	@Test
	public void noLabelsAtAllOnlyCloseTheDialog() throws Exception {
		// Every path on this server answers code 200 with an empty result, so there are no labels;
		// the test only checks that the loading dialog closes.
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		empty.createContext("/", ex -> {
			byte[] b = "{\"code\":200,\"result\":[]}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		empty.start();
		HttpManager.BASE_URL = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
		open(1, 11, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		empty.stop(0);
	}

	@Test
	public void aPageThatFailsToParseSaysSoAndPagingGoesOn() throws Exception {
		JSONObject c = catalog();
		c.getJSONArray("products").getJSONObject(20).remove("price"); // product 21 opens page 2
		serve(c);
		ListActivity a = open(1, 11, null);
		View scroll = a.findViewById(R.id.waterfall_scroll);
		// The first page of 20 parses; only the second page, which starts at product 21, fails.
		prices(a, 20);
		idle(100);
		// An offset past the end is clamped to the bottom, which triggers the next page request.
		scroll.scrollTo(0, 100000);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(a.getString(R.string.connect_error), ShadowToast.getTextOfLatestToast());
		Dialog failed = ShadowDialog.getLatestDialog();
		assertFalse(failed.isShowing());
		// Scrolling back to the top and down again opens a new dialog, which shows that paging
		// still requests after the failure.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 100000);
		assertNotSame(failed, ShadowDialog.getLatestDialog());
	}

	@Test
	public void categoryAndSearchModesShowTheirPictures() throws Exception {
		// Both the category and the search fixtures give these three prices, compared in sorted
		// order.
		assertEquals(List.of(99, 299, 399), new ArrayList<>(prices(open(2, 1, null), 3)));
		assertEquals(List.of(99, 299, 399), new ArrayList<>(prices(open(3, 0, "鞋"), 3)));
		// A keyword that matches nothing shows connect_none and closes the dialog.
		ListActivity none = open(3, 0, "xyz");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(none.getString(R.string.connect_none), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void scrollingToTheBottomPagesThenTapOpensTheProduct() throws Exception {
		ListActivity a = open(1, 11, null);
		View scroll = a.findViewById(R.id.waterfall_scroll);
		prices(a, 20);
		idle(100);
		// Each bottom scroll adds a page: 20 more (up to 40), then the last 5 (up to 45); a fourth
		// scroll only shows the toast.
		scroll.scrollTo(0, 100000);
		assertEquals(range(41, 80), prices(a, 40));
		idle(100);
		scroll.scrollTo(0, 100000);
		assertEquals(range(41, 85), prices(a, 45));
		idle(100);
		scroll.scrollTo(0, 100000);
		assertEquals("没有其他数据了", ShadowToast.getTextOfLatestToast());
		// The eighth item in column order, whichever column it landed in.
		ViewGroup picture = pictures(a).get(7);
		picture.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductInformationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("sequenct", 0));
		assertEquals(101, next.getIntExtra("tag_id", 0));
		String price = ((TextView) picture.getChildAt(1)).getText().toString();
		// Because price is 40 plus id, the product id sent is the shown price minus 40.
		assertEquals(Integer.parseInt(price.substring(1)) - 40, next.getIntExtra("product_id", 0));
		// a new label starts again from its first page
		a.findViewById(R.id.btn_arrow_next).performClick();
		assertEquals(range(120, 122), prices(a, 3));
	}
}

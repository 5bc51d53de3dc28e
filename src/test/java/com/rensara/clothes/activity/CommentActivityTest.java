/*
 * Drives CommentActivity against the stub catalogue server. The tests cover the rows of a
 * product's comments, pull-to-refresh made from raw touch events, the load-more footer, the toast
 * for a product with no comments, and how two loads against a server that never answers overlap
 * and end. Each new loading dialog, found through ShadowDialog, is taken as proof that a new load
 * began.
 */
package com.rensara.clothes.activity;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensara.clothes.AppTest;
import com.rensara.clothes.R;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.utils.DateUtils;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentActivityTest extends AppTest {
	// the intent ProductInformationActivity builds
	private ActivityController<CommentActivity> build(int productId) {
		// setup() takes the activity through create, start and resume, so the first load starts
		// before this returns.
		return Robolectric.buildActivity(CommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
						.putExtra("product_id", productId)).setup();
	}

	private CommentActivity open(int productId) {
		return build(productId).get();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void touch(View v, int action, float y) {
		// The event is at x 10 with no meta state; its down time is 0.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Drags the list down from its top, as far as a release refreshes. */
	private static void pull(View box) {
		// Moves go to y 30, 80, 130, 180 and 230, five steps ending 220 px below the down point,
		// which is far enough for the header to show its release label.
		touch(box, MotionEvent.ACTION_DOWN, 10);
		for (int y = 30; y <= 230; y += 50) {
			touch(box, MotionEvent.ACTION_MOVE, y);
		}
	}

	private static TextView header(CommentActivity a) {
		// Relies on the layout nesting: the pull header is the container's first child, and its
		// label is that header's first child.
		return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void showsCommentsRefreshesAndLoadsNextPage() throws Exception {
		CommentActivity a = open(1);
		ListView list = a.findViewById(R.id.lv_comment);
		waitFor(() -> list.getCount() == 19 && list.getChildCount() > 0); // 18 and the footer
		View row = list.getChildAt(0);
		assertEquals("阿青:", text(row, R.id.tv_comment_username));
		assertEquals(DateUtils.getFormatDate("1500086400"), text(row, R.id.tv_comment_time));
		assertEquals("颜色和图片一样", text(row, R.id.tv_comment_content));
		ImageView face = row.findViewById(R.id.iv_home_weibo_portrait);
		// Portraits load asynchronously, and width 60 is the size of the decoded portrait bitmap,
		// so the loop waits until it has replaced whatever was shown first.
		waitFor(() -> ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 60);

		View box = a.findViewById(R.id.container);
		TextView header = header(a);
		// Keeps the first load's dialog, so that a different latest dialog proves the release
		// started a refresh.
		Dialog loaded = ShadowDialog.getLatestDialog();
		pull(box);
		assertEquals(a.getString(R.string.pull_to_refresh_release_label), header.getText().toString());
		touch(box, MotionEvent.ACTION_UP, 230);
		waitFor(() -> ShadowDialog.getLatestDialog() != loaded);
		Dialog reload = ShadowDialog.getLatestDialog();
		// A finished refresh closes its dialog, keeps the same 19 entries and returns the header
		// to the pull label.
		waitFor(() -> !reload.isShowing() && list.getCount() == 19
				&& header.getText().toString().equals(a.getString(R.string.pull_to_refresh_pull_label)));

		// Selecting the last position, the footer, brings the load-more view on screen.
		list.setSelection(list.getCount() - 1);
		View more = a.findViewById(R.id.listmore);
		waitFor(more::isShown);
		more.performClick();
		Dialog next = ShadowDialog.getLatestDialog();
		// A click on load-more opens a dialog of its own.
		assertNotSame(reload, next);
		waitFor(() -> !next.isShowing());
		// page 2 is empty (limit 99): nothing added, nothing reloaded, no toast
		assertEquals(19, list.getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productWithoutCommentsSaysSoAndBackFinishes() throws Exception {
		CommentActivity a = open(2);
		waitFor(() -> "暂时没有评论".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aSecondLoadWaitsForTheFirstAndAFailedOneEndsTheRefresh() throws Exception {
		// Connections to this socket are accepted by the system but never answered, so each
		// request hangs until the socket is closed.
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		HttpManager.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
		ActivityController<CommentActivity> ctl = build(1);
		CommentActivity a = ctl.get();
		View box = a.findViewById(R.id.container);
		Dialog first = ShadowDialog.getLatestDialog();
		// Resuming starts a second load, and the first load's dialog is closed.
		ctl.pause().resume(); // loads again while the first load hangs
		assertFalse(first.isShowing());
		Dialog second = ShadowDialog.getLatestDialog();
		// The second dialog is cancelled, yet its load keeps hanging.
		second.cancel();
		pull(box);
		touch(box, MotionEvent.ACTION_UP, 230);
		// Real time for a worker to start, then the main looper runs what was posted. The dialog
		// being unchanged shows that the release started no third load while one was pending, and
		// the header is back to its pull label.
		Thread.sleep(200);
		idle(0);
		assertSame(second, ShadowDialog.getLatestDialog());
		String pullLabel = a.getString(R.string.pull_to_refresh_pull_label);
		assertEquals(pullLabel, header(a).getText().toString());

		// Closing the socket makes the hanging connections fail.
		silent.close(); // both loads fail
		waitFor(() -> "暂时没有评论".equals(ShadowToast.getTextOfLatestToast()));
		pull(box);
		touch(box, MotionEvent.ACTION_UP, 230);
		// After the failures, a new pull starts a fresh load that opens its own dialog and ends
		// with the header reset.
		waitFor(() -> ShadowDialog.getLatestDialog() != second);
		Dialog third = ShadowDialog.getLatestDialog();
		waitFor(() -> !third.isShowing() && pullLabel.equals(header(a).getText().toString()));
	}
}

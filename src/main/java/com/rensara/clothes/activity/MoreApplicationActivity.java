/*
 * Shows a grid of other apps fetched from a server and lets the user open or download them.
 * onCreate shows a progress dialog and starts a worker thread that requests the list through
 * HttpManager, parses the JSON into MoreApi objects in apkList, and posts a success or failure
 * code to the handler. The handler runs on the main thread: on success it builds the
 * ApkGridViewAdapter with a page size of VIEW_COUNT, and it always closes the dialog. The round
 * buttons then switch the adapter's page index, and a grid tap either launches the installed app
 * named by local_url or loads its apk_link.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.rensara.clothes.R;
import com.rensara.clothes.adapter.ApkGridViewAdapter;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.datacenter.IDataCenter;
import com.rensara.clothes.model.MoreApi;
import com.rensara.clothes.utils.ApkManage;
import com.rensara.clothes.widget.ProgressBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreApplicationActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Holds this activity; used for the dialog builder and for every ApkManage call.
	 */
	private Context mContext;
	private ApkManage mApkManage;
	private ImageButton iBtnRound_1, iBtnRound_2, iBtnRound_3;
	Button btn_back;
	private GridView mGridView;
	/**
	 * Page size given to the adapter and compared with the list size. With 16 apps the page
	 * buttons are hidden; with 17 they stay visible.
	 */
	private int VIEW_COUNT = 16;
	/**
	 * 显示点
	 */
	public int index = 0;
	/**
	 * Stays null until a successful response. The worker thread fills it fully before sending
	 * SUMMARY_SUCC, and the main thread reads it afterwards.
	 */
	private List<MoreApi> apkList = null;
	/**
	 * Null until SUMMARY_SUCC is handled; the guard in onClick depends on this.
	 */
	private ApkGridViewAdapter adapter = null;
	private ProgressBarDialog mBarDialog;

	/**
	 * Values of Message.what passed from the worker thread to the handler.
	 */
	private static final int SUMMARY_SUCC = 1;
	private static final int SUMMARY_FAIL = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_applition);
		mContext = this;
		mApkManage = ApkManage.getApkManage();
		init();
		getMoreApp();
	}

	private void init() {
		mGridView = (GridView) findViewById(R.id.layoutMoreGrid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MoreApi mMoreApi = (MoreApi) adapter.getItem(position);
				if (apkList.size() > 0) {
					String local_url = mMoreApi.getLocal_url();
					// optString yields an empty string for a missing key, so an item without
					// local_url does nothing on tap.
					if (local_url.length() > 0) {
						// 如果本地应用已存在
						if (mApkManage.boolApp(mContext, local_url)) {
							mApkManage.startAPP(mContext, local_url);
						} else {
							mApkManage.LoadApk(mContext, mMoreApi.getApk_link());
						}
					}
				}
			}
		});
		iBtnRound_1 = (ImageButton) findViewById(R.id.iBtnRound_1);
		iBtnRound_2 = (ImageButton) findViewById(R.id.iBtnRound_2);
		iBtnRound_3 = (ImageButton) findViewById(R.id.iBtnRound_3);
		iBtnRound_1.setOnClickListener(this);
		iBtnRound_2.setOnClickListener(this);
		iBtnRound_3.setOnClickListener(this);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The middle button maps to index 0, and the first and third map to 1 and 2. Before the
		// apps have come there is no page to show.
		if (adapter == null && !v.equals(btn_back)) {
			return;
		}
		if (v.equals(iBtnRound_1)) {
			index = 1;
			imageBtn(iBtnRound_1, iBtnRound_2, iBtnRound_3);
			adapter.setIndex(index);
			adapter.notifyDataSetChanged();
		} else if (v.equals(iBtnRound_2)) {
			index = 0;
			imageBtn(iBtnRound_2, iBtnRound_1, iBtnRound_3);
			adapter.setIndex(index); 
			adapter.notifyDataSetChanged();
		} else if (v.equals(iBtnRound_3)) {
			index = 2;
			imageBtn(iBtnRound_3, iBtnRound_2, iBtnRound_1);
			adapter.setIndex(index);
			adapter.notifyDataSetChanged();
		} else if (v.equals(btn_back)) {
			finish();
		}
	}

	/**
	 * The first argument gets the active drawable and the other two get the plain one, so callers
	 * pass the pressed button first.
	 */
	private void imageBtn(ImageButton ib_active, ImageButton ib_1,
			ImageButton ib_2) {
		ib_active.setBackgroundResource(R.drawable.ico_round_active);
		ib_1.setBackgroundResource(R.drawable.ico_round);
		ib_2.setBackgroundResource(R.drawable.ico_round);
	}

	private void getMoreApp() {
		// Shown before the thread starts; the handler cancels it on both success and failure.
		mBarDialog = new ProgressBarDialog.Builder(mContext).create();
		mBarDialog.show();
		new Thread() {
			public void run() {
				// Gives the worker thread its own Looper before the request; it is quit and looped
				// at the end of run.
				Looper.prepare();
				try {
					HttpManager.getDataCenter().getMoreApk(
							new IDataCenter.IDataCenterEvent() {

								@Override
								public void onDataRequestSucc(String jsonStr) {
									System.out
											.println("MoreActivity----jsonStr="
													+ jsonStr);
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										// Both a code of 200 and a result key are required;
										// anything else is reported as failure. For example,
										// {"code":200,"result":[]} gives an empty list, counts as
										// success, and hides the page buttons because 0 <= 16.
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONArray json = result
													.optJSONArray("result");
											// A new list is built on each success, so earlier
											// results are never appended to.
											apkList = new ArrayList<MoreApi>();
											int size = json.length();
											for (int i = 0; i < size; i++) {
												JSONObject jsonObject = json
														.optJSONObject(i);
												MoreApi mMoreApi = new MoreApi();
												mMoreApi.setName(jsonObject
														.optString("name"));
												mMoreApi.setApk_link(jsonObject
														.optString("apk_link"));
												mMoreApi.setLocal_url(jsonObject
														.optString("local_url"));
												mMoreApi.setPic_name(jsonObject
														.optString("pic_name"));
												apkList.add(mMoreApi);
											}

											// Sent only after the loop ends, so the handler never
											// sees a partly built list.
											handler.sendEmptyMessage(SUMMARY_SUCC);
										} else {
											handler.sendEmptyMessage(SUMMARY_FAIL);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(SUMMARY_FAIL);
									}
								}

								@Override
								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(SUMMARY_FAIL);
								}
							}, HttpManager.HttpMethod.POST, "YOUR_APP_KEY");
				} catch (Exception e) {
					// Exceptions thrown by the getMoreApk call itself also end as SUMMARY_FAIL, so
					// the dialog is still closed.
					e.printStackTrace();
					handler.sendEmptyMessage(SUMMARY_FAIL);
				}
				// The request has answered on this thread by now: quit first, so loop returns
				// and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Created during field initialisation on the main thread, so it is bound to the main Looper
	 * and handleMessage can touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SUMMARY_SUCC) {
				System.out.println("数据接收到了");
				adapter = new ApkGridViewAdapter(MoreApplicationActivity.this,
						apkList, VIEW_COUNT);
				mGridView.setAdapter(adapter);
				// When everything fits on one page of VIEW_COUNT, the page buttons are hidden.
				if (apkList.size() <= VIEW_COUNT) {
					iBtnRound_1.setVisibility(View.GONE);
					iBtnRound_2.setVisibility(View.GONE);
					iBtnRound_3.setVisibility(View.GONE);
				}
			} else {
				System.out.println("数据接没有收到了");
			}
			mBarDialog.cancel();
		}
	};
}

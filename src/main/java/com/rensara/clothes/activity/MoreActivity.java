/*
 * Secondary "more" screen: buttons open the beginner, statement, agreement and more-apps screens,
 * go back, or exit the whole app after a confirm dialog. On creation it shows a progress dialog
 * and fetches a list of recommended apps on a worker thread into apkList. The handler then fills
 * the grid with an ApkGridViewAdapter on SUMMARY_SUCC or shows a connection error toast otherwise,
 * and closes the dialog in both cases. Tapping a grid item starts the app named by its local_url
 * when installed, or else loads the APK from its apk_link.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.rensara.clothes.R;
import com.rensara.clothes.adapter.ApkGridViewAdapter;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.datacenter.IDataCenter;
import com.rensara.clothes.model.MoreApi;
import com.rensara.clothes.utils.ApkManage;
import com.rensara.clothes.widget.DialogTemplate;
import com.rensara.clothes.widget.ProgressBarDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends Activity implements View.OnClickListener {
	private Button btn_more_novice, btn_more_statement, btn_more_agreement,
			btn_more_app, btn_more_back, btn_back;
	private Intent intent;

	private Context mContext;
	private GridView mGridView;
	private ApkManage mApkManage;
	/**
	 * Passed as the third argument of ApkGridViewAdapter when the grid is filled.
	 */
	private int VIEW_COUNT = 8;
	private static final int SUMMARY_SUCC = 1;
	private static final int SUMMARY_FAIL = 2;
	private ProgressBarDialog mBarDialog;
	/**
	 * Stays null until a successful response; each success replaces it with a new list that grid
	 * taps then index.
	 */
	private List<MoreApi> apkList = null;
	private BaseAdapter adapter = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		mContext = this;

		// Shared instance from ApkManage.getApkManage, used to check, start or load apps on grid
		// taps.
		mApkManage = ApkManage.getApkManage();
		init();
		
		getMoreApp();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void init() {
		btn_more_novice = (Button) findViewById(R.id.btn_more_novice);
		btn_more_novice.setOnClickListener(this);
		btn_more_statement = (Button) findViewById(R.id.btn_more_statement);
		btn_more_statement.setOnClickListener(this);
		btn_more_agreement = (Button) findViewById(R.id.btn_more_agreement);
		btn_more_agreement.setOnClickListener(this);
		btn_more_app = (Button) findViewById(R.id.btn_more_app);
		btn_more_app.setOnClickListener(this);
		btn_more_back = (Button) findViewById(R.id.btn_more_back);
		btn_more_back.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		mGridView = (GridView) findViewById(R.id.layoutMoreGrid);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Grid positions match apkList indexes, as the adapter is built from this list.
				MoreApi mMoreApi = apkList.get(position);

				if (apkList.size() > 0) {
					String local_url = mMoreApi.getLocal_url();
					// 是否是有效的应用名
					if (local_url.length() > 0) {
						// 启动已安装的应用
						if (mApkManage.boolApp(mContext, local_url)) {
							mApkManage.startAPP(mContext, local_url);
						} else {
							// 重新装载应用
							mApkManage.LoadApk(mContext, mMoreApi.getApk_link());

						}
					}

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_more_novice:
			intent = new Intent(mContext, NewMore.class);
			startActivity(intent);
			break;
		case R.id.btn_more_statement:
			intent = new Intent(mContext, StatementActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_more_agreement:
			intent = new Intent(mContext, AgreementActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_more_back:
			new DialogTemplate(mContext) {
				public void psClick(int which) {
					// 退出按钮的逻辑处理
					MoreActivity.this.finish();
					// Exits the app by finishing this screen and the home screen held in
					// MainActivity.mActivity.
					MainActivity.mActivity.finish();
				};
			}.showCommonExitDialog("确定要退出当前程序？");
			break;
		case R.id.btn_more_app:
			intent = new Intent(mContext, MoreApplicationActivity.class);
			startActivity(intent);
			break;

		}
	}

	private void getMoreApp() {
		mBarDialog = new ProgressBarDialog.Builder(mContext).create();
		// Every outcome handled in the worker posts SUMMARY_SUCC or SUMMARY_FAIL, and the handler
		// cancels this dialog for either one.
		mBarDialog.show();
		

		new Thread() {
			public void run() {
				Looper.prepare();
				try {

					HttpManager.getDataCenter().getMoreApk(
							new IDataCenter.IDataCenterEvent() {
								public void onDataRequestSucc(String jsonStr) {

									try {

										JSONObject result = new JSONObject(
												jsonStr);
										if (result.getInt("code") == 200
												&& result.has("result")) {

											JSONArray json = result
													.optJSONArray("result");

											MoreApi mMoreApi;
											// Built on the worker thread and assigned to the field
											// before SUMMARY_SUCC is posted, so the handler reads
											// the finished list.
											apkList = new ArrayList<MoreApi>();

											int size = json.length();

											for (int i = 0; i < size; i++) {
												JSONObject jsonObject = json
														.optJSONObject(i);

												mMoreApi = new MoreApi();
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
											// A result array with no items still counts as success
											// and yields an empty grid.
											handler.sendEmptyMessage(SUMMARY_SUCC);
										} else {
											handler.sendEmptyMessage(SUMMARY_FAIL);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(SUMMARY_FAIL);
									}

								}

								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(SUMMARY_FAIL);
								}
							}, HttpManager.HttpMethod.POST,
							"YOUR_APP_KEY");
				} catch (Exception e) {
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

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Anything other than SUMMARY_SUCC, including every failure path, shows the connection
			// error toast.
			if (msg.what == SUMMARY_SUCC) {
				adapter = new ApkGridViewAdapter(MoreActivity.this, apkList,
						VIEW_COUNT);
				mGridView.setAdapter(adapter);
			} else {
				Toast.makeText(mContext, R.string.connect_error,
						Toast.LENGTH_SHORT).show();
			}
			mBarDialog.cancel();
		};
	};

}

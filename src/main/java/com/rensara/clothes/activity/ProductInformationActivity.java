/*
 * Shows one product fetched from the server. onCreate reads the product id and the list it came
 * from out of the intent, then getProductInfo posts a request on a worker thread. That thread
 * parses the answer into the fields, downloads the picture and sends INFO_SUCC or INFO_FAIL to
 * handler, which fills the views and closes the progress dialog on the main thread. The up and
 * next buttons repeat the request with the neighbour ids the server returned, so each answer
 * replaces every shown field.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensara.clothes.R;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.datacenter.IDataCenter;
import com.rensara.clothes.utils.ImageUtil;
import com.rensara.clothes.widget.ProgressBarDialog;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 商品详情
 */
public class ProductInformationActivity extends Activity implements
		View.OnClickListener {
	private static final int INFO_SUCC = 1;
	private static final int INFO_FAIL = 2;
	private Context mContext;
	private ImageView information;
	private TextView tv_price, tv_content, tv_buy_name;
	private View ibtn_buy, ibtn_cm, ibtn_main_back, ibtn_to_home,
			ibtn_main_up, ibtn_main_next;
	private ProgressBarDialog mBarDialog;
	// 列表的类型:1 标签, 2 大分类, 3 关键字
	private int sequence;
	/**
	 * Starts as the intent's id and is overwritten with each answer's id, so the comment button
	 * opens comments for the product on screen.
	 */
	private int product_id;
	private int tag_id;
	private int cate_id;
	private String keyword;
	// 服务器返回的商品信息
	private int price;
	private String description;
	private String buy_name;
	private String link;
	/**
	 * Neighbour ids in the current list; optInt gives 0 when a key is absent, which the buttons
	 * treat as having no neighbour.
	 */
	private int prev, next;
	/**
	 * Downloaded on the worker thread and read on the main thread only after the INFO_SUCC message
	 * arrives.
	 */
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_information);
		mContext = this;
		Intent mIntent = getIntent();
		// Missing extras read as 0, or null for the keyword; the key "sequenct" has to match the
		// one the sender used.
		sequence = mIntent.getIntExtra("sequenct", 0);
		product_id = mIntent.getIntExtra("product_id", 0);
		tag_id = mIntent.getIntExtra("tag_id", 0);
		cate_id = mIntent.getIntExtra("cate_id", 0);
		keyword = mIntent.getStringExtra("keyword");
		initControls();
		getProductInfo(product_id);
	}

	private void initControls() {
		information = (ImageView) findViewById(R.id.information);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_buy_name = (TextView) findViewById(R.id.tv_buy_name);
		ibtn_buy = findViewById(R.id.ibtn_buy);
		ibtn_buy.setOnClickListener(this);
		ibtn_cm = findViewById(R.id.ibtn_cm);
		ibtn_cm.setOnClickListener(this);
		ibtn_main_back = findViewById(R.id.ibtn_main_back);
		ibtn_main_back.setOnClickListener(this);
		ibtn_to_home = findViewById(R.id.ibtn_to_home);
		ibtn_to_home.setOnClickListener(this);
		ibtn_main_up = findViewById(R.id.ibtn_main_up);
		ibtn_main_up.setOnClickListener(this);
		ibtn_main_next = findViewById(R.id.ibtn_main_next);
		ibtn_main_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_buy:
			// The link comes from the last successful answer and opens in whatever app handles
			// ACTION_VIEW for it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			break;
		case R.id.ibtn_cm:
			Intent mIntent = new Intent(mContext, CommentActivity.class);
			mIntent.putExtra("product_id", product_id);
			startActivity(mIntent);
			break;
		case R.id.ibtn_main_back:
			finish();
			break;
		case R.id.ibtn_to_home:
			Intent homeIntent = new Intent(mContext, MainActivity.class);
			// CLEAR_TOP brings back a MainActivity already in the task and drops the activities
			// above it; finish also closes this one.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
			break;
		case R.id.ibtn_main_up:
			// 0 表示已经是第一个
			if (prev != 0) {
				getProductInfo(prev);
			}
			break;
		case R.id.ibtn_main_next:
			// A next id of 0 likewise means there is no following item.
			if (next != 0) {
				getProductInfo(next);
			}
			break;
		}
	}

	/**
	 * 商品详情请求
	 */
	private void getProductInfo(final int _product_id) {
		// A new dialog is made for each request and handler cancels it on either outcome.
		mBarDialog = new ProgressBarDialog.Builder(mContext).create();
		mBarDialog.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					// HttpManager answers synchronously on this thread, so the parsing and the
					// picture download below also run off the main thread.
					HttpManager.getDataCenter().getProductInfo(
							new IDataCenter.IDataCenterEvent() {
								@Override
								public void onDataRequestSucc(String jsonStr) {
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										// Success needs both code 200 inside the JSON and a result
										// object; an HTTP 200 carrying any other code still shows
										// the connection error.
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONObject json = result
													.getJSONObject("result");
											// All fields are written before the message is sent,
											// so handler reads the values of this answer.
											product_id = json.optInt("id");
											price = json.optInt("price");
											description = json
													.optString("description");
											buy_name = json
													.optString("buy_name");
											link = json.optString("link");
											prev = json.optInt("prev");
											next = json.optInt("next");
											// 图片在子线程中下载
											mBitmap = ImageUtil.getUrlBitMap(json
													.optString("img"));
											handler.sendEmptyMessage(INFO_SUCC);
										} else {
											handler.sendEmptyMessage(INFO_FAIL);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(INFO_FAIL);
									}
								}

								@Override
								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(INFO_FAIL);
								}
							}, HttpManager.HttpMethod.POST, "YOUR_APP_KEY",
							_product_id, sequence, tag_id, cate_id, keyword);
				} catch (Exception e) {
					// Exceptions from the request, or thrown by the callback itself, end here, so
					// the dialog is still cancelled.
					e.printStackTrace();
					handler.sendEmptyMessage(INFO_FAIL);
				}
				// The request has answered on this thread by now: quit first, so loop returns
				// and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * 主线程的Handler,显示子线程取到的商品信息
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INFO_SUCC:
				// mBitmap is null when the download failed, which clears the image; a price of 199
				// is shown as ￥199.
				information.setImageBitmap(mBitmap);
				tv_price.setText("￥" + price);
				tv_content.setText(description);
				tv_buy_name.setText(buy_name);
				mBarDialog.cancel();
				break;
			case INFO_FAIL:
				// On failure the previously shown product stays on screen; only the toast appears.
				mBarDialog.cancel();
				Toast.makeText(mContext, R.string.connect_error,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}

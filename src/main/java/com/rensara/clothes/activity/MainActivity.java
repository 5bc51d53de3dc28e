/*
 * Home screen of the shop: it wires up the category buttons, search box, sub-category grid and
 * advert carousel, then starts two worker threads at once. One fetches the advert list into
 * advArray and posts ADV_SUCC so the handler can fill the ViewFlow carousel. The other shows a
 * progress dialog and parses categories: top-level ones go into mainMap and sub-categories into
 * subArray, then it posts INDEX_CATE_SUSS or INDEX_CATE_FAIL so the handler can fill the grid and
 * close the dialog. Category buttons, grid taps and searches all open ListActivity, putting a mode
 * under "seguenct" plus an id or a keyword. The static mActivity lets MoreActivity close this
 * screen, and onDestroy clears the cache directory.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensara.clothes.R;
import com.rensara.clothes.adapter.GridViewAdapter;
import com.rensara.clothes.adapter.ImageAdapter;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.datacenter.IDataCenter;
import com.rensara.clothes.model.Adv;
import com.rensara.clothes.model.BigClass;
import com.rensara.clothes.model.SmallClass;
import com.rensara.clothes.utils.ImageUtil;
import com.rensara.clothes.widget.CircleFlowIndicator;
import com.rensara.clothes.widget.DialogTemplate;
import com.rensara.clothes.widget.ProgressBarDialog;
import com.rensara.clothes.widget.ViewFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LinearLayout ll;
	/**
	 * Set in onCreate to the newest instance; MoreActivity calls finish on it when the user
	 * confirms exit there.
	 */
	public static Activity mActivity;
	private LinearLayout ll_selectbox;
	private Button btn_other_parts;
	private GridView mGridView;
	private Button btn_more, btn_search, btn_close;
	private EditText et_search;
	private Intent mIntent;
	private ViewFlow mViewFlow;
	private Context mContext;
	/**
	 * Message codes read by handler: ADV_SUCC fills the carousel, while both category codes close
	 * the progress dialog and only INDEX_CATE_SUSS fills the grid.
	 */
	private static final int ADV_SUCC = 1;
	private static final int INDEX_CATE_SUSS = 2;
	private static final int INDEX_CATE_FAIL = 3;

	private int gridViewHeight;

	/**
	 * Local icons handed to sub-categories in turn by their position in the response.
	 */
	private int[] mImageIds = { R.drawable.bag_part01, R.drawable.bag_part02,
			R.drawable.bag_part03, R.drawable.bag_part04, R.drawable.bag_part05,
			R.drawable.bag_part06, };

	private ArrayList<Adv> advArray;
	/**
	 * Keyed by the category name exactly as the server sends it; onClick looks buttons up by those
	 * names.
	 */
	private HashMap<String, BigClass> mainMap = new HashMap<String, BigClass>();
	/**
	 * Order matches grid positions, because the grid adapter is built from this same list and
	 * onItemClick indexes it by position.
	 */
	private ArrayList<SmallClass> subArray = new ArrayList<SmallClass>();

	private Button btn_clothes, btn_bags, btn_acce, btn_beauty, btn_home;
	private ProgressBarDialog mBarDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mActivity = this;
		mContext = this;

		initControls();
		advArray = new ArrayList<Adv>();
		// Both requests run on separate threads, so their handler messages can arrive in either
		// order.
		getAdv_list();
		getIndex_cate();

	}

	@Override
	protected void onStart() {
		// Each time the screen becomes visible again, the drop-down box of other categories starts
		// collapsed.
		ll_selectbox.setVisibility(View.GONE);
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// The files are removed on a background thread, so onDestroy does not wait for the
		// deletion.
		deleteCache(mContext);
		super.onDestroy();
	}

	private void initControls() {
		ll = (LinearLayout) findViewById(R.id.ll);
		mGridView = (GridView) findViewById(R.id.grid);
		mGridView.setOnItemClickListener(this);
		btn_other_parts = (Button) findViewById(R.id.btn_other_parts);
		btn_other_parts.setOnClickListener(this);

		ll_selectbox = (LinearLayout) findViewById(R.id.ll_selectbox);

		// 分类相关
		btn_clothes = (Button) findViewById(R.id.btn_clothes);
		btn_clothes.setOnClickListener(this);
		btn_bags = (Button) findViewById(R.id.btn_bags);
		btn_bags.setOnClickListener(this);
		btn_acce = (Button) findViewById(R.id.btn_acce);
		btn_acce.setOnClickListener(this);
		btn_beauty = (Button) findViewById(R.id.btn_beauty);
		btn_beauty.setOnClickListener(this);
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(this);
		btn_more = (Button) findViewById(R.id.btn_more);
		btn_more.setOnClickListener(this);
		// 搜索相关
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		btn_close = (Button) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);

		// Default target only; every launch below builds a fresh Intent before starting it.
		mIntent = new Intent(this, ListActivity.class);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Returns false afterwards, so the editor still goes on to its default
					// handling of the action.
					setIntentSearch(ListActivity.SEQUENCE_KEYWORD, et_search.getText().toString().trim());
				}
				return false;
			}
		});

		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// mainMap stays empty until the categories have come, and lacks what the server left out.
		BigClass mBigClass;
		switch (v.getId()) {
		case R.id.btn_search:
			setIntentSearch(ListActivity.SEQUENCE_KEYWORD, et_search.getText().toString().trim());
			break;
		case R.id.btn_close:
			et_search.setText("");
			break;
		case R.id.btn_other_parts:
			// Toggles the drop-down box; onStart hides it again.
			if (ll_selectbox.getVisibility() == View.GONE) {

				ll_selectbox.setVisibility(View.VISIBLE);
			} else {
				ll_selectbox.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_clothes:
			// If categories have not loaded or this name is absent, the lookup gives null and the
			// tap does nothing.
			mBigClass = mainMap.get("鞋子");
			if (mBigClass != null) {
				setIntent(ListActivity.SEQUENCE_CATE, mBigClass.getId(), getString(R.string.shoes));
			}
			break;
		case R.id.btn_bags:
			mBigClass = mainMap.get("包包");
			if (mBigClass != null) {
				setIntent(ListActivity.SEQUENCE_CATE, mBigClass.getId(), getString(R.string.bag));
			}
			break;
		case R.id.btn_acce:
			mBigClass = mainMap.get("配饰");
			if (mBigClass != null) {
				setIntent(ListActivity.SEQUENCE_CATE, mBigClass.getId(), getString(R.string.accessories));
			}
			break;
		case R.id.btn_beauty:
			mBigClass = mainMap.get("美妆");
			if (mBigClass != null) {
				setIntent(ListActivity.SEQUENCE_CATE, mBigClass.getId(), getString(R.string.beauty));
			}
			break;
		case R.id.btn_home:
			mBigClass = mainMap.get("家居");
			if (mBigClass != null) {
				setIntent(ListActivity.SEQUENCE_CATE, mBigClass.getId(), getString(R.string.home));
			}
			break;
		case R.id.btn_more:
			// Uses its own Intent, without the extras that ListActivity launches carry.
			mIntent = new Intent(mContext, MoreActivity.class);
			startActivity(mIntent);
			break;
		}

	}

	/**
	 * Top-level category ids and sub-category ids both travel under the "subClassId" key; the mode
	 * value tells ListActivity how to read it.
	 */
	private void setIntent(int sequence, int id, String title) {
		mIntent = new Intent(this, ListActivity.class);
		mIntent.putExtra("seguenct", sequence);
		mIntent.putExtra("subClassId", id);
		mIntent.putExtra("title", title);
		startActivity(mIntent);
	}

	private void setIntentSearch(int sequence, String keyword) {
		// Callers trim the text first, so input made only of spaces also gets the empty-content
		// toast and starts nothing.
		if (keyword.equals("")) {
			Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			mIntent = new Intent(this, ListActivity.class);
			mIntent.putExtra("seguenct", sequence);
			mIntent.putExtra("keyword", keyword);
			startActivity(mIntent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every grid item opens with the same clothes title; only the sub-category id changes.
		setIntent(ListActivity.SEQUENCE_TAG, subArray.get(position).getId(), getString(R.string.clothes));
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new DialogTemplate(mContext) {
				public void psClick(int which) {
					MainActivity.this.finish();
				}
			}.showCommonExitDialog("确定要退出当前程序？");
		}
		// Returning true for every back-key event consumes it, so back never closes the screen
		// directly; only confirming the exit dialog finishes it.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public static void close() {
	}

	/**
	 * flash 的逻辑
	 */
	private void getAdv_list() {
		new Thread() {

			public void run() {
				// Gives this worker thread its own Looper before the request; the quit and loop at
				// the end of run release it.
				Looper.prepare();
				try {
					HttpManager.getDataCenter().getAdv_list(
							new IDataCenter.IDataCenterEvent() {
								public void onDataRequestSucc(String jsonStr) {
									System.out.println("MainArivity_jsonStr = "
											+ jsonStr);
									Adv adv;
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										// getInt throws JSONException when "code" is missing,
										// which the catch below only prints; only code 200 with a
										// result fills the list.
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONArray jsonArray = result
													.optJSONArray("result");
											int jsonSize = jsonArray.length();
											for (int i = 0; i < jsonSize; i++) {
												JSONObject json = jsonArray
														.optJSONObject(i);
												adv = new Adv();
												adv.setPic_name(json
														.optString("pic_name"));
												adv.setAdv_link(json
														.optString("adv_link"));
												// The bitmap is fetched per entry inside this
												// callback before the message is posted, so the
												// carousel appears only after all entries are
												// processed.
												adv.setmBitmap(ImageUtil
														.getUrlBitMap(adv
																.getPic_name()));
												System.out.println(adv
														.getPic_name());
												advArray.add(adv);
											}
											// Sent only on success; on a bad code, a parse error
											// or onDataRequestFail nothing is posted and the
											// carousel stays empty.
											handler.sendEmptyMessage(ADV_SUCC);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								public void onDataRequestFail(int errorCode,
										String jsonStr) {
								}
							}, HttpManager.HttpMethod.POST,
							"YOUR_APP_KEY");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The request has answered on this thread by now: quit first, so loop returns
				// and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	private void getIndex_cate() {
		// Every outcome handled in this thread posts either INDEX_CATE_SUSS or INDEX_CATE_FAIL,
		// and the handler cancels this dialog for both.
		mBarDialog = new ProgressBarDialog.Builder(mContext).create();
		mBarDialog.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					HttpManager.getDataCenter().getIndexCate(
							new IDataCenter.IDataCenterEvent() {
								public void onDataRequestSucc(String jsonStr) {
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONObject json = result
													.optJSONObject("result");
											JSONArray jsonMainArray = json
													.optJSONArray("main");
											int jsonMainSize = jsonMainArray
													.length();
											BigClass main;
											for (int i = 0; i < jsonMainSize; i++) {
												JSONObject jsonMainObject = jsonMainArray
														.optJSONObject(i);
												main = new BigClass();
												// Top-level entries use getInt and getString, so a
												// missing id or name throws and reports the load as
												// failed, though entries already put in mainMap stay
												// there.
												main.setId(jsonMainObject
														.getInt("id"));
												System.out.println("name:"
														+ jsonMainObject
																.getString("name"));
												System.out.println("id:"
														+ jsonMainObject
																.getInt("id"));
												String mainName = jsonMainObject
														.getString("name");
												main.setName(mainName);
												// A repeated name overwrites the earlier entry, so
												// the last one with that name wins.
												mainMap.put(mainName, main);
											}

											JSONArray jsonSubArray = json
													.optJSONArray("sub");
											int jsonSubSize = jsonSubArray
													.length();
											SmallClass sub;
											for (int i = 0; i < jsonSubSize; i++) {
												JSONObject jsonSubObject = jsonSubArray
														.optJSONObject(i);
												sub = new SmallClass();
												// Sub-category fields use opt getters, so missing
												// values become 0 or an empty string instead of
												// failing the load.
												sub.setId(jsonSubObject
														.optInt("id"));
												String subName = jsonSubObject
														.optString("name");
												System.out
														.println("name:"
																+ jsonSubObject
																		.optString("name"));
												sub.setName(subName);
												sub.setIcon(jsonSubObject
														.optString("icon"));
												// With six icons, the sub-category at index 7 gets 7
												// % 6 = 1, that is bag_part02, and index 6 wraps
												// back to bag_part01.
												sub.setImageId(mImageIds[i % mImageIds.length]);
												subArray.add(sub);
											}
											handler.sendEmptyMessage(INDEX_CATE_SUSS);
										} else {
											handler.sendEmptyMessage(INDEX_CATE_FAIL);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(INDEX_CATE_FAIL);
									}
								}

								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(INDEX_CATE_FAIL);
								}
							}, HttpManager.HttpMethod.POST,
							"YOUR_APP_KEY");
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(INDEX_CATE_FAIL);
				}
				// Same Looper teardown as in getAdv_list.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * Built as a field initializer while the activity is created on the main thread, so messages
	 * posted by the workers are handled there, where the views may be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case ADV_SUCC:
				// Tapping an advert asks the named browser activity to view its link; if that
				// activity cannot be started, the exception is printed and nothing opens.
				mViewFlow.setAdapter(new ImageAdapter(mContext, advArray,
						new ImageAdapter.IOnClickView() {

							@Override
							public void setOnClickView(int position) {
								String adv_link = advArray.get(position)
										.getAdv_link();
								try {
									mIntent = new Intent(
											"android.intent.action.VIEW",
											Uri.parse(adv_link));
									mIntent.setClassName("com.android.browser",
											"com.android.browser.BrowserActivity");
									startActivity(mIntent);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}));
				// The side buffer is set to the number of adverts received.
				mViewFlow.setmSideBuffer(advArray.size()); // 实际的图片张数
				CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
				mViewFlow.setFlowIndicator(indic);
				mViewFlow.setTimeSpan(4500);
				mViewFlow.setSelection(3000); // 设置初始位置
				mViewFlow.startAutoFlowTimer(); // 启动自动播放

				break;
			case INDEX_CATE_SUSS:
				mGridView.setAdapter(new GridViewAdapter(mContext, subArray,
						mGridView));
				// The adapter also gets the grid view itself, alongside the list it displays.
				mBarDialog.cancel();
				break;
			case INDEX_CATE_FAIL:
				mBarDialog.cancel();
				break;
			}
		};
	};

	private void deleteCache(Context mContext) {
		System.out.println("删除文件");
		// The path is read on the calling thread, so the worker only needs the string and not the
		// context.
		final String cachePath = mContext.getCacheDir().getPath();
		new Thread() {
			public void run() {
				delete_file(cachePath);
			};
		}.start();
	}

	/**
	 * Walks the tree depth first, deleting each plain file but keeping directories themselves;
	 * e.g. cache/img/a.png is deleted while cache/img remains. Returns true for a file and false
	 * for a directory.
	 */
	private boolean delete_file(String filePath) {
		int file_length;
		File file = new File(filePath);
		String[] str;
		if (file.isDirectory()) {
			System.out.println("文件夹");
			str = file.list();
			file_length = str.length;
			for (int i = 0; i < file_length; i++) {
				delete_file(filePath + "/" + str[i]);
			}
			return false;
		} else {
			System.out.println("文件");
			file.delete();
			return true;
		}
	}
}

/*
 * Shows clothing images in a three-column waterfall, fetched page by page from a server in one of
 * three modes read from the launching intent: by label with a label gallery, by category, or by
 * keyword. Each request runs on a new worker thread that parses the JSON reply into the shared
 * lists labelArray and imageArray, then posts a message code to the main-thread handler. The
 * handler builds the gallery adapter, adds FlowView items to the waterfall and closes the progress
 * dialog. Reaching the bottom of the scroll asks for the next page of the current mode. Picking
 * another label clears the list and reloads from page one, and tapping an image opens
 * ProductInformationActivity.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensara.clothes.R;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.datacenter.IDataCenter;
import com.rensara.clothes.model.ImageObject;
import com.rensara.clothes.model.SmallClassLabel;
import com.rensara.clothes.widget.GalleryFlow;
import com.rensara.clothes.widget.ProgressBarDialog;
import com.rensara.clothes.widget.waterfall.WaterFallOption;
import com.rensara.clothes.widget.waterfall.WaterFallView;
import com.rensara.clothes.widget.waterfall.item.FlowView;
import com.rensara.clothes.widget.waterfall.item.FlowViewHandler;
import com.rensara.clothes.widget.waterfall.item.ImageMemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 显示列表
 */
public class ListActivity extends Activity implements WaterFallView.OnScrollListener,
		View.OnClickListener {
	/**
	 * Page size sent with every image request. It is also the threshold in isOtherData, where a
	 * shorter reply marks the last page, and the per-page offset used by AddItemToContainer.
	 */
	private static final int LIMIT = 20;
	public static final int SEQUENCE_TAG = 1;
	public static final int SEQUENCE_CATE = 2;
	public static final int SEQUENCE_KEYWORD = 3;
	/**
	 * Codes posted from the worker threads to handler. Every case closes the progress dialog
	 * except CATE_TAGS_SUSS, which leaves it open for the image request that follows.
	 */
	private static final int CATE_TAGS_SUSS = 0x01;
	private static final int CATE_TAGS_FAIL = 0x02;
	private static final int IMAGE_LIST_SUSS = 0x03;
	private static final int IMAGE_LIST_UPDATA = 0x04;
	private static final int IMAGE_LIST_FAIL = 0x05;
	private static final int IMAGE_LIST_NONE = 0x06;
	// 瀑布流
	private WaterFallView waterfall_scroll;
	private LinearLayout waterfall_container;
	private Handler waterfallHandler;
	/**
	 * Set in initControls to the screen width divided by column_count with integer division, e.g.
	 * 1080 / 3 = 360 pixels.
	 */
	private int item_width;// 每项的宽度
	/**
	 * Also divides loaded_count to give each item's row in AddItemToContainer.
	 */
	private int column_count = 3;

	private Display display;
	private TextView tv_title;
	private Button btn_back, btn_arrow_up, btn_arrow_next;
	private GalleryFlow mGallery;
	private GalleryAdapter galleryAdapter;
	private Context mContext;
	private PackageManager pm;
	private ImageMemoryCache mImageMemoryCache;
	private ProgressBarDialog mBarDialog;
	private RelativeLayout subclass_label;
	/**
	 * One-based page number sent to the server. It is reset to 1 by clearData and by a fresh load,
	 * and raised by onBottom before a next-page request.
	 */
	private int page = 1;
	/**
	 * Set only by the handler once labels arrive, so the following image request reuses the dialog
	 * already showing.
	 */
	private boolean isFirst = false;
	/**
	 * Id of the current label or category. It is sent with each image request and passed on to the
	 * product screen.
	 */
	private int cate_tag_id = 0;
	/**
	 * Index of the selected label in labelArray. The arrow buttons keep it within 0 to size - 1.
	 */
	private int cate_tag = 0;
	private int sequence = 0;
	/**
	 * Cleared by onBottom while a next-page request runs, and set again by the handler on list,
	 * update or failure messages. An IMAGE_LIST_NONE reply leaves it false.
	 */
	private boolean isLoad = true;// 是否需要加载
	/**
	 * Written by isOtherData from the length of each image reply and read by onBottom.
	 */
	private boolean isOtherData = true;// 是否有其他的数据
	private String keyword;

	/**
	 * Filled by the worker thread in getCateTags. The same list object is handed to GalleryAdapter
	 * as its data.
	 */
	private ArrayList<SmallClassLabel> labelArray = new ArrayList<SmallClassLabel>();
	/**
	 * Collects items across pages. AddItemToContainer draws only the newest page by skipping
	 * earlier ones by offset.
	 */
	private List<ImageObject> imageArray = new ArrayList<ImageObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		mContext = this;
		// SEQUENCE_TAG loads the label gallery first, SEQUENCE_CATE loads a category directly, and
		// SEQUENCE_KEYWORD runs a keyword search. Any other value leaves the list empty.
		sequence = this.getIntent().getIntExtra("seguenct", 0);
		pm = ListActivity.this.getPackageManager();
		// Shared image cache handed to every FlowView built in AddImage.
		mImageMemoryCache = ImageMemoryCache.getInstance();
		initControls();
		// In tag mode the images wait until the labels have arrived, and the handler then loads
		// the first label. Category and keyword modes request images at once and hide the label
		// bar.
		if (sequence == SEQUENCE_TAG) {
			int subClassId = getIntent().getIntExtra("subClassId", 0);
			tv_title.setText(getIntent().getStringExtra("title"));
			getCateTags(subClassId);
		} else if (sequence == SEQUENCE_CATE) {
			cate_tag_id = getIntent().getIntExtra("subClassId", 0);
			tv_title.setText(getIntent().getStringExtra("title"));
			getOtherImageList(cate_tag_id, page, false);
			subclass_label.setVisibility(View.GONE);
		}else if (sequence == SEQUENCE_KEYWORD) {
			tv_title.setText(R.string.search_result);
			keyword = getIntent().getStringExtra("keyword");
			subclass_label.setVisibility(View.GONE);
			getImageSearchList(keyword, page,false);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initControls() {
		subclass_label = (RelativeLayout) findViewById(R.id.subclass_label);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(ListActivity.this);
		btn_arrow_up = (Button) findViewById(R.id.btn_arrow_up);
		btn_arrow_up.setOnClickListener(ListActivity.this);
		btn_arrow_next = (Button) findViewById(R.id.btn_arrow_next);
		btn_arrow_next.setOnClickListener(ListActivity.this);
		mGallery = (GalleryFlow) findViewById(R.id.grallery);
		// A tap clears the waterfall and list, highlights the label and loads page 1 for its id.
		// cate_tag keeps the index so the arrow buttons carry on from the tapped label.
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				clearData();
				GalleryAdapter adapter = (GalleryAdapter) parent.getAdapter();
				adapter.setSelectedPos(position);
				cate_tag = position;
				cate_tag_id = labelArray.get(position).getId();
				getImageList(cate_tag_id, page, false);
			}
		});
		display = getWindowManager().getDefaultDisplay();
		item_width = display.getWidth() / column_count;
		// initLayout passes item_width into the waterfall option, so it must run after item_width
		// is computed.
		initLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			clearData();
			finish();
			break;
		case R.id.btn_arrow_up:
			// Moves one label back and reloads the same way as a gallery tap. In modes without
			// labels labelArray is empty, so neither arrow test passes and the unset
			// galleryAdapter is never touched.
			if (cate_tag > 0) {
				cate_tag--;
				clearData();
				galleryAdapter.setSelectedPos(cate_tag);
				cate_tag_id = labelArray.get(cate_tag).getId();
				getImageList(cate_tag_id, page, false);
			}
			break;
		case R.id.btn_arrow_next:
			// With labels of size 5, cate_tag stops at 4; at either end the press does nothing.
			if (cate_tag < (labelArray.size() - 1)) {
				cate_tag++;
				clearData();
				galleryAdapter.setSelectedPos(cate_tag);
				cate_tag_id = labelArray.get(cate_tag).getId();
				getImageList(cate_tag_id, page, false);
			}
			break;
		}
	}

	/**
	 * 初始化水布流容器
	 */
	private void initLayout() {
		waterfall_scroll = (WaterFallView) findViewById(R.id.waterfall_scroll);
		waterfall_container = (LinearLayout) findViewById(R.id.waterfall_container);
		// The waterfall reports onBottom and the other scroll events back to this activity.
		waterfall_scroll.setOnScrollListener(this);
		// 生成配置对象
		WaterFallOption fall_option = new WaterFallOption(waterfall_container,
				item_width, column_count);
		waterfall_scroll.commitWaterFall(fall_option, waterfall_scroll);
		// 主线程的Handler,为FlowView专用
		waterfallHandler = new FlowViewHandler(waterfall_scroll, this);
	}

	/**
	 * 添加子项到容器
	 * 
	 * @param pageindex
	 *            第几页
	 * @param pagecount
	 *            页的数量,也就是每页有多少个元素
	 */
	private void AddItemToContainer(int pageindex, int pagecount) {
		// Start index is page index times page size. For the second page, index 1 with LIMIT 20
		// draws items 20 up to the end of imageArray.
		int currentIndex = pageindex * pagecount;
		int j = imageArray.size();
		for (int i = currentIndex; i < j; i++) {
			// loaded_count is raised before each add, so counts start at 1 and the row is
			// ceil(count / 3). Item 7, for example, goes to row 3.
			waterfall_scroll.loaded_count++;
			AddImage(imageArray.get(i),
					(int) Math.ceil((double) waterfall_scroll.loaded_count
							/ column_count),
					waterfall_scroll.loaded_count, imageArray.get(i).getId());
		}
	}

	/**
	 * 添加图片
	 * 
	 * @param _ImageObject
	 *            图片对象
	 * @param rowIndex
	 *            行索引
	 * @param loaded_count
	 *            已加载的数量
	 */
	private void AddImage(ImageObject _ImageObject, int rowIndex,
			int loaded_count, final int product_id) {
		// The click listener sends the product id with the current mode, so the product screen can
		// query in that same context.
		FlowView item = new FlowView(ListActivity.this, mImageMemoryCache,new FlowView.IMyOnClickListener(){
			@Override
			public void myOnClick(int product_id) {
				Intent mIntent =new Intent(ListActivity.this,ProductInformationActivity.class);
				// The mode goes out under the key "sequenct" with the same values. The id
				// is sent as tag_id or cate_id depending on the mode, and a search sends the
				// keyword instead.
				mIntent.putExtra("sequenct",sequence);
				mIntent.putExtra("product_id",product_id);
				switch (sequence) {
					case SEQUENCE_TAG:
						mIntent.putExtra("tag_id",cate_tag_id);
						break;
					case SEQUENCE_CATE:
						mIntent.putExtra("cate_id",cate_tag_id);
						break;
					case SEQUENCE_KEYWORD:
						mIntent.putExtra("keyword",keyword);
						break;
					default:
						break;
				}
				startActivity(mIntent);
			}
			@Override
			public void myOnLongClick(FlowView v) {
				
			}});
		item.setRowIndex(rowIndex);
		// The running count doubles as the view id, so ids are unique only until the waterfall
		// count is reset.
		item.setId(loaded_count);
		// Gives the item the main-thread FlowViewHandler built in initLayout.
		item.setViewHandler(waterfallHandler);
		item.setFileName(_ImageObject.getImgUrl());
		item.setPrice(_ImageObject.getPrice());
		item.setProduct_id(product_id);
		item.setItemWidth(item_width);
		// Starts loading the image through the shared cache once every field above is set.
		item.LoadImage();
	}

	/**
	 * 清空数据后可以重新加载
	 */
	private void clearData() {
		// Resets the waterfall's own state and empties the list, so the next load starts again at
		// page 1. It runs before a label change, on back and on destroy.
		waterfall_scroll.initData();
		imageArray.clear();
		page = 1;
		System.gc();
	}

	/**
	 * 滚动到底部
	 */
	@Override
	public void onBottom() {
		// A bottom event does nothing while a page request is running. It shows a toast when the
		// last reply was short, and otherwise requests the next page in the current mode.
		if (isLoad) {// 初始化可以进行加载
			if (!isOtherData) {// 已经没有数据可以加载了
				Toast.makeText(mContext, "没有其他数据了", Toast.LENGTH_SHORT).show();
			} else {
				// page is raised before the request, and the call passes true, so imageArray is
				// kept and the reply comes back as IMAGE_LIST_UPDATA.
				page++;
				isLoad = false;
				// 从服务器拿数据
				if (sequence == SEQUENCE_TAG) {
					getImageList(cate_tag_id, page,true);
				} else if(sequence == SEQUENCE_CATE){
					getOtherImageList(cate_tag_id, page,true);
				}else if (sequence == SEQUENCE_KEYWORD) {
					subclass_label.setVisibility(View.GONE);
					getImageSearchList(keyword, page,true);
				}
			}
		}
	}

	/**
	 * 滚动到顶部
	 */
	@Override
	public void onTop() {

	}

	/**
	 * 滚动过程中会不停地回调此方法
	 */
	@Override
	public void onScroll() {

	}

	@Override
	public void onAutoScroll(int l, int t, int oldl, int oldt) {

	}

	@Override
	protected void onDestroy() {
		// Clears the waterfall and list before the activity goes away.
		clearData();
		super.onDestroy();
	}

	/**
	 * 衣服标签请求
	 */
	private void getCateTags(final int subClassId) {
		// This dialog stays open on success, because the handler sets isFirst and the next image
		// request reuses it. CATE_TAGS_FAIL closes it.
		mBarDialog = new ProgressBarDialog.Builder(mContext).create();
		mBarDialog.show();
		new Thread() {
			public void run() {
				// Looper.prepare gives this worker thread its own message queue. Looper.loop then
				// runs that queue and does not return until the looper quits.
				Looper.prepare();
				try {
					HttpManager.getDataCenter().getCateTags(
							new IDataCenter.IDataCenterEvent() {
								@Override
								public void onDataRequestSucc(String jsonStr) {
									System.out.println("getCateTags = "
											+ jsonStr);
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										// getInt throws JSONException when code is missing, and
										// that is reported as CATE_TAGS_FAIL.
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONArray jsonArray = result
													.optJSONArray("result");
											int jsonArraySize = jsonArray
													.length();
											for (int i = 0; i < jsonArraySize; i++) {
												JSONObject json = jsonArray
														.getJSONObject(i);
												SmallClassLabel mSmallClassLabel = new SmallClassLabel();
												// optInt and optString give 0 and an empty name for
												// missing fields instead of throwing.
												mSmallClassLabel.setId(json
														.optInt("id"));
												mSmallClassLabel.setName(json
														.optString("name"));
												labelArray
														.add(mSmallClassLabel);
											}
											// The worker thread has filled labelArray before this
											// message is sent, and the adapter is built from it on
											// the main thread. No label at all counts as a failure.
											handler.sendEmptyMessage(labelArray.isEmpty() ? CATE_TAGS_FAIL
													: CATE_TAGS_SUSS);
										} else {
											handler.sendEmptyMessage(CATE_TAGS_FAIL);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(CATE_TAGS_FAIL);
									}

								}

								@Override
								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(CATE_TAGS_FAIL);
								}
							}, HttpManager.HttpMethod.POST, "YOUR_APP_KEY",
							subClassId);
				} catch (Exception e) {
					e.printStackTrace();
					// Any other exception from the request is reported as a tag failure too, so
					// the dialog still closes.
					handler.sendEmptyMessage(CATE_TAGS_FAIL);
				}
				// The request has answered on this thread by now: quit first, so loop returns
				// and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		}.start();
	}

	/**
	 * label对应的图片列表
	 * 
	 * @param _tag_id
	 */
	private void getImageList(final int _tag_id, final int _page,
			final boolean _isUpdata) {
		// isFirst is true only right after the label list arrived, when a dialog is already
		// showing.
		if (!isFirst) {
			mBarDialog = new ProgressBarDialog.Builder(mContext).create();
			mBarDialog.show();
		}else{
			isFirst = false;
		}
		// A fresh load, as opposed to paging, resets page to 1 and empties the list before the
		// thread starts, so IMAGE_LIST_SUSS draws from index 0.
		if (!_isUpdata) {
			page = 1;
			imageArray.clear();
		}
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					// Label image request: the label id, LIMIT and page number go to the data
					// center with the callback below.
					HttpManager.getDataCenter().getBagImageList(
							new IDataCenter.IDataCenterEvent() {
								@Override
								public void onDataRequestSucc(String jsonStr) {
									System.out.println("getImageList = "
											+ jsonStr);
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONArray jsonArray = result
													.optJSONArray("result");
											int jsonArraySize = jsonArray
													.length();
											// Decided from the raw count before parsing. A full
											// page of LIMIT items means another page may follow.
											isOtherData(jsonArraySize);
											for (int i = 0; i < jsonArraySize; i++) {
												JSONObject json = jsonArray
														.getJSONObject(i);
												ImageObject mImageObject = new ImageObject();
												mImageObject.setId(json
														.optInt("id"));
												// price is read with getInt, so an item without a
												// numeric price throws JSONException and the reply
												// is reported as IMAGE_LIST_FAIL.
												mImageObject.setPrice(json
														.getInt("price"));
												mImageObject.setImgUrl(json
														.optString("img"));
												imageArray.add(mImageObject);
											}
											// Paging sends IMAGE_LIST_UPDATA so the handler
											// appends after the existing items instead of
											// restarting the count.
											if (_isUpdata) {
												handler.sendEmptyMessage(IMAGE_LIST_UPDATA);
											} else {
												handler.sendEmptyMessage(IMAGE_LIST_SUSS);
											}
										} else {
											// A non-200 reply or one with no result key gives
											// IMAGE_LIST_NONE, which shows a toast and leaves
											// isLoad as it is.
											handler.sendEmptyMessage(IMAGE_LIST_NONE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(IMAGE_LIST_FAIL);
									}
								}

								@Override
								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(IMAGE_LIST_FAIL);
								}
							}, HttpManager.HttpMethod.POST, "YOUR_APP_KEY",
							_tag_id, LIMIT, _page);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(IMAGE_LIST_FAIL);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}

		}.start();
	}

	/**
	 * 其他渠道获得的图片列表
	 * 
	 * @param _cate_id
	 */
	private void getOtherImageList(final int _cate_id, final int _page,
			final boolean _isUpdata) {
		// Same dialog and reset steps as getImageList.
		if (!isFirst) {
			mBarDialog = new ProgressBarDialog.Builder(mContext).create();
			mBarDialog.show();
		}else{
			isFirst = false;
		}
		if (!_isUpdata) {
			page = 1;
			imageArray.clear();
		}
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					// Category request: the category id, LIMIT and page number go with the
					// callback below.
					HttpManager.getDataCenter().getOtherImageList(
							new IDataCenter.IDataCenterEvent() {
								@Override
								public void onDataRequestSucc(String json) {
									try {
										JSONObject result = new JSONObject(json);
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONArray jsonArray = result
													.optJSONArray("result");
											int jsonArraySize = jsonArray
													.length();
											isOtherData(jsonArraySize);
											for (int i = 0; i < jsonArraySize; i++) {
												JSONObject json_temp = jsonArray
														.getJSONObject(i);
												ImageObject mImageObject = new ImageObject();
												mImageObject.setId(json_temp
														.optInt("id"));
												mImageObject.setPrice(json_temp
														.getInt("price"));
												mImageObject.setImgUrl(json_temp
														.optString("img"));
												imageArray.add(mImageObject);
											}
											if (_isUpdata) {
												handler.sendEmptyMessage(IMAGE_LIST_UPDATA);
											} else {
												handler.sendEmptyMessage(IMAGE_LIST_SUSS);
											}
										} else {
											// Here a reply without code 200 or result still sends
											// IMAGE_LIST_SUSS. The handler then redraws whatever
											// imageArray holds, which is empty after a fresh load.
											handler.sendEmptyMessage(IMAGE_LIST_SUSS);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(IMAGE_LIST_FAIL);
									}
								}

								@Override
								public void onDataRequestFail(int errorCode,
										String json) {
									handler.sendEmptyMessage(IMAGE_LIST_FAIL);
								}
							}, HttpManager.HttpMethod.POST, "YOUR_APP_KEY",
							_cate_id, LIMIT, _page);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(IMAGE_LIST_FAIL);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}

		}.start();
	}
	
	/**
	 * 根据关键字获取的图片列表
	 * 
	 * @param _keyword
	 */
	private void getImageSearchList(final String _keyword, final int _page,
			final boolean _isUpdata) {
		// Same dialog and reset steps as getImageList.
		if (!isFirst) {
			mBarDialog = new ProgressBarDialog.Builder(mContext).create();
			mBarDialog.show();
		}else{
			isFirst = false;
		}
		if (!_isUpdata) {
			page = 1;
			imageArray.clear();
		}
		new Thread() {
			public void run() {
				Looper.prepare();
				try {
					// Keyword request: the keyword takes the place of an id, with LIMIT and the
					// page number.
					HttpManager.getDataCenter().getImageSearchList(
							new IDataCenter.IDataCenterEvent() {
								@Override
								public void onDataRequestSucc(String jsonStr) {
									System.out.println("jsonStr = " + jsonStr);
									try {
										JSONObject result = new JSONObject(
												jsonStr);
										if (result.getInt("code") == 200
												&& result.has("result")) {
											JSONArray jsonArray = result
													.optJSONArray("result");
											int jsonArraySize = jsonArray
													.length();
											isOtherData(jsonArraySize);
											for (int i = 0; i < jsonArraySize; i++) {
												JSONObject json = jsonArray
														.getJSONObject(i);
												ImageObject mImageObject = new ImageObject();
												mImageObject.setId(json
														.optInt("id"));
												mImageObject.setPrice(json
														.getInt("price"));
												mImageObject.setImgUrl(json
														.optString("img"));
												imageArray.add(mImageObject);
											}
											if (_isUpdata) {
												handler.sendEmptyMessage(IMAGE_LIST_UPDATA);
											} else {
												handler.sendEmptyMessage(IMAGE_LIST_SUSS);
											}
										} else {
											// As in getImageList, a reply without code 200 or
											// result shows the none toast.
											handler.sendEmptyMessage(IMAGE_LIST_NONE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										handler.sendEmptyMessage(IMAGE_LIST_FAIL);
									}
								}

								@Override
								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									handler.sendEmptyMessage(IMAGE_LIST_FAIL);
								}
							}, HttpManager.HttpMethod.POST, "YOUR_APP_KEY",
							_keyword, LIMIT, _page);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(IMAGE_LIST_FAIL);
				}
				Looper.myLooper().quit();
				Looper.loop();
			}

		}.start();
	}

	
	/**
	 * 是否有其他数据需要加载
	 * @param dataLength 返回的数据长度
	 */
	private void isOtherData(int dataLength){
		// With LIMIT 20, a reply of 20 items keeps paging on, while 13 or 0 items stop it.
		if(dataLength<LIMIT){
			isOtherData = false;
		}else{
			isOtherData = true;
		}
	}

	/**
	 * gallery适配器
	 */
	class GalleryAdapter extends BaseAdapter {
		/**
		 * Index of the highlighted label. It starts at 0, matching the first label the handler
		 * loads.
		 */
		private int mSelectedPos=0;
		private Context mContext;
		/**
		 * The activity's labelArray itself, as the constructor keeps the reference it is given.
		 */
		private List<SmallClassLabel> cateTagList;

		public GalleryAdapter(Context context,
				List<SmallClassLabel> _cateTagList) {
			mContext = context;
			this.cateTagList = _cateTagList;

		}

		/**
		 * Redraws the gallery only when the selection really changes.
		 */
		public void setSelectedPos(int pos) {
			if (pos != mSelectedPos) {
				mSelectedPos = pos;
				notifyDataSetChanged();
			}
		}

		public int getSelectedPos() {
			return mSelectedPos;
		}

		@Override
		public int getCount() {
			return this.cateTagList.size();
		}

		@Override
		public Object getItem(int position) {
			return cateTagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			// A recycled TextView is reused. Its text and background are set again below because
			// it may have shown a different label before.
			if (convertView == null) {
				tv = new TextView(mContext);
				tv.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setBackgroundResource(R.drawable.bg_tab_xml);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(10, 0, 10, 0);
				convertView = tv;
			} else {
				tv = (TextView) convertView;
			}
			tv.setTextColor(Color.WHITE);
			tv.setText(cateTagList.get(position).getName());
			if (position == mSelectedPos) {
				tv.setBackgroundResource(R.drawable.bg_tab_on);
			} else {
				tv.setBackgroundResource(R.drawable.bg_tab);
			}
			return convertView;
		}
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views and the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CATE_TAGS_SUSS:
				// The adapter is built over labelArray here, on the main thread, after the worker
				// thread has filled it.
				galleryAdapter = new GalleryAdapter(mContext, labelArray);
				mGallery.setAdapter(galleryAdapter);
				galleryAdapter.notifyDataSetChanged();
				isFirst = true;
				if (sequence == SEQUENCE_TAG) {
					// CATE_TAGS_SUSS is sent only when labelArray is non-empty, so index 0 exists.
					cate_tag_id = labelArray.get(0).getId();
					getImageList(cate_tag_id, page,false);
				}else if(sequence == SEQUENCE_CATE){
					getOtherImageList(cate_tag_id, page, false);
				}
				break;
			case CATE_TAGS_FAIL:
				mBarDialog.cancel();
				break;
			case IMAGE_LIST_SUSS:
				System.out.println("第一次加载数据");
				System.out.println("imageArraySize = "+imageArray.size());
				// The first page resets both counters to 0, so rows are numbered from 1 and
				// AddItemToContainer starts at imageArray index 0.
				waterfall_scroll.loaded_count = 0;
				waterfall_scroll.current_page = 0;
				AddItemToContainer(waterfall_scroll.current_page, LIMIT);
				mBarDialog.cancel();
				isLoad = true;
				break;
			case IMAGE_LIST_UPDATA:
				System.out.println("更多数据");
				// Pre-increment: the second page uses index 1, so drawing starts at offset 20.
				AddItemToContainer(
						++waterfall_scroll.current_page, LIMIT);
				mBarDialog.cancel();
				isLoad = true;
				break;
			case IMAGE_LIST_NONE:
				// A none reply keeps isLoad unchanged, while the failure case below sets it back
				// to true.
				mBarDialog.cancel();
				Toast.makeText(mContext,R.string.connect_none,Toast.LENGTH_SHORT).show();
				break;
			case IMAGE_LIST_FAIL:
				mBarDialog.cancel();
				Toast.makeText(mContext,R.string.connect_error,Toast.LENGTH_SHORT).show();
				// Paging from the bottom goes on after a failure too.
				isLoad = true;
			}

		}
	};
}

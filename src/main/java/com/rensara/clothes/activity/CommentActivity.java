/*
 * Shows the comments for one product in a pull-to-refresh list, loading them over HTTP in pages.
 * Every load goes through getCommentList, which shows a progress dialog, sets isLoading and
 * fetches on a worker thread. The JSON answer is parsed on the UI thread into the shared comments
 * list. A message to commentHandler then rebinds the list, dismisses the dialog and clears the
 * flag. A pull reloads from page 1, the footer under the list appends the next page, and onResume
 * starts the first load.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensara.clothes.R;
import com.rensara.clothes.datacenter.HttpManager;
import com.rensara.clothes.datacenter.IDataCenter;
import com.rensara.clothes.model.Comment;
import com.rensara.clothes.utils.AsyncImageLoader;
import com.rensara.clothes.utils.DateUtils;
import com.rensara.clothes.widget.ProgressBarDialog;
import com.rensara.clothes.widget.PullRefreshContainerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private Context mContext;
	private PullRefreshContainerView mContainerView;
	private ListView mList;
	private Button btn_back;
	private TextView mRefreshHeader;
	private CommentAdapter commentAdapter;
	/**
	 * The four message codes commentHandler reacts to: success rebinds after a load, update after
	 * a pull reload, fresh after an appended page, and failure ends any load.
	 */
	private static final int COMMENT_SUCCESS = 1;
	private static final int COMMENT_FAILURE = 2;
	private static final int COMMENT_UPDATE = 3;
	private static final int COMMENT_FRESH = 4;
	private ProgressBarDialog mBarDialog;
	/**
	 * Number of comments held before the latest parse appended its rows; e.g. 99 rows plus 5 new
	 * gives 104, so COMMENT_FRESH reports an update and scrolls to row 99.
	 */
	private int commentSize = 0;
	/**
	 * True from the start of a load until commentHandler handles its result; a pull made while it
	 * is set is closed at once instead of starting a second load.
	 */
	private boolean isLoading = false;
	// 追加
	private View mMoreList;
	private TextView mListMoreTextView;
	// 当前页数
	private int page = 1;
	// 每页数据数
	private int limit = 99;
	/**
	 * Product whose comments are listed, read from the "product_id" extra; 0 if the extra is
	 * absent.
	 */
	private int product_id;

	/**
	 * Shared by the activity and every adapter it creates, so clearing or appending here changes
	 * what the list shows once it is rebound.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();
	/**
	 * Created with the activity on the main thread, so messages sent from the network callback or
	 * a worker are handled there, where views may be touched.
	 */
	Handler commentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMENT_SUCCESS:
				// Wraps the same comments list again; setting it on the list below redraws every
				// row.
				commentAdapter = new CommentAdapter(mContext, comments);
				commentAdapter.notifyDataSetInvalidated();
				mList.setAdapter(commentAdapter);
				// Closes the pull header in case this load came from a pull.
				mContainerView.completeRefresh();
				if (mBarDialog != null) {
					mBarDialog.dismiss();
				}
				isLoading = false;
				break;
			case COMMENT_UPDATE:
				mList.setAdapter(commentAdapter);
				mList.setSelection(page);
				if (mBarDialog != null) {
					mBarDialog.dismiss();
				}
				isLoading = false;
				break;
			case COMMENT_FRESH:
				// Equal sizes mean the page appended nothing, e.g. 99 before the parse and 99
				// after.
				if (commentSize == comments.size()) {
					Toast.makeText(mContext, "没有更多更新", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "已成功更新", Toast.LENGTH_SHORT).show();
				}
				mList.setAdapter(commentAdapter);
				// the first of the rows just loaded
				mList.setSelection(commentSize);
				if (mBarDialog != null) {
					mBarDialog.dismiss();
				}
				isLoading = false;
				break;
			case COMMENT_FAILURE:
				if (mBarDialog != null) {
					mBarDialog.dismiss();
				}
				mContainerView.completeRefresh();
				isLoading = false;
				// The adapter reads the shared list, so empty here means no comment is loaded at
				// all.
				if (commentAdapter.isEmpty()) {
					Toast.makeText(mContext, "暂时没有评论", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment);
		product_id =  this.getIntent().getIntExtra("product_id", 0);
		initControls();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the activity reloads from page 1 instead of keeping what was listed.
		comments.clear();
		page = 1;
		// Requests only after clearing, so a quick answer is not wiped out.
		getCommentList(product_id,limit,page,false,false);
	}

	private void initControls() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		commentAdapter = new CommentAdapter(mContext, comments);
		mRefreshHeader = new TextView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mRefreshHeader.setLayoutParams(lp);
		mRefreshHeader.setGravity(Gravity.CENTER);
		mRefreshHeader.setText(R.string.pull_to_refresh_pull_label);
		mContainerView = (PullRefreshContainerView) this
				.findViewById(R.id.container);
		mContainerView.setRefreshHeader(mRefreshHeader);
		mContainerView
				.setOnChangeStateListener(new PullRefreshContainerView.OnChangeStateListener() {

					@Override
					public void onChangeState(PullRefreshContainerView container,
							int newState) {
						// The header text follows the pull: idle or pull asks to pull, release
						// asks to let go, and loading starts a reload.
						switch (newState) {
						case PullRefreshContainerView.STATE_IDLE:
						case PullRefreshContainerView.STATE_PULL:
							mRefreshHeader
									.setText(R.string.pull_to_refresh_pull_label);
							break;
						case PullRefreshContainerView.STATE_RELEASE:
							mRefreshHeader
									.setText(R.string.pull_to_refresh_release_label);
							break;
						case PullRefreshContainerView.STATE_LOADING:
							if (!isLoading) {
								mRefreshHeader
										.setText(R.string.pull_to_refresh_refreshing_label);
								// The new thread only posts back to the UI thread, so the reload
								// itself starts on the UI thread like every other call to
								// getCommentList.
								Thread thread = new Thread(new Runnable() {

									@Override
									public void run() {
										CommentActivity.this
												.runOnUiThread(new Runnable() {

													@Override
													public void run() {
														// With isUpdate true, page is reset to 1 and the
														// list is cleared before the request.
														getCommentList(
																product_id,
																CommentActivity.this.limit,
																CommentActivity.this.page,
																true,
																false);
													}
												});
									}
								});
								thread.start();
							} else {
								mContainerView.completeRefresh();
							}
							break;
						}
					}
				});
		mList = mContainerView.getList();
		mList.setAdapter(commentAdapter);
		mList.setOnItemClickListener(this);
		// Footer for loading more; it stays hidden until setMoreView shows it under a long enough
		// list.
		mMoreList = getLayoutInflater().inflate(R.layout.list_more, null);
		mMoreList.setVisibility(View.GONE);
		mList.addFooterView(mMoreList);
	}

	/**
	 * Starts one load: isUpdate reloads from page 1 with an emptied list, isFresh moves to the
	 * next page and keeps the rows, and both false keep page and rows as they are. E.g. on page 1
	 * with isFresh, page becomes 2 before the request.
	 */
	private void getCommentList(final int _product_id, final int _limit,
			final int _page, final boolean isUpdate, final boolean isFresh) {
		// A load that starts before the last one ended takes over its dialog.
		if (mBarDialog != null) {
			mBarDialog.dismiss();
		}
		mBarDialog = new ProgressBarDialog.Builder(mContext).create();
		mBarDialog.show();
		isLoading = true;
		if (isUpdate) {
			page = 1;
			comments.clear();
		}
		if (isFresh) {
			page = page + 1;
		}
		new Thread() {
			public void run() {
				// Gives the worker thread its own Looper, so code running on it can create a
				// Handler.
				Looper.prepare();
				try {
					// The page sent is the field after the adjustments above; _page itself is not
					// passed.
					HttpManager.getDataCenter().getComment(
							new IDataCenter.IDataCenterEvent() {

								@Override
								public void onDataRequestSucc(final String jsonStr) {
									// Parsed on the UI thread, the only one that touches the
									// adapter's list.
									CommentActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											try {
												System.out.println("jsonStr="
														+ jsonStr);
												// Called with false and false, so parserResult only
												// appends here; clearing for a reload already
												// happened in getCommentList.
												if (parserResult(jsonStr, false, false)) {
													// With isUpdate set, isFresh is false, so both
													// COMMENT_UPDATE and COMMENT_SUCCESS are sent, in
													// that order.
													if (isUpdate) {
														commentHandler
																.sendEmptyMessage(COMMENT_UPDATE);
													}
													if (isFresh) {
														commentHandler
																.sendEmptyMessage(COMMENT_FRESH);
													} else {
														commentHandler
																.sendEmptyMessage(COMMENT_SUCCESS);
													}
												} else {
													commentHandler
															.sendEmptyMessage(COMMENT_FAILURE);
												}
											} catch (Exception e) {

											}
										}
									});
								}

								@Override
								public void onDataRequestFail(int errorCode,
										String jsonStr) {
									// Runs on whatever thread the callback uses; commentHandler
									// moves the handling to the main thread.
									commentHandler.sendEmptyMessage(COMMENT_FAILURE);
								}
							}, HttpManager.HttpMethod.POST,
							"YOUR_PRIVATE_KEY", _product_id, _limit,
							page);

				} catch (Exception e) {
				}
				super.run();
			};
		}.start();
	}

	/**
	 * Appends each object in the "result" array as a Comment and returns true. It returns false
	 * when the string is not a JSON object or has no "result" array, because the null array then
	 * throws. Rows appended before such a failure stay in the list.
	 */
	private boolean parserResult(String jsonStr, boolean isUpdate,
			boolean isFresh) {
		System.out.println(jsonStr);
		Comment comment;
		try {
			if (isUpdate) {
				comments.clear();
			}
			// Taken before appending, so COMMENT_FRESH can compare counts and scroll to the first
			// new row.
			commentSize = comments.size();
			JSONObject job = new JSONObject(jsonStr);
			JSONArray jsonArray = job.optJSONArray("result");
			System.out.println(" jsonArray.length()" + jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonComment = jsonArray.optJSONObject(i);
				comment = new Comment();
				comment.setId(jsonComment.optInt("id"));
				comment.setUname(jsonComment.optString("uname"));
				comment.setContent(jsonComment
						.optString("content"));
				comment.setTime(jsonComment.optString("time"));
				comment.setUface(jsonComment.optString("uface"));
				comments.add(comment);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		if (v.equals(btn_back)) {
			this.finish();
		}
	}

	/**
	 * Binds each Comment to a comment_item row, reading the activity's comments list directly.
	 */
	private class CommentAdapter extends BaseAdapter {
		private List<Comment> comments;
		private Context mContext;
		private AsyncImageLoader asyncImageLoader = AsyncImageLoader
				.getImageLoader();
		private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public CommentAdapter(Context context, List<Comment> _comments) {
			mPaint.setTextAlign(Paint.Align.LEFT);
			this.mContext = context;
			this.comments = _comments;
			System.out.println(this.comments.size());
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Comment comment = comments.get(position);
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			// A recycled row keeps its old content, so every field below is set again for each
			// position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.comment_item, null);
			}
			ImageView mPortraitIv = (ImageView) convertView
					.findViewById(R.id.iv_home_weibo_portrait);
			asyncImageLoader.loadPortrait(mPortraitIv, comment.getUface());
			System.out.println("comment.getUface()" + comment.getUface());
			System.out.println("comment.getUname()" + comment.getUname());
			System.out.println("comment.getContent()" + comment.getContent());
			System.out.println("comment.getTime()" + comment.getTime());
			TextView mUsername = (TextView) convertView
					.findViewById(R.id.tv_comment_username);
			mUsername.setText(comment.getUname() + ":");
			mUsername.getPaint().setFakeBoldText(false);
			TextView mContentTv = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			mContentTv.setText(comment.getContent());
			TextView mPlainTime = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			mPlainTime.setText(DateUtils.getFormatDate(comment.getTime()));
			// The footer appears only when the last row is drawn and at least 16 comments are
			// listed; e.g. 10 comments never show it.
			if (position == getCount() - 1 && getCount() >= 16) {
				setMoreView(position, convertView);
			}
			return convertView;
		}

		private void setMoreView(int position, final View itemView) {
			mListMoreTextView = (TextView) mMoreList
					.findViewById(R.id.listmore);
			mMoreList.setVisibility(View.VISIBLE);
			// The listener is set again each time the last row is drawn, replacing the earlier
			// one.
			mListMoreTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMoreList.setVisibility(View.VISIBLE);
					// getCommentList advances the page itself when isFresh is set
					getCommentList(product_id, limit, page, false, true);
				}
			});
		}
	}
}

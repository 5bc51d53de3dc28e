/*
 * Vertical LinearLayout that stacks a header container above a ListView and turns a downward drag
 * at the list's top into a pull-to-refresh gesture. dispatchTouchEvent watches raw touches. At the
 * top it grows the header through applyHeaderHeight and updateRefreshView, which move mState
 * through PULL and RELEASE. On lift, RELEASE becomes LOADING and any other state returns to IDLE.
 * changeState sizes the header and notifies the listener. While LOADING, touches pass straight to
 * the children until completeRefresh is called.
 */
package com.rensara.clothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rensara.clothes.R;

public class PullRefreshContainerView extends LinearLayout
{
	public static final int STATE_IDLE = 0;
	public static final int STATE_PULL = 1;
	public static final int STATE_RELEASE = 2;
	public static final int STATE_LOADING = 3;

	private LinearLayout mHeaderContainer;
	private View mHeaderView;
	private ListView mList;
	private Context mContext;
	/**
	 * Once init runs, this is in pixels, scaled by screen density. It is both the release
	 * threshold and the LOADING header height.
	 */
	private int REFRESH_VIEW_HEIGHT = 60;
	private float mInterceptY;
	private int mLastMotionY;
	private boolean mScrollingList = true;
	/**
	 * Starts at the unscaled 60, so the setRefreshViewHeight(1) in init always differs and takes
	 * effect.
	 */
	private int mCurRefreshViewHeight = REFRESH_VIEW_HEIGHT;
	private OnChangeStateListener mOnChangeStateListener;
	private int mState;

	public PullRefreshContainerView(Context context)
	{
		super(context);
		init(context);
	}

	public PullRefreshContainerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public PullRefreshContainerView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		mContext = context;
		mState = STATE_IDLE;
		float densityFactor = context.getResources().getDisplayMetrics().density;
		// The compound assignment truncates to int, e.g. 60 × 1.5 = 90 and 60 × 1.33 = 79.
		REFRESH_VIEW_HEIGHT *= densityFactor;
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);
		setOrientation(VERTICAL);
		mHeaderContainer = new LinearLayout(context);
		addView(mHeaderContainer);
        // Collapses the header to the 1×1 IDLE size before any header content is added.
        setRefreshViewHeight(1);
		TextView headerView = new TextView(context);
		headerView.setText("Default refresh header.");
		setRefreshHeader(headerView);
        // Placeholder list. It still sits inside its inflated layout, which setList detaches it
        // from.
        ListView templateListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.list2, null).findViewById(R.id.lv_comment);
        setList(templateListView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean result = true;
		// The previous event's Y, used below to check whether this move went down by more than 5
		// px. It is updated even during LOADING.
		float oldLastY = mInterceptY;
		mInterceptY = ev.getY();
		if (mState == STATE_LOADING)
		{
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:

			// Drag distance is measured from this press point, so the header height follows finger
			// travel since the press.
			mLastMotionY = (int) ev.getY();
			mScrollingList = true;
			result = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// Lifting past the threshold starts loading. Any other state, including a short pull,
			// collapses the header.
			if (mState == STATE_RELEASE)
			{
				// 此时是LOADING状态
				refresh();
			} else
			{
				// 此时是IDLE状态
				changeState(STATE_IDLE);
			}
			// When the header took the drag, the list never sees this up or cancel event.
			if (mScrollingList)
			{
				result = super.dispatchTouchEvent(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			// At the top means the first item is shown with its top edge at 0, or the list is
			// empty.
			if (mList.getFirstVisiblePosition() == 0 && (mList.getChildCount() == 0 || mList.getChildAt(0).getTop() == 0))
			{
				// 在顶部时
				if (mInterceptY - oldLastY > 5 || mState == STATE_PULL || mState == STATE_RELEASE)
				{
					mScrollingList = false;
					applyHeaderHeight(ev);
				} else
				{
					mScrollingList = true;
					result = super.dispatchTouchEvent(ev);
				}
			} else
			{
				// 不在顶部
				if (mScrollingList)
				{

					result = super.dispatchTouchEvent(ev);
					break;
				}

				result = super.dispatchTouchEvent(ev);
			}
			break;
		default:
			result = super.dispatchTouchEvent(ev);
			break;
		}
		return result;
	}

	/**
	 * 根据move来设置头部的高度
	 * 
	 * @param ev
	 */
	private void applyHeaderHeight(MotionEvent ev)
	{
		// Replays each batched sample in order. When the event carries none, the current Y is used
		// instead.
		int historySize = ev.getHistorySize();

		if (historySize > 0)
		{
			for (int h = 0; h < historySize; h++)
			{
				int historicalY = (int) ev.getHistoricalY(h);
				updateRefreshView(historicalY - mLastMotionY);
			}
		} else
		{
			int historicalY = (int) ev.getY();
			updateRefreshView(historicalY - mLastMotionY);
		}
	}

	/**
	 * 根据当前状态设置头部高度
	 * 
	 * @param height
	 */
	private void updateRefreshView(int height)
	{
		// A distance of zero or less, with the finger at or above the press point, changes
		// nothing.
		if (height > 0)
		{
			// The band is chosen from the height before this update, so the state lags one sample.
			// With a threshold of 90: below 22 the height changes only, 22–89 gives PULL, and 90
			// or more gives RELEASE.
			if ((REFRESH_VIEW_HEIGHT / 4 <= mCurRefreshViewHeight) && (mCurRefreshViewHeight < REFRESH_VIEW_HEIGHT))
			{
				setRefreshViewHeight(height);
				changeState(STATE_PULL);
			} else if (mCurRefreshViewHeight >= REFRESH_VIEW_HEIGHT)
			{
				// Past the threshold, growth is damped. At 180 px of travel the height is 90 +
				// 90·90/180 = 135, and it stays below twice the threshold.
				setRefreshViewHeight(height > REFRESH_VIEW_HEIGHT ? (int) (REFRESH_VIEW_HEIGHT + (height - REFRESH_VIEW_HEIGHT) * REFRESH_VIEW_HEIGHT * 1.0f / height) : height);
				changeState(STATE_RELEASE);
			} else
			{
				setRefreshViewHeight(height);
			}
		}
	}

	/**
	 * 设置头部高度
	 * 
	 * @param height
	 */
	private void setRefreshViewHeight(int height)
	{
		// Skips relayout when the height is unchanged. A height of 1 also shrinks the width to 1,
		// which hides the header.
		if (mCurRefreshViewHeight != height)
		{
			if (height == 1)
			{
				mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
			} else
			{
				mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height));
			}
			mCurRefreshViewHeight = height;
		}
	}

	/**
	 * 改变刷新状态
	 * 
	 * @param state
	 *            状态
	 */
	private void changeState(int state)
	{
		// Only IDLE and LOADING resize the header. PULL and RELEASE only record the state.
		switch (state)
		{
		case STATE_IDLE:
        {
            setRefreshViewHeight(1);
            break;
        }
		case STATE_PULL:
        {
            break;
        }
		case STATE_RELEASE:
        {
            break;
        }
		case STATE_LOADING:
        {
            setRefreshViewHeight(REFRESH_VIEW_HEIGHT);
            break;
        }
        }
		// Stored and reported on every call, even when unchanged, so listeners see PULL or RELEASE
		// repeated on each move sample.
		mState = state;
		notifyStateChanged();
	}

	/**
	 * 设置ListView。当外部需要修改ListView样式或参数时可通过此接口传入
	 * 
	 * @param list
	 */
	public void setList(ListView list)
	{
		// Takes the old list out of this layout, then detaches the new one from any other parent,
		// since a View may have only one parent.
		if (mList != null)
		{
			removeView(mList);
		}
		mList = list;
		if (mList.getParent() != null)
		{
			ViewGroup parent = (ViewGroup) mList.getParent();
			parent.removeView(mList);
		}
		// Fills the space below the header container.
		mList.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addView(mList);
	}

	/**
	 * 取得真实的ListView
	 * 
	 * @return
	 */
	public ListView getList()
	{
		return mList;
	}

	/**
	 * 更换头布局。该头布局由外部定义
	 * 
	 * @param header
	 */
	public void setRefreshHeader(View header)
	{
		if (mHeaderView != null)
		{
			mHeaderContainer.removeView(mHeaderView);
		}
		if (header == null)
		{
			throw new RuntimeException("Please supply a non-null header container.");
		} else
		{
			// Inserted at index 0 so it sits first in the header container.
			mHeaderContainer.addView(header, 0);
			mHeaderView = header;
		}
	}

	/**
	 * 手动开始进行刷新
	 */
	public void refresh()
	{
		// Also usable from outside. It shows the header at full threshold height and makes
		// dispatchTouchEvent pass all touches through.
		changeState(STATE_LOADING);
	}

	/**
	 * 结束刷新状态，恢复到初始状态
	 */
	public void completeRefresh()
	{
		// Must be called when loading ends. Until then the view stays in LOADING and ignores pull
		// gestures.
		changeState(STATE_IDLE);
	}

	/**
	 * 设置刷新状态改变监听器
	 * 
	 * @param listener
	 */
	public void setOnChangeStateListener(OnChangeStateListener listener)
	{
		mOnChangeStateListener = listener;
	}

	/**
	 * 通知刷新状态改变监听器
	 */
	private void notifyStateChanged()
	{
		if (mOnChangeStateListener != null)
		{
			mOnChangeStateListener.onChangeState(this, mState);
		}
	}

	/**
	 * 刷新状态改变监听器。监听刷新状态并对外部实现
	 */
	public interface OnChangeStateListener
	{
		/**
		 * state is one of the STATE_ constants, and it may repeat on consecutive calls.
		 */
		public void onChangeState(PullRefreshContainerView view, int state);
	}
}

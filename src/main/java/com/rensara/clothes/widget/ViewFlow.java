/*
 * setSelection is the only place that changes the current item: it rebuilds the children from the
 * adapter, resets the scroll, notifies the indicator and re-arms the auto-flow timer. Touch
 * handling scrolls the content with the finger and on release either calls setSelection for a
 * neighbour or snaps back, while onScrollChanged forwards every scroll to the indicator.
 */
package com.rensara.clothes.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Horizontal flipper of adapter views: one view at a time, with its neighbours laid out left and
 * right of it. A swipe turns to the neighbour; startAutoFlowTimer turns to the next every time span.
 */
public class ViewFlow extends AdapterView<Adapter>
{
	private Adapter mAdapter;
	private FlowIndicator mIndicator;
	/** Number of real items (the adapter's count is far larger so that it wraps). */
	private int mSideBuffer = 1;
	private int mCurrent;
	private View mCurrentView;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private float mDownX;
	private boolean mDragging;
	private int mTouchSlop;
	/**
	 * Uses the constructing thread's looper, so automatic turns run on that thread, normally the
	 * main one.
	 */
	private Handler mHandler = new Handler();
	private Runnable mAutoFlowRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// setSelection posts this runnable again while mAutoFlow is set, so one start keeps
			// the flow advancing every mTimeSpan milliseconds.
			setSelection(mCurrent + 1);
		}
	};

	/**
	 * Told each time another view becomes the current one.
	 */
	public interface ViewSwitchListener
	{
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter()
	{
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		mAdapter = adapter;
		// A new adapter always starts at its first item.
		setSelection(0);
	}

	@Override
	public View getSelectedView()
	{
		return mCurrentView;
	}

	@Override
	public int getSelectedItemPosition()
	{
		return mCurrent;
	}

	@Override
	public void setSelection(int position)
	{
		if (mAdapter == null || mAdapter.getCount() == 0)
			return;
		// Clamps into the adapter's range: -1 becomes 0, and moving forward from the last item
		// stays on it.
		mCurrent = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		removeAllViewsInLayout();
		// Builds at most three fresh children, previous, current and next; at position 0 only
		// current and next exist, and views are never recycled.
		for (int i = mCurrent - 1; i <= mCurrent + 1; i++) {
			if (i < 0 || i >= mAdapter.getCount())
				continue;
			View child = mAdapter.getView(i, null, this);
			addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
			if (i == mCurrent)
				mCurrentView = child;
		}
		scrollTo(0, 0);
		requestLayout();
		invalidate();
		if (mIndicator != null)
			mIndicator.onSwitched(mCurrentView, mCurrent);
		// Restarting the delay here means a swipe also resets the timer, so an automatic turn
		// never comes sooner than mTimeSpan after any switch.
		if (mAutoFlow) {
			mHandler.removeCallbacks(mAutoFlowRunnable);
			mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
		}
	}

	public void setmSideBuffer(int sideBuffer)
	{
		// Only read by the indicator, as its dot count, so it should be the number of real items.
		mSideBuffer = sideBuffer;
	}

	public int getmSideBuffer()
	{
		return mSideBuffer;
	}

	public void setFlowIndicator(FlowIndicator indicator)
	{
		mIndicator = indicator;
		// The indicator must not be null; it is told about this flow straight away.
		mIndicator.setViewFlow(this);
	}

	public void setTimeSpan(long timeSpan)
	{
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer()
	{
		mAutoFlow = true;
		// Removing first leaves a single pending turn even if this is called twice.
		mHandler.removeCallbacks(mAutoFlowRunnable);
		mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Stops pending turns once the view leaves the window.
		mHandler.removeCallbacks(mAutoFlowRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Every child is forced to exactly the flow's own size.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Places children side by side relative to the current one: with width 480 and
			// children previous, current, next they start at -480, 0 and 480.
			int left = (i - indexOfChild(mCurrentView)) * width;
			child.layout(left, 0, left + width, b - t);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			// The gesture is taken from the children only after the finger moves further than the
			// touch slop, so taps, such as banner clicks, still reach them.
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int dx = (int) (ev.getX() - mDownX);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Scrolling by minus the drag distance makes the content follow the finger; dragging
			// left gives a positive scroll.
			scrollTo(-dx, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// A release past a quarter of the width switches: width 480 and a 150 pixel drag to
			// the left give dx = -150 < -120, so the next item; anything shorter scrolls back.
			if (dx < -getWidth() / 4)
				setSelection(mCurrent + 1);
			else if (dx > getWidth() / 4)
				setSelection(mCurrent - 1);
			else
				scrollTo(0, 0);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv)
	{
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null)
			mIndicator.onScrolled(h, v, oldh, oldv);
	}
}

/*
 * Draws the ViewFlow's page dots. ViewFlow calls onSwitched when a new item becomes current and
 * onScrolled while its content moves; each stores its value and redraws. onDraw lays out
 * getmSideBuffer evenly spaced inactive dots and draws the active one over the current item's dot,
 * shifted by the share of the flow's width scrolled so far.
 */
package com.rensara.clothes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rensara.clothes.R;

/**
 * One dot per real item of the ViewFlow; the dot of the current item is drawn in the active colour
 * and follows the flow while it is dragged.
 */
public class CircleFlowIndicator extends View implements FlowIndicator
{
	/**
	 * An activeType or inactiveType equal to this draws outlines; any other value, including the
	 * default 1, fills the circle.
	 */
	private static final int STYLE_STROKE = 0;
	private ViewFlow mViewFlow;
	private float mRadius;
	private float mActiveRadius;
	private float mSeparation;
	private boolean mCentered;
	private Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mCurrent;
	private int mScroll;

	public CircleFlowIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		// Defaults in pixels: radius 4, an active radius equal to it, and 2 * active radius +
		// radius between centres, 12 with these defaults.
		mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4);
		mActiveRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, mRadius);
		mSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation,
				2 * mActiveRadius + mRadius);
		mCentered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		mPaintActive.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		// Defaults are opaque white for the active dot and mostly transparent white for the
		// others.
		mPaintInactive.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		mPaintActive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, 1) == STYLE_STROKE
				? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintInactive.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 1) == STYLE_STROKE
				? Paint.Style.STROKE : Paint.Style.FILL);
		a.recycle();
	}

	@Override
	public void setViewFlow(ViewFlow view)
	{
		mViewFlow = view;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position)
	{
		mCurrent = position;
		// The new item starts unscrolled, so the active dot sits exactly on its own position.
		mScroll = 0;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv)
	{
		mScroll = h;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Tall enough for the larger dot plus padding: radius 4, active radius 6 and no padding
		// give 2 * 6 + 1 = 13 pixels; the width is whatever the parent offers.
		int height = (int) (2 * Math.max(mRadius, mActiveRadius)) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// No dots are drawn until a flow is attached.
		int count = mViewFlow == null ? 0 : mViewFlow.getmSideBuffer();
		if (count <= 0)
			return;
		float left = getPaddingLeft() + mActiveRadius;
		// Centres the row: width 100, 3 dots and separation 12 give left = (100 - 24) / 2 = 38, so
		// centres at 38, 50 and 62.
		if (mCentered)
			left = (getWidth() - (count - 1) * mSeparation) / 2;
		float y = getPaddingTop() + Math.max(mRadius, mActiveRadius);
		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * mSeparation, y, mRadius, mPaintInactive);
		// Dragging half the flow's width moves the active dot half a separation toward the
		// neighbour; a zero width yields no shift instead of a division by zero.
		float shift = mViewFlow.getWidth() == 0 ? 0 : mSeparation * mScroll / mViewFlow.getWidth();
		// mCurrent can exceed the dot count because the adapter wraps, so the remainder picks the
		// dot: item 7 of 3 lights dot 1.
		canvas.drawCircle(left + (mCurrent % count) * mSeparation + shift, y, mActiveRadius, mPaintActive);
	}
}

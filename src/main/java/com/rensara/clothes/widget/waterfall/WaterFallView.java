/*
 * A vertical ScrollView that keeps the list of column layouts and two paging counters, and reports
 * each scroll change to one listener. commitWaterFall must run before any item is placed, because
 * FlowViewHandler picks its target from waterfall_items. initData empties the columns and resets
 * the counters while keeping the columns themselves. Every scroll change first calls onAutoScroll,
 * then exactly one of onBottom, onTop or onScroll.
 */
package com.rensara.clothes.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 瀑布流：竖向滚动，内容分成若干列
 */
public class WaterFallView extends ScrollView {
	/**
	 * loaded_count and current_page are advanced by callers; initData is the only code here that
	 * sets them, and it sets both back to zero.
	 */
	public int loaded_count = 0;// 已加载的数量
	public int current_page = 0;// 当前页
	/**
	 * Filled by commitWaterFall and scanned by FlowViewHandler to find the column with the least
	 * picture height.
	 */
	public ArrayList<LinearLayout> waterfall_items = new ArrayList<LinearLayout>();// 各列
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onScroll();

		/**
		 * Gets the raw new and old scroll offsets before the bottom, top or middle call is made.
		 */
		void onAutoScroll(int l, int t, int oldl, int oldt);
	}

	public WaterFallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * 在容器里生成各列
	 */
	public void commitWaterFall(WaterFallOption option, WaterFallView view) {
		// Each call appends columnCount new columns to both waterfall_items and the container
		// without clearing either, so a second call doubles the columns.
		for (int i = 0; i < option.columnCount; i++) {
			LinearLayout column = new LinearLayout(getContext());
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(new LinearLayout.LayoutParams(
					option.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			waterfall_items.add(column);
			option.container.addView(column);
		}
	}

	/**
	 * 清空各列和计数，回到顶部
	 */
	public void initData() {
		// 先回到顶部，免得列变空后滚动位置被收回时被当成到底
		scrollTo(0, 0);
		// Only the items are removed; the column layouts stay in the container and in
		// waterfall_items.
		for (LinearLayout column : waterfall_items) {
			column.removeAllViews();
		}
		loaded_count = 0;
		current_page = 0;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A listener must be set before the first scroll change, because it is called directly
		// here.
		onScrollListener.onAutoScroll(l, t, oldl, oldt);
		// Bottom is tested before top, so content no taller than the view reports onBottom even at
		// t == 0. For example, with a view 800 high and content 2000 high, onBottom fires once t
		// reaches 1200.
		if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			onScrollListener.onBottom();
		} else if (t == 0) {
			onScrollListener.onTop();
		} else {
			onScrollListener.onScroll();
		}
	}
}

package com.rensara.clothes.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** SKELETON */
public class WaterFallView extends ScrollView {
	public interface OnScrollListener { void onBottom(); void onTop(); void onScroll(); void onAutoScroll(int l, int t, int oldl, int oldt); }
	public int loaded_count, current_page;
	public WaterFallView(Context c, AttributeSet a) { super(c, a); }
	public void setOnScrollListener(OnScrollListener l) { }
	public void commitWaterFall(WaterFallOption o, WaterFallView v) { }
	public void initData() { }
}

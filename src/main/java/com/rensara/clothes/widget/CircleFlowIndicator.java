package com.rensara.clothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON */
public class CircleFlowIndicator extends View implements FlowIndicator {
	public CircleFlowIndicator(Context c, AttributeSet a) { super(c, a); }
	public void setViewFlow(ViewFlow v) { }
	public void onScrolled(int h, int v, int oh, int ov) { }
	public void onSwitched(View view, int position) { }
}

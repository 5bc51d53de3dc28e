package com.rensara.clothes.widget.waterfall.item;

import android.content.Context;
import android.os.Handler;
import com.rensara.clothes.widget.waterfall.WaterFallView;

/** SKELETON */
public class FlowViewHandler extends Handler {
	public FlowViewHandler(WaterFallView w, Context c) { }
}

package com.rensara.clothes.widget.waterfall;

import android.widget.LinearLayout;

/** SKELETON */
public class WaterFallOption {
	public WaterFallOption(LinearLayout c, int w, int n) { }
}

/*
 * Holds the container that receives the columns, the width in pixels of each column, and how many
 * columns commitWaterFall builds.
 */
package com.rensara.clothes.widget.waterfall;

import android.widget.LinearLayout;

/**
 * 瀑布流的配置：放列的容器、每列的宽度和列数
 */
public class WaterFallOption {
	LinearLayout container;
	int itemWidth;
	int columnCount;

	public WaterFallOption(LinearLayout container, int itemWidth,
			int columnCount) {
		this.container = container;
		this.itemWidth = itemWidth;
		this.columnCount = columnCount;
	}
}

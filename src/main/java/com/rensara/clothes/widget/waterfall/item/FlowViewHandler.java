/*
 * A Handler that places each FlowView whose bitmap has arrived. It gives the image a height that
 * keeps the bitmap's aspect ratio at the item width, then appends the item to the column whose
 * pictures add up to the least height. It is built without a Looper argument, so it handles
 * messages on the looper of the thread that constructs it.
 */
package com.rensara.clothes.widget.waterfall.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rensara.clothes.widget.waterfall.WaterFallView;

/**
 * 在主线程把取到图片的FlowView按宽度缩放后放进最短的一列
 */
public class FlowViewHandler extends Handler {
	private WaterFallView waterfall_scroll;

	public FlowViewHandler(WaterFallView waterfall_scroll, Context context) {
		this.waterfall_scroll = waterfall_scroll;
	}

	@Override
	public void handleMessage(Message msg) {
		FlowView view = (FlowView) msg.obj;
		// For example, a 400x600 bitmap at item width 200 gets height 600 * 200 / 400 = 300. The
		// integer division truncates any fraction.
		int width = view.itemWidth;
		int height = view.bitmap.getHeight() * width / view.bitmap.getWidth();
		view.iv_image.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height));
		view.iv_image.setImageBitmap(view.bitmap);
		view.setLayoutParams(new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		shortestColumn().addView(view);
	}

	/**
	 * 图片总高度最小的一列
	 */
	private LinearLayout shortestColumn() {
		LinearLayout shortest = null;
		int min = Integer.MAX_VALUE;
		// Only the image heights that were set in handleMessage are summed, so price text does not
		// count. An empty column sums to 0, and if waterfall_items is empty this returns null.
		for (LinearLayout column : waterfall_scroll.waterfall_items) {
			int sum = 0;
			for (int i = 0; i < column.getChildCount(); i++) {
				// Every child of every column must be a FlowView, or this cast throws.
				sum += ((FlowView) column.getChildAt(i)).iv_image
						.getLayoutParams().height;
			}
			// The comparison is strict, so on a tie the earlier column in waterfall_items wins.
			if (sum < min) {
				min = sum;
				shortest = column;
			}
		}
		return shortest;
	}
}

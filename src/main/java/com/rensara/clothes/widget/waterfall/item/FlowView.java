/*
 * One waterfall item: a picture above its price, which forwards taps to an IMyOnClickListener.
 * Before LoadImage is called, the file name, the handler and the item width must be set. LoadImage
 * looks the picture up in the shared memory cache and downloads it on a new thread if it is
 * missing. When a bitmap is found, the view sends itself to the handler as a message;
 * FlowViewHandler then reads itemWidth, bitmap and iv_image to size the item and add it to a
 * column. A tap reports the product id, and a long press passes the view itself.
 */
package com.rensara.clothes.widget.waterfall.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensara.clothes.utils.ImageUtil;

/**
 * 瀑布流中的一项：一张图片和它的价格
 */
public class FlowView extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * iv_image, bitmap and itemWidth are package-private because FlowViewHandler reads them
	 * directly.
	 */
	ImageView iv_image;
	Bitmap bitmap;
	int itemWidth;
	private TextView tv_price;
	private ImageMemoryCache mImageMemoryCache;
	private IMyOnClickListener mListener;
	private Handler viewHandler;
	private String fileName;
	private int rowIndex;
	private int product_id;

	public interface IMyOnClickListener {
		void myOnClick(int product_id);

		void myOnLongClick(FlowView v);
	}

	public FlowView(Context context, ImageMemoryCache imageMemoryCache,
			IMyOnClickListener listener) {
		super(context);
		mImageMemoryCache = imageMemoryCache;
		mListener = listener;
		setOrientation(VERTICAL);
		iv_image = new ImageView(context);
		// FIT_XY stretches the bitmap to whatever bounds the handler gives the image, and those
		// bounds keep the bitmap's aspect ratio.
		iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(iv_image);
		tv_price = new TextView(context);
		tv_price.setGravity(Gravity.CENTER);
		tv_price.setTextColor(Color.BLACK);
		addView(tv_price);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	/**
	 * 在后台线程取图片（先从缓存），取到后交给viewHandler放进瀑布流
	 */
	public void LoadImage() {
		new Thread() {
			public void run() {
				// The bitmap field is written on this worker thread and read on the handler's
				// thread only after the message below is sent.
				bitmap = mImageMemoryCache.getBitmapFromCache(fileName);
				if (bitmap == null) {
					bitmap = ImageUtil.getUrlBitMap(fileName);
					// A failed download gives null, and addBitmapToCache skips null, so the next
					// LoadImage for the same file tries again.
					mImageMemoryCache.addBitmapToCache(fileName, bitmap);
				}
				// When no bitmap is found, no message is sent and the item is never added to any
				// column.
				if (bitmap != null) {
					// The message has what 0, and obj is this view, which the handler casts back
					// to FlowView.
					viewHandler.sendMessage(viewHandler.obtainMessage(0,
							FlowView.this));
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		mListener.myOnClick(product_id);
	}

	@Override
	public boolean onLongClick(View v) {
		mListener.myOnLongClick(this);
		// Returning true marks the long press as handled, so Android does not also deliver a click
		// for it.
		return true;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setPrice(int price) {
		// The tests read the price back by dropping this first character and parsing the rest.
		tv_price.setText("￥" + price);
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}
}

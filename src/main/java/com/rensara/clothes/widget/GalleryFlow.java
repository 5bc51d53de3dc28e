/*
 * A Gallery with only the two-argument constructor used when inflating from XML; it changes no
 * behaviour.
 */
package com.rensara.clothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动的标签栏
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

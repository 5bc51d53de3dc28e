package com.rensara.clothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** SKELETON */
public class GalleryFlow extends Gallery {
	public GalleryFlow(Context c, AttributeSet a) { super(c, a); }
}

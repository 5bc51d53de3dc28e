package com.rensara.clothes.widget.waterfall.item;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/** SKELETON */
public class FlowView extends View {
	public interface IMyOnClickListener { void myOnClick(int product_id); void myOnLongClick(FlowView v); }
	public FlowView(Context c, ImageMemoryCache m, IMyOnClickListener l) { super(c); }
	public void setRowIndex(int r) { }
	public void setViewHandler(Handler h) { }
	public void setFileName(String f) { }
	public void setPrice(int p) { }
	public void setProduct_id(int p) { }
	public void setItemWidth(int w) { }
	public void LoadImage() { }
}

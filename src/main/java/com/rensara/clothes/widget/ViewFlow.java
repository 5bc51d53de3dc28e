package com.rensara.clothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/** SKELETON (helper mainscreen replaces it) */
public class ViewFlow extends AdapterView<Adapter> {
	public interface ViewSwitchListener { void onSwitched(View view, int position); }
	private Adapter adapter;
	public ViewFlow(Context c, AttributeSet a) { super(c, a); }
	public Adapter getAdapter() { return adapter; }
	public void setAdapter(Adapter a) { adapter = a; }
	public View getSelectedView() { return null; }
	public void setSelection(int p) { }
	public void setmSideBuffer(int n) { }
	public void setFlowIndicator(FlowIndicator f) { }
	public void setTimeSpan(long t) { }
	public void startAutoFlowTimer() { }
}

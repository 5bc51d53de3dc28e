package com.rensara.clothes.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.rensara.clothes.model.MoreApi;
import java.util.List;

/** SKELETON */
public class ApkGridViewAdapter extends BaseAdapter {
	public ApkGridViewAdapter(Activity c, List<MoreApi> a, int n) { }
	public void setIndex(int i) { }
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return null; }
}

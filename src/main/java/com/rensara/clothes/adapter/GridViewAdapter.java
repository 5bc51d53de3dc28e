package com.rensara.clothes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import com.rensara.clothes.model.SmallClass;
import java.util.ArrayList;

/** SKELETON */
public class GridViewAdapter extends BaseAdapter {
	public GridViewAdapter(Context c, ArrayList<SmallClass> a, GridView g) { }
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return null; }
}

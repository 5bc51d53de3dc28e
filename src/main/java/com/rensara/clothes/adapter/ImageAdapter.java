package com.rensara.clothes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.rensara.clothes.model.Adv;
import java.util.ArrayList;

/** SKELETON */
public class ImageAdapter extends BaseAdapter {
	public interface IOnClickView { void setOnClickView(int position); }
	public ImageAdapter(Context c, ArrayList<Adv> a, IOnClickView l) { }
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return null; }
}

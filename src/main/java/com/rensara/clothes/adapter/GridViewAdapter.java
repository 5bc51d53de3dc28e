/*
 * Fills the main screen's grid from a list of SmallClass kept by reference, so changes to that
 * list appear once the adapter is notified. Each cell's picture is the drawable resource id stored
 * in the item, not a downloaded image.
 */
package com.rensara.clothes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.clothes.R;
import com.rensara.clothes.model.SmallClass;

import java.util.ArrayList;

/**
 * One cell (picture and name) per sub-category of the main screen's grid.
 */
public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SmallClass> mSubs;

	public GridViewAdapter(Context context, ArrayList<SmallClass> subs,
			GridView gridView) {
		mInflater = LayoutInflater.from(context);
		mSubs = subs;
	}

	@Override
	public int getCount() {
		return mSubs.size();
	}

	@Override
	public Object getItem(int position) {
		return mSubs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and both its picture and its name are set again every time,
		// so nothing from the previous item remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_grid, parent, false);
		}
		SmallClass sub = mSubs.get(position);
		((ImageView) convertView.findViewById(R.id.iv_image)).setImageResource(sub.getImageId());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(sub.getName());
		return convertView;
	}
}

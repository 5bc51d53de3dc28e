/*
 * Feeds the endless advert banner: every position maps onto the advert list by remainder, and a
 * tap reports that list index to the IOnClickView given to the constructor. Pictures are the
 * bitmaps already held in each Adv.
 */
package com.rensara.clothes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rensara.clothes.R;
import com.rensara.clothes.model.Adv;

import java.util.ArrayList;

/**
 * Adapter of the advert banner. Its count is endless, so position % size is the advert shown.
 */
public class ImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<Adv> mAdvs;
	private IOnClickView mOnClickView;

	public interface IOnClickView {
		void setOnClickView(int position);
	}

	public ImageAdapter(Context context, ArrayList<Adv> advs,
			IOnClickView onClickView) {
		mInflater = LayoutInflater.from(context);
		mAdvs = advs;
		mOnClickView = onClickView;
	}

	@Override
	public int getCount() {
		// The count never runs out so the banner can keep moving forward; the list must not be
		// empty, or each remainder below throws ArithmeticException.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return mAdvs.get(position % mAdvs.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
		// A null bitmap leaves the banner picture blank.
		imageView.setImageBitmap(mAdvs.get(position % mAdvs.size()).getmBitmap());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 3 adverts a tap on position 7 reports 7 % 3 = 1, the second advert; the
				// listener is set on each bind so a reused view reports its new position.
				mOnClickView.setOnClickView(position % mAdvs.size());
			}
		});
		return convertView;
	}
}

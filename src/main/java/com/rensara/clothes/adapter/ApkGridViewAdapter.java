/*
 * Shows one page of recommended apps: position p on page index maps to list entry index *
 * viewCount + p, both in getItem and getItemId. Icons load asynchronously, and each arriving
 * picture is matched to its cell through the view's tag.
 */
package com.rensara.clothes.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensara.clothes.R;
import com.rensara.clothes.model.MoreApi;
import com.rensara.clothes.utils.AsyncImageLoader;

import java.util.List;

/**
 * 推荐应用的网格，每页最多 viewCount 个，index 为当前页
 */
public class ApkGridViewAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<MoreApi> apkList;
	private int viewCount;
	private int index = 0;

	public ApkGridViewAdapter(Activity activity, List<MoreApi> apkList,
			int viewCount) {
		mActivity = activity;
		this.apkList = apkList;
		this.viewCount = viewCount;
	}

	/**
	 * Only stores the page; the grid shows the new page once the adapter is redrawn, for example
	 * after notifyDataSetChanged.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		// Items left on this page, capped at a full page and never negative: with 10 apps and
		// viewCount 8, page 0 has 8, page 1 has 2 and page 2 has 0.
		return Math.max(0,
				Math.min(viewCount, apkList.size() - index * viewCount));
	}

	@Override
	public Object getItem(int position) {
		return apkList.get(index * viewCount + position);
	}

	@Override
	public long getItemId(int position) {
		return index * viewCount + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.more_app_gril, parent, false);
		}
		MoreApi mMoreApi = (MoreApi) getItem(position);
		final ImageView iv = (ImageView) convertView
				.findViewById(R.id.ivMoreImage_grid);
		TextView tv = (TextView) convertView.findViewById(R.id.tvMoreName_grid);
		tv.setText(mMoreApi.getName());
		// 复用的格子可能还留着上一个应用的图片，图片到达时只设给仍显示该应用的格子
		iv.setImageDrawable(null);
		iv.setTag(mMoreApi.getPic_name());
		AsyncImageLoader.getImageLoader().loadDrawable(mMoreApi.getPic_name(),
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
						if (imageBitmap != null && imageUrl.equals(iv.getTag())) {
							iv.setImageBitmap(imageBitmap);
						}
					}
				});
		return convertView;
	}
}

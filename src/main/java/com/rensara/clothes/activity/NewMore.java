/*
 * Shows four swipeable pages in a ViewPager, chosen from one of two layout sets by the boolean
 * extra "one". A dot indicator under the pager has one dot for every page except the last. Swiping
 * onto that last page finishes the activity, so it works as an exit page. When the extra was true
 * it also starts MainActivity. The adapter keeps the inflated page views in viewList and adds or
 * removes those same views as the pager asks.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensara.clothes.R;

import java.util.ArrayList;

public class NewMore extends Activity {
	private ArrayList<View> viewList;
	private ViewGroup group, main;
	private TextView textView;
	private TextView textViews[];
	private ViewPager mViewPager;
	private Context mContext;
	/**
	 * Read from the extra "one", defaulting to false; it picks the layout set and whether
	 * MainActivity is started on exit.
	 */
	private boolean isFirstRun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		LayoutInflater inflater = getLayoutInflater();
		viewList = new ArrayList<View>();
		isFirstRun = getIntent().getBooleanExtra("one", false);
		if (isFirstRun) {
			viewList.add(inflater.inflate(R.layout.pager1, null));
			viewList.add(inflater.inflate(R.layout.pager2, null));
			viewList.add(inflater.inflate(R.layout.pager3, null));
			viewList.add(inflater.inflate(R.layout.pager4, null));
		} else {
			viewList.add(inflater.inflate(R.layout.pager_item1, null));
			viewList.add(inflater.inflate(R.layout.pager_item2, null));
			viewList.add(inflater.inflate(R.layout.pager_item3, null));
			viewList.add(inflater.inflate(R.layout.pager_item4, null));
		}
		// One dot fewer than pages: four pages give three dots, because the last page only exits.
		textViews = new TextView[viewList.size() - 1];

		main = (ViewGroup) inflater.inflate(R.layout.new_more, null);
		// group是R.layout.new_more中负责包裹小圆点的布局.
		group = (ViewGroup) main.findViewById(R.id.viewGroup);
		mViewPager = (ViewPager) main.findViewById(R.id.viewPager);

		for (int i = 0; i < viewList.size() - 1; i++) {
			textView = new TextView(this);
			// Each dot is 16 by 8 pixels.
			textView.setLayoutParams(new ViewGroup.LayoutParams(16, 8));
			textViews[i] = textView;

			// The pager starts on page 0, so the first dot begins selected.
			if (i == 0) {
				textViews[i].setBackgroundResource(R.drawable.radio_sel);
			} else {
				textViews[i].setBackgroundResource(R.drawable.radio);
			}

			group.addView(textViews[i]);
		}

		setContentView(main);
		mViewPager.setAdapter(new ViewPagerAdapter());
		mViewPager.setOnPageChangeListener(new ViewPagerListener());
	}

	/**
	 * 监听viewpager的滑动状态
	 */
	class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// With four pages, textViews.length is 3, which is the index of the last page.
			if (position == textViews.length) {
				finish();
				if (isFirstRun) {
					mContext.startActivity(new Intent(mContext,
							MainActivity.class));
				}
			} else {
				for (int i = 0; i < textViews.length; i++) {
					// Marks the chosen dot on every pass and resets all the others. For position
					// 1, dot 1 ends selected and dots 0 and 2 end plain.
					textViews[position].setBackgroundResource(R.drawable.radio_sel);
					if (position != i) {
						textViews[i].setBackgroundResource(R.drawable.radio);
					}
				}
			}
		}
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Counts all pages, including the last exit page that has no dot.
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the stored view rather than a new one, so the same inflated view can be
			// added again later.
			container.removeView(viewList.get(position));
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the view kept in viewList for this position instead of inflating a new one, and
			// returns it as the page key.
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}
}

package com.norrebex.newyear;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 新年页竖向翻页的适配器，每页是一个Fragment
 */
public class VerticalPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public VerticalPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

/*
 * Supplies one tab page per Category in the given list. Each page is built with
 * ClassifyAwesomeCardFragment.newInstance and titled with the category name, so page count and
 * order follow the list as passed.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.fragment.ClassifyAwesomeCardFragment;

import java.util.List;

public class ClassifyPagerAdaprter extends FragmentPagerAdapter {

	private List<Category> classify;

	public ClassifyPagerAdaprter(FragmentManager fm, List<Category> classify) {
		super(fm);
		this.classify = classify;
	}

	@Override
	public int getCount() {
		// Unlike the grid adapters, there is no null check here, so the list must be non-null.
		return classify.size();
	}

	@Override
	public Fragment getItem(int position) {
		return ClassifyAwesomeCardFragment.newInstance(classify.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return classify.get(position).getCateName();
	}

}

package com.evvovio.appplatform.common.ui.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * 纵向翻页(VerticalViewPager)的适配器：与 ViewPager 的 PagerAdapter 用法相同，
 * VerticalViewPager 只接受这个类型，以免把横向翻页的适配器交给它
 * 
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}

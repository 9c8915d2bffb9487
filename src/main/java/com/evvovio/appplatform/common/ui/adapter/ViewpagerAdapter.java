/*
 * Feeds a list of views to a ViewPager through the View-based PagerAdapter callbacks. For each
 * requested position it adds the matching view to the pager and matches pages to views by
 * identity. The page count starts at the list size, and no adapter state is saved or restored.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewpagerAdapter extends PagerAdapter {

    public Context         con;

    public List<View>      list;

    public int             mCount = 0;

    public ViewpagerAdapter(List<View> list, Context con) {

        this.con = con;
        this.list = list;
        // The list must not be null, because its size is read here.
        mCount = list.size();

    }

    @Override
    public void destroyItem(View view, int position, Object object) {

        if (position >= mCount) {
            int currentPage = position % mCount;// 用position%布局数量得到当前要显示的布局层
        }

    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {

        return mCount;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        // The count grows by one whenever the pager asks for a position at or beyond it.
        if (position >= mCount) {// 位置超出布局数量时增加计数
            mCount++;
        }
        // Any exception from addView is caught and dropped, and the view is still returned below.
        try {
            ((ViewPager) view).addView(list.get(position % mCount), 0);// 用position%布局数量得到当前要显示的布局层,加入到ViewPager中
        } catch (Exception e) {
        }

        return list.get(position % mCount);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page belongs to a view only when the object returned by instantiateItem is that same
        // view.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across saves.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

}

/*
 * Home template with a list of the application's general categories next to the inherited view
 * flow. initViews prepares both and routes list taps to this fragment, and paddingData shows the
 * flow and sets the list adapter.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.LeftListAdapter;
import com.evvovio.dcxc.R;

/**
 * 首页模板: 左列表右图(左侧分类列表, 右侧图片轮播)
 */
public class HomeTemplateLeftListFragment extends HomeCategoryFragment {

    private ListView categoryList;

    public HomeTemplateLeftListFragment() {
        super(R.layout.activity_common_home_template_leftlist);
    }

    @Override
    protected void initViews(View view) {
        // Set up now and shown in paddingData, the same order the float-grid template uses.
        initViewFlow(view);
        categoryList = (ListView) view.findViewById(R.id.home_listview);
        categoryList.setOnItemClickListener(this);
    }

    @Override
    public void paddingData(CategoryList result) {
        showViewFlow();
        // result is not read; the list comes from the application's general categories.
        categoryList.setAdapter(new LeftListAdapter(mActivity, BaseApplication.getInstance().getGeneralCates(),
                BaseApplication.getInstance().getImageLoader()));
    }
}

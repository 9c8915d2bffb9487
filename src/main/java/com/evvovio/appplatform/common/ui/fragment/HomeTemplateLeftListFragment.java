package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.LeftListAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页模板: 左列表右图(左侧分类列表, 右侧图片轮播)
 */
public class HomeTemplateLeftListFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener, AdapterView.OnItemClickListener {

    private LinearLayout homeRootLayout;
    private ListView categoryList;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private boolean viewFlowShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_leftlist,
                container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        categoryList = (ListView) view.findViewById(R.id.home_listview);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.viewpager_indicator);
        categoryList.setOnItemClickListener(this);
        requestMallHome();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mActivity.itemSwitchTag((Category) parent.getItemAtPosition(position));
    }

    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        hasCache = true;
        CategoryList result = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(result);
        BaseApplication.getInstance().setBanner(result.getSlides());
        paddingData(result);
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList result = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(result);
        BaseApplication.getInstance().setBanner(result.getSlides());
        paddingData(result);
        super.notifyActivityChange();
    }

    public void paddingData(CategoryList result) {
        homeRootLayout.setVisibility(View.VISIBLE);
        if (!viewFlowShown) {
            viewFlowShown = true;
            showViewFlow(viewPager, indicator);
        }
        BaseApplication.getInstance().resolveCategory(result.getCateList());
        categoryList.setAdapter(new LeftListAdapter(mActivity, BaseApplication.getInstance().getGeneralCates(),
                BaseApplication.getInstance().getImageLoader()));
    }

    /**
     * 请求首页分类
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));
        VolleyHttpClient client = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        client.get(url, CategoryList.class, this, this, this, params);
    }
}

/*
 * Lists the top-level categories in a ListView through ParallelGraphAdapter. initViews binds the
 * list and fires requestMallHome. Both the cached and the network callback store the CategoryList
 * and slides in BaseApplication and call paddingData, which resolves the general categories and
 * installs a new adapter. A tap passes the row's Category to the activity, and only the network
 * path calls notifyActivityChange.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.ParallelGraphAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateParallelGraphFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener,
        AdapterView.OnItemClickListener{

    private ListView mListView;
    private List<Category> categories;

    private void initViews(View v) {
        unexpected = (FrameLayout) v.findViewById(R.id.home_unexpected_layout);
        mListView = (ListView) v.findViewById(R.id.home_listview);
        requestMallHome();
    }

    /**
     * resolveCategory runs before getGeneralCates so the adapter sees this response's categories.
     * Each call installs a fresh adapter and re-registers this fragment as the click listener.
     */
    private void paddingData(Object t) {
        CategoryList categoryList = (CategoryList) t;
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();
        ParallelGraphAdapter adapter = new ParallelGraphAdapter(categories, mActivity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }


    /**
     * GET for categories with parentId 0 and the token resource; the progress shown here is
     * cancelled in the cache or success callback.
     */
    private void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");

        Map<String, String> param = new HashMap<String, String>();
        param.put("parentId", String.valueOf(0));
        param.put("token", getString(R.string.Token));
        final VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, param);
    }

    @Override
    public void onCacheResponse(Object t) {
        mActivity.cancelProgress();
        hasCache = true;
        CategoryList categoryList = (CategoryList) t;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(t);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_parallelgraph, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category category = (Category) parent.getItemAtPosition(position);
        mActivity.itemSwitchTag(category);
    }

    @Override
    public void onResponse(Object t) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) t;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(t);
        notifyActivityChange();
    }
}

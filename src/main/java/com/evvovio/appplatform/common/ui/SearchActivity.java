/*
 * Shows a search screen that hosts a shop search or an article search fragment in the order_show
 * container. The choice is made once in initView, from the searchType extra or, when that is
 * absent, the theme's service type.
 */
package com.evvovio.appplatform.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.fragment.SearchArticleFragment;
import com.evvovio.appplatform.common.ui.fragment.SearchShopFragment;
import com.evvovio.dcxc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * app的搜索Activity，支持文章、店铺搜索。
 */
public class SearchActivity extends BaseActivity {
    private FragmentTransaction fragmentTransaction;

    private String searchType;

    /**
     * Fragments added by this activity, keyed by TYPE_ARTICLE or TYPE_SHOP.
     */
    private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    private static final int TYPE_ARTICLE = 0;

    private static final int TYPE_SHOP = 1;

    // 添加文章搜索页
    private void addArticleTab(int id) {
        // Adds the fragment only when neither this map nor the fragment manager already has one in
        // order_show. After recreation the manager may hold a restored fragment, and adding
        // another would stack a second one.
        if (null == fragments.get(id) && null == this.getSupportFragmentManager().findFragmentById(R.id.order_show)) {
            SearchArticleFragment fragment = new SearchArticleFragment();
            fragments.put(id, fragment);
            fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.order_show, fragment);
            fragmentTransaction.commit();
        } 
    }

    // 添加店铺搜索页
    private void addShopTab(int id) {
        // Same rule as addArticleTab, applied to the shop fragment.
        if (null == fragments.get(id) && null == this.getSupportFragmentManager().findFragmentById(R.id.order_show)) {
            SearchShopFragment fragment = new SearchShopFragment();
            fragments.put(id, fragment);
            fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.order_show, fragment);
            fragmentTransaction.commit();
        } 
    }

    private void initView() {
        if (getIntent().getStringExtra("searchType")!=null){
            searchType = getIntent().getStringExtra("searchType");
        } else {
            searchType = BaseApplication.getInstance().getThemeStyle().getServiceType();
        }
        // Only the last character matters: "1" or "21" picks shop search, and anything else, such
        // as "0", picks article search.
        if (searchType.endsWith("1")){
            addShopTab(TYPE_SHOP);
        } else {
            addArticleTab(TYPE_ARTICLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base setup runs with the views already
        // inflated.
        super.setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
        initView();
        super.setLeftButton();
        super.setTitleText(R.string.search);
    }
}

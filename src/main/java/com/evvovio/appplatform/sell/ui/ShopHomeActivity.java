/*
 * Builds the shop's main screen: after inflating the "app_home" layout it pairs four fragments
 * with four bottom tab layouts by list index and hands both lists, with the "tabcontent" container
 * id, to a FragmentTabAdapter. It also keeps process-wide static data (goods, company items, brand
 * lists by initial) that other code reads and replaces through the static accessors. Activity
 * results are passed on to the user-center fragment.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.evvovio.appplatform.common.bean.GoodBrand;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.CompanyItem;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.ui.adapter.FragmentTabAdapter;
import com.evvovio.appplatform.sell.ui.fragment.ShopHomeFragment;
import com.evvovio.appplatform.sell.ui.fragment.ShoppingCartFragment;
import com.evvovio.appplatform.sell.ui.fragment.TypeFragment;
import com.evvovio.appplatform.sell.ui.fragment.UserCenterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 * 
 */
public class ShopHomeActivity extends BaseActivity {

    /**
     * Starts as an empty list, but setGoodsItems stores the caller's list reference, so
     * removeGoods then clears that caller's list itself.
     */
    private static List<GoodDetail> goodsItems = new ArrayList<GoodDetail>();

    private List<Fragment> fragments;

    private List<LinearLayout> layouts;

    /**
     * Stays null until setComItemList is called, so getComItemList can return null.
     */
    private static List<CompanyItem> comItemList;

    /**
     * Keyed by brand initial; getsBrandsList returns null for an initial never set, and setting
     * the same initial again replaces the earlier list.
     */
    private static final Map<String, List<GoodBrand>> sBrandsList = new HashMap<String, List<GoodBrand>>();

    public static List<CompanyItem> getComItemList() {
        return comItemList;
    }

    public static List<GoodDetail> getGoodsItems() {
        return goodsItems;
    }

    public static List<GoodBrand> getsBrandsList(String brandInitial) {
        return sBrandsList.get(brandInitial);
    }

    /**
     * Must run after setContentView, because the tab layouts are looked up in the inflated view.
     * Fragments and layouts are matched by position, so the order of both lists must stay aligned,
     * e.g. index 3 pairs ShoppingCartFragment with "buttom_four".
     */
    private void initControl() {
        fragments = new ArrayList<Fragment>();
        layouts = new ArrayList<LinearLayout>();

        fragments.add(new ShopHomeFragment());
        fragments.add(new TypeFragment());// 类别
        fragments.add(new UserCenterFragment()); // userCenter
        fragments.add(new ShoppingCartFragment());

        layouts.add((LinearLayout) (findViewById(ResourceUtil.getId(this,
                "buttom_one"))));
        layouts.add((LinearLayout) (findViewById(ResourceUtil.getId(this,
                "buttom_two"))));
        layouts.add((LinearLayout) (findViewById(ResourceUtil.getId(this,
                "buttom_three"))));
        layouts.add((LinearLayout) (findViewById(ResourceUtil.getId(this,
                "buttom_four"))));

        new FragmentTabAdapter(this, fragments, ResourceUtil.getId(this,
                "tabcontent"), layouts);
    }

    public static void removeGoods() {
        goodsItems.clear();
    }

    public static void setComItemList(List<CompanyItem> comItemList) {
        ShopHomeActivity.comItemList = comItemList;
    }

    public static void setGoodsItems(List<GoodDetail> goodsItems) {
        ShopHomeActivity.goodsItems = goodsItems;
    }

    public static void setsBrandsList(String brandInitial,
            List<GoodBrand> brandList) {
        sBrandsList.put(brandInitial, brandList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用户中心经 CammerDialog 以本页面发起拍照/相册, 结果交给它
        fragments.get(2).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initControl so its findViewById calls find the tab views.
        setContentView(ResourceUtil.getLayoutId(this, "app_home"));
        initControl();
    }
}

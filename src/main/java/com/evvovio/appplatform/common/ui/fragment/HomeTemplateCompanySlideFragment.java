/*
 * Builds the chamber-of-commerce home page from one getEPortalHomeInfoV2 request. initViews, which
 * onCreateView calls, starts the request. onResponse stores the slides and categories on the
 * application object, fills the page through paddingData, then calls notifyActivityChange.
 * paddingData rebuilds moduleLayout with one module view per EPortalHomeInfo, and homeStyle
 * decides how each module lays out its items. Module headers and item clicks both end in
 * openEPortal: openItem first converts an item into an EPortalHomeInfo, so items follow the same
 * jump rules as modules.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.CompanyResult;
import com.evvovio.appplatform.common.bean.EPortalBaseInfo;
import com.evvovio.appplatform.common.bean.EPortalHomeInfo;
import com.evvovio.appplatform.common.bean.EPortalItemInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.ui.adapter.ListAdapter;
import com.evvovio.appplatform.common.ui.adapter.ListAdapterTwo;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子商会首页: 广告条 + 商会的各个模块(getEPortalHomeInfoV2), 模块的展示方式由首页样式决定:
 * home_eportal_listview(图文列表), home_eportal_gridlistview(单行图文列表), home_eportal_dialog(模块简介+标题列表),
 * home_eportal_banner(模块图片轮播), home_eportal_gridview(三列图块), home_eportal_cube(两列正方形图块)
 */
public class HomeTemplateCompanySlideFragment extends HomeFragment implements Response.Listener<Object>,
        Response.ErrorListener {

    /** 条目没有tag时按文章详情打开 */
    private static final String TAG_ARTICLE = "5";

    /**
     * Read once in onCreateView from the application's ThemeStyle, and null when no theme is set.
     * createModule compares it to fixed names, and a null or unknown value falls through to the
     * plain ListAdapter list.
     */
    private String homeStyle;
    private ImageLoader imageLoader;

    /**
     * Made visible by paddingData only once a response has arrived.
     */
    private LinearLayout homeRootLayout;
    private HomeBanner banner;
    /**
     * Cleared at the start of each paddingData run, so a second response replaces the modules
     * instead of appending to them.
     */
    private LinearLayout moduleLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_company_slide,
                container, false);
        ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
        homeStyle = themeStyle != null ? themeStyle.getHomeStyle() : null;
        // homeStyle is read before initViews because initViews starts the request, and
        // createModule reads homeStyle when the response is laid out.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        // banner and moduleLayout are bound before requestHomeInfo, so paddingData has them when a
        // response arrives.
        banner = new HomeBanner(mActivity, view);
        moduleLayout = (LinearLayout) view.findViewById(R.id.module_layout);
        requestHomeInfo();
    }

    /**
     * 请求商会首页信息
     */
    public void requestHomeInfo() {
        // The token is the only parameter. getWithoutCache bypasses any cached copy, and this
        // fragment is passed as both the success and the error listener.
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getEPortalHomeInfoV2");
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", getString(R.string.Token));
        VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        // The response is parsed as CompanyResult, which lets onResponse cast it directly.
        httpClient.getWithoutCache(url, CompanyResult.class, null, this, null, this, param);
    }

    @Override
    public void onResponse(Object response) {
        // Slides are stored and categories resolved before paddingData and notifyActivityChange
        // run, so both see the values from this response.
        mActivity.cancelProgress();
        CompanyResult result = (CompanyResult) response;
        BaseApplication.getInstance().setBanner(result.getSlides());
        // When cateList is absent, resolveCategory is skipped and the previously resolved
        // categories stay as they were.
        if (result.getCateList() != null) {
            BaseApplication.getInstance().resolveCategory(result.getCateList());
        }
        paddingData(result);
        super.notifyActivityChange();
    }

    /**
     * Can run more than once. The title-bar logo is replaced only when the response carries a
     * non-empty logo URL, while the module list is always rebuilt from scratch.
     */
    public void paddingData(CompanyResult result) {
        homeRootLayout.setVisibility(View.VISIBLE);
        // 商会LOGO显示在标题栏
        EPortalBaseInfo baseInfo = result.getEportalBaseInfo();
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getEportalLogo())) {
            imageLoader.displayImage(baseInfo.getEportalLogo(), mActivity.getLogo());
        }
        banner.show(result.getSlides());
        moduleLayout.removeAllViews();
        if (result.getEportalHomeInfo() != null) {
            for (EPortalHomeInfo info : result.getEportalHomeInfo()) {
                moduleLayout.addView(createModule(info));
            }
        }
    }

    /**
     * 生成一个模块: 标题栏(点击进入模块) + 按首页样式展示的模块内容
     */
    private View createModule(final EPortalHomeInfo info) {
        // Inflated with no parent, so the layout's root params are dropped and moduleLayout
        // applies its defaults when the view is added.
        View module = LayoutInflater.from(mActivity).inflate(R.layout.company_slide_module, null);
        TextView title = (TextView) module.findViewById(R.id.module_title);
        title.setText(info.getCateName());
        // Tapping a module's header opens the module itself, using its own tag and bind id.
        module.findViewById(R.id.module_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEPortal(info);
            }
        });
        LinearLayout content = (LinearLayout) module.findViewById(R.id.module_content);
        MyListView listView = (MyListView) module.findViewById(R.id.module_list);
        // A missing content list becomes an empty one, so every branch below gets a non-null list.
        // With an empty list, addItemBanner adds nothing and addTiles adds no rows.
        final List<EPortalItemInfo> items = info.getContentList() != null ? info.getContentList()
                : new ArrayList<EPortalItemInfo>();

        // Each constant is compared against homeStyle, so a null style is safe. Both null and
        // home_eportal_listview reach the final ListAdapter branch, because no branch names
        // listview.
        if ("home_eportal_gridview".equals(homeStyle)) {
            addTiles(content, items, 3, false);
        } else if ("home_eportal_cube".equals(homeStyle)) {
            addTiles(content, items, 2, true);
        } else if ("home_eportal_banner".equals(homeStyle)) {
            addItemBanner(content, items);
        } else if ("home_eportal_dialog".equals(homeStyle)) {
            // Only the dialog style shows the module's description, and only when that description
            // is non-empty.
            if (!TextUtils.isEmpty(info.getContent())) {
                TextView desc = (TextView) module.findViewById(R.id.module_desc);
                desc.setText(info.getContent());
                desc.setVisibility(View.VISIBLE);
            }
            showItemList(listView, new ListAdapterTwo(mActivity, items, false));
        } else if ("home_eportal_gridlistview".equals(homeStyle)) {
            showItemList(listView, new ListAdapterTwo(mActivity, items, true));
        } else {
            showItemList(listView, new ListAdapter(mActivity, items, true));
        }
        return module;
    }

    /**
     * Shows the list, sets its adapter and sends taps to openItem. The cast assumes the adapter's
     * getItem returns EPortalItemInfo objects.
     */
    private void showItemList(MyListView listView, BaseAdapter adapter) {
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem((EPortalItemInfo) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * 模块条目的图片轮播
     */
    private void addItemBanner(LinearLayout content, final List<EPortalItemInfo> items) {
        // Returning early on an empty list guarantees that items.get(0) below has an element.
        if (items.isEmpty()) {
            return;
        }
        List<String> images = new ArrayList<String>();
        for (EPortalItemInfo item : items) {
            // images is built in item order, so a page index is also an index into items.
            images.add(Utils.creatImageUrl(item.getItemImage(), BaseApplication.getInstance().getScreenWidth()));
        }
        View bannerView = LayoutInflater.from(mActivity).inflate(R.layout.home_template_banner, content,
                false);
        final ViewPager pager = (ViewPager) bannerView.findViewById(R.id.list_banner_viewpager);
        final TextView bannerTitle = (TextView) bannerView.findViewById(R.id.list_banner_title);
        CirclePageIndicator pagerIndicator = (CirclePageIndicator) bannerView
                .findViewById(R.id.list_banner_viewpager_indicator);
        ImageAdapterTwo adapter = new ImageAdapterTwo(mActivity, images, pager);
        pager.setAdapter(adapter);
        // With n items, every page stays attached, so the pager never rebuilds a page while
        // swiping.
        pager.setOffscreenPageLimit(images.size());
        // The indicator takes over the pager's page-change listener. That is why the title
        // listener below is registered on the indicator, which forwards each event.
        pagerIndicator.setViewPager(pager);
        pagerIndicator.setCurrentItem(0);
        // The title starts at the first item to match setCurrentItem(0), and onPageSelected then
        // keeps it on the same index as the page.
        bannerTitle.setText(items.get(0).getItemName());
        pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bannerTitle.setText(items.get(position).getItemName());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tapping the title opens whichever item the pager is showing at that moment.
        bannerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(items.get(pager.getCurrentItem()));
            }
        });
        adapter.start();
        content.addView(bannerView);
    }

    /**
     * 模块条目的图块: 每行columns个, square为正方形图块
     */
    private void addTiles(LinearLayout content, List<EPortalItemInfo> items, int columns, boolean square) {
        // Every tile has margin m on all four sides, and each takes an equal share of the width
        // through weight 1. Example on a 1080px-wide screen with 3 columns and square false: size
        // is 360, height is 360*3/4 = 270, and each tile is 270-2m high.
        int margin = Utils.dip2px(mActivity, 2);
        int size = BaseApplication.getInstance().getScreenWidth() / columns;
        int height = square ? size : size * 3 / 4;
        // Rows take columns items at a time, and a short last row is padded with blank views so
        // that all tiles keep the same width. For example, 7 items in 3 columns give rows of 3, 3,
        // and 1 tile plus 2 blanks.
        for (int i = 0; i < items.size(); i += columns) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = i; j < i + columns; j++) {
                // The height subtracts the top and bottom margins, so each row with its margins is
                // exactly height tall.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height - 2 * margin, 1.0f);
                params.setMargins(margin, margin, margin, margin);
                if (j < items.size()) {
                    row.addView(createTile(items.get(j)), params);
                } else {
                    row.addView(new View(mActivity), params);
                }
            }
            content.addView(row);
        }
    }

    private View createTile(final EPortalItemInfo item) {
        // Each tile shows the item's image at screen width and its name. A tap opens the item
        // through openItem.
        View tile = LayoutInflater.from(mActivity).inflate(R.layout.home_image_tile, null);
        ImageView img = (ImageView) tile.findViewById(R.id.item_img);
        TextView name = (TextView) tile.findViewById(R.id.item_name);
        imageLoader.displayImage(Utils.creatImageUrl(item.getItemImage(),
                BaseApplication.getInstance().getScreenWidth()), img);
        name.setText(item.getItemName());
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(item);
            }
        });
        return tile;
    }

    /**
     * 打开模块条目: 条目与模块一样带有tag和关联id, 按商会的跳转规则打开
     */
    private void openItem(EPortalItemInfo item) {
        // The item is wrapped as an EPortalHomeInfo. Without a tag it opens as an article (tag 5),
        // with its own item id as bind id. Otherwise its own tag and bind id are used. Ids that
        // are not integers become 0.
        EPortalHomeInfo target = new EPortalHomeInfo();
        target.setCateId(item.getItemId());
        target.setCateName(item.getItemName());
        if (TextUtils.isEmpty(item.getTag())) {
            target.setTag(TAG_ARTICLE);
            target.setBindId(parseId(item.getItemId()));
        } else {
            target.setTag(item.getTag());
            target.setBindId(parseId(item.getBindId()));
        }
        openEPortal(target);
    }

    private void openEPortal(EPortalHomeInfo info) {
        // Only purely numeric tags are opened. An empty tag or a tag such as "a1" is ignored
        // without any message.
        if (TextUtils.isEmpty(info.getTag()) || !TextUtils.isDigitsOnly(info.getTag())) {
            return;
        }
        Intent intent = AppConfig.intentEPortal(info, mActivity);
        // The activity starts only when AppConfig returns an intent that names a component.
        if (intent != null && intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    private static int parseId(String id) {
        try {
            // Any string parseInt rejects gives 0, including null, since Integer.parseInt(null)
            // throws NumberFormatException.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Builds a mall home screen from two network requests made one after the other: a category request
 * that fills a banner pager, four top columns and a grid, then a recommended-items request whose
 * bound list is laid out below them. initViews finds the views and starts the first request.
 * onResponse stores its result, calls paddingData, then starts the second request, whose listener
 * sets goodsHomeItem and bindType before paddingListDataTwo renders the items. Those two fields
 * are shared with the click handlers, which open other screens through Utils.intentEPortal.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.GoodHomeResult;
import com.evvovio.appplatform.common.bean.GoodsHomeItem;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.AgricultureAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterThree;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城首页模板 图文+全部商品推荐商品
 *
 */
public class HomeTemplateHomemallRecommGoodsFragment
    extends HomeFragment
    implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener, View.OnClickListener,
    AdapterView.OnItemClickListener {

    /**
     * Read once from the application in initViews; paddingData checks its auto-change flag to
     * decide whether to call Utils.refresh on the header banner.
     */
    private ThemeStyle themeStyle;

    private LinearLayout homeRootLayout;
    private FrameLayout bannerLayout;

    private TextView imageTitle;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ScrollView scroll;

    /**
     * Slides from the category response. addHeadView and the page listener index into this list,
     * so it must be non-empty before addHeadView runs.
     */
    private List<Banner> bannerList;

    /**
     * Header banner adapter. It is null until the first addHeadView call; after that, addHeadView
     * refreshes it instead of creating a new one.
     */
    private ImageAdapter imageAdapter;
    private EditText searchEt;
    private ImageView searchBtn;
    private ImageView saoSao;
    /**
     * Categories resolved by the application from the category response. onClick and paddingData
     * index into it by position.
     */
    private List<Category> categories;
    private ImageLoader imageLoader;
    /**
     * The three arrays each hold four slots, one per top column, filled in matching index order by
     * initViews.
     */
    private TextView[] columnText = new TextView[4];
    private LinearLayout[] column = new LinearLayout[4];
    private ImageView[] columnImg = new ImageView[4];
    private MyGridView gridShow;//4列以后
    /**
     * Number of columns in the category grid that holds the categories beyond the first four.
     */
    private final int GRIDVIEW_NUM = 2;
    private int searchType = 0;
    private RelativeLayout recommendGoods;
    private LinearLayout listView;
    /**
     * Set only by the recommended-items response, so it stays null until that response arrives.
     * Both the header tap handler and the item tap handlers branch on it.
     */
    private String bindType;
    private TextView recommendGoodsName;
    /**
     * Recommended-items data that the header tap handler and paddingListDataTwo read. Like
     * bindType, it is assigned in the second request's listener.
     */
    private GoodsHomeItem goodsHomeItem;

    /**
     * Inflates the layout and wires it in initViews, which also starts the category request. The
     * request therefore runs each time the view is created.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        final View view = LayoutInflater.from(mActivity).inflate(
            R.layout.activity_common_homemall_recomm_goods, container, false);
        initViews(view);
        return view;
    }

    /**
     * 加载视图
     *
     * @param view
     */
    private void initViews(final View view) {
        this.themeStyle = BaseApplication.getInstance().getThemeStyle();
        this.unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
        scroll = (ScrollView) view.findViewById(R.id.scrollview);
        searchBtn = (ImageView) view.findViewById(R.id.search_btn);
        searchEt = (EditText) view.findViewById(R.id.search_et);
        // Returning true for an Enter key event consumes it, so Enter starts no search; only the
        // search button opens results.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView arg0, final int arg1, final KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        saoSao = (ImageView) view.findViewById(R.id.sao_sao);
       
        column[0] = (LinearLayout) view.findViewById(R.id.colnum1);
        column[1] = (LinearLayout) view.findViewById(R.id.colnum2);
        column[2] = (LinearLayout) view.findViewById(R.id.colnum3);
        column[3] = (LinearLayout) view.findViewById(R.id.colnum4);
        columnImg[0] = (ImageView) view.findViewById(R.id.colnum1_img);
        columnImg[1] = (ImageView) view.findViewById(R.id.colnum2_img);
        columnImg[2] = (ImageView) view.findViewById(R.id.colnum3_img);
        columnImg[3] = (ImageView) view.findViewById(R.id.colnum4_img);
        columnText[0] = (TextView) view.findViewById(R.id.colnum1_tv);
        columnText[1] = (TextView) view.findViewById(R.id.colnum2_tv);
        columnText[2] = (TextView) view.findViewById(R.id.colnum3_tv);
        columnText[3] = (TextView) view.findViewById(R.id.colnum4_tv);
        recommendGoods = (RelativeLayout) view.findViewById(R.id.recommend_goods);
        recommendGoodsName = (TextView) view.findViewById(R.id.recommend_goods_name);
        // Routes a header tap by bindType. Each known type opens a list screen with a different
        // common_listview_type: 12 for NewsestGood and GoodCate, 2 for WAPArticle, 24 for
        // WAPProduct and 23 for GoodTag. Before the second response arrives bindType is null and
        // the tap does nothing; an unmatched type also does nothing.
        recommendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (bindType != null) {
                    if (bindType.equals("NewsestGood")) {
                        // Every branch starts the intent only when intentEPortal returns one that
                        // resolved to a component, so a missing target screen is skipped silently.
                        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", goodsHomeItem.getBindName());
                            intent.putExtra("common_listview_type", 12);
                            startActivity(intent);
                        }
                    }else if (bindType.equals("GoodCate")) {
                        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", goodsHomeItem.getBindName());
                            intent.putExtra("common_listview_type", 12);
                            // GoodCate differs from NewsestGood only by this cateId extra, which
                            // narrows the same type-12 list to one category.
                            intent.putExtra("cateId", goodsHomeItem.getBindid());
                            startActivity(intent);
                        }
                    }else if (bindType.equals("WAPArticle")) {
                        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            // Integer.parseInt requires a numeric bind id; a non-numeric one
                            // throws NumberFormatException here, and the same holds for WAPProduct
                            // below.
                            intent.putExtra("typeId",Integer.parseInt(goodsHomeItem.getBindid()));
                            intent.putExtra("parentname", goodsHomeItem.getBindName());
                            intent.putExtra("common_listview_type", 2);
                            startActivity(intent);
                        }
                    }else if (bindType.equals("WAPProduct")) {
                        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", goodsHomeItem.getBindName());
                            intent.putExtra("typeId",Integer.parseInt(goodsHomeItem.getBindid()));
                            intent.putExtra("common_listview_type", 24);
                            startActivity(intent);
                        }
                    }else if (bindType.equals("GoodTag")) {
                        Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", goodsHomeItem.getBindName());
                            intent.putExtra("common_listview_type", 23);
                            intent.putExtra("tagid", goodsHomeItem.getBindid());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        gridShow = (MyGridView) view.findViewById(R.id.gridView);
        listView = (LinearLayout) view.findViewById(R.id.listview);

        // Two columns here, so with eight categories the four grid entries form two rows of two.
        gridShow.setNumColumns(GRIDVIEW_NUM);
        scroll.requestChildFocus(viewPager, null);
        // Starts the asynchronous category request. Its result arrives later in onResponse, after
        // the listeners below have been attached.
        requestMallHome();
        saoSao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                final Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CaptureActivity");
                if (intent != null && intent.getComponent() != null) {
                    startActivity(intent);
                }
            }
        });
        
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View arg0) {
                // Opens the same type-12 list as NewsestGood, with the typed text as goodsKeyWord.
                // An empty field still opens the screen with an empty keyword.
                final Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("goodsKeyWord", searchEt.getText().toString());
                    intent.putExtra("parentname", getString(R.string.search_result));//搜索结果
                    intent.putExtra("common_listview_type", 12);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Creates the header pager adapter on the first call and only refreshes it on later calls.
     * Callers must make sure bannerList is non-empty, because the title is seeded from item 0.
     */
    public void addHeadView() {
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // The offscreen limit equals the slide count, so every page stays alive; with 5 slides
            // the pager keeps 5 pages on each side of the current one.
            viewPager.setOffscreenPageLimit(bannerList.size());
 
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            // Keeps the caption above the pager in step with the selected slide: selecting page 2
            // shows bannerList.get(2)'s name.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(final int arg0) {
                }


                @Override
                public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
                }


                @Override
                public void onPageSelected(final int arg0) {
                    imageTitle.setText(bannerList.get(arg0).getName());
                }
            });
        } else {
            imageAdapter.refreshDatas(bannerList);
        }
    }

    /**
     * Cached category responses are ignored; the screen is filled only from the network response
     * handled in onResponse.
     */
    @Override
    public void onCacheResponse(final Object response) {
    }


    /**
     * Handles the category response. The isAdded check returns early once the fragment is
     * detached, because getString and getResources need an attached fragment. Order matters:
     * paddingData must fill the categories before the second request starts, since that request's
     * result is rendered below them.
     */
    @Override
    public void onResponse(final Object response) {
        if (!isAdded()) {
            return;
        }
        CategoryList listModel = (CategoryList) response;
        // The list and its slides are also stored on the application object, so other code can
        // reach them there.
        BaseApplication.getInstance().setCategoryList(listModel);
        BaseApplication.getInstance().setBanner(listModel.getSlides());
        paddingData(response);
        requestMallRecomGoodHome();
        super.notifyActivityChange();
    }


    /**
     * 给列表赋值
     *
     * @param response
     */
    public void paddingData(final Object response) {
        homeRootLayout.setVisibility(View.VISIBLE);
        final CategoryList listModel = (CategoryList) response;
        bannerList = listModel.getSlides();
        BaseApplication.getInstance().resolveCategory(listModel.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();
        // 设置banner
        if (bannerList != null && !bannerList.isEmpty()) {
            addHeadView();
            // Utils.refresh is called on the header pager only when the theme's auto-change flag
            // is the string "1".
            if (themeStyle != null && themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
                Utils.refresh(viewPager, bannerList.size());
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // With at most four categories, only that many columns get content. For two categories,
        // indices 0 and 1 are filled and columns 2 and 3 keep their layout defaults.
        if (categories.size() <= 4) {// 不超过4个分类时只填充顶部栏目
            for (int i = 0; i <= categories.size() - 1; i++) {
                // Color rule, repeated in each block: an empty bgcolor gives a white background
                // with black text. Otherwise the color is parsed and the text is black only for
                // the exact string "#FFFFFF", so "#ffffff" gets white text.
                if (TextUtils.isEmpty(categories.get(i).getBgcolor())) {
                    column[i].setBackgroundColor(getResources().getColor(R.color.white));
                    columnText[i].setTextColor(getResources().getColor(R.color.black));
                } else {
                    column[i].setBackgroundColor(Utils.getSimpleColor(categories.get(i).getBgcolor()));
                    if (categories.get(i).getBgcolor().equals("#FFFFFF")) {
                        columnText[i].setTextColor(getResources().getColor(R.color.black));
                    } else {
                        columnText[i].setTextColor(getResources().getColor(R.color.white));
                    }

                }

                imageLoader.displayImage(categories.get(i).getImageUrl(), columnImg[i]);
                columnText[i].setText(categories.get(i).getCateName());
            }
        }

        // With five to eight categories, the first four fill the columns and the rest go to the
        // grid: six categories put indices 4 and 5 in the grid.
        if (categories.size() >= 5 && categories.size() <= 8) {
            for (int i = 0; i <= 3; i++) {
                if (TextUtils.isEmpty(categories.get(i).getBgcolor())) {
                    column[i].setBackgroundColor(getResources().getColor(R.color.white));
                    columnText[i].setTextColor(getResources().getColor(R.color.black));
                } else {
                    column[i].setBackgroundColor(Utils.getSimpleColor(categories.get(i).getBgcolor()));
                    if (categories.get(i).getBgcolor().equals("#FFFFFF")) {
                        columnText[i].setTextColor(getResources().getColor(R.color.black));
                    } else {
                        columnText[i].setTextColor(getResources().getColor(R.color.white));
                    }
                }
                imageLoader.displayImage(categories.get(i).getImageUrl(), columnImg[i]);
                columnText[i].setText(categories.get(i).getCateName());
            }
            List<Category> list = new ArrayList<Category>();
            for (int i = 4; i < categories.size(); i++) {
                list.add(categories.get(i));
            }
            gridShow.setAdapter(new AgricultureAdapter(getActivity(), list, imageLoader));
        }
        // With eight or more categories, the grid takes only indices 4 to 7, so a tenth category
        // is not shown. At exactly eight, both this block and the one above run and build the same
        // four-entry grid.
        if (categories.size() >= 8) {
            for (int i = 0; i <= 3; i++) {
                if (TextUtils.isEmpty(categories.get(i).getBgcolor())) {
                    column[i].setBackgroundColor(getResources().getColor(R.color.white));
                    columnText[i].setTextColor(getResources().getColor(R.color.black));
                } else {
                    column[i].setBackgroundColor(Utils.getSimpleColor(categories.get(i).getBgcolor()));
                    if (categories.get(i).getBgcolor().equals("#FFFFFF")) {
                        columnText[i].setTextColor(getResources().getColor(R.color.black));
                    } else {
                        columnText[i].setTextColor(getResources().getColor(R.color.white));
                    }

                }
                imageLoader.displayImage(categories.get(i).getImageUrl(), columnImg[i]);
                columnText[i].setText(categories.get(i).getCateName());
            }

            List<Category> list = new ArrayList<Category>();
            for (int i = 4; i < 8; i++) {
                list.add(categories.get(i));
            }
            gridShow.setAdapter(new AgricultureAdapter(getActivity(), list, imageLoader));
        }
        // Click listeners go only on columns that got a category, which keeps onClick from
        // indexing past the end of categories. With five or more, all four columns and the grid
        // are clickable.
        if (categories.size() <= 4) {
            for (int i = 0; i < categories.size(); i++) {
                column[i].setOnClickListener(this);
            }
        } else {
            column[0].setOnClickListener(this);
            column[1].setOnClickListener(this);
            column[2].setOnClickListener(this);
            column[3].setOnClickListener(this);
            gridShow.setOnItemClickListener(this);
        }

    }
    /**
     * Lays out the recommended list. The remainder (size % 3) is shown first as single rows, then
     * each following group of three becomes a three-slide banner. For seven items, item 0 is a
     * single row and items 1 to 3 and 4 to 6 form two groups. The response argument is not read;
     * the data comes from goodsHomeItem.
     */
    public void paddingListDataTwo(Object response) {
        int horizontal = goodsHomeItem.getBindList().size() / 3;
        int vertical = goodsHomeItem.getBindList().size() % 3;
        if (vertical != 0) {
            for (int i = 0; i < vertical; i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.agriculture_two_adapter, null);
                ImageView item_img = (ImageView) view.findViewById(R.id.item_img);
                TextView item_name = (TextView) view.findViewById(R.id.item_name);
                imageLoader.displayImage(goodsHomeItem.getBindList().get(i).getImgUrl(), item_img);
                
                final GoodsItem goods = goodsHomeItem.getBindList().get(i);
                
                item_name.setText(goodsHomeItem.getBindList().get(i).getName());
                listView.addView(view);
                // A single-row tap also branches on bindType. The three goods types open product
                // detail with the whole GoodsItem, WAPArticle opens article detail by id, and
                // WAPProduct opens company goods detail with the id parsed as an int.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bindType.equals("GoodTag") || bindType.equals("NewsestGood")|| bindType.equals("GoodCate")) {
                            Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
                            if (intent != null && intent.getComponent() != null) {
                                intent.putExtra("productbean", goods);
                                intent.putExtra("activity_type", "common");
                                startActivity(intent);
                            }
                        }else if (bindType.equals("WAPArticle")) {
                            
                            Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
                            if (intent != null && intent.getComponent() != null) {
                                intent.putExtra("articleId", String.valueOf(goods.getId()));
                                intent.putExtra("parentname", goods.getName());
                                startActivity(intent);
                            }
                        }else if (bindType.equals("WAPProduct")) {
                            
                            Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CompanyGoodsDetailActivity");
                            if (intent != null && intent.getComponent() != null) {
                                intent.putExtra("productId", Integer.parseInt(goods.getId()));
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        }
        if (horizontal != 0) {
            for (int i = 0; i < horizontal; i++) {
           
                // A subList view of the bind list for this group: group i covers indices vertical
                // + 3i up to, but not including, vertical + 3i + 3.
                List<GoodsItem> list =  goodsHomeItem.getBindList().subList(i * 3 + vertical, vertical + 3 + i * 3);
                
                final Banner image = new Banner();
                final Banner image1 = new Banner();
                final Banner image2 = new Banner();
                image.setImgUrl(goodsHomeItem.getBindList().get(i * 3 + vertical).getImgUrl());
                image1.setImgUrl(goodsHomeItem.getBindList().get(vertical + 1 + i * 3).getImgUrl());
                image2.setImgUrl(goodsHomeItem.getBindList().get(vertical + 2 + i * 3).getImgUrl());
                
                image.setName(goodsHomeItem.getBindList().get(i * 3 + vertical).getName());
                image1.setName(goodsHomeItem.getBindList().get(vertical + 1 + i * 3).getName());
                image2.setName(goodsHomeItem.getBindList().get(vertical + 2 + i * 3).getName());
                
                // This local list, and the imageTitle, viewPager and indicator locals below, hide
                // the same-named fields. Each group's listeners therefore act on that group's own
                // views, not on the header.
                final List<Banner> bannerList = new ArrayList<Banner>();
                bannerList.add(0, image);
                bannerList.add(1, image1);
                bannerList.add(2, image2);
                
                View view = LayoutInflater.from(mActivity).inflate(R.layout.agriculture_list_banner, null);
                indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
                final TextView imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
                final ViewPager viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
                final CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
                ImageView img_one = (ImageView)view.findViewById(R.id.img_one);
                ImageView img_two = (ImageView)view.findViewById(R.id.img_two);
                ImageView img_three = (ImageView)view.findViewById(R.id.img_three);
                
                // Overlays for the three thumbnails. The one matching the current slide is hidden
                // and the other two are shown, which marks the selected thumbnail.
                final RelativeLayout[] tv = {
                      ( RelativeLayout)view.findViewById(R.id.img_one_black),
                       (RelativeLayout)view.findViewById(R.id.img_two_black),
                       (RelativeLayout)view.findViewById(R.id.img_three_black)
                }; 
                
                imageLoader.displayImage(bannerList.get(0).getImgUrl(),img_one);
                imageLoader.displayImage(bannerList.get(1).getImgUrl(),img_two);
                imageLoader.displayImage(bannerList.get(2).getImgUrl(),img_three);
                final ImageAdapterThree imageAdapter = null;
                if (imageAdapter == null) {
                    imageTitle.setText(bannerList.get(0).getName());
                    tv[0].setVisibility(View.GONE);
                    // Each group gets its own ImageAdapterThree, which receives bindType and the
                    // group's three-item sublist along with the slide list.
                    ImageAdapterThree imageAdapterThree = new ImageAdapterThree(mActivity, bannerList, viewPager, bindType, list);
                    viewPager.setAdapter(imageAdapterThree);       
                    viewPager.setOffscreenPageLimit(bannerList.size());
                    
                    indicator.setViewPager(viewPager);
                    indicator.setCurrentItem(0);
                    
                    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(final int arg0) {
                        }
        
        
                        @Override
                        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
                        }
        
        
                        // Swipes keep the caption and overlays in step: selecting slide 1 hides
                        // tv[1] and shows tv[0] and tv[2]. Any index other than 0 or 1 is treated
                        // as slide 2.
                        @Override
                        public void onPageSelected(final int arg0) {
                            imageTitle.setText(bannerList.get(arg0).getName());
                            tv[0].setVisibility(View.VISIBLE);
                            tv[1].setVisibility(View.VISIBLE);
                            tv[2].setVisibility(View.VISIBLE);
                            if (arg0==0){
                                tv[0].setVisibility(View.GONE);
                            }else if (arg0==1){
                                tv[1].setVisibility(View.GONE);
                            }else {
                                tv[2].setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    imageAdapter.refreshDatas(bannerList);
                }
                
                // Thumbnail taps move the pager through the indicator and set the caption and
                // overlays to the same state a swipe to that slide would produce.
                img_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageTitle.setText(bannerList.get(0).getName());
                        indicator.setCurrentItem(0);
                        tv[0].setVisibility(View.GONE);
                        tv[1].setVisibility(View.VISIBLE);
                        tv[2].setVisibility(View.VISIBLE);
                    }
                });
                img_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageTitle.setText(bannerList.get(1).getName());
                        indicator.setCurrentItem(1);
                        tv[0].setVisibility(View.VISIBLE);
                        tv[1].setVisibility(View.GONE);
                        tv[2].setVisibility(View.VISIBLE);
                    }
                });
                img_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageTitle.setText(bannerList.get(2).getName());
                        indicator.setCurrentItem(2);
                        tv[0].setVisibility(View.VISIBLE);
                        tv[1].setVisibility(View.VISIBLE);
                        tv[2].setVisibility(View.GONE);
                    }
                });
                
                // Unlike the header banner, each group calls Utils.refresh with its fixed count of
                // 3, whatever the theme flag says.
                Utils.refresh(viewPager, 3);
                listView.addView(view);
            }
        }
    }
    /**
     * Maps each top column to the category at the same index. Only columns given a listener in
     * paddingData can reach here.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.colnum1:
                mActivity.itemSwitchTag(categories.get(0));
                break;
            case R.id.colnum2:
                mActivity.itemSwitchTag(categories.get(1));
                break;
            case R.id.colnum3:
                mActivity.itemSwitchTag(categories.get(2));
                break;
            case R.id.colnum4:
                mActivity.itemSwitchTag(categories.get(3));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Casts the tapped grid entry to Category, so the grid's adapter must return Category
        // items from getItemAtPosition.
        mActivity.itemSwitchTag((Category) parent.getItemAtPosition(position));
    }
    
    
    /**
     * 分类接口
     */
    public void requestMallHome() {
        final String urlPath = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> param = new HashMap<String, String>();
        param.put("parentId", String.valueOf(0));
        param.put("token", getString(R.string.Token));
        VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        httpClient.get(urlPath, CategoryList.class, this, this, this, param);
    }
    
    /**
     * 推荐商品接口
     */
    public void requestMallRecomGoodHome() {
        final String urlPath = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getHomeCATEAndRecommList");
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", getString(R.string.Token));
        param.put("homemoduletag", "home_mixedlistgrid_rcmd");
        VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
        httpClient.get(urlPath, GoodHomeResult.class, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object response) {
                GoodHomeResult goodHomeResult  = (GoodHomeResult) response;
                goodsHomeItem = goodHomeResult.getHomeBindData();
                
                // goodsHomeItem and bindType must be set before paddingListDataTwo runs, because
                // both the layout and its tap handlers read them.
                recommendGoodsName.setText(goodsHomeItem.getBindName());
                bindType = goodHomeResult.getHomeBindData().getBindType();
                paddingListDataTwo(response);
                mActivity.cancelProgress();
            }
        }, new Response.CacheListener<Object>() {
            @Override
            public void onCacheResponse(Object response) {
            }
        }, new Response.ErrorListener() {

            // On failure, the progress started by requestMallHome is cancelled and the recommended
            // header and list are hidden, leaving only the category area.
            @Override
            public void onErrorResponse(VolleyError error) {
                mActivity.cancelProgress();
                recommendGoods.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }, param);
    }

}

/*
 * Builds a home screen whose categories form a vertical stack of alternating rows: a row of two
 * tiles, then a row with a single tile, and so on. initViews grabs the containers and sends one
 * category request. The cached reply and the network reply both pass through paddingData. It has
 * the application object resolve the categories and hands the general ones to categoryPadding.
 * Each tile shows a name, an image loaded by the shared ImageLoader and a background colour, and
 * it opens its category when tapped. Only the network reply notifies the host activity.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateTwoAMixedFragment extends HomeFragment implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

    /**
     * Row-kind tags for categoryPadding; a THREE_COLUMN row inflates the three-column layout but
     * fills only its colnum slot with one category.
     */
    private final int TWO_COLUMN = 1;
    private final int THREE_COLUMN = 2;
    private LinearLayout homeRootLayout;
    private LinearLayout categoryLayout;

    private List<Category> categories;

    private ImageLoader imageLoader;

    private void initViews(View view) {

        // Fetched before the request is sent, since the tiles need it as soon as a reply arrives.
        imageLoader = BaseApplication.getInstance().getImageLoader();

        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        categoryLayout = (LinearLayout) view.findViewById(R.id.category_layout);

        requestMallHome();
    }

    private void paddingData(Object datas) {

        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) datas;
        BaseApplication.getInstance().resolveCategory(
                categoryList.getCateList());
        // The tiles come from the application's general categories after resolveCategory, not from
        // the raw reply list.
        categories = BaseApplication.getInstance().getGeneralCates();

        categoryPadding(categories);
    }

    /**
     * 请求页面内容
     */
    private void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> headers = new HashMap<String, String>();
        // parentId 0 and the token resource travel as HTTP headers.
        headers.put("parentId", String.valueOf(0));

        headers.put("token", getString(R.string.Token));

        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        mActivity.showProgress(true);
        volleyHttpClient.get(url,
                CategoryList.class, this, this, this, headers);
    }


    /**
     * Fills one tile with its name, image and colour, plus a click handler that hands the captured
     * category to the activity. A non-empty bgcolor other than white, compared without regard to
     * case, paints the tile in that colour with white text. An empty colour or white gives a white
     * tile with black text. Utils.getSimpleColor turns the colour string into a colour value.
     */
    private void setEmptyLinearLayout(View itemLayout, final Category category) {

        TextView itemTitle = (TextView) itemLayout.findViewById(R.id.item_title);
        itemTitle.setText(category.getCateName());

        ImageView itemImg = (ImageView) itemLayout.findViewById(R.id.item_img);
        imageLoader.displayImage(category.getImageUrl(), itemImg);

        if (!TextUtils.isEmpty(category.getBgcolor()) && !"#ffffff".equalsIgnoreCase(category.getBgcolor())) {

            itemLayout.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));

            if(category.getBgcolor().equals("#FFFFFF")){
                itemTitle.setTextColor(getResources().getColor(R.color.black));
            }else{
                itemTitle.setTextColor(getResources().getColor(R.color.white));
            }

        } else {
            itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
            itemTitle.setTextColor(getResources().getColor(R.color.black));
        }


        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.itemSwitchTag(category);
            }
        });
    }

    @Override
    public void onCacheResponse(Object o) {
        // Replies can arrive after detachment; returning early avoids using resources and views of
        // a fragment no longer attached.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        // Records that cached content was shown; no activity notification is sent for the cache
        // path.
        hasCache = true;
        CategoryList categoryList = (CategoryList) o;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(o);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_kermesinus_home_template, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onResponse(Object o) {
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) o;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(o);
        super.notifyActivityChange();
    }

    /**
     * Clears earlier rows first, so a cached reply followed by a network reply does not stack two
     * copies. With five categories, a two-tile row takes 0 and 1 (i=2, count 3), a one-tile row
     * takes 2 (i=3, count 2), then a two-tile row takes 3 and 4 (i=5, count 0) and the loop stops.
     * With four, the last two-tile row holds only category 3, its right slot stays as inflated,
     * and count drops to -1.
     */
    public void categoryPadding(List<Category> categoryList) {

        if (categoryLayout.getChildCount() > 0) {
            categoryLayout.removeAllViews();
        }

        View itemLayout;
        LinearLayout itemLayout1;
        LinearLayout itemLayout2;
        LinearLayout itemLayout3;

        int categoryCount = categoryList.size();
        // rows alternate, starting with a two-column row
        int codeType = TWO_COLUMN;
        int i = 0;
        // Both bounds end the loop: i keeps indexes in range, while count can go negative after a
        // half-filled two-tile row.
        while (categoryCount > 0 && i < categoryList.size()) {

            if (codeType == THREE_COLUMN) { //three columns of category

                // Inflated without a parent; the row gets the container's layout params when
                // addView attaches it.
                itemLayout = LayoutInflater.from(mActivity).inflate(R.layout.home_kermesinus_three_column, null);
                itemLayout1 = (LinearLayout) itemLayout.findViewById(R.id.colnum);

                setEmptyLinearLayout(itemLayout1, categoryList.get(i));
                codeType = TWO_COLUMN;
                categoryLayout.addView(itemLayout);
                i++;
                categoryCount--;
            } else if (codeType == TWO_COLUMN) { //two columns of category
                itemLayout = LayoutInflater.from(mActivity).inflate(R.layout.home_kermesinus_two_column, null);
                itemLayout2 = (LinearLayout) itemLayout.findViewById(R.id.two_cloumn_left);
                itemLayout3 = (LinearLayout) itemLayout.findViewById(R.id.two_cloumn_right);

                // j points one past the left item; the right slot is filled only when that index
                // exists, and i then jumps to j so the next row starts after the categories used
                // here.
                int j = i;
                j++;
                setEmptyLinearLayout(itemLayout2, categoryList.get(i));

                if (j < categoryList.size()) {
                    setEmptyLinearLayout(itemLayout3, categoryList.get(j));
                    j++;
                }

                codeType = THREE_COLUMN;
                i = j;
                categoryLayout.addView(itemLayout);
                categoryCount -= 2;
            }
        }
    }

}

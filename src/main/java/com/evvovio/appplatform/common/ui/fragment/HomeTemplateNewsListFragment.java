/*
 * Fetches the top-level categories from the server and shows the general categories as stacked
 * rows of four tiles. Each row has one top tile with an image, a name and a description, and three
 * name-only tiles below it, and rows alternate between a left and a right layout. onCreateView
 * inflates the layout and initViews wires the views before sending the request. Both the cached
 * response and the network response pass the list through the application singleton, which
 * resolves the categories, and then rebuild the rows from its general categories. Tapping any tile
 * hands the Category stored in that view's tag to the activity's itemSwitchTag.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ScreenUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateNewsListFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener,
		View.OnClickListener{

	private LinearLayout homeRootLayout;
	private LinearLayout cubeColorList;
	private ImageLoader imageLoader;
	private ThemeStyle themeStyle;
	/**
	 * Value of ThemeStyle.getBottomMenu() that means a bottom menu is shown; only then is the
	 * menu's height subtracted from each row's height.
	 */
	private final static int isShowBottomMenu = 1;
	
	/**
	 * Rebuilds cubeColorList from scratch. Rows are built only while at least four categories
	 * remain, so 10 categories give two rows from indices 0 to 7 and the last two are not shown. A
	 * list with a single category builds nothing.
	 */
	@SuppressLint("NewApi")
	private void buildCustomNewsList(List<Category> categories) {
		
		// Stays 0 when there is no theme or no bottom menu, so the rows then share the whole area
		// below the title.
		int bottomMenuHeight = 0;
		if(themeStyle != null
    			&& themeStyle.getBottomMenu() == isShowBottomMenu ) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View bottomLayout = inflater.inflate(R.layout.common_bottom_item_layout, null);
			// Measuring with unspecified width and height gives the bottom item's natural height
			// without attaching it to any parent.
			final int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			final int specHeigth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			bottomLayout.measure(specWidth, specHeigth);
			bottomMenuHeight = bottomLayout.getMeasuredHeight();
    	}
		
		homeRootLayout.setVisibility(View.VISIBLE);
		// Clearing first stops a cached response followed by a network response from stacking two
		// sets of rows.
		if(cubeColorList.getChildCount() > 0) {
			cubeColorList.removeAllViews();
		}

		if(categories != null && categories.size() > 1) {
			int listSize = categories.size();
			int count = 0;
			if(listSize%4 == 0) {
				count = listSize/4*4;
			} else {
				count = listSize;
			}
			int j = 0;
			// each row consumes four categories, alternating left and right layouts
			for(int i=0; count-4>=0; count=count-4) {
				LayoutInflater inflater = null;
				View view = null;
				// j is both the row number and the insertion position. Even rows use the left
				// layout and odd rows use the right one.
				if((j%2) == 0) {
					inflater = LayoutInflater.from(mActivity);
					view = inflater.inflate(R.layout.custom_leftnew_adapter,null);
	            	
				} else {
					inflater = LayoutInflater.from(mActivity);
					view = inflater.inflate(R.layout.custom_rightnew_adapter,null);
				}
				RelativeLayout topLeft = (RelativeLayout) view.findViewById(R.id.top_left);
				LinearLayout leftTopItem = (LinearLayout) view.findViewById(R.id.left_top_item);
				// i advances once per tile, so row r reads categories 4r to 4r+3.
				Category category = categories.get(i++);
				leftTopItem.setTag(category);
				leftTopItem.setOnClickListener(this);
				
				String bgColor = category.getBgcolor();
				if (!TextUtils.isEmpty(bgColor)) {
					topLeft.setBackgroundColor(Utils.getSimpleColor(bgColor));
				}
					
				// size keeps the original length, so a name longer than four characters is cut to
				// four and stays on one line. A name of exactly four characters, such as ABCD,
				// becomes AB and CD on two lines.
				String remarkColor = category.getCateName();
				if (remarkColor != null && !remarkColor.isEmpty()) {
					int size = remarkColor.length();
					if (size > 4) {
						remarkColor = remarkColor.substring(0, 4);
					}
					if (size == 4){
						remarkColor = remarkColor.substring(0, size / 2) + "\n" + remarkColor.substring(size / 2, size);
					}
				}

				TextView categoryName = (TextView) view.findViewById(R.id.cate_name);
				categoryName.setText(remarkColor);
				
				String imageurl = null;
				imageurl = category.getImageUrl();
				ImageView img = (ImageView) view.findViewById(R.id.cate_img);
				imageLoader.displayImage(imageurl, img);
				
				TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
				// Drawable alpha runs from 0 to 255, so 100 leaves the title's background about 40
				// percent opaque.
				newsTitle.getBackground().setAlpha(100);
				newsTitle.setText(category.getDes());
				
				//底部部分
				Category category2 = categories.get(i++);
				TextView leftBottom = (TextView) view.findViewById(R.id.bottom_left_item);
				leftBottom.setText(category2.getCateName());
				leftBottom.setTag(category2);
				leftBottom.setOnClickListener(this);
				
				Category category3 = categories.get(i++);
				TextView centerBottom = (TextView) view.findViewById(R.id.bottom_center_item);
				centerBottom.setText(category3.getCateName());
				centerBottom.setTag(category3);
				centerBottom.setOnClickListener(this);
				
				Category category4 = categories.get(i++);
				TextView rightBottom = (TextView) view.findViewById(R.id.bottom_right_item);
				rightBottom.setText(category4.getCateName());
				rightBottom.setTag(category4);
				rightBottom.setOnClickListener(this);
				
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
		      		      android.view.ViewGroup.LayoutParams.MATCH_PARENT,
		      		      android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
		      		      // Each row gets a third of the space left after the status bar, the
		      		      // title bar and any bottom menu, so three rows fill the screen. For
		      		      // example, 1920 - 60 - 144 - 0 = 1716 gives 572 px per row.
		      		      params.height = (int) (BaseApplication.getInstance().getScreenHeight() 
                              - ScreenUtils.getStatusHeight(mActivity) 
                              - getResources().getDimension(R.dimen.common_title_height)
                              - bottomMenuHeight) / 3;
		      		      view.setLayoutParams(params);
				
				cubeColorList.addView(view, j++);
			}
		}
		
	}
	
	/**
	 * Takes the shared image loader and theme before requesting, because buildCustomNewsList reads
	 * both when a response arrives.
	 */
	private void initViews(View v) {
		unexpected = (FrameLayout) v.findViewById(R.id.home_unexpected_layout);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		
		homeRootLayout = (LinearLayout) v.findViewById(R.id.home_layout);
		cubeColorList = (LinearLayout) v.findViewById(R.id.cube_color_list);
		requestMallHome();
	}
	

	/**
	 * Asks for parentId 0 with the token from string resources. This fragment receives the cached
	 * copy, the network reply and any error, and the progress shown here is cancelled in the two
	 * success callbacks.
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
		// A response can arrive after the fragment is detached, and getResources() throws once it
		// is no longer attached.
		if (!isAdded()) {
			return;
		}
		mActivity.cancelProgress();
		// Marks that cached categories have been shown; the field belongs to HomeFragment.
		hasCache = true;
		CategoryList categoryList = (CategoryList) t;
		// resolveCategory fills the application's category state, and getGeneralCates then
		// supplies the tiles from that state.
		BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		buildCustomNewsList(BaseApplication.getInstance().getGeneralCates());
	}

	@Override
	public void onClick(View v) {
		// Every tile carries its Category as its view tag, so each case passes the tag to
		// itemSwitchTag unchanged. Views with other ids are ignored.
		switch (v.getId()) {
		case R.id.left_top_item:
			Category category = (Category) v.getTag();
			mActivity.itemSwitchTag(category);
			break;
		case R.id.bottom_left_item:
			Category category2 = (Category) v.getTag();
			mActivity.itemSwitchTag(category2);
			break;
		case R.id.bottom_center_item:
			Category category3 = (Category) v.getTag();
			mActivity.itemSwitchTag(category3);
			break;
		case R.id.bottom_right_item:
			Category category4 = (Category) v.getTag();
			mActivity.itemSwitchTag(category4);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container, because a fragment must return its view
		// unattached.
		View v = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_newslistview, container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onResponse(Object t) {
		if (!isAdded()) {
			return;
		}
		mActivity.cancelProgress();
		CategoryList categoryList = (CategoryList) t;
		BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		buildCustomNewsList(BaseApplication.getInstance().getGeneralCates());
		notifyActivityChange();
	}

}

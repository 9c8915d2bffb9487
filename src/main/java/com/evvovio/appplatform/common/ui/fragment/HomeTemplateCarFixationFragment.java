/*
 * Builds a home screen of up to eight category tiles, a top logo strip, a slide-out menu and a
 * round call button. onCreateView inflates the layout, and initViews looks up every view, wires
 * the clicks and then calls requestMallHome, which fetches the category list with this fragment as
 * its listeners. A cached reply only stores the list and slides on BaseApplication. A network
 * reply also stores them and hands the response to paddingData, which sizes the tiles and fills
 * them from the general categories. The categories list filled there is the same one onClick
 * indexes, so a tap on tile N opens category N.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.car.bean.CarStory;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CircleImageView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateCarFixationFragment extends HomeFragment implements com.evvovio.framework.volley.Response.CacheListener<Object>, com.evvovio.framework.volley.Response.Listener<Object>,com.evvovio.framework.volley.Response.ErrorListener,View.OnClickListener{
	/**
	 * COLUMN is how many tiles are filled first. MAXSIZE caps the tiles and sizes the three
	 * parallel view arrays, so index i of column, columnImg and columnText belongs to the same
	 * tile.
	 */
	private static final int COLUMN = 4;
	private static final int MAXSIZE = 8;
	private LinearLayout[] column = new LinearLayout[MAXSIZE];
	private ImageView[] columnImg = new ImageView[MAXSIZE];
	private TextView[] columnText = new TextView[MAXSIZE];
	private ToggleButton menu;
	private CircleImageView img;
	private LinearLayout layout;
	private RelativeLayout homeRootLayout;
	private LinearLayout logo;
	private ImageView logoImg;
	private ImageLoader imageLoader;
	/**
	 * Number dialled by the call button. paddingData sets it from the CarStory maintenance
	 * telephone and leaves it unchanged when there is no CarStory.
	 */
	private String phoneNumber;
	/**
	 * width is the full display width. height is one fifth of the display height and is used only
	 * for the logo strip.
	 */
	private int width, height;
	/**
	 * Set in paddingData after a network reply; onClick indexes it by tile position.
	 */
	private List<Category> categories;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myView = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_common_home_template_car, container, false);
		initViews(myView);
		return myView;
	}

	private void initViews(View myView) {
		unexpected = (FrameLayout) myView
				.findViewById(R.id.home_unexpected_layout);
		imageLoader = BaseApplication.getInstance().getImageLoader();
		homeRootLayout = (RelativeLayout) myView.findViewById(R.id.home_layout);
		logo = (LinearLayout) myView.findViewById(R.id.logo);
		logoImg = (ImageView) myView.findViewById(R.id.head_banner);
		// The array order fixes the tile-to-category mapping: index i here shows and opens
		// categories.get(i).
		column[0] = (LinearLayout) myView.findViewById(R.id.activity);
		column[1] = (LinearLayout) myView.findViewById(R.id.ershouche);
		column[2] = (LinearLayout) myView.findViewById(R.id.services);
		column[3] = (LinearLayout) myView.findViewById(R.id.audivip);
		column[4] = (LinearLayout) myView.findViewById(R.id.home);
		column[5] = (LinearLayout) myView.findViewById(R.id.news);
		column[6] = (LinearLayout) myView.findViewById(R.id.assistant);
		column[7] = (LinearLayout) myView.findViewById(R.id.about);
		columnImg[0] = (ImageView) myView.findViewById(R.id.activity_img);
		columnImg[1] = (ImageView) myView.findViewById(R.id.ershouche_img);
		columnImg[2] = (ImageView) myView.findViewById(R.id.services_img);
		columnImg[3] = (ImageView) myView.findViewById(R.id.audivip_img);
		columnImg[4] = (ImageView) myView.findViewById(R.id.home_img);
		columnImg[5] = (ImageView) myView.findViewById(R.id.news_img);
		columnImg[6] = (ImageView) myView.findViewById(R.id.assistant_img);
		columnImg[7] = (ImageView) myView.findViewById(R.id.about_img);
		img = (CircleImageView) myView.findViewById(R.id.call);
		columnText[0] = (TextView) myView.findViewById(R.id.activity_text);
		columnText[1] = (TextView) myView.findViewById(R.id.ershouche_text);
		columnText[2] = (TextView) myView.findViewById(R.id.services_text);
		columnText[3] = (TextView) myView.findViewById(R.id.audivip_text);
		columnText[4] = (TextView) myView.findViewById(R.id.home_tv);
		columnText[5] = (TextView) myView.findViewById(R.id.news_tv);
		columnText[6] = (TextView) myView.findViewById(R.id.assistant_tv);
		columnText[7] = (TextView) myView.findViewById(R.id.about_tv);
		layout = (LinearLayout) myView.findViewById(R.id.menulayout);
		menu = (ToggleButton) myView.findViewById(R.id.menu);
		column[0].setOnClickListener(this);
		column[1].setOnClickListener(this);
		column[2].setOnClickListener(this);
		column[3].setOnClickListener(this);
		column[4].setOnClickListener(this);
		column[5].setOnClickListener(this);
		column[6].setOnClickListener(this);
		column[7].setOnClickListener(this);
		img.setOnClickListener(this);
		// Checked switches the button art to shrink, shows the menu layout and slides it in.
		// Unchecked starts the slide-out, sets the layout invisible and restores the unfold art.
		menu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					menu.setBackgroundResource(R.drawable.shrink);
					layout.setVisibility(View.VISIBLE);
					Animation menuShow = AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_right_in);
					layout.startAnimation(menuShow);
				} else {
					Animation menuShow = AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_right_out);
					layout.startAnimation(menuShow);
					layout.setVisibility(View.INVISIBLE);
					menu.setBackgroundResource(R.drawable.unfold);
				}
			}
		});
		// Example: a 1080x1920 display gives width 1080 and height 384, so the logo strip spans
		// the screen and takes a fifth of its height.
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		height = mActivity.getWindowManager().getDefaultDisplay().getHeight() / 5;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		logo.setLayoutParams(params);
		// Called last, once every view and the width that paddingData needs are set.
		requestMallHome();
	}

	/**
	 * Asks for the top-level categories (parentId 0) with the resource token. Progress is shown
	 * first and hidden in onResponse. The fragment is passed three times because it implements the
	 * cache, response and error listener interfaces.
	 */
	public void requestMallHome() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("parentId", String.valueOf(0));
		params.put("token", getString(R.string.Token));
		VolleyHttpClient httpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();
		mActivity.showProgress(true);
		httpClient.get(url, CategoryList.class, this, this, this, params);
	}

	@Override
	public void onCacheResponse(Object response) {
		hasCache = true;
		CategoryList categoryList = (CategoryList) response;
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
	};

	@Override
	public void onResponse(Object response) {
		mActivity.cancelProgress();
		CategoryList categoryList = (CategoryList) response;
		BaseApplication.getInstance().setCategoryList(categoryList);
		BaseApplication.getInstance().setBanner(categoryList.getSlides());
		paddingData(response);
		super.notifyActivityChange();
	};

	/**
	 * Expects a CategoryList. categories is read back from the application after resolveCategory
	 * has been given this reply's category list, so it holds whatever resolveCategory produced,
	 * not the raw list.
	 */
	public void paddingData(Object response) {
		homeRootLayout.setVisibility(View.VISIBLE);
		CarStory carStory = BaseApplication.getInstance().getCarStory();
		if (carStory != null) {
			phoneNumber = carStory.getMaintainTel();
		}
		homeRootLayout.setVisibility(View.VISIBLE);
		CategoryList categorylist = (CategoryList) response;
		BaseApplication.getInstance().resolveCategory(
				categorylist.getCateList());
		categories = BaseApplication.getInstance().getGeneralCates();

		CarStory car = BaseApplication.getInstance().getCarStory();
		// The logo falls back to the bundled loading icon when no CarStory is set.
		if (car != null) {
			imageLoader.displayImage(car.getStoryLogo(), logoImg);
		} else {
			logoImg.setImageResource(R.drawable.loading_icon);
		}

		// Square tiles sized relative to the screen width
		int a = (int) (width * 0.450925925925926);
		// Example: a width of 1000 gives a = (int) 450.9 = 450, so each of the first four tiles is
		// 450x450 pixels.
		column[0].setLayoutParams(new RelativeLayout.LayoutParams(a, a));
		RelativeLayout.LayoutParams root2 = new RelativeLayout.LayoutParams(a,
				a);
		// These rules form a 2x2 grid: tile 1 right of tile 0, tile 2 below tile 0, and tile 3
		// below tile 1 and right of tile 2.
		root2.addRule(RelativeLayout.RIGHT_OF, R.id.activity);
		column[1].setLayoutParams(root2);
		RelativeLayout.LayoutParams root3 = new RelativeLayout.LayoutParams(a,
				a);
		root3.addRule(RelativeLayout.BELOW, R.id.activity);
		column[2].setLayoutParams(root3);
		RelativeLayout.LayoutParams root4 = new RelativeLayout.LayoutParams(a,
				a);
		root4.addRule(RelativeLayout.BELOW, R.id.ershouche);
		root4.addRule(RelativeLayout.RIGHT_OF, R.id.services);
		column[3].setLayoutParams(root4);

		// Call button centered over the middle of the tile grid
		int b = (int) (width * 0.1935185185185185);
		// A width of 1000 gives b = 193 and topMargin = -96. The button sits below the first row
		// and is pulled up by half its size, so it straddles the line between the two rows.
		RelativeLayout.LayoutParams root5 = new RelativeLayout.LayoutParams(b,
				b);
		root5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		root5.addRule(RelativeLayout.BELOW, R.id.activity);
		root5.topMargin = -(int) (b / 2.0);
		img.setLayoutParams(root5);
		// With four or fewer categories, only that many tiles are filled and this method does not
		// make the call button visible; for example, three categories fill tiles 0 to 2.
		if (categories.size() <= 4) {
			for (int i = 0; i < categories.size(); i++) {
				column[i].setVisibility(View.VISIBLE);
				imageLoader.displayImage(categories.get(i).getImageUrl(),
						columnImg[i]);
				columnText[i].setText(categories.get(i).getCateName());
			}
		} else {
			// With more than four, tiles 0 to 3 are filled, the call button is shown, and the loop
			// continues up to the smaller of the list size and MAXSIZE. For example, six
			// categories also fill tiles 4 and 5, while twelve stop at tile 7.
			for (int i = 0; i < COLUMN; i++) {
				column[i].setVisibility(View.VISIBLE);
				imageLoader.displayImage(categories.get(i).getImageUrl(),
						columnImg[i]);
				columnText[i].setText(categories.get(i).getCateName());
			}
			img.setVisibility(View.VISIBLE);
			
			int length = 0;
			int position = COLUMN;
			if(categories.size() <= MAXSIZE){
				length = categories.size();
			}else{
				length = MAXSIZE;
			}
			while (position < length) {
				column[position].setVisibility(View.VISIBLE);
				imageLoader.displayImage(categories.get(position).getImageUrl(),
						columnImg[position]);
				columnText[position].setText(categories.get(position).getCateName());
				position++;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tile id opens the category at its array index; the call id asks for confirmation
		// before dialling.
		switch (v.getId()) {
		case R.id.activity:
			mActivity.itemSwitchTag(categories.get(0));
			break;
		case R.id.ershouche:
			mActivity.itemSwitchTag(categories.get(1));
			break;
		case R.id.services:
			mActivity.itemSwitchTag(categories.get(2));
			break;
		case R.id.audivip:
			mActivity.itemSwitchTag(categories.get(3));
			break;
		case R.id.home:
			mActivity.itemSwitchTag(categories.get(4));
			break;
		case R.id.news:
			mActivity.itemSwitchTag(categories.get(5));
			break;
		case R.id.assistant:
			mActivity.itemSwitchTag(categories.get(6));
			break;
		case R.id.about:
			mActivity.itemSwitchTag(categories.get(7));
			break;
		case R.id.call:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        // The message is the two confirm strings with phoneNumber between them.
	        builder.setMessage(getString(R.string.confirm_call)+phoneNumber+ getString(R.string.confirm_call_left));
	        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// ACTION_CALL places the call directly instead of opening the dialer, and
	            	// needs the CALL_PHONE permission.
	            	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
	    					+ phoneNumber));
	    			startActivity(intent);
	            }
	        });

	        // A null listener means Cancel just dismisses the dialog.
	        builder.setNegativeButton(getString(R.string.common_cancel), null);
	        builder.show();
			break;
		default:
			break;
		}
	}
}

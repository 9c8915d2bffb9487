/*
 * Builds a shop-style home screen from two server requests made one after the other. initViews
 * finds the views, wires the chat/login and search buttons, and calls requestMallHomeV2.
 * requestMallHomeV2 shows progress, stores the slides, hands the category list to the application,
 * shows or hides the logo, and then calls requestMallHome. That request's result reaches
 * onResponse, which passes it to padding to fill the banner pager, the activity images and two
 * product grids of at most nine cells each. Both response handlers return early when the fragment
 * is not attached.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.CompanyResult;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.MallBean;
import com.evvovio.appplatform.common.bean.MallGoodsBean;
import com.evvovio.appplatform.common.bean.MallGoodsResult;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response.ErrorListener;
import com.evvovio.framework.volley.Response.Listener;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateShopFragment extends HomeFragment implements Listener<Object>, ErrorListener, OnClickListener {

	/**
	 * First filled from the V2 response's slides, then replaced in padding when the second
	 * response carries a non-empty slide list.
	 */
	private List<Banner> bannerList;

	private LayoutInflater inflater;

	private LinearLayout newLayout, hotLayout, favorableLayout;

	/**
	 * Cell counts for the new and hot grids: the list size rounded up to a multiple of three, then
	 * capped at nine.
	 */
	private int num, numTwo;

	private TextView newTitle, hotTitle, favorableTitle, attention;

	private RelativeLayout mainNewLayout, mainHotLayout, mainFavorableLayout,
			bannerLayout;

	private ImageLoader loader;

	private ImageView logo;

	private RelativeLayout banner;

	private ScrollView mainLatyout;

	private ThemeStyle themeStyle;

	private ImageAdapter imageAdapter;

	private ViewPager viewPager;

	private CirclePageIndicator indicator;

	/**
	 * At least one integer digit and exactly two decimals, so 5 prints as "5.00" and 1234.5 as
	 * "1234.50".
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");

	public HomeTemplateShopFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment machinery attaches the returned view itself;
		// initViews also fires the network request, so every view creation starts a fresh fetch.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_shop, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Appends a full-width 12dp strip that stretches the box_bottom drawable (FIT_XY); padding
	 * calls it to close each section.
	 */
	public void addBittimImg(LinearLayout layout) {
		// 分割线
		ImageView bittim_img = new ImageView(getActivity());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.dip2px(
						getActivity(), 12f));
		bittim_img.setLayoutParams(params);
		bittim_img.setScaleType(ScaleType.FIT_XY);
		bittim_img.setImageResource(R.drawable.box_bottom);
		layout.addView(bittim_img);
	}

	/**
	 * Only the first call creates the adapter and binds the pager and indicator; later calls just
	 * hand the new list to refreshDatas, so the offscreen limit and indicator keep their first
	 * setup. bannerList must be non-null because size() is read.
	 */
	public void addHeadView() {
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
			viewPager.setAdapter(imageAdapter);
			// Keeps every banner page alive rather than the default neighbours, so swiping never
			// reloads a slide.
			viewPager.setOffscreenPageLimit(bannerList.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
		} else {
			imageAdapter.refreshDatas(bannerList);
		}
	}

	public void initViews(View view) {
		// The theme, image loader and inflater are read here and used later by padding, so this
		// must run before any response arrives.
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		this.loader = BaseApplication.getInstance().getImageLoader();
		inflater = LayoutInflater.from(getActivity());

		banner = (RelativeLayout) view.findViewById(R.id.banner_latyout);

		mainLatyout = (ScrollView) view.findViewById(R.id.main_latyout);

		viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
		indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
		logo = (ImageView) view.findViewById(R.id.logo);

		favorableLayout = (LinearLayout) view.findViewById(R.id.favorable_img);
		mainFavorableLayout = (RelativeLayout) view.findViewById(R.id.favorable_layout);
		newLayout = (LinearLayout) view.findViewById(R.id.new_img);
		mainNewLayout = (RelativeLayout) view.findViewById(R.id.new_layout);
		hotLayout = (LinearLayout) view.findViewById(R.id.hot_img);
		mainHotLayout = (RelativeLayout) view.findViewById(R.id.hot_layout);
		bannerLayout = (RelativeLayout) view.findViewById(R.id.banner);

		favorableTitle = (TextView) view.findViewById(R.id.favorable_title);
		newTitle = (TextView) view.findViewById(R.id.new_title);
		hotTitle = (TextView) view.findViewById(R.id.hot_title);
		attention = (TextView) view.findViewById(R.id.attention);

		attention.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// A non-null, non-empty log id counts as logged in and opens the message screen;
				// anything else opens the login screen.
				if (BaseApplication.getInstance().getLogId() != null
						&& !BaseApplication.getInstance().getLogId().isEmpty()) {
					// 访问即时信息界面
					intent = Utils
							.intentEPortal(
									mActivity,
									"com.evvovio.appplatform.communication.ui.message.OnLineMessageActivity");
				} else {
					// 访问登录界面
					intent = Utils
							.intentEPortal(
									mActivity,
									"com.evvovio.appplatform.communication.ui.member.LoginActivity");
				}
				// The activity is started only when intentEPortal returns an intent with a
				// resolved component; otherwise the tap does nothing.
				if (intent != null && intent.getComponent() != null) {
					startActivity(intent);
				}

			}

		});

		// shopSearch and searchContext belong to the host activity, so the host must have created
		// them before this fragment's view is built.
		mActivity.shopSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 搜索
				Intent intent = Utils.intentEPortal(mActivity,
						"com.evvovio.appplatform.sell.ui.SellCommonListActivity");
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("goodsKeyWord",
							mActivity.searchContext.getText().toString());
					intent.putExtra("parentname",
							HomeTemplateShopFragment.this
									.getString(R.string.search_result));
					// Passes the text typed at tap time, a localized title and list type 12 to the
					// common list screen.
					intent.putExtra("common_listview_type", 12);
					startActivity(intent);
				}
			}
		});

		requestMallHomeV2();
	}

	/**
	 * Fills the page from the MallGoodsBean of the second request. It only ever adds child views
	 * to the three containers, so each call appends to what is already there.
	 */
	public void padding(MallGoodsBean bean) {

		// When this response has no slides, bannerList keeps the V2 list, but the pager is not set
		// up in this method.
		if (bean.getSlides() != null && !bean.getSlides().isEmpty()) {
			bannerList = bean.getSlides();
			if (bannerList != null && !bannerList.isEmpty()) {
				/* 轮播图显示 */
				addHeadView();
				// Auto-rotation starts only when the theme's controlChangeAuto is exactly "1";
				// Utils.refresh gets the page count.
				if (themeStyle != null
						&& themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
					Utils.refresh(viewPager, bannerList.size());
				}
			} else {
				bannerLayout.setVisibility(View.GONE);
			}
		}

		// 公司LOGO
		if (bean.getLogoUrl() != null && !bean.getLogoUrl().equals("")) {
			loader.displayImage(bean.getLogoUrl(), logo);
		}

		favorableTitle.setText(bean.getActivityName());
		if (bean.getActivityList() != null) {
			for (int i = 0; i < bean.getActivityList().size(); i++) {
				// final so the click listener below can capture this entry.
				final MallBean item = bean.getActivityList().get(i);
				ImageView activityImg = new ImageView(getActivity());
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, Utils.dip2px(
								getActivity(), 120f));
				activityImg.setLayoutParams(params);
				// The padding insets the picture inside the item_box background, which is set as
				// the view's background rather than its image.
				activityImg.setPadding(Utils.dip2px(getActivity(), 34f),
						Utils.dip2px(getActivity(), 16f),
						Utils.dip2px(getActivity(), 34f),
						Utils.dip2px(getActivity(), 14f));
				activityImg.setScaleType(ScaleType.FIT_XY);
				loader.displayImage(bean.getActivityList().get(i).getImgUrl(),
						activityImg);
				activityImg.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.item_box));
				// Dispatches on discountType with separate ifs: seckill, groupPurchase and
				// flashSale open the groupon summary, integralMall opens product detail, and
				// getCoupon claims a coupon. Any other value does nothing.
				activityImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = null;
						if (item.getDiscountType().equals("seckill")) {
							intent = Utils
									.intentEPortal(getActivity(),
											"com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
							if (intent != null && intent.getComponent() != null) {
								// bindId is the activity id for the first four types and the
								// coupon id for getCoupon.
								intent.putExtra("activityId", item.getBindId());
								intent.putExtra("activity_type", "seckill");
								startActivity(intent);
							}

						}
						if (item.getDiscountType().equals("groupPurchase")) {
							intent = Utils
									.intentEPortal(getActivity(),
											"com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
							if (intent != null && intent.getComponent() != null) {
								intent.putExtra("activityId", item.getBindId());
								intent.putExtra("activity_type",
										"groupPurchase");
								startActivity(intent);
							}
						}

						if (item.getDiscountType().equals("flashSale")) {
							intent = Utils
									.intentEPortal(getActivity(),
											"com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
							if (intent != null && intent.getComponent() != null) {
								intent.putExtra("activityId", item.getBindId());
								intent.putExtra("activity_type", "flashSale");
								startActivity(intent);
							}
						}

						if (item.getDiscountType().equals("integralMall")) {
							intent = Utils
									.intentEPortal(getActivity(),
											"com.evvovio.appplatform.sell.ui.ProductDetailActivity");
							if (intent != null && intent.getComponent() != null) {
								intent.putExtra("activityId", item.getBindId());
								intent.putExtra("activity_type",
										"integralMall");
								startActivity(intent);
							}
						}

						if (item.getDiscountType().equals("getCoupon")) {
							UserInfo user = BaseApplication.getInstance()
									.getUser_2();
							// With no stored user the tap shows a login prompt and opens the login
							// screen instead of calling the server.
							if (user == null) {
								mActivity
										.showToast(getString(R.string.fisrt_logon));
								intent = Utils
										.intentEPortal(getActivity(),
												"com.evvovio.appplatform.common.ui.UserLogin");
								if (intent != null && intent.getComponent() != null) {
									startActivity(intent);
								}

							} else {
								mActivity
										.showProgress(R.string.rob_couponing,
												true);
								// The claim is a GET carrying user_id, token and coupon_id;
								// progress stays visible until one of the two listeners cancels
								// it.
								String url = Utils
										.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getcoupon");
								Map<String, String> param = new HashMap<String, String>();
								param.put("user_id", user.getUserid());
								param.put("token", BaseApplication.getInstance()
										.getmToken());
								param.put("coupon_id", item.getBindId());
								VolleyHttpClient httpClient = BaseApplication
										.getInstance().getVolleyHttpClient();
								httpClient.getWithoutCache(
										url,
										BaseResponse.class,
										null,
										new Listener<BaseResponse>() {
											// No field of the response is read, so the success
											// toast appears whenever the request completes without
											// a Volley error.
											@Override
											public void onResponse(
													BaseResponse response) {
												mActivity.cancelProgress();
												mActivity
														.showToast(R.string.rob_coupon_success);
											}
										}, null, new ErrorListener() {
											@Override
											public void onErrorResponse(
													VolleyError error) {
												mActivity.cancelProgress();
												mActivity
														.showToast(Utils
																.error(error.mStatus,
																		mActivity,
																		error.message));
											}
										}, param);
							}

						}

					}
				});
				// Each entry becomes one 120dp image row in the favorable section, in list order.
				favorableLayout.addView(activityImg);
			}

		}

		addBittimImg(favorableLayout);

		// 最新产品
		newTitle.setText(bean.getTagName());
		if (bean.getTagGoodList() != null) {
			// Rounds up to whole rows of three. For example, 7 goods gives 7/3 = 2 with remainder
			// 1, so number becomes 3 and num 9; 4 goods gives 6; 12 goods gives 12, capped to 9; 0
			// goods gives 0, so no row is built.
			int number = bean.getTagGoodList().size() / 3;
			if (bean.getTagGoodList().size() % 3 == 0) {
				num = 3 * number;
			} else {
				number = (bean.getTagGoodList().size() / 3) + 1;
				num = 3 * number;
			}
			if (num > 9) {
				num = 9;
			}
			// There is no increment here: the inner loop advances j, and each pass of the outer
			// loop builds one row of up to three cells.
			for (int j = 0; j < num;) {
				// 一行
				LinearLayout oneLine = new LinearLayout(getActivity());
				oneLine.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Utils.dip2px(
								getActivity(), 120f)));
				oneLine.setPadding(Utils.dip2px(getActivity(), 34f),
						Utils.dip2px(getActivity(), 27f),
						Utils.dip2px(getActivity(), 35f), 0);
				oneLine.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.item_box));
				// Since num is a multiple of three, every row gets exactly three cells; with 4
				// goods, num is 6, the first row shows items 0 to 2 and the second shows item 3
				// plus two blank cells.
				for (int i = 0; i < 3 && j < num; i++, j++) {
					View childView = inflater.inflate(
							R.layout.home_shop_new_item, null);
					// Weight 1 on each cell splits the row into equal thirds.
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1f);
					TextView title = (TextView) childView
							.findViewById(R.id.name);
					TextView price = (TextView) childView
							.findViewById(R.id.price);
					ImageView pic = (ImageView) childView.findViewById(R.id.img);
					// Because num is rounded up, j can pass the list size; those cells are
					// INVISIBLE rather than GONE, so they still take their third and keep the
					// columns aligned.
					if (j < bean.getTagGoodList().size()) {
						final GoodsItem goodItem = bean.getTagGoodList().get(
								j);
						title.setText(bean.getTagGoodList().get(j).getName());
						price.setText(String.format(
								getString(R.string.group_good_price),
								format.format(bean.getTagGoodList().get(j)
										.getNowPrice())));
						loader.displayImage(
								bean.getTagGoodList().get(j).getImgUrl(), pic);
						childView.setVisibility(View.VISIBLE);
						childView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										ProductDetailActivity.class);
								// The whole GoodsItem travels as an extra, so it must be
								// Serializable or Parcelable for putExtra to accept it.
								intent.putExtra("productbean", goodItem);
								intent.putExtra("activity_type", "common");
								startActivity(intent);
							}
						});

					} else {
						childView.setVisibility(View.INVISIBLE);
					}
					childView.setLayoutParams(params);
					oneLine.addView(childView);
				}
				newLayout.addView(oneLine);
			}
		}

		// This divider is added even when the tag list is null, while the hot section adds its
		// divider only inside its null check.
		addBittimImg(newLayout);

		// 最热产品
		hotTitle.setText(bean.getRecomName());
		// Same grid logic as the new-products section, with a different item layout and row
		// padding; for example, 10 goods rounds to 12 and is capped at 9.
		if (bean.getRecommList() != null) {
			int number = bean.getRecommList().size() / 3;
			if (bean.getRecommList().size() % 3 == 0) {
				numTwo = 3 * number;
			} else {
				number = (bean.getRecommList().size() / 3) + 1;
				numTwo = 3 * number;
			}
			if (numTwo > 9) {
				numTwo = 9;
			}
			for (int j = 0; j < numTwo;) {
				// 一行
				final LinearLayout oneLine = new LinearLayout(getActivity());
				oneLine.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, Utils.dip2px(
								getActivity(), 120f)));
				oneLine.setPadding(Utils.dip2px(getActivity(), 34f),
						Utils.dip2px(getActivity(), 23f),
						Utils.dip2px(getActivity(), 35f),
						Utils.dip2px(getActivity(), 6f));
				oneLine.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.item_box));
				for (int i = 0; i < 3 && j < numTwo; i++, j++) {
					View childView = inflater.inflate(
							R.layout.home_shop_hot_item, null);
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1f);
					TextView title = (TextView) childView
							.findViewById(R.id.name);
					TextView price = (TextView) childView
							.findViewById(R.id.price);
					ImageView pic = (ImageView) childView.findViewById(R.id.img);
					if (j < bean.getRecommList().size()) {
						final GoodsItem goodItem = bean.getRecommList().get(j);
						title.setText(bean.getRecommList().get(j).getName());
						price.setText(String.format(
								getString(R.string.group_good_price),
								format.format(bean.getRecommList().get(j)
										.getNowPrice())));
						loader.displayImage(
								bean.getRecommList().get(j).getImgUrl(), pic);
						childView.setVisibility(View.VISIBLE);
						childView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										ProductDetailActivity.class);
								intent.putExtra("productbean", goodItem);
								intent.putExtra("activity_type", "common");
								startActivity(intent);
							}
						});

					} else {
						childView.setVisibility(View.INVISIBLE);
					}
					childView.setLayoutParams(params);
					oneLine.addView(childView);
				}
				hotLayout.addView(oneLine);
			}

			// Closes the hot section only when its list exists.
			addBittimImg(hotLayout);
		}

	}

	/**
	 * Receives the requestMallHome result. The isAdded guard stops work after detach, where
	 * getString and getResources would throw.
	 */
	@Override
	public void onResponse(Object response) {
		if (!isAdded()) {
			return;
		}
		// The cast holds because requestMallHome asks the client for MallGoodsResult.
		MallGoodsBean result = ((MallGoodsResult) response)
				.getMallHomeTelemplate();
		padding(result);
		// Ends the progress that requestMallHomeV2 showed; the scroll view is revealed only after
		// the content is built.
		mActivity.cancelProgress();
		mainLatyout.setVisibility(View.VISIBLE);
		super.notifyActivityChange();

	}

	/**
	 * Registers this fragment as both the success listener and the error listener. The token comes
	 * from a string resource, not from the logged-in user.
	 */
	public void requestMallHome() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getMallGoodsListHome");
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", getString(R.string.Token));
		VolleyHttpClient httpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();
		httpClient.getWithoutCache(url, MallGoodsResult.class, null, this,
				null, this, param);
	}

	/**
	 * 该方法主要用来请求首页信息V2
	 */
	public void requestMallHomeV2() {
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getEPortalHomeInfoV2");
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", getString(R.string.Token));
		VolleyHttpClient httpClient = BaseApplication.getInstance()
				.getVolleyHttpClient();
		// This progress is cleared either by the V2 error handler or by onResponse after the
		// second request.
		mActivity.showProgress(true);
		httpClient.getWithoutCache(url, CompanyResult.class, null,
				new Listener<Object>() {
					@SuppressLint("NewApi")
					@Override
					public void onResponse(Object response) {
						if (!isAdded()) {
							return;
						}
						CompanyResult result = ((CompanyResult) response);
						// Stored only; the pager is built later in padding, and only from that
						// response's slides.
						bannerList = result.getSlides();

						BaseApplication.getInstance().resolveCategory(
								result.getCateList());

						// getEportalBaseInfo is read without a null check, so the response must
						// always carry it.
						if (result.getEportalBaseInfo().getEportalLogo() != null
								&& !result.getEportalBaseInfo().getEportalLogo()
										.isEmpty()) {
							loader.displayImage(result.getEportalBaseInfo()
									.getEportalLogo(), logo);
						} else {
							// Hiding the logo here does not stop padding from loading a logo URL
							// into the hidden view later.
							logo.setVisibility(View.GONE);
						}

						// The second request starts only after this one succeeds, so a failure
						// here leaves every section empty.
						requestMallHome();
					}
				}, null, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Dismisses the progress and shows the message Utils.error builds from the
						// status and error text.
						mActivity.cancelProgress();
						Toast.makeText(
								mActivity,
								Utils.error(error.mStatus, mActivity,
										error.message), Toast.LENGTH_SHORT)
								.show();
					}

				}, param);
	}

}

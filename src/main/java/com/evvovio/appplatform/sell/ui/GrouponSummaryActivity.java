/*
 * Shows one group-buy promotion: the product, its prices, a countdown and a bottom dialog for
 * picking a spec and quantity before ordering. On each resume it requests detail from the server,
 * by activityId when the "activity_body" extra is absent (result is ProductDetailV2) or by the
 * extra's goods id when present (result is ProductDetail). The same extra check is repeated
 * wherever the response type matters. onResponse fills the views, rebuilds the dialog and starts a
 * one-second Timer whose task posts to the handler. handleMessage then passes the time to
 * SalesPromote.monitorTimer with this activity as listener, and onUnbegin, onStarting and
 * onFinished turn buying on or off. bean, detail, goodSpac, maxBuy and num are shared by response,
 * dialogView, SpacAdapter and addCart.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyScrollView;
import com.evvovio.appplatform.sell.bean.BenefitActivities;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.ProductDetail;
import com.evvovio.appplatform.sell.bean.ProductDetailV2;
import com.evvovio.appplatform.sell.utils.GetDataFromGrouponVoImpl;
import com.evvovio.appplatform.sell.utils.SalesPromote;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GrouponSummaryActivity extends BaseActivity implements
		Handler.Callback, Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener, SalesPromote.OnTimerStatusChangeListener {
	/**
	 * message.what set by PromotionalCountdown, so handleMessage can tell a countdown tick from
	 * any other message.
	 */
	private static final int HANDLER_TAG = 10;
	/** 剩余时间 */
	private TextView mRemainTimeTv;
	private ImageView add, mBack;
	/**
	 * Scratch value for the minus and add listeners; the num field's text is what addCart actually
	 * reads.
	 */
	private int numEdit;// 产品数量
	/** 立即购买 */
	private TextView toCart, consulteLine, goCart, expierenceNum;
	/** 输入数量 */
	private EditText num;
	/** 图片轮播 */
	private ViewPager viewPager;
	/** 图片轮播下面的圆点 */
	private CirclePageIndicator indicator;
	/** 图片轮播适配器 */
	private ImageAdapterTwo imageAdapter;
	/** 产品总体详情 */
	private GoodDetail detail;
	/**
	 * Spec picked in the dialog: preset to the first spec when the dialog is built and replaced on
	 * each grid tap; while null, addCart only reopens the dialog.
	 */
	private GoodSpac goodSpac;
	/**
	 * Per-user purchase cap after clamping by maxBuy(int); stays 0 until a dialog with at least
	 * one spec has been built.
	 */
	private int maxBuy = 0;
	private ImageLoader imageloader;
	private VolleyHttpClient volleyHttpClient;
	/**
	 * Forwarded unchanged to the order screen as "activity_type".
	 */
	private String activityType;
	private TextView title;
	/**
	 * Only used for the request when no "activity_body" extra was passed.
	 */
	private String activityId;
	/**
	 * Set by response on the activityId path; ProductDetail below is set on the goods-id path
	 * instead, and dialogView and SpacAdapter pick the one matching the extra.
	 */
	private ProductDetailV2 productDetailV2;
	private ProductDetail productDetail;
	private LinearLayout scroe,consulte,collect;
	private TextView showScroe, showSerial;
	/**
	 * Comes from the intent extra, or on the activityId path from the response's activity detail.
	 */
	private BenefitActivities bean;
	private RelativeLayout titleLayout,serialLinear,comment;
	private ThemeStyle themeStyle;

	/** 标题 */
	private TextView name;
	/** 原价 */
	private TextView nowPrice;
	/** 优惠价 */
	private TextView preferentialPrice;
	/** 折扣 */
	private TextView discount;
	/** 成交了几单团活动 */
	private TextView localTextView;
	/** 状态 */
	private TextView state;
	/**
	 * Refreshed on each tick; onStarting and onUnbegin compute the countdown from it.
	 */
	private Date currDate;
	/**
	 * Built in response, so addCart can only run after the first successful response.
	 */
	private IGetDataFromGrouponVo mIGetDataFromGrouponVo;
	/**
	 * Start and end times as strings, handed to SalesPromote for each tick.
	 */
	private String startTime;
	private String endTime;
	/**
	 * Created in initializeView with this activity as callback, so ticks posted from the Timer
	 * thread run handleMessage on the thread that created it.
	 */
	public Handler handler;
	private FrameLayout unexpectedLayout;
	private MyScrollView sView;
	private RelativeLayout showView;

	private WebView detailText;
	private Dialog dialog;
	private Context context;
	/**
	 * A value of 1 opens the spec dialog automatically once data has arrived.
	 */
	private int isshow = 0;

	/**
	 * Login first: with no user it closes the dialog, shows a toast and opens the login screen.
	 * For a multi-spec good it requires a chosen spec and a quantity from 1 to maxBuy, otherwise
	 * it reopens the dialog with a toast. Once both pass it copies the spec, quantity, cap,
	 * activity price, image and gift points onto detail. It then appends detail to
	 * ShopHomeActivity's shared goods list and starts the order screen with the activity type and
	 * id.
	 */
	@SuppressLint("NewApi")
	private void addCart() {
		if (BaseApplication.getInstance().getUser_2() == null) {// 判断用户是否登录
			if (BaseApplication.getInstance().getUser_2() == null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				showToast(getString(ResourceUtil.getStringId(context,
						"fisrt_logon")));
				Intent intent = Utils.intentEPortal(GrouponSummaryActivity.this,
						"com.evvovio.appplatform.common.ui.UserLogin");
				if (intent != null && intent.getComponent() != null) {
					startActivity(intent);
				}
			}
		} else {
			// Only the multi-spec case leads on to ordering.
			if (mIGetDataFromGrouponVo.isSerialGood()) {// 判断是不是多规格
				if (goodSpac == null) {
					dialog.show();
				} else {
					// Empty or "0" counts as below the minimum, e.g. num "0" gives the exceed_min
					// toast.
					if (num.getText().toString().isEmpty()
							|| Integer.valueOf(num.getText().toString()) == 0) {
						dialog.show();
						showToast(ResourceUtil.getStringId(context, "exceed_min"));

					} else if (Integer.valueOf(num.getText().toString()) > maxBuy) {
						// Example: maxBuy 5 and num "7" reopens the dialog with the exceed_max
						// toast.
						dialog.show();
						showToast(ResourceUtil.getStringId(context, "exceed_max"));

					} else {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						detail.setSpacId(goodSpac.getSpec_id());
						detail.setBuyNum(Integer.valueOf(num.getText()
								.toString().trim()));
						detail.setMaxBuyNum(bean.getMaxPreUser());
						detail.setActivity_price(bean.getActivityPrice());
						detail.setGoods_img(bean.getGoodsImg());
						detail.setGiveIntegral(bean.getGiftIntegral());
						// The order screen is started only after the item is in the shared list.
						ShopHomeActivity.getGoodsItems().add(detail);
						Intent intent = Utils
								.intentEPortal(GrouponSummaryActivity.this,
										"com.evvovio.appplatform.sell.ui.AddOrderActivity");
						// intentEPortal may give null or an intent without a component; the screen
						// is launched only when it resolved.
						if (intent != null && intent.getComponent() != null) {
							intent.putExtra("activity_type", activityType);
							intent.putExtra("actId", bean.getActId());
							startActivity(intent);
						}
					}
				}
			}
		}
	}

	/** 获取团购活动相关信息 */
	private void getGroupOnInfo() {
		// Picks the endpoint by whether "activity_body" was passed: activity detail by activityId,
		// or goods detail by the bean's goods id. Both calls register this activity as response,
		// cache and error listener, so the result comes back through onResponse or
		// onErrorResponse. Runs on every onResume, so returning to the screen refetches.
		BenefitActivities activityBody = (BenefitActivities) getIntent()
				.getSerializableExtra("activity_body");
		if (activityBody == null || activityBody.equals("")){
			volleyHttpClient = BaseApplication.getInstance()
					.getVolleyHttpClient();
			String serviceUrl = Utils
					.createServerUrl("/index.php?g=Api&m=Goodsdetail&a=mall_getActivityDetail");
			Map<String, String> params = new HashMap<String, String>();
			params.put("activityId", activityId);
			params.put("token", BaseApplication.getInstance().getmToken());
			// The progress indicator shown here is cancelled in onResponse or onErrorResponse.
			super.showProgress();
			volleyHttpClient.get(serviceUrl, ProductDetailV2.class, null, this,
					this, this, params);
		} else {
			volleyHttpClient = BaseApplication.getInstance()
					.getVolleyHttpClient();
			String serviceUrl = Utils
					.createServerUrl("/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetail");
			Map<String, String> params = new HashMap<String, String>();
			params.put("goodsId", bean.getGoodsId());
			params.put("token", BaseApplication.getInstance().getmToken());
			super.showProgress();
			volleyHttpClient.get(serviceUrl, ProductDetail.class, null, this,
					this, this, params);

		}

	}

	/**
	 * 图片轮播
	 * @param mImageInfos
	 */
	public void addHeadView(List<String> mImageInfos) {
		// The first call creates the adapter and binds the pager and dot indicator, keeping every
		// image page loaded offscreen; later calls, from repeat responses, only swap in the new
		// image list.
		if (imageAdapter == null) {
			imageAdapter = new ImageAdapterTwo(this, mImageInfos,
					viewPager);
			viewPager.setAdapter(imageAdapter);
			viewPager.setOffscreenPageLimit(mImageInfos.size());
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(0);
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {
						}
					});
		} else {
			imageAdapter.refreshDatas(mImageInfos);
		}
	}

	/**
	 * Builds one label per spec by joining its non-empty spec_1 to spec_4 with "、". For example
	 * spec_1 "Red", spec_2 empty and spec_3 "L" give "Red、L". Labels keep the input order, so a
	 * grid position also indexes the spec list. A null or empty list gives an empty list.
	 */
	public List<String> addSpecToLayout(List<GoodSpac> list) {
		List<String> beans = new ArrayList<String>();
		String result = "";
		if (list == null || list.isEmpty()) {

		} else {
			for (int i = 0; i < list.size(); i++) {
				result = "";
				String spec = list.get(i).getSpec_1();
				if (!TextUtils.isEmpty(spec)) {
					result += spec;
				}
				spec = list.get(i).getSpec_2();
				if (!TextUtils.isEmpty(spec)) {
					result += "、" + spec;
				}
				spec = list.get(i).getSpec_3();
				if (!TextUtils.isEmpty(spec)) {
					result += "、" + spec;
				}
				spec = list.get(i).getSpec_4();
				if (!TextUtils.isEmpty(spec)) {
					result += "、" + spec;
				}
				beans.add(result);
			}
		}
		return beans;
	}

	/**
	 * Inflates the spec dialog and keeps add and num in fields for addCart and SpacAdapter. It
	 * shows the image, activity price and spec names. When specs exist it preselects the first,
	 * labels it on the page, fills the grid and sets maxBuy. Then it wires close, minus, add, a
	 * quantity watcher and the buy button. It reads detail and the product detail, so it must run
	 * after response.
	 */
	@SuppressLint("NewApi")
	public View dialogView() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		view = inflater.inflate(
				ResourceUtil.getLayoutId(context, "standard_dialog"), null);
		ImageView mImage = (ImageView) view.findViewById(ResourceUtil.getId(
				context, "img"));
		add = (ImageView) view.findViewById(ResourceUtil.getId(context, "add"));

		TextView price = (TextView) view.findViewById(ResourceUtil.getId(
				context, "price"));
		ImageView close = (ImageView) view.findViewById(ResourceUtil.getId(
				context, "close"));
		TextView explain = (TextView) view.findViewById(ResourceUtil.getId(
				context, "explain"));
		GridView gridView = (GridView) view.findViewById(ResourceUtil.getId(
				context, "product_spec_gridview"));
		ImageView minus = (ImageView) view.findViewById(ResourceUtil.getId(
				context, "minus"));
		num = (EditText) view.findViewById(ResourceUtil.getId(context, "num"));
		TextView dialogGoCart = (TextView) view.findViewById(ResourceUtil.getId(context,
				"dialog_go_cart"));
		dialogGoCart.setText(ResourceUtil.getStringId(context, "now_buy"));
		imageloader.displayImage(detail.getGoods_img(), mImage);
		DecimalFormat df = new DecimalFormat("##0.00");
		price.setText(getString(
				ResourceUtil.getStringId(context, "group_good_price"),
				df.format(bean.getActivityPrice())));
		List<String> str = new ArrayList<String>();
		String spac = "";
		// The spec names are joined with "/", e.g. "Color" and "Size" give "Color/Size".
		if (!detail.getSpecName1().isEmpty()) {
			str.add(detail.getSpecName1());
		}
		if (!detail.getSpecName2().isEmpty()) {
			str.add(detail.getSpecName2());
		}
		if (!detail.getSpecName3().isEmpty()) {
			str.add(detail.getSpecName3());
		}
		if (!detail.getSpecName4().isEmpty()) {
			str.add(detail.getSpecName4());
		}
		for (int i = 0; i < str.size(); i++) {
			if (i == 0) {
				spac = str.get(i);
			} else {
				spac = spac + "/" + str.get(i);
			}
		}
		explain.setText(spac);
		BenefitActivities activityBody = (BenefitActivities) getIntent()
				.getSerializableExtra("activity_body");
		if (activityBody == null || activityBody.equals("")) {
			List<String> beans = addSpecToLayout(productDetailV2.getSpec());
			if (beans == null || beans.size() == 0) {

			} else {
				// Preselecting spec 0 keeps goodSpac in step with SpacAdapter, whose highlighted
				// index also starts at 0.
				if (productDetailV2 != null && productDetailV2.getSpec() != null
						&& productDetailV2.getSpec().size() > 0) {
					goodSpac = productDetailV2.getSpec().get(0);
				}
				showSerial
						.setText(getString(ResourceUtil.getStringId(context,
								"serial_string"), beans.get(0)));
				gridView.setAdapter(new SpacAdapter(this, beans));
				// The cap is only set when there is at least one spec; otherwise maxBuy keeps its
				// earlier value.
				maxBuy = maxBuy(bean.getMaxPreUser());
			}

		} else {
			List<String> beans = addSpecToLayout(productDetail.getSpec());
			if (beans == null || beans.size() == 0) {

			} else {
				if (productDetail != null && productDetail.getSpec() != null
						&& productDetail.getSpec().size() > 0) {
					goodSpac = productDetail.getSpec().get(0);
				}
				showSerial
						.setText(getString(ResourceUtil.getStringId(context,
								"serial_string"), beans.get(0)));
				gridView.setAdapter(new SpacAdapter(this, beans));
				maxBuy = maxBuy(bean.getMaxPreUser());
			}

		}

		// A cap of 1 or less means the quantity is already at the limit, so the plus icon starts
		// greyed.
		if (maxBuy <= 1) {
			add.setImageResource(ResourceUtil.getDrawableId(context,
					"add_nothing"));
		}
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Steps down by one but never below 1; empty text is left alone.
				if (!num.getText().toString().isEmpty()) {
					numEdit = Integer.parseInt(num.getText().toString());
					if (numEdit > 1) {
						numEdit--;
						num.setText(String.valueOf(numEdit));
					}
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Steps up by one but never past maxBuy; e.g. with maxBuy 3, "3" stays "3".
				if (!num.getText().toString().isEmpty()) {
					numEdit = Integer.parseInt(num.getText().toString());
					if (numEdit < maxBuy) {
						numEdit++;
						num.setText(String.valueOf(numEdit));
					}
				}
			}
		});
		num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-tints both buttons on every change, typed or set by minus, add or the grid.
				// Traces: "1" with maxBuy 5 gives minus off and add on. "1" with maxBuy 1 gives
				// both off. "0" with maxBuy 1 gives add on. "5" with maxBuy 5 gives add off, and
				// "6" also shows exceed_max.
				if (!s.toString().isEmpty()) {
					int grid = Integer.parseInt(s.toString());
					if (grid <= 1) {
						minus.setImageResource(ResourceUtil.getDrawableId(
								context, "minus_nothing"));
						if (maxBuy < 1) {
							add.setImageResource(ResourceUtil.getDrawableId(
									context, "add_nothing"));
						} else if (maxBuy == 1) {
							if (grid < 1) {
								add.setImageResource(ResourceUtil
										.getDrawableId(context, "add_have"));
							} else {
								add.setImageResource(ResourceUtil
										.getDrawableId(context, "add_nothing"));
							}
						} else {
							add.setImageResource(ResourceUtil.getDrawableId(
									context, "add_have"));
						}

					} else if (grid >= maxBuy) {
						minus.setImageResource(ResourceUtil.getDrawableId(
								context, "minus_have"));
						add.setImageResource(ResourceUtil.getDrawableId(
								context, "add_nothing"));
						if (grid > maxBuy) {
							showToast(ResourceUtil.getStringId(context,
									"exceed_max"));
						}
					} else {
						minus.setImageResource(ResourceUtil.getDrawableId(
								context, "minus_have"));
						add.setImageResource(ResourceUtil.getDrawableId(
								context, "add_have"));
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		dialogGoCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addCart();
			}
		});
		return view;
	}

	/**
	 * Handles only countdown ticks: takes the current time and lets SalesPromote decide which
	 * status callback to call. Returns true for a tick and false for anything else.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_TAG:
			currDate = new Date(System.currentTimeMillis());
			SalesPromote.monitorTimer(currDate, startTime, endTime, this);
			return true;

		default:
			break;
		}
		return false;
	}

	/**
	 * Binds the page views and sets up the handler, which must exist before the Timer posts to it.
	 * Applies the theme title colour when one is set, then makes the title bar transparent over
	 * the banner. Hides the comment, consult, collect and go-to-cart entries.
	 */
	public void initializeView() {
		handler=new Handler(this);
		imageloader=BaseApplication.getInstance().getImageLoader();
		mBack=(ImageView) findViewById(ResourceUtil.getId(context, "user_title_left"));
		mBack.setOnClickListener(this);
		titleLayout=(RelativeLayout) findViewById(ResourceUtil.getId(context, "user_title_layout"));
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        if(themeStyle!=null&& (!TextUtils.isEmpty(themeStyle.getTitlebgcolor()))){
        	titleLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));   	
        	}
		// Starts fully transparent; the scroll listener and onErrorResponse make it opaque.
		titleLayout.getBackground().setAlpha(0); 
		showView=(RelativeLayout) findViewById(ResourceUtil.getId(context, "show"));
		sView=(MyScrollView) findViewById(ResourceUtil.getId(context, "scrollview"));
		viewPager=(ViewPager) findViewById(ResourceUtil.getId(context, "list_banner_viewpager"));
		indicator= (CirclePageIndicator) findViewById(ResourceUtil.getId(context, "list_banner_viewpager_indicator"));
		unexpectedLayout=(FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));

		name=(TextView) findViewById(ResourceUtil.getId(context, "name"));
		nowPrice=(TextView) findViewById(ResourceUtil.getId(context , "buy_view_orgin_price_tv"));
		preferentialPrice=(TextView) findViewById(ResourceUtil.getId(context, "buy_view_price_tv"));
		discount=(TextView) findViewById(ResourceUtil.getId(context,"buy_view_discount_tv"));
		mRemainTimeTv = (TextView) findViewById(ResourceUtil.getId(context, "buy_view_remain_time_tv"));
		title=(TextView)findViewById(ResourceUtil.getId(context, "user_title"));
		scroe = (LinearLayout) findViewById(ResourceUtil.getId(context, "scroe"));
		showScroe=(TextView) findViewById(ResourceUtil.getId(context, "tv_scroe"));
		showSerial =(TextView) findViewById(ResourceUtil.getId(context, "tv_serial"));
		state=(TextView) findViewById(ResourceUtil.getId(context, "buy_view_time_still"));
		localTextView=(TextView) findViewById(ResourceUtil.getId(context, "buy_view_people_num_tv"));
		detailText = (WebView) findViewById(ResourceUtil.getId(context, "detail_tv"));
		toCart = (TextView) findViewById(ResourceUtil.getId(context , "add_to_cart"));
		toCart.setText(ResourceUtil.getStringId(context, "now_buy"));
		toCart.setOnClickListener(this);
		expierenceNum=(TextView) findViewById(ResourceUtil.getId(context, "groupon_expierence_num_tv"));
		serialLinear= (RelativeLayout) findViewById(ResourceUtil.getId(context, "serial_good_linear"));
		serialLinear.setOnClickListener(this);
		comment = (RelativeLayout)findViewById(ResourceUtil.getId(context, "comment"));
		consulte = (LinearLayout)findViewById(ResourceUtil.getId(context, "consulte"));
		consulteLine=(TextView) findViewById(ResourceUtil.getId(context, "consulte_line"));
		collect=(LinearLayout) findViewById(ResourceUtil.getId(context, "collect"));
		goCart=(TextView) findViewById(ResourceUtil.getId(context, "go_cart"));
		comment.setVisibility(View.GONE);
		consulte.setVisibility(View.GONE);
		consulteLine.setVisibility(View.GONE);
		collect.setVisibility(View.GONE);
		goCart.setVisibility(View.GONE);
		comment.setOnClickListener(this);
		sView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// Example: with a 600px banner, scrollY 601 shows the title on an opaque bar and
				// scrollY 600 hides it again.
				if(scrollY>(viewPager.getHeight())){
					title.setVisibility(View.VISIBLE);
					titleLayout.getBackground().setAlpha(255); 
				}else{
					title.setVisibility(View.GONE);
					titleLayout.getBackground().setAlpha(0); 
				}
			}
		});
		
		
	}

	/**
	 * Clamps a per-user cap: 0 or over 99 becomes 99 and negatives become 1. So 150 gives 99, 0
	 * gives 99, -3 gives 1 and 5 stays 5.
	 */
	public int maxBuy(int num) {
		if (num > 99 || num == 0) {
			num = 99;
		}
		if (num < 0) {
			num = 1;
		}
		return num;
	}

	/**
	 * Cached results are ignored; only the network response fills the page.
	 */
	@Override
	public void onCacheResponse(Object arg0) {

	}

	/**
	 * Routes the back arrow, the buy button, the comment row and the spec row. The spec row and
	 * buy button use the dialog built in onResponse.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == ResourceUtil.getId(context, "user_title_left")) {
			finish();
		} else if(view.getId()== ResourceUtil.getId(context, "add_to_cart")){
			addCart();
		}else if(view.getId()==ResourceUtil.getId(context, "comment")){
			Intent intent = Utils.intentEPortal(this,
					"com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("goodsId", detail.getGoodsId());
				intent.putExtra("common_listview_type", 20);
				startActivity(intent);
			}

		}else if(view.getId()==ResourceUtil.getId(context, "serial_good_linear")){
			dialog.show();
		}
	}

	/**
	 * Reads the extras before the views are bound. When "activity_body" was passed, the start and
	 * end times are known before any response arrives.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(GrouponSummaryActivity.this,
				"activity_sell_goods"));
		super.onCreate(savedInstanceState);
		context = this;

		isshow = this.getIntent().getIntExtra("isshow", 0);
		activityType = this.getIntent().getStringExtra("activity_type");
		activityId = this.getIntent().getStringExtra("activityId");
		bean = (BenefitActivities) this.getIntent().getSerializableExtra(
				"activity_body");
		if (bean == null || bean.equals("")) {

		} else {
			startTime = bean.getStartTime();
			endTime = bean.getEndTime();
		}
		initializeView();
	}

	/**
	 * Builds the spec dialog at the bottom of the screen, as wide as the display, and closes it on
	 * an outside touch. Each call inflates a new view, so num, add and the grid selection start
	 * over.
	 */
	public  void onCreateDialog() {
		dialog = new Dialog(this, ResourceUtil.getStyleId(context, "GoodsDialogStyle")); // .初始化Dialog
		dialog.setContentView(dialogView()); // .内容设置为View
		dialog.setCanceledOnTouchOutside(true); // .点击Dialog外部消失
		// 得到窗口，为了设置动画效果和显示位置
		Window window = dialog.getWindow();
		// 设置位置 ，底部
		window.setGravity(Gravity.BOTTOM);
		// 设置动画
		window.setWindowAnimations(ResourceUtil.getStyleId(context, "mystyle"));
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth(); // 宽度设置为屏幕
		dialog.getWindow().setAttributes(p);

	}
 
	/**
	 * Stopping the Timer here prevents more ticks from being posted to the handler after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Without loaded data the banner is empty, so the title is forced visible and opaque before
	 * the error layout is filled from the status code and message.
	 */
	@Override
	public void onErrorResponse(VolleyError arg0) {
		super.cancelProgress();
		title.setVisibility(View.VISIBLE);
		titleLayout.getBackground().setAlpha(255); 
		super.initUnexpectedLayout(
				unexpectedLayout,
				Utils.errorImg(arg0.mStatus),
				Utils.error(arg0.mStatus, this, arg0.message));
	}

	/**
	 * Once the promotion has ended, the buy button is greyed and it and the spec row stop
	 * responding.
	 */
	@Override
	public void onFinished() {
		mRemainTimeTv.setText(getString(ResourceUtil.getStringId(context,
				"sales_promote_finished")));
		state.setVisibility(View.GONE);
		toCart.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_999999")));
		toCart.setClickable(false);
		serialLinear.setClickable(false);
		
		
	}

	/**
	 * Order matters: response must set detail and the product detail before onCreateDialog builds
	 * the dialog from them; only then can isshow open it.
	 */
	@Override
	public void onResponse(Object arg0) {
		super.cancelProgress();
		response(arg0);
		onCreateDialog();
		onCreateDialog();
		if(isshow==1){
			dialog.show();
		}

	}

	/**
	 * Refetches on every resume, including the first after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getGroupOnInfo();
		
		
	}

	/**
	 * While the promotion is running it counts down to the end time and enables the buy button and
	 * spec row.
	 */
	@Override
	public void onStarting() {
		mRemainTimeTv.setText(SalesPromote.calculateTime(currDate, endTime));
		state.setText(getString(ResourceUtil.getStringId(context,
				"still_end")));
		toCart.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(context, "red")));
		toCart.setClickable(true);
		serialLinear.setClickable(true);
		
		
	}

	@Override
	public void onUnbegin() {
		// Before the start time, the countdown targets the start and buying stays disabled.
		mRemainTimeTv.setText(SalesPromote.calculateTime(currDate, startTime));
		state.setText(getString(ResourceUtil.getStringId(context,
				"still_start")));
		toCart.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_999999")));
		toCart.setClickable(false);
		serialLinear.setClickable(false);
		
		
	}

	/**
	 * Casts the result to the type requested by getGroupOnInfo, decided by the same extra check.
	 * On the activityId path bean is replaced by the response's activity. Then it fills the
	 * banner, name, both prices, discount, sales, description, gift points and comment count. It
	 * also starts the once-a-second countdown.
	 */
	public void response(Object arg0) {
		sView.setVisibility(View.VISIBLE);
		BenefitActivities activityBody = (BenefitActivities) this.getIntent()
				.getSerializableExtra("activity_body");
		if (activityBody == null || activityBody.equals("")) {
			productDetailV2=(ProductDetailV2) arg0;
			bean=productDetailV2.getActivityDetail();
			detail=productDetailV2.getDetail();
		} else {
			productDetail = (ProductDetail) arg0;
			detail = productDetail.getDetail();
		}
		// 开始时间
		startTime = bean.getStartTime();
		// 结束时间
		endTime = bean.getEndTime();
		mIGetDataFromGrouponVo = new GetDataFromGrouponVoImpl(this.bean,
				detail);
		List<String> imgs = new ArrayList<String>();
		// A null image array leaves the banner with an empty list.
		if (detail.getGoodsImgs() != null) {
			for (int i = 0; i < detail.getGoodsImgs().length; i++) {
				imgs.add(detail.getGoodsImgs()[i]);
			}
		}

		addHeadView(imgs);
		name.setText(detail.getGoods_name());
		DecimalFormat df = new DecimalFormat("##0.00");
		preferentialPrice.setText(getString(
				ResourceUtil.getStringId(context, "group_good_price"),
				df.format(bean.getActivityPrice())));
		nowPrice.setText(getString(
				ResourceUtil.getStringId(context, "group_good_price"),
				df.format(detail.getShop_price())));
		nowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Truncates to one decimal. For example price 45 against shop price 60 gives 75 and then
		// 7.5, and 33.33 against 50 gives 66.66, then 66, then 6.6.
		double discountNum = (int) (bean.getActivityPrice()
				/ detail.getShop_price() * 100) / 10.0;
		discount.setText(getString(
				ResourceUtil.getStringId(context, "discount_text"),
				discountNum));
		localTextView.setText(getString(
				ResourceUtil.getStringId(context, "group_sold_num"),
				detail.getSales()));
		mRemainTimeTv.setText(com.evvovio.appplatform.sell.utils.Utils
				.getTimeReminder(bean.getEndTime()));
		detailText.loadDataWithBaseURL(null, detail.getDesc(), "text/html",
				"UTF-8", null);
		// The gift points row is shown only for a nonzero amount.
		if(bean.getGiftIntegral()!=0){
			scroe.setVisibility(View.VISIBLE);
			showScroe.setText(getString(ResourceUtil.getStringId(context, "hotel_scroe"), bean.getGiftIntegral()));
		}
        // One Timer is kept across responses; each schedule fires at once and then every 1000 ms.
        if(timer == null) {
			timer = new Timer();
		}
		timer.schedule(new PromotionalCountdown(), 0, 1000);
		expierenceNum.setText(getString(ResourceUtil.getStringId(context,"expirence_num"),detail.getComments()));
		showView.setVisibility(View.VISIBLE);
	}

	/**
	 * Grid of spec labels in which the tapped cell is highlighted. index starts at 0 to match the
	 * first spec that dialogView preselects.
	 */
	class SpacAdapter extends BaseAdapter {
		private ViewCouponHoler hole;
		private List<String> list;
		private Context con;
		private int index=0;
		private List<Boolean> show = new ArrayList<Boolean>();
		public SpacAdapter(Context context, List<String> list) {
			this.list = list;
			this.con = context;
			hole = new ViewCouponHoler();
			for (int i = 0; i < list.size(); i++) {
				show.add(false);
			}
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		class ViewCouponHoler {
			private TextView name;
			private RelativeLayout rlView;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// A recycled cell already carries its holder in the tag, so inflating and lookups
			// happen only for new cells.
			if (convertView == null) {
				hole = new ViewCouponHoler();
				convertView = LayoutInflater.from(con).inflate(
						ResourceUtil.getLayoutId(con, "good_spec_item"), null);
				hole.name = (TextView) convertView.findViewById(ResourceUtil
						.getId(con, "tv_spec"));
				hole.rlView = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getId(con, "rl_view"));
				convertView.setTag(hole);
			} else {
				hole = (ViewCouponHoler) convertView.getTag();
			}
			hole.name.setText(list.get(position));
			// Only the cell at index gets the selected background and white text.
			if(index==position){
				hole.rlView.setBackgroundResource(ResourceUtil.getDrawableId(con, "bg_grid_have"));
				hole.name.setTextColor(con.getResources().getColor(ResourceUtil.getColorId(con, "white")));
			}else{
				hole.rlView.setBackgroundResource(ResourceUtil.getDrawableId(con, "bg_grid"));
				hole.name.setTextColor(con.getResources().getColor(ResourceUtil.getColorId(con, "black")));
				
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClick(View view) {
					// Tapping a spec pulls the quantity down to the cap when it is at or above it,
					// e.g. maxBuy 4 and "6" becomes "4"; otherwise the plus icon is enabled.
					if (!num.getText().toString().isEmpty()) {
						if (maxBuy <= Integer.parseInt(num.getText().toString())) {
							num.setText(String.valueOf(maxBuy));
						} else {
							add.setImageResource(ResourceUtil.getDrawableId(context, "add_have"));
						}
					}
					// The spec list is read from the same source the labels were built from, so
					// position maps straight to a spec.
					BenefitActivities activityBody = (BenefitActivities) GrouponSummaryActivity.this.getIntent()
							.getSerializableExtra("activity_body");
					if (activityBody == null || activityBody.equals("")) {
						goodSpac = productDetailV2.getSpec().get(position);
					}else{
					goodSpac = productDetail.getSpec().get(position);
					}
					showSerial
							.setText(getString(ResourceUtil.getStringId(
									SpacAdapter.this.con, "serial_string"),
									list.get(position)));
					// Redraws the grid so the highlight moves to the tapped cell.
					index = position;
					notifyDataSetChanged();

				}
			});
			return convertView;
		}

	}
	
	  /**
	   * Created lazily in response and cancelled in onDestroy.
	   */
	  private Timer timer;
	  
	  /**
	   * Runs on the Timer's own thread and only posts a tick; the time check and view updates
	   * happen in handleMessage on the handler's thread.
	   */
	  class PromotionalCountdown extends TimerTask {
	        @Override
	        public void run() {
	            Message msg = Message.obtain();
	            msg.what = HANDLER_TAG;
	            handler.sendMessage(msg);
	        }
	    }
}

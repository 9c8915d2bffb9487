/*
 * Shows one hotel room's details, fetched using the "id" intent extra, and lets a logged-in user
 * go on to book it. onCreate sets the layout and takes the title from the "parentname" extra, then
 * shows progress, binds views in init and posts the roomInfo request in getRoom. A successful
 * response stores the RoomDetail and fills the views in paddingDate. A failure instead hides the
 * scroll view and shows the empty-content placeholder. The reserve button is wired only when a
 * user price is present and getRoom() on the detail is non-zero.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.hotel.bean.RoomDetail;
import com.evvovio.appplatform.hotel.bean.RoomResult;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 游客端-预定房间详情页面
 */

public class HotelAloneRoomActivity extends BaseActivity implements
		Response.Listener<Object>,Response.ErrorListener {

	private WebView particulars;
	private ImageView bedImg;
	private TextView memberPrice, commonPrice, reserve, bedType, breakfast,
			broadband, area, maxPeople, bedWidth, floor, cigarette;
	private VolleyHttpClient volleyHttpClient;
	/**
	 * Set only in onResponse; paddingDate and the reserve click listener both read it, so they run
	 * only after a successful response.
	 */
	private RoomDetail roomInfo;
	private ScrollView scroll;
	private ImageLoader imageLoader;
	private FrameLayout unexpected;
	private Context context;

	/**
	 * 加载失败时 显示
	 * 
	 * @param resIdd
	 *            图片id
	 * @param errMsg
	 *            图片上面文字
	 */
	private void setUnexpectedView(int resIdd, String errMsg) {
		// Hides the whole scroll view so that only the placeholder in the unexpected frame, drawn
		// by BaseActivity with the given image and text, is visible.
		scroll.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpected, resIdd, errMsg);
	}

	/**
	 * @Description 获取房间详情
	 */
	@SuppressWarnings("unchecked")
	public void getRoom() {
		// The "id" extra is sent as the only POST parameter; the reply is parsed into RoomResult
		// and routed to onResponse or onErrorResponse.
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=roomInfo");
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", this.getIntent().getStringExtra("id"));

		volleyHttpClient.post(url, RoomResult.class, null, params, this, null,
				this, false);
	}

	/**
	 * @Description 相关参数的初始化
	 */
	@SuppressLint("NewApi")
	public void init() {
		// The shared image loader is what paddingDate uses to display the room picture into
		// bedImg.
		imageLoader = BaseApplication.getInstance().getImageLoader();

		unexpected = (FrameLayout) findViewById(ResourceUtil.getId(context,
				"home_unexpected_layout"));
		scroll = (ScrollView) findViewById(ResourceUtil.getId(context,
				"scrollview"));
		bedImg = (ImageView) findViewById(ResourceUtil.getId(context,
				"hotel_img"));
		memberPrice = (TextView) findViewById(ResourceUtil.getId(context,
				"member_price"));
		commonPrice = (TextView) findViewById(ResourceUtil.getId(context,
				"common_price"));
		reserve = (TextView) findViewById(ResourceUtil.getId(context, "reserve"));
		bedType = (TextView) findViewById(ResourceUtil.getId(context,
				"bed_type"));
		breakfast = (TextView) findViewById(ResourceUtil.getId(context,
				"breakfast"));
		broadband = (TextView) findViewById(ResourceUtil.getId(context,
				"broadband"));
		area = (TextView) findViewById(ResourceUtil.getId(context, "area"));
		maxPeople = (TextView) findViewById(ResourceUtil.getId(context,
				"max_people"));
		bedWidth = (TextView) findViewById(ResourceUtil.getId(context,
				"bed_width"));
		floor = (TextView) findViewById(ResourceUtil.getId(context, "floor"));
		cigarette = (TextView) findViewById(ResourceUtil.getId(context,
				"cigarette"));
		particulars = (WebView) findViewById(ResourceUtil.getId(context,
				"particulars"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with the application before any layout work.
		BaseApplication.getInstance().addActivity(this);
		this.context = HotelAloneRoomActivity.this;
		// The layout is set before super.onCreate, and the left button and title are then applied
		// to that layout.
		HotelAloneRoomActivity.super
				.setContentView(ResourceUtil.getLayoutId(this,
						"activity_hotel_simple_room"));
		super.onCreate(savedInstanceState);
		HotelAloneRoomActivity.super.setLeftButton();
		// 设置标题文本，必须在setContentView方法之后调用
		HotelAloneRoomActivity.super.setTitleText(this.getIntent()
				.getStringExtra("parentname"));

		// The progress shown here is cancelled in both onResponse and onErrorResponse, so each
		// outcome of getRoom closes it.
		showProgress(true);
		init();
		getRoom();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
		// Any network or parse error gives the same empty-content image and not_room_info message;
		// the error details themselves are not shown.
		setUnexpectedView(ResourceUtil.getDrawableId(context, "empty_content"),
				getString(ResourceUtil.getStringId(context, "not_room_info")));
	}

	@Override
	public void onResponse(Object response) {
		super.cancelProgress();
		roomInfo = ((RoomResult) response).getInfo();
		paddingDate();
	}

	/**
	 * @Description 数据初始化
	 */
	@SuppressLint("ResourceAsColor")
	public void paddingDate() {
		// The image is requested even when the price check below fails, so a room without a user
		// price still shows its picture.
		imageLoader.displayImage(roomInfo.getImg(), bedImg);
		// A null user price is treated as missing room data: a toast is shown, and every text
		// field, the description and the reserve button are left untouched.
		if (roomInfo.getUserPrice() == null) {
			showToast(ResourceUtil.getStringId(context, "not_hotel_info"));
		} else {

			// Each field fills a format string from resources with one RoomDetail value; a
			// template whose specifier does not fit the value's type would throw when formatted.
			memberPrice
					.setText(String
							.format(getString(ResourceUtil.getStringId(context,
									"room_price_mem")), roomInfo.getUserPrice()));
			commonPrice.setText(String.format(getString(ResourceUtil.getStringId(
					context, "room_price")), roomInfo.getWebPrice()));
			bedType.setText(String.format(getString(ResourceUtil.getStringId(context,
					"bed_type")), roomInfo.getBedType()));
			breakfast.setText(String.format(getString(ResourceUtil.getStringId(context,
					"breakfast")), roomInfo.getBreakfast()));
			broadband.setText(String.format(getString(ResourceUtil.getStringId(context,
					"broad_band")), roomInfo.getBroadband()));
			area.setText(String.format(getString(ResourceUtil.getStringId(context,
					"room_area")), roomInfo.getArea()));
			maxPeople.setText(String.format(getString(ResourceUtil.getStringId(context,
					"max_people")), roomInfo.getMaxPeople()));
			bedWidth.setText(String.format(getString(ResourceUtil.getStringId(context,
					"bed_width1")), roomInfo.getBedsize()));
			floor.setText(String.format(getString(ResourceUtil.getStringId(context,
					"room_floor")), roomInfo.getFloor()));
			cigarette.setText(String.format(getString(ResourceUtil.getStringId(context,
					"cigarette")), roomInfo.getNoSmoking()));
			// The description is HTML rendered with a null base URL, so relative links or images
			// inside it have no base to resolve against.
			particulars.loadDataWithBaseURL(null, roomInfo.getDesc(),
					"text/html", "UTF-8", null);
			// When getRoom() returns 0, the button shows the hotel_alone_rome text on a grey
			// background and is made unclickable; any other value enables booking.
			if (roomInfo.getRoom() == 0) {
				reserve.setText(getString(ResourceUtil.getStringId(context,
						"hotel_alone_rome")));
				reserve.setBackgroundResource(ResourceUtil.getColorId(context,
						"gray_A0A0A0"));
				reserve.setClickable(false);
			} else {

				reserve.setClickable(true);
				reserve.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A null getUser_2() means no logged-in user: a toast asks the user to log
						// in, the login activity is opened, and booking does not proceed.
						if (BaseApplication.getInstance().getUser_2() == null) {
							showToast(getString(ResourceUtil.getStringId(context,
									"fisrt_logon")));
							Intent intent = Utils
									.intentEPortal(HotelAloneRoomActivity.this,
											"com.evvovio.appplatform.common.ui.UserLogin");
							// intentEPortal builds the intent from a class name; if it returns
							// null or an intent with no component, the tap is ignored without
							// feedback.
							if (intent == null
									|| intent.getComponent() == null) {
								return;
							}
							startActivity(intent);
						} else {
							Intent intent = Utils
									.intentEPortal(context,
											"com.evvovio.appplatform.hotel.ui.HotelReserveActivity");
							if (intent == null
									|| intent.getComponent() == null) {
								return;
							}
							// The booking screen receives the room's name, id, attributes and
							// maximum occupancy; attr and maxPeople are cast to Serializable to
							// select that putExtra overload.
							intent.putExtra("roomName", roomInfo.getName());
							intent.putExtra("roomId", roomInfo.getId());
							intent.putExtra("attr", (Serializable) roomInfo
									.getAttr());
							intent.putExtra("maxPeople", (Serializable) roomInfo
									.getMaxPeople());
							startActivity(intent);
						}
					}
				});
			}
		}

	}
}

/*
 * Shows one hotel order's details and lets the user cancel it. onCreate finds the views in init
 * and then requests the order, using the "orderId" intent extra. The activity itself receives the
 * response and fills the views through paddingOrder. The cancel button asks for confirmation, then
 * posts the cancel request for the same order id. On success it finishes with result 20, the code
 * HotelOrderActivity.onActivityResult handles by clearing its fragment tabs.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelAttrBean;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.appplatform.hotel.bean.OrderInfoBean;
import com.evvovio.appplatform.hotel.bean.OrderInfoResult;
import com.evvovio.appplatform.hotel.ui.adapter.HotelConsingneeAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 酒店订单
 */
public class HotelOrderDetailActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener {

	/**
	 * Kept so ResourceUtil lookups and the anonymous listeners can use the activity as their
	 * Context.
	 */
	private Context context;
	private TextView orderNumber;// 编号
	private TextView orderTime;// 时间
	private TextView purchase;
	private LinearLayout payLayout;// 取消layout
	private LinearLayout bedLayout;
	private RelativeLayout RlScore;
	private TextView score;  //积分
	
	private MyGridView consigneeName;//成员
	private TextView vipName;// 会员名字
	private TextView orderMoney;// 总金额
	private TextView hotelName;// 所属酒店

	/**
	 * Always two decimals and at least one integer digit: 5 becomes "5.00" and 1234.5 becomes
	 * "1234.50".
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");//格式化数据	
	
	private VolleyHttpClient volleyHttpClient;
	
	/**
	 * Assigned when the detail response arrives.
	 */
	private OrderInfoResult order;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BaseApplication.getInstance().addActivity(this);
		context = this;
		setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_order"));
		super.onCreate(savedInstanceState);

		init();
		// Must follow init, because the response handler writes into the views that init looks up.
		getOrder();

	}

	/**
	 * 初始化
	 */
	public void init() {

		super.setLeftButton();
		super.setTitleText(ResourceUtil.getStringId(context, "order_detail"));			
		
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		
		RlScore = (RelativeLayout)findViewById(ResourceUtil.getId(context, "product_score"));
		score = (TextView)findViewById(ResourceUtil.getId(context, "tv_product_score"));
		bedLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "product_list_layout"));
		orderNumber = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_number"));
		orderTime = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_time"));
		purchase = (TextView) findViewById(ResourceUtil.getId(context, "tv_pay"));
		consigneeName = (MyGridView) findViewById(ResourceUtil.getId(context, "gridView"));
		vipName = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_vip"));
		orderMoney = (TextView) findViewById(ResourceUtil.getId(context, "tv_product_price"));
		hotelName = (TextView) findViewById(ResourceUtil.getId(context, "tv_hotel"));
		payLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_pay"));
		// 取消订单
		purchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				new CustomDialog.Builder(HotelOrderDetailActivity.this, ResourceUtil.getLayoutId(context, "alert_dialog"))
				.setTitle(ResourceUtil.getStringId(context, "order_cancel_title"))
				.setMessage(getString(ResourceUtil.getStringId(context, "order_cancel_text")))
				.setNegativeButton(ResourceUtil.getStringId(context, "version_update_cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton(ResourceUtil.getStringId(context, "version_update_confirm"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelOrder();
					}
				}).create().show();
			}
		});

	}

	/**
	 * 绑定信息
	 */
	public void paddingOrder(OrderInfoBean bean) {
		// The cancel layout is made visible only for status 0; for other statuses its visibility
		// is left as the layout sets it.
		if (bean.getStatus() == 0) {
			payLayout.setVisibility(View.VISIBLE);
		}

		orderNumber.setText(bean.getOrderId());//订单号
		hotelName.setText(bean.getEntityName());//酒店名称
		orderTime.setText(bean.getCreatetime());//日期
		HotelConsingneeAdapter adapter = new HotelConsingneeAdapter(this, bean.getNames());
		consigneeName.setAdapter(adapter);
		vipName.setText(bean.getName());
		//总价格
		orderMoney.setText(bean.getDealPrice());
		// A zero integral hides the score row. Otherwise the score is integral times order count,
		// each passed through Integer.valueOf: integral 50 with count 3 shows "150".
		if(Integer.valueOf(bean.getIntegral()) == 0){
			RlScore.setVisibility(View.GONE);
		}else{
			//总积分
			score.setText(String.valueOf(Integer.valueOf(bean.getIntegral())* Integer.valueOf(bean.getOrdercount())));
		}
		
		//商品item
		View ordersView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "order_good_item"), null);
		TextView productName = (TextView) ordersView.findViewById(ResourceUtil.getId(context, "tv_product_name"));
		TextView productPrice = (TextView) ordersView.findViewById(ResourceUtil.getId(context, "tv_good_price"));
		TextView productNumber = (TextView) ordersView.findViewById(ResourceUtil.getId(context, "tv_product_number"));
		productName.setText(bean.getHousename());
		productPrice.setText(String.format(this.getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(bean.getUserPrice())));
		productNumber.setText("x"+bean.getOrdercount());
		// Rows are appended to bedLayout, not replaced, so every call to paddingOrder adds rows
		// after any already there.
		bedLayout.addView(ordersView);
		
		// Each extra service adds a row with quantity "x1" and its own price. Only the names
		// "morning" and "bed" get a label; any other name keeps the name text the inflated row
		// already has.
		if(bean.getServerlist() != null && !bean.getServerlist().isEmpty()){
			for(int i=0;i<bean.getServerlist().size();i++){
				View bedoOdersView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "order_good_item"), null);
				TextView productName1 = (TextView) bedoOdersView.findViewById(ResourceUtil.getId(context, "tv_product_name"));
				TextView productPrice1 = (TextView) bedoOdersView.findViewById(ResourceUtil.getId(context, "tv_good_price"));
				TextView productNumber1 = (TextView) bedoOdersView.findViewById(ResourceUtil.getId(context, "tv_product_number"));
				if(((HotelAttrBean) bean.getServerlist().get(i)).getName().equals("morning")){
					productName1.setText(this.getString(ResourceUtil.getStringId(context, "hotel_add_monring")));
				}
				if(((HotelAttrBean) bean.getServerlist().get(i)).getName().equals("bed")){
					productName1.setText(this.getString(ResourceUtil.getStringId(context, "hotel_add_bed")));
				}
				productNumber1.setText("x1");
				productPrice1.setText(String.format(this.getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(((HotelAttrBean) bean.getServerlist().get(i)).getValue())));
				bedLayout.addView(bedoOdersView);
			}
		}
	}
	
	/**
	 * This activity passes itself as both the success and the error listener, so the result
	 * arrives in onResponse or onErrorResponse below.
	 */
	public void getOrder(){
		showProgress();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=orderinfo");
		Log.d("URL", url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getIntent().getStringExtra("orderId"));
		volleyHttpClient.post(url, OrderInfoResult.class, null, params, this, null, this, false);
		
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// The cast matches the OrderInfoResult class given to the post call; the order bean inside
		// it drives the whole view.
		order = (OrderInfoResult) response;
		paddingOrder(order.getInfo());
	}

	
	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		showToast(Utils.error(error.mStatus, this, error.message));
	}
	
	/**
	 * Reads the order id from the same intent extra getOrder used. On success it returns result 20
	 * to the caller, and on error it shows the fixed operating_error string.
	 */
	public void cancelOrder(){
		showProgress();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=unorder");
		Log.d("URL", url);
		Map<String, String> params = new HashMap<String, String>();
		final String orderId = getIntent().getStringExtra("orderId");
		params.put("id",orderId);
		volleyHttpClient.post(url, OrderInfoResult.class, null, params,new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				showToast(ResourceUtil.getStringId(context, "operating_success"));
				Intent intent = new Intent();
				setResult(20, intent);
				finish();
			}
		}, null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				showToast(ResourceUtil.getStringId(context, "operating_error"));	
			}
		}, false);
		
	
	}
	
	
	
}

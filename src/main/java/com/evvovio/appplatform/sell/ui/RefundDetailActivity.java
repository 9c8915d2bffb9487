/*
 * Shows a screen for applying for a refund or a goods return on one order passed in the Intent,
 * and posts the application to the server. initViews reads the order, fills the header fields and
 * picks a mode: refund when order_status is 1 and shipping_status is not 2, or return when
 * shipping_status is 2, order_status is 4 or tradeStatus is 7 or 6. Refund mode lists the items
 * with paddingRefundGoods, while return mode lists not-yet-returned items with checkboxes through
 * paddingReturnGoods, which fills goodsIds. onClick repeats the same mode test, validates the
 * typed fields and calls applyOrderRefund or applyReturnGoods. Those set isRequest so that
 * onResponse can pick its message before finishing.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RefundDetailActivity extends BaseActivity implements View.OnClickListener,Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener{
	private VolleyHttpClient volleyHttpClient;
	private LinearLayout applyGoodsLayout,applyRegoodsLayout,applyLayout;
	private LinearLayout applyRefundLayout,regoodsLayout,refundGoodsDetail;
	private TextView refundAccount,refundMoney;
	private EditText refundReason;
	private EditText regoodsReason;
	private TextView regoodsAccount,regoodsMoney;
	private EditText regoodsLogisticsId;
	private EditText regoodsLogisticsCompany;
	/**
	 * orderStatus comes from the order's order_status, and orderType comes from the "tradeStatus"
	 * extra (0 when absent); together they decide both the layout mode and which submit path
	 * onClick takes.
	 */
	private int orderStatus,orderType;
	private Context context;
	private TextView orderNO;
	private TextView applyName;
	private TextView applyPhone;
	private TextView applyTime;
	private Button applyBtn;
	private String account,reason;
	/**
	 * Renders amounts with at least one integer digit and exactly two decimals, so 5 becomes
	 * "5.00" and 1234.5 becomes "1234.50".
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");
	private OrderDetail order;
	private ScrollView rootLayout;
	/**
	 * Each replaceAll match consumes runs of lowercase letters, uppercase letters, digits,
	 * hyphens, underscores and whitespace, so removing every match leaves only the other
	 * characters; "ab12" ends empty and passes, while "a@b" leaves "@" and is rejected.
	 */
	private static final String REPLACE_ACCOUNT = "[a-z]*[A-Z]*\\d*-*_*\\s*";
	private ImageLoader imageLoader;
	private List<GoodsItem> goodsList;
	/**
	 * Holds ORDER_REFUND or ORDER_RETURNGOODS for the request in flight, because both requests
	 * share this activity as listener and onResponse needs it to choose the success message.
	 */
	private int isRequest;
	private static final int ORDER_REFUND = 1;
	private static final int ORDER_RETURNGOODS = 2;
	/**
	 * An item whose getTuiHuo() equals this value has no return application yet and is the only
	 * kind listed for return.
	 */
	private static final int TUIHUO = 0;
	/**
	 * Rec ids of the return items currently checked; it is filled by paddingReturnGoods and its
	 * checkbox listeners, and it is sent as returninfos.
	 */
	List<String> goodsIds = new ArrayList<String>();
	/**
	 * Per rec id, whether its checkbox is ticked; it is updated alongside goodsIds.
	 */
	private final Map<String, Boolean> isCheck = new HashMap<String,Boolean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate and before initViews, because initViews looks up
		// every view by id right away.
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_refund_detail"));
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
	}
	
	/**
	 * Sends the refund form as plain POST fields: order id, session token, the typed account, the
	 * reason and the user id; the same object gets the success, cache and error callbacks.
	 */
	public void applyOrderRefund(String liupayaccount,  String reason) {
		showProgress();
		isRequest = ORDER_REFUND;
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=setOrderRefundApply");
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderid", order.getOrder_id());
		param.put("token", BaseApplication.getInstance().getmToken());
		param.put("liupayaccount", liupayaccount);
		param.put("reason",  reason);
		param.put("userid", BaseApplication.getInstance().getUser_2().getUserid());
		volleyHttpClient.post(
				url,
				BaseResponse.class, null, param, 
				this, this, this, false);
	}
	
	/**
	 * Unlike the refund call, this packs everything into one JSON string in a single "params"
	 * field, with the selected rec ids as a JSON array of strings.
	 */
	public void applyReturnGoods(String liupayaccount, String reason, String expressnumber,String expressname, List<String> goodsId)
	{
		showProgress();
		isRequest = ORDER_RETURNGOODS;
		StringBuilder newGoodsId = new StringBuilder();
		newGoodsId.append("[");
		// Precondition: goodsId must not be empty, because the else branch reads index 0;
		// applyReturnGood returns early on an empty list.
		int goodsIdSize = goodsId.size();
		// All ids but the last are followed by a comma, so ids 12 and 15 give ["12","15"], and a
		// single id 12 gives ["12"].
		if (goodsIdSize > 1) {
			for (int i = 0; i < goodsIdSize - 1; i++) {
				newGoodsId.append("\"" + goodsId.get(i) + "\",");
			}
			newGoodsId.append("\"" + goodsId.get(goodsIdSize - 1) + "\"");
		} else {
			newGoodsId.append("\"" + goodsId.get(0) + "\"");
		}
		newGoodsId.append("]");
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=setReturnGoodApply");
		Map<String, String> param = new HashMap<String, String>();
		// user-entered values are quoted and escaped so they cannot break the JSON
		StringBuffer params = new StringBuffer();
		params.append("{\"orderid\":\""+order.getOrder_id()+"\",");
		params.append("\"token\":\""+BaseApplication.getInstance().getmToken()+"\",");
		params.append("\"userid\":\""+BaseApplication.getInstance().getUser_2().getUserid()+"\",");
		params.append("\"expressnumber\":"+JSONObject.quote(expressnumber)+",");
		params.append("\"expressname\":"+JSONObject.quote(expressname)+",");
		// The account goes in without JSONObject.quote; it has already passed the REPLACE_ACCOUNT
		// check in applyReturnGood.
		params.append("\"liupayaccount\":\""+liupayaccount+"\",");
		params.append("\"reason\":"+JSONObject.quote(reason)+",");
		params.append("\"returninfos\":"+newGoodsId.toString()+"}");
		param.put("params", params.toString());
		volleyHttpClient.post(
				url,
				BaseResponse.class, null, param, 
				this, this, this, false);
	}
	
	private void initReGoodsView(){
		//申请退货商品界面
		regoodsLayout = (LinearLayout)findViewById(ResourceUtil.getId(context,"apply_regoods_statelayout"));
		applyGoodsLayout = (LinearLayout)findViewById(ResourceUtil.getId(context,"apply_goods_detail"));
		applyRegoodsLayout = (LinearLayout)findViewById(ResourceUtil.getId(context,"apply_regoods_layout"));
		regoodsMoney = (TextView)findViewById(ResourceUtil.getId(context,"apply_regoods_money"));
		regoodsAccount = (TextView)findViewById(ResourceUtil.getId(context,"apply_regoods_account"));
		regoodsLogisticsId = (EditText)findViewById(ResourceUtil.getId(context,"apply_regoods_logisticsid"));
		regoodsLogisticsCompany = (EditText)findViewById(ResourceUtil.getId(context,"apply_regoods_logisticscompany"));
		regoodsReason = (EditText)findViewById(ResourceUtil.getId(context,"apply_regoods_reason"));
	}
	
	private void initRefundView(){
		//申请退款商品
		applyRefundLayout = (LinearLayout)findViewById(ResourceUtil.getId(context,"apply_refund_layout"));
		refundMoney = (TextView)findViewById(ResourceUtil.getId(context,"apply_refund_money"));
		refundAccount = (TextView)findViewById(ResourceUtil.getId(context,"apply_refund_account"));
		refundReason= (EditText)findViewById(ResourceUtil.getId(context,"apply_refund_reason"));
		refundGoodsDetail= (LinearLayout)findViewById(ResourceUtil.getId(context,"refund_goods_detail"));
	}
	
	@SuppressLint("NewApi")
	private void initViews(){
		setLeftButton();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		imageLoader = BaseApplication.getInstance().getImageLoader();
		rootLayout = (ScrollView)findViewById(ResourceUtil.getId(context, "root_layout"));
		rootLayout.setVisibility(View.VISIBLE);
		
		orderNO = (TextView)findViewById(ResourceUtil.getId(context,"apply_regoods_id"));
		applyName = (TextView)findViewById(ResourceUtil.getId(context,"apply_regoods_name"));
		applyPhone = (TextView)findViewById(ResourceUtil.getId(context,"apply_regoods_phone"));
		applyTime = (TextView)findViewById(ResourceUtil.getId(context,"apply_regoods_time"));
		
		//初始化申请退款商品视图和申请退货商品视图
		initRefundView();
		initReGoodsView();

		
		// The order must come in as a Serializable "orderDetail" extra; everything below reads
		// from it.
		orderType = getIntent().getIntExtra("tradeStatus", 0);
		order = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
		//order_status orders表中的订单状态
		//shipping_status 订单的配送状态（商品的状态）
		orderStatus = order.getOrder_status();
		goodsList = order.getGoodsList();
		
		applyLayout = (LinearLayout)findViewById(ResourceUtil.getId(context,"apply_layout"));
		applyBtn = (Button)findViewById(ResourceUtil.getId(context,"apply_btn"));
		applyBtn.setOnClickListener(this);
		applyLayout.setVisibility(View.VISIBLE);
		orderNO.setText(order.getOrder_sn());
		applyName.setText(order.getConsignee());
		//申请电话显示
		String phone = order.getTel();
		// The order's tel is shown when it has text; an empty or null tel falls back to the mobile
		// number.
		if(phone == null || phone.isEmpty()){
			applyPhone.setText(order.getMobile());
		}
		else{
			applyPhone.setText(phone);
		}
		applyTime.setText(order.getAdd_time());
		
		// The refund branch shows the full order amount and only the refund form; onClick must
		// repeat this exact test so the button submits the form that is visible.
		if(orderStatus == 1){
			if(order.getShipping_status() == 2){
				paddingReturnGoods();
			}else{
				//退款订单
				super.setTitleText(ResourceUtil.getStringId(context, "apply_refund"));
				refundMoney.setText("￥" + format.format(order.getOrder_amount()));
				applyRefundLayout.setVisibility(View.VISIBLE);
				applyRegoodsLayout.setVisibility(View.GONE);
				regoodsLayout.setVisibility(View.GONE);
				applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_refund")));
				paddingRefundGoods();
			}
		}
		//退货
		else if(orderStatus == 4){
			paddingReturnGoods();
		}else if(orderType==7){
			paddingReturnGoods();
		}else if(orderType==6){
			paddingReturnGoods();
		}
		
	}
	
	@SuppressLint("NewApi")
	private void paddingRefundGoods(){
		// A null or empty goods list leaves the item area blank but keeps the refund form usable.
		if(goodsList == null || goodsList.size() == 0) return;
		for(int i = 0; i < goodsList.size(); i++){
			final GoodsItem goodsItem = goodsList.get(i);
			View v = LayoutInflater.from(RefundDetailActivity.this).inflate(ResourceUtil.getLayoutId(context, "apply_detail_orderitem"), null);
			ImageView goodsImg = (ImageView)v.findViewById(ResourceUtil.getId(context, "goods_img"));
			TextView goodsName = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_name"));
			TextView goodsSpec = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_spec"));
			TextView goodsPrice = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_price"));
			TextView goodsNum = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_num"));
			// activity_type is read from the Intent for each item; "integralMall" shows the price
			// as whole points, an empty value shows the spec price, and any other value shows the
			// current price.
			String activity_type = getIntent().getStringExtra("activity_type"); 
			imageLoader.displayImage(goodsItem.getImgUrl(), goodsImg);
			goodsName.setText(goodsItem.getName());
			GoodSpac goodSpac = goodsItem.getSpecs();
			double price = 0;
			if(goodSpac != null){
				goodsSpec.setText(goodSpac.getSpec_1_name() + goodSpac.getSpec_1() +
						goodSpac.getSpec_2_name() + goodSpac.getSpec_2());
			}
			else{
				goodsSpec.setText(goodsItem.getSpecName());
			}
			if(activity_type.equals("integralMall")){
				goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "score")), (int)goodsItem.getNowPrice()));
			}else if(activity_type.isEmpty()){
				if(goodsItem.getSpecs()!=null)
				{
					goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(goodsItem.getSpecs().getPrice())));
					price = goodsItem.getSpecs().getPrice();
				}
			}else {
				goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(goodsItem.getNowPrice())));
				// The line total is the unit price times the quantity, so 12.5 x 2 gives 25.00;
				// the empty-type branch uses the spec price unmultiplied, and with no spec it
				// stays 0.
				price = goodsItem.getNowPrice() * goodsItem.getGoodsNum();
			}
			// This writes to the return-money field on every pass, so after the loop it shows the
			// last item's price.
			regoodsMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(price)));
			goodsNum.setText("x" + goodsItem.getGoodsNum());
			//为每个子项添加点击事件
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The product screen is told "integralMall" only when the order's extension
					// code is exactly that value, and "common" otherwise.
					String type = order.getExtension_code().equals("integralMall") ? "integralMall" : "common";
					Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					// The product screen is opened only when the Intent resolved to a component;
					// otherwise the tap is ignored.
					if (intent != null && intent.getComponent() != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("productbean",goodsItem);
						intent.putExtra("activity_type", type);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			refundGoodsDetail.addView(v);
		}
	}
	
	@SuppressLint("NewApi")
	public void paddingReturnGoods(){
		super.setTitleText(ResourceUtil.getStringId(context, "apply_regoods"));
		applyRegoodsLayout.setVisibility(View.VISIBLE);
		regoodsLayout.setVisibility(View.VISIBLE);
		applyRefundLayout.setVisibility(View.GONE);
		applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
		String activity_type = getIntent().getStringExtra("activity_type");
		// Unlike paddingRefundGoods, this loop has no null check, so goodsList must be set before
		// it runs.
		for(int i = 0; i < goodsList.size(); i++){
			final GoodsItem goodsItem = goodsList.get(i);
			//未提交过退货单的商品才能提交退货单
			if(goodsItem.getTuiHuo() == TUIHUO){
				View v = LayoutInflater.from(RefundDetailActivity.this).inflate(ResourceUtil.getLayoutId(context, "apply_return_detail_items"), null);
				ImageView goodsImg = (ImageView)v.findViewById(ResourceUtil.getId(context, "goods_img"));
				TextView goodsName = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_name"));
				TextView goodsSpec = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_spec"));
				TextView goodsPrice = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_price"));
				TextView goodsNum = (TextView)v.findViewById(ResourceUtil.getId(context, "goods_num"));
				final CheckBox checkbox = (CheckBox)v.findViewById(ResourceUtil.getId(context, "checkbox"));
				// Each item starts ticked, and the block below adds it to goodsIds before the
				// listener is attached, so that initial tick is recorded exactly once.
				checkbox.setChecked(true);
				imageLoader.displayImage(goodsItem.getImgUrl(), goodsImg);
				goodsName.setText(goodsItem.getName());
				GoodSpac goodSpac = goodsItem.getSpecs();
				double price =0;
				if(goodSpac != null){
					goodsSpec.setText(goodSpac.getSpec_1_name() + goodSpac.getSpec_1() +
							goodSpac.getSpec_2_name() + goodSpac.getSpec_2());
				}
				else{
					goodsSpec.setText(goodsItem.getSpecName());
				}
				if(activity_type.equals("integralMall")){
					goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "score")), (int)goodsItem.getNowPrice()));
				}else if(activity_type.isEmpty()){
					if(goodsItem.getSpecs()!=null)
					{
						goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(goodsItem.getSpecs().getPrice())));
						price = goodsItem.getSpecs().getPrice();
					}
				}else {
					goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(goodsItem.getNowPrice())));
					price = goodsItem.getNowPrice() * goodsItem.getGoodsNum();
				}
				// The return amount shown is always the whole order amount, whichever items are
				// ticked.
				regoodsMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(order.getOrder_amount())));
				goodsNum.setText("x" + goodsItem.getGoodsNum());
				//默认其所有商品都加入goodsIds中
				if(checkbox.isChecked()){
					goodsIds.add(goodsItem.getRecId());
					isCheck.put(goodsItem.getRecId(), true);
				}
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// A tick adds the rec id and an untick removes one occurrence of it;
						// isCheck records the latest state under the same id.
						if(checkbox.isChecked()){
							goodsIds.add(goodsItem.getRecId());
							isCheck.put(goodsItem.getRecId(), true);
						}
						else{
							goodsIds.remove(goodsItem.getRecId());
							isCheck.put(goodsItem.getRecId(), false);
						}
					}
				});

				//为每个子项添加点击事件
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// This uses the same product-detail navigation as the refund list, passing
						// the tapped item as "productbean".
						String type = order.getExtension_code().equals("integralMall") ? "integralMall" : "common";
						Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
						if (intent != null && intent.getComponent() != null) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("productbean",goodsItem);
							intent.putExtra("activity_type", type);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
				applyGoodsLayout.addView(v);
			}
		}
	}
	@Override
	@SuppressLint("NewApi")
	public void onClick(View view){
		// The base handler runs first and gets every click, including the title-bar left button;
		// the rest reacts only to the apply button.
		super.onClick(view);
		//申请按钮
		if(view.getId() == ResourceUtil.getId(context, "apply_btn")){
			if(orderStatus == 1){
				if(order.getShipping_status() == 2){
					applyReturnGood();
				}else{
					// Refund checks run in this order: the account is present, the account holds
					// only allowed characters, then a reason is given; the first failure shows its
					// toast and nothing is sent.
					account = refundAccount.getText().toString();
					reason = refundReason.getText().toString();
					if(Utils.isNotEmpty(account)){
						//非法账号
						if(account.replaceAll(REPLACE_ACCOUNT, "").length()!=0){
							Toast.makeText(this, getString(ResourceUtil.getStringId(context, "account_rule")), Toast.LENGTH_SHORT).show();
						}
						else{
							//申请原因是否填写
							if(Utils.isNotEmpty(reason)){
								applyOrderRefund(account, reason);
							}
							else{
								Toast.makeText(this, getString(ResourceUtil.getStringId(context, "add_refund_reason")), Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						Toast.makeText(this, getString(ResourceUtil.getStringId(context, "add_refund_account")), Toast.LENGTH_SHORT).show();
					}
				}
			}
			else if(orderStatus == 4){
				applyReturnGood();
			}else if(orderType == 7){
				applyReturnGood();
			}else if(orderType == 6){
				applyReturnGood();
			}
		}
	}
	@SuppressLint("NewApi")
	private void applyReturnGood(){
		account = regoodsAccount.getText().toString();
		reason = regoodsReason.getText().toString();
		//退货申请
		String logisticsId = regoodsLogisticsId.getText().toString();
		String logisticsCompany = regoodsLogisticsCompany.getText().toString();
		if(goodsIds == null || goodsIds.size() == 0){
			Toast.makeText(this, getString(ResourceUtil.getStringId(context, "select_return_goods")), Toast.LENGTH_SHORT).show();
			return;
		}
		if(Utils.isNotEmpty(account)){
			//非法账号
			if(account.replaceAll(REPLACE_ACCOUNT, "").length()!=0){
				Toast.makeText(this, getString(ResourceUtil.getStringId(context, "account_rule")), Toast.LENGTH_SHORT).show();
			}
			else{
				if(Utils.isNotEmpty(logisticsId)){
					if(Utils.isNotEmpty(logisticsCompany)){
						if(Utils.isNotEmpty(reason)){
							applyReturnGoods(account, reason, logisticsId, logisticsCompany, goodsIds);
						}
						else{
							Toast.makeText(this, getString(ResourceUtil.getStringId(context, "return_goods_reason")), Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(this, getString(ResourceUtil.getStringId(context, "logistics_name")), Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(this, getString(ResourceUtil.getStringId(context, "logistics_id")), Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			Toast.makeText(this, getString(ResourceUtil.getStringId(context, "return_goods_account")), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onResponse(Object result) {
		cancelProgress();
		switch (isRequest) {
		case ORDER_REFUND:
			Toast.makeText(this, getString(ResourceUtil.getStringId(context, "refund_success")), Toast.LENGTH_SHORT).show();
			break;
		case ORDER_RETURNGOODS:
			Toast.makeText(this, getString(ResourceUtil.getStringId(context, "return_goods_success")), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// This uses the sell package's Utils, not the common one imported above.
		Intent intent = com.evvovio.appplatform.sell.utils.Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderActivity");
		// Only when the order screen resolves is result code 100 set, the app-wide refresh flag
		// raised and this screen closed; otherwise the screen stays open after the toast.
		if (intent != null && intent.getComponent() != null) {
			setResult(100, intent);
			BaseApplication.getInstance().setRefresh(true);	
			BaseApplication.getInstance().finish();
			finish();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// The toast text comes from Utils.error using the error's status and message; the refresh
		// flag is cleared so the order list is not marked for reloading.
		showToast(Utils.error(error.mStatus, this, error.message));
		BaseApplication.getInstance().setRefresh(false);
	}

	@Override
	public void onCacheResponse(Object result) {
	}
	
	/**
	 * set 商品总价
	 * @param goodsItem
	 */
	public void setTotal(GoodsItem goodsItem){
		// The iterator only counts the map's entries; each pass tests the same item again, using
		// its getId() as the key.
		for (Iterator iter = isCheck.entrySet().iterator(); iter.hasNext();) {
			iter.next();
			if(isCheck.get(goodsItem.getId())) {
				// The total is the unit price times the quantity, so 9.9 x 3 is shown as 29.70.
				double money = goodsItem.getNowPrice() * goodsItem.getGoodsNum();
				regoodsMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(money)));
			}
		}
	}
}

package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ApplyInfo;
import com.evvovio.appplatform.sell.bean.AppyListRespone;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款/退货详情: 订单详情传来订单(order), 查看某件商品的退货时另传 goodId 与 recId;
 * 显示订单的退款申请或该商品的退货申请及其处理状态
 */
public class ApplyDetailActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener {

	// 申请状态: 0为申请中,1为拒绝,2为同意,3为已完成
	private static final String APPLY_STATE_APPLYING = "0";
	private static final String APPLY_STATE_REFUSED = "1";
	private static final String APPLY_STATE_AGREED = "2";
	private static final String APPLY_STATE_DONE = "3";

	private Context context;
	private OrderDetail order;
	private ListView listView;
	private FrameLayout unexpectedLayout;
	private List<ApplyInfo> applyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_apply_detail"));
		super.onCreate(savedInstanceState);
		context = this;
		super.setLeftButton();
		order = (OrderDetail) getIntent().getSerializableExtra("order");
		String recId = getIntent().getStringExtra("recId");
		super.setTitleText(ResourceUtil.getStringId(context, recId == null ? "refund_title" : "regoods_title"));
		listView = (ListView) findViewById(ResourceUtil.getId(context, "listview"));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));
		getApplyDetail(recId);
	}

	/**
	 * 获取订单的退款申请(recId 为空)或订单中一件商品的退货申请
	 */
	private void getApplyDetail(String recId) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("userid", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("orderid", order.getOrder_id());
		String url;
		if (recId == null) {
			url = Utils.createServerUrl(AppGrobalVars.G_URL_GETORDERAPPLYDETAIL);
		} else {
			url = Utils.createServerUrl(AppGrobalVars.G_URL_GETGOODAPPLYDETAIL);
			params.put("goodId", getIntent().getStringExtra("goodId"));
			params.put("recid", recId);
		}
		BaseApplication.getInstance().getVolleyHttpClient().post(url, AppyListRespone.class, null, params, this,
				null, this, false);
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		applyList = ((AppyListRespone) response).getApplyList();
		if (applyList == null || applyList.isEmpty()) {
			super.initUnexpectedLayout(unexpectedLayout, ResourceUtil.getDrawableId(context, "empty_content"),
					getString(ResourceUtil.getStringId(context, "buying_apply_empty")));
		} else {
			listView.setAdapter(new ApplyAdapter());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		super.initUnexpectedLayout(unexpectedLayout, Utils.errorImg(error.mStatus),
				Utils.error(error.mStatus, this, error.message));
	}

	/**
	 * 申请的处理状态
	 */
	private String getState(ApplyInfo info) {
		boolean refund = AppGrobalVars.G_APPLY_REFUND.equals(info.getType());
		if (APPLY_STATE_APPLYING.equals(info.getState())) {
			return getString(ResourceUtil.getStringId(context, refund ? "refund" : "order_applying"));
		} else if (APPLY_STATE_REFUSED.equals(info.getState())) {
			return getString(ResourceUtil.getStringId(context, "order_refused"));
		} else if (APPLY_STATE_AGREED.equals(info.getState())) {
			return getString(ResourceUtil.getStringId(context, "order_agreed"));
		} else if (APPLY_STATE_DONE.equals(info.getState())) {
			return getString(ResourceUtil.getStringId(context, "order_paied"));
		}
		return getString(ResourceUtil.getStringId(context, "to_wait_deal"));
	}

	class ApplyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return applyList.size();
		}

		@Override
		public ApplyInfo getItem(int position) {
			return applyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtil.getLayoutId(context, "apply_detail_item"), null);
			}
			ApplyInfo info = getItem(position);
			boolean refund = AppGrobalVars.G_APPLY_REFUND.equals(info.getType());
			setText(convertView, "order_apply_id", info.getOrderSN());
			setText(convertView, "order_apply_type",
					getString(ResourceUtil.getStringId(context, refund ? "apply_refund" : "apply_regoods")));
			setText(convertView, "order_apply_state", getState(info));
			setText(convertView, "order_apply_reason", info.getReason());
			setText(convertView, "order_apply_phone", order.getMobile());
			return convertView;
		}

		private void setText(View view, String id, String text) {
			((TextView) view.findViewById(ResourceUtil.getId(context, id))).setText(text);
		}
	}
}

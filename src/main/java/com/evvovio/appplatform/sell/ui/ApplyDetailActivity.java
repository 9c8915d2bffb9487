/*
 * Shows the refund or return applications for one order. onCreate reads the OrderDetail extra and
 * an optional recId, sets the title and posts a single request. With no recId it asks for the
 * order-level refund applications. With a recId it asks for that goods line's return applications
 * and adds goodId and recid to the request. SimpleListActivity handles the reply: it takes the
 * list through getList and shows either the empty page or ApplyAdapter rows, which are built from
 * getState and the order's phone.
 */
package com.evvovio.appplatform.sell.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ApplyInfo;
import com.evvovio.appplatform.sell.bean.AppyListRespone;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.appplatform.sell.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款/退货详情: 订单详情传来订单(order), 查看某件商品的退货时另传 goodId 与 recId;
 * 显示订单的退款申请或该商品的退货申请及其处理状态
 */
public class ApplyDetailActivity extends SimpleListActivity<ApplyInfo> {

	// 申请状态: 0为申请中,1为拒绝,2为同意,3为已完成
	private static final String APPLY_STATE_APPLYING = "0";
	private static final String APPLY_STATE_REFUSED = "1";
	private static final String APPLY_STATE_AGREED = "2";
	private static final String APPLY_STATE_DONE = "3";

	/**
	 * Set in onCreate before getApplyDetail runs, and read again by every row bind, so the "order"
	 * extra must be present.
	 */
	private OrderDetail order;

	public ApplyDetailActivity() {
		super("activity_apply_detail", "listview", "buying_apply_empty");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (OrderDetail) getIntent().getSerializableExtra("order");
		String recId = getIntent().getStringExtra("recId");
		// A missing recId picks the refund title here and also the order-level endpoint in
		// getApplyDetail.
		super.setTitleText(ResourceUtil.getStringId(context, recId == null ? "refund_title" : "regoods_title"));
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
			// goodId comes straight from the extra and may be null; encodeParams sends a null
			// value as an empty field.
			params.put("goodId", getIntent().getStringExtra("goodId"));
			params.put("recid", recId);
		}
		// Posted with shouldCache false, so no cached reply is read and none is stored. This
		// activity acts as both the listener and the error listener.
		BaseApplication.getInstance().getVolleyHttpClient().post(url, AppyListRespone.class, null, params, this,
				null, this, false);
	}

	@Override
	protected List<ApplyInfo> getList(Object response) {
		return ((AppyListRespone) response).getApplyList();
	}

	@Override
	protected ListAdapter createAdapter() {
		return new ApplyAdapter();
	}

	/**
	 * 申请的处理状态
	 */
	private String getState(ApplyInfo info) {
		// The constant is compared first, so a null type does not throw; a null type is shown as a
		// return.
		boolean refund = AppGrobalVars.G_APPLY_REFUND.equals(info.getType());
		if (APPLY_STATE_APPLYING.equals(info.getState())) {
			// Only the wording for the applying state depends on the type; refused, agreed and
			// done read the same for both. A state outside 0 to 3, or a null state, falls through
			// to the waiting text.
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

	class ApplyAdapter extends ItemAdapter {

		ApplyAdapter() {
			super("apply_detail_item");
		}

		@Override
		protected void bindItem(View view, ApplyInfo info) {
			boolean refund = AppGrobalVars.G_APPLY_REFUND.equals(info.getType());
			setText(view, "order_apply_id", info.getOrderSN());
			setText(view, "order_apply_type",
					getString(ResourceUtil.getStringId(context, refund ? "apply_refund" : "apply_regoods")));
			setText(view, "order_apply_state", getState(info));
			setText(view, "order_apply_reason", info.getReason());
			setText(view, "order_apply_phone", order.getMobile());
		}

		private void setText(View view, String id, String text) {
			((TextView) view.findViewById(ResourceUtil.getId(context, id))).setText(text);
		}
	}
}

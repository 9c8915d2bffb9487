/*
 * Shows the tracking records for one waybill. onCreate reads the carrier key and the waybill
 * number from the intent and prints the number in the header. It then requests the records without
 * cache. SimpleListActivity shows the empty page when there are no records, or LogisticsAdapter
 * rows over the returned list.
 */
package com.evvovio.appplatform.sell.ui;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.LogisticsBean;
import com.evvovio.appplatform.sell.bean.LogisticsResultBean;
import com.evvovio.appplatform.sell.ui.adapter.LogisticsAdapter;
import com.evvovio.appplatform.sell.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流信息: 订单详情传来快递公司代码(key)与运单号(postid), 显示该运单的物流跟踪记录
 */
public class LogisticsActivity extends SimpleListActivity<LogisticsBean> {

	public LogisticsActivity() {
		// Resource names for the layout, the list view id and the empty hint, resolved later in
		// SimpleListActivity.onCreate.
		super("activity_logistics", "logistics", "logistics_nothing");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText(ResourceUtil.getStringId(context, "logistics"));
		String postid = getIntent().getStringExtra(AppGrobalVars.G_REQUEST_PARAM_POSTID);
		((TextView) findViewById(ResourceUtil.getId(context, "tv_order_number")))
				.setText(getString(ResourceUtil.getStringId(context, "buying_waybill"), postid));
		getLogistics(getIntent().getStringExtra(AppGrobalVars.G_REQUEST_PARAM_KEY), postid);
	}

	/**
	 * 获取物流跟踪记录
	 */
	private void getLogistics(String key, String postid) {
		showProgress();
		// This path already carries a query, so appendParams joins the parameters with & rather
		// than ?.
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getLogistics");
		Map<String, String> params = new HashMap<String, String>();
		// Sent under the key user_id, while the apply requests use userid.
		params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put(AppGrobalVars.G_REQUEST_PARAM_KEY, key);
		params.put(AppGrobalVars.G_REQUEST_PARAM_POSTID, postid);
		BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(url, LogisticsResultBean.class, null,
				this, null, this, params);
	}

	@Override
	protected List<LogisticsBean> getList(Object response) {
		return ((LogisticsResultBean) response).getLogisticsList();
	}

	@Override
	protected ListAdapter createAdapter() {
		// Receives the list reference that onResponse has just set, which is non-empty whenever
		// this runs.
		return new LogisticsAdapter(this, list);
	}
}

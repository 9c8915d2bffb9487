/*
 * Lets the buyer pick a delivery method. onCreate wires the click listener and fetches the methods
 * without cache, and SimpleListActivity then fills ExpressAdapter rows. A tap returns the chosen
 * ExpressBean under G_PARAMS_EXPRESS with result code CHOOSE_EXPRESS, then finishes the screen.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.ExpressResultBean;
import com.evvovio.appplatform.sell.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择配送方式: 列出服务器的配送方式, 点选后把所选的 ExpressBean 返回下单界面
 */
public class ChooseExpressActivity extends SimpleListActivity<ExpressBean> implements
		AdapterView.OnItemClickListener {

	/**
	 * The pattern ##0.00 gives at least one integer digit and exactly two decimals: 5 becomes 5.00
	 * and 0.5 becomes 0.50.
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");

	public ChooseExpressActivity() {
		super("activity_choose_express", "listview", "buying_express_empty");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText(ResourceUtil.getStringId(context, "select_express"));
		// Taps cannot happen until onResponse installs an adapter, and it does so only for a
		// non-empty list, so list is already filled when onItemClick reads it.
		listView.setOnItemClickListener(this);
		getSendMethod();
	}

	/**
	 * 获取配送方式
	 */
	private void getSendMethod() {
		showProgress();
		String url = Utils.createServerUrl(AppGrobalVars.G_URL_GETSENDMETHOD);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		// No cache is used, so every visit reloads the methods and their prices from the server.
		BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(url, ExpressResultBean.class, null,
				this, null, this, params);
	}

	@Override
	protected List<ExpressBean> getList(Object response) {
		return ((ExpressResultBean) response).getSendTypeList();
	}

	@Override
	protected ListAdapter createAdapter() {
		return new ExpressAdapter();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra(AppGrobalVars.G_PARAMS_EXPRESS, list.get(position));
		// AddOrderActivity.CHOOSE_EXPRESS is the result code here, not RESULT_OK, so the caller
		// must match on that value.
		setResult(AddOrderActivity.CHOOSE_EXPRESS, data);
		finish();
	}

	class ExpressAdapter extends ItemAdapter {

		ExpressAdapter() {
			super("express_item_layout");
		}

		@Override
		protected void bindItem(View view, ExpressBean bean) {
			((TextView) view.findViewById(ResourceUtil.getId(context, "tv_express_name")))
					.setText(bean.getName());
			((TextView) view.findViewById(ResourceUtil.getId(context, "tv_express_price")))
					.setText(getString(ResourceUtil.getStringId(context, "send_money"), format.format(bean.getPrice())));
		}
	}
}

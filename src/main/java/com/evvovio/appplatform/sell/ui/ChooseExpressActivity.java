package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.ExpressResultBean;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择配送方式: 列出服务器的配送方式, 点选后把所选的 ExpressBean 返回下单界面
 */
public class ChooseExpressActivity extends BaseActivity implements Response.Listener<Object>,
		Response.ErrorListener, AdapterView.OnItemClickListener {

	private Context context;
	private ListView listView;
	private FrameLayout unexpectedLayout;
	private List<ExpressBean> expressList;
	private DecimalFormat format = new DecimalFormat("##0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_choose_express"));
		super.onCreate(savedInstanceState);
		context = this;
		super.setLeftButton();
		super.setTitleText(ResourceUtil.getStringId(context, "select_express"));
		listView = (ListView) findViewById(ResourceUtil.getId(context, "listview"));
		listView.setOnItemClickListener(this);
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));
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
		BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(url, ExpressResultBean.class, null,
				this, null, this, params);
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		expressList = ((ExpressResultBean) response).getSendTypeList();
		if (expressList == null || expressList.isEmpty()) {
			super.initUnexpectedLayout(unexpectedLayout, ResourceUtil.getDrawableId(context, "empty_content"),
					getString(ResourceUtil.getStringId(context, "buying_express_empty")));
		} else {
			listView.setAdapter(new ExpressAdapter());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		super.initUnexpectedLayout(unexpectedLayout, Utils.errorImg(error.mStatus),
				Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra(AppGrobalVars.G_PARAMS_EXPRESS, expressList.get(position));
		setResult(AddOrderActivity.CHOOSE_EXPRESS, data);
		finish();
	}

	class ExpressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return expressList.size();
		}

		@Override
		public ExpressBean getItem(int position) {
			return expressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtil.getLayoutId(context, "express_item_layout"), null);
			}
			ExpressBean bean = getItem(position);
			((TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_express_name")))
					.setText(bean.getName());
			((TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_express_price")))
					.setText(getString(ResourceUtil.getStringId(context, "send_money"), format.format(bean.getPrice())));
			return convertView;
		}
	}
}

/*
 * Base for screens that fetch one list and show it. A subclass passes resource names to the
 * constructor, calls showProgress and starts a request with itself as both listener and error
 * listener. onResponse stores the list through getList and shows either the empty page or the
 * subclass adapter. onErrorResponse shows the error page. ItemAdapter maps each list entry to one
 * inflated row, which bindItem fills.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.List;

/**
 * 从服务器取一个列表显示的界面(退款/退货详情、配送方式、物流信息)的基类: 布局里有列表与 unexpected_layout;
 * 子类发出请求, 返回的列表为空时显示空页面(提示 emptyName), 否则用子类的 Adapter(createAdapter, 一项一行的用 ItemAdapter)显示;
 * 出错时显示错误页面
 */
public abstract class SimpleListActivity<T> extends BaseActivity implements Response.Listener<Object>,
		Response.ErrorListener {

	private final String layoutName;
	private final String listId;
	private final String emptyName;

	protected Context context;
	protected ListView listView;
	private FrameLayout unexpectedLayout;
	/** 服务器返回的列表 */
	protected List<T> list;

	/**
	 * @param layoutName 布局
	 * @param listId 布局里列表的 id
	 * @param emptyName 列表为空时的提示
	 */
	protected SimpleListActivity(String layoutName, String listId, String emptyName) {
		this.layoutName = layoutName;
		this.listId = listId;
		this.emptyName = emptyName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate and the views are looked up after it, so a
		// subclass can use listView as soon as its call to super returns.
		super.setContentView(ResourceUtil.getLayoutId(this, layoutName));
		super.onCreate(savedInstanceState);
		context = this;
		super.setLeftButton();
		listView = (ListView) findViewById(ResourceUtil.getId(context, listId));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));
	}

	/**
	 * 服务器返回的列表
	 */
	protected abstract List<T> getList(Object response);

	/**
	 * 显示 list 的 Adapter(list 不为空)
	 */
	protected abstract ListAdapter createAdapter();

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// Stored before createAdapter is called, because adapters read list directly rather than
		// receiving it.
		list = getList(response);
		// A null list is treated like an empty one, so getList may return null when the reply
		// lacks the field.
		if (list == null || list.isEmpty()) {
			super.initUnexpectedLayout(unexpectedLayout, ResourceUtil.getDrawableId(context, "empty_content"),
					getString(ResourceUtil.getStringId(context, emptyName)));
		} else {
			listView.setAdapter(createAdapter());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// Both the image and the message come from the error status. A no-network failure from
		// VolleyHttpClient's connectivity check also arrives here.
		super.initUnexpectedLayout(unexpectedLayout, Utils.errorImg(error.mStatus),
				Utils.error(error.mStatus, this, error.message));
	}

	/**
	 * list 的 Adapter: 每一项一行(布局 itemLayout), 由 bindItem 显示
	 */
	protected abstract class ItemAdapter extends BaseAdapter {

		private final String itemLayout;

		protected ItemAdapter(String itemLayout) {
			this.itemLayout = itemLayout;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public T getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, itemLayout), null);
			}
			// Rows are reused, so bindItem must set every view it touches, or values from an
			// earlier item stay visible.
			bindItem(convertView, getItem(position));
			return convertView;
		}

		/**
		 * 在一行 view 上显示 item
		 */
		protected abstract void bindItem(View view, T item);
	}
}

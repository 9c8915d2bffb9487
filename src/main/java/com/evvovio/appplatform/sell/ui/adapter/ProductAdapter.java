/*
 * Shows ProductList entries as rows with a thumbnail, the product name as title and the brand name
 * as description. getView inflates a row only when no recycled view is passed in and keeps its
 * child views in a ViewHolder stored in the tag. Images load through the application's shared
 * ImageLoader. refreshData replaces the list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ProductList;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.util.List;

/**
 * 图文列表通用适配器
 */
public class ProductAdapter extends BaseListAdapter<ProductList> {

	private Context context;
	private List<ProductList> aritcleList;
	private ImageLoader imageLoader;

	/**
	 * Leaves context, list and loader null; getCount then returns 0.
	 */
	public ProductAdapter() {
	}

	public ProductAdapter(Context context, List<ProductList> aritcleList) {
		this.context     = context;
		this.aritcleList = aritcleList;
		this.imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return aritcleList != null ? aritcleList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Valid positions run from 0 to getCount() - 1.
		return aritcleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = null;
		// New rows are inflated from the template layout; a recycled row is reused together with
		// its stored holder.
		if (convertView == null) {
			holder = new ViewHolder();
			view = (LinearLayout) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "listview_item_template_two"), null);

			holder.itemLitpic       = (ImageView) view.findViewById(ResourceUtil.getId(context, "item_litpic"));
			holder.itemTitle        = (TextView)  view.findViewById(ResourceUtil.getId(context, "item_title"));
			holder.itemDescription  = (TextView)  view.findViewById(ResourceUtil.getId(context, "item_description"));

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Binding runs on every call, so a recycled row always shows the item at this position.
		ProductList article = aritcleList.get(position);
		imageLoader.displayImage(article.getLitpic(), holder.itemLitpic);
		    holder.itemTitle.setText(article.getProductName());
		    holder.itemDescription.setText(article.getBrandName());

		return view;
	}

	class ViewHolder {
		private ImageView itemLitpic;
		private TextView  itemTitle;
		private TextView  itemDescription;
	}

	@Override
	public void refreshData(List<ProductList> aritcleList) {
		// Replaces the list reference and tells the list view to rebind.
		this.aritcleList = aritcleList;
		notifyDataSetChanged();
	}

}

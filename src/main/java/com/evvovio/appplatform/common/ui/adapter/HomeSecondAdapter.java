package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.dcxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of ListView
 */
public class HomeSecondAdapter extends BaseAdapter {

	/** The context. */
	private Context context;

	private ImageLoader imageLoader;

	/** The categotylist. */
	private List<Category> categotylist = new ArrayList<Category>();

	/**
	 * Constructor.
	 */
	public HomeSecondAdapter() {
		super();
	}

	/**
	 * Instantiates a new adapter.
	 * 
	 * @param categotylist
	 *            the categotylist
	 * @param context
	 *            the context
	 */
	public HomeSecondAdapter(List<Category> categotylist, Context context) {
		super();
		// Keeps the caller's list by reference; null is allowed and shows an empty list.
		this.categotylist = categotylist;
		this.context = context;
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	public int getCount() {
		// A null list counts as empty, but getItem and getView still assume a non-null list.
		return categotylist == null ? 0 : categotylist.size();
	}

	/**
	 * Gets the item.
	 * 
	 * @param position
	 *            the position
	 * @return the item
	 */
	public Object getItem(int position) {
		return categotylist.get(position);
	}

	/**
	 * Gets the item id.
	 * 
	 * @param position
	 *            the position
	 * @return the item id
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return the view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Local holder, so the cached views never leak between getView calls.
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.home_template_two_item, null);
			viewHolder.vTitle = (TextView) view.findViewById(R.id.item_title);
			viewHolder.vDescription = (TextView) view
					.findViewById(R.id.item_description);
			viewHolder.vImg = (ImageView) view.findViewById(R.id.item_litpic);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final Category category = categotylist.get(position);
		viewHolder.vTitle.setText(category.getCateName());
		viewHolder.vDescription.setText(category.getDes());
		imageLoader.displayImage(category.getImageUrl(), viewHolder.vImg);
		return view;
	}

	/**
	 * View Holder.
	 */
	class ViewHolder {

		/** The v title. */
		private TextView vTitle;

		/** The v description. */
		private TextView vDescription;

		/** The v img. */
		private ImageView vImg;

	}

	/**
	 * Swaps in the new list by reference and redraws; null empties the list view.
	 */
	public void refreshData(List<Category> cateList) {
		this.categotylist = cateList;
		notifyDataSetChanged();
	}

}

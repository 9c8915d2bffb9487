/*
 * Binds GoodComment entries to rows showing a rating, the comment text, the author and the time.
 * Empty text or author names are replaced with localized fallback strings. Rows are recycled
 * through a HolderView stored in each view's tag. refreshData swaps the list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.GoodComment;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.view.SellRatingView;
import com.evvovio.dcxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩点评listview adapter
 */
public class ShopCommentAdapter extends BaseListAdapter<GoodComment> {

	private Context context;
	/**
	 * Starts as an empty list, so an adapter built with the no-argument constructor reports 0
	 * rows.
	 */
	private List<GoodComment> commentList = new ArrayList<GoodComment>();

	public ShopCommentAdapter() {

	}

	public ShopCommentAdapter(Context context, List<GoodComment> commentList) {
		this.context = context;
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// Inflate and look up child views only for a new row; a recycled row reuses its tagged
		// holder.
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "comment_text"), null);
			holder.content = (TextView) convertView.findViewById(ResourceUtil.getId(context, "comment_content"));
			holder.username = (TextView) convertView.findViewById(ResourceUtil.getId(context, "comment_username"));
			holder.createdate = (TextView) convertView.findViewById(ResourceUtil.getId(context, "comment_createdate"));
			holder.ratingView = (SellRatingView) convertView.findViewById(ResourceUtil.getId(context, "raing_view"));

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		GoodComment item = commentList.get(position);
		// The comment rank goes to the rating view, and setClicked(false) is applied on every bind
		// so recycled rows get the same setting.
		holder.ratingView.setRaing(item.getCommentRank());
		holder.ratingView.setClicked(false);

		String textContent = item.getContent();
		// Null or empty content falls back to the no_comment string; the user name below follows
		// the same rule with the anonymous string.
		if (TextUtils.isEmpty(textContent)) {
			textContent = context.getString(R.string.no_comment);
		}
		holder.content.setText(textContent);
		
		String name = item.getUserName();
		if (TextUtils.isEmpty(name)) {
			name = context.getString(R.string.anonymous);
		}
		holder.username.setText(name);
		
		// Each space in the time becomes five spaces, e.g. "a b" displays as "a     b".
		holder.createdate.setText(item.getAddTime().replace(" ", "     "));

		return convertView;
	}

	class HolderView {
		private TextView content;
		private TextView username;
		private TextView createdate;
		private SellRatingView ratingView;
	}

	@Override
	public void refreshData(List<GoodComment> commentList) {
		// Replaces the list reference and rebinds visible rows.
		this.commentList = commentList;
		notifyDataSetChanged();
	}
}

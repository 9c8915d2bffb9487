/*
 * Lists product reviews. Each row shows a rating, the review text, the user, the time and the
 * goods name. A reply block appears only when the reply text is non-empty. Views are cached in a
 * holder stored on each row, and refreshData swaps the backing list.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.ReviewGoods;
import com.evvovio.appplatform.sell.view.SellRatingView;

import java.util.List;

/**
 * 
 * 商品页面上商品评论
 * 
 */
public class MyReviewAdapter extends BaseListAdapter<ReviewGoods> {

	/**
	 * Created once in the two-argument constructor and reused for every row.
	 */
	private LayoutInflater mInflater;
	private Context context;
	private List<ReviewGoods> reviewList;

	/**
	 * Leaves the context, list and inflater null, so getCount returns 0 until the list is set
	 * through refreshData.
	 */
	public MyReviewAdapter() {
	}

	/**
	 * 构造函数
	 */
	public MyReviewAdapter(Context context, List<ReviewGoods> list) {
		this.context = context;
		this.reviewList = list;
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * 获取Item的数量
	 */
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return reviewList != null ? reviewList.size() : 0; // 返回数组的长度
	}

	/**
	 * 获取集合数据
	 */
	@Override
	public Object getItem(int position) {
		// The item is read straight from the list, so the list must be non-null and position in
		// range.
		return reviewList.get(position);
	}

	/**
	 * 获取Item的id
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	/**
	 * 加载每个Item的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and finds child views only for a new row. Recycled rows read the holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 通过LayoutInflater对象将xml布局文件转换为视图对象
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(context, "shop_item_myreview"), null);

			// 找到视图控件
			holder.ratingView = (SellRatingView) convertView
					.findViewById(ResourceUtil.getId(context, "raing_view"));
			holder.mReviewView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "review_text"));
			holder.mUserView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "user_text"));
			holder.mTimeView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "review_time"));
			holder.mTitleView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "reivew_article_title"));
			holder.replyView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "reply_context"));
			holder.reply = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getId(context, "reply"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReviewGoods repostry = (ReviewGoods) reviewList.get(position);
		// Every bind passes the review's evaluation to the rating view and calls setClicked(false)
		// on it.
		holder.ratingView.setRaing(repostry.getEvaluation());
		holder.ratingView.setClicked(false);
		holder.mReviewView.setText(repostry.getReviewMsg());
		holder.mUserView.setText(repostry.getUserName());
		holder.mTimeView.setText(repostry.getReviewTime());
		holder.mTitleView.setText(repostry.getGoodsName());
		// getReply() must not be null here. An empty string hides the reply block with GONE, and
		// any other text shows it. Both branches set visibility, so recycled rows do not keep the
		// previous row's state.
		if (repostry.getReply().equals("")) {
			holder.reply.setVisibility(View.GONE);
		} else {
			holder.reply.setVisibility(View.VISIBLE);
			holder.replyView.setText(repostry.getReply());
		}
		// 返回视图对象
		return convertView;
	}

	class ViewHolder {
		private SellRatingView ratingView;
		private TextView mReviewView, mUserView, mTimeView, mTitleView, replyView;
		private RelativeLayout reply;
	}

	@Override
	public void refreshData(List<ReviewGoods> list) {
		// Replaces the reference without copying it. A null list makes getCount return 0.
		this.reviewList = list;
		// 表示改变数据
		notifyDataSetChanged();
	}
}

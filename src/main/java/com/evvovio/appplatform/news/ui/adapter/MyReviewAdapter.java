/*
 * Binds a list of article reviews to list rows, each showing the review text, reviewer, time and
 * article title; tapping the title opens an article detail screen for that article's id. The list
 * is held by reference and swapped by refreshData, which asks the view to redraw. Layout and view
 * ids are looked up by name through ResourceUtil, so the resources must carry these names.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.ARTIReview;

import java.util.List;

public class MyReviewAdapter extends BaseListAdapter<ARTIReview> {
	private Context context;
	private List<ARTIReview> reviewList;
	private LayoutInflater mInflater;
    

	/**
	 * Leaves context, list and inflater unset; getCount then reports 0 rows.
	 */
	public MyReviewAdapter() {
	}
	public MyReviewAdapter(Context context, List<ARTIReview> list) {
		this.context = context;
		this.reviewList = list;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter without data shows no rows.
		return reviewList != null ? reviewList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return reviewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and find child views only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(ResourceUtil.getLayoutId(context, "news_item_myreview"), null);
			holder.mReviewView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "review_text"));
			holder.mUserView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "user_text"));
			holder.mTimeView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "review_time"));
			holder.mTitleView = (TextView) convertView
					.findViewById(ResourceUtil.getId(context, "reivew_article_title"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ARTIReview review = reviewList.get(position);
		holder.mReviewView.setText(review.getReviewMsg());
		holder.mUserView.setText(review.getUserName());
		holder.mTimeView.setText(review.getReviewTime());
		holder.mTitleView.setText(review.getArticleTitle());
		// Final so the anonymous listener can capture it; the listener is replaced on every bind,
		// so a recycled row opens the article it now shows.
		final  String  articleId = review.getArticleId();
		holder.mTitleView.setOnClickListener(new View.OnClickListener() {//正文详情
			@Override
			public void onClick(View v) {
				Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.news.ui.ArticleDetailActivity");
				// The activity starts only when the intent names a component; otherwise the tap
				// does nothing.
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("articleId", articleId);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	class ViewHolder {
		private TextView mReviewView;// 评论正文
		private TextView mUserView;// 评论人
		private TextView mTimeView;// 评论时间
		private TextView mTitleView;// 评论的文章标题
	}
	@Override
	public void refreshData(List<ARTIReview> listResults) {
		// The new list replaces the old one by reference, with no copy made here.
		this.reviewList = listResults;
		notifyDataSetChanged();
	}
	
}

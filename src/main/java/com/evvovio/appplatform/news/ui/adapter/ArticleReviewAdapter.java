/*
 * Shows ARTIReview entries, one row each with the review text, user name and time. Rows are
 * inflated from a layout looked up by name, and their three TextViews are cached in a ViewHolder
 * kept as the view's tag. refreshData replaces the list reference and redraws.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.news.bean.ARTIReview;

import java.util.List;

public class ArticleReviewAdapter extends BaseListAdapter<ARTIReview> {
	private Context context;
	private List<ARTIReview> reviewList;
	
	/**
	 * 将xml转化为view的工具
	 */
	private LayoutInflater mInflater;
	
	/**
	 * Leaves the context, list and inflater null; getView needs the inflater, which only the
	 * two-argument constructor sets.
	 */
	public ArticleReviewAdapter(){
		
	}
	
	public ArticleReviewAdapter(Context context, List<ARTIReview> reviewList){
		this.context = context;
		this.reviewList = reviewList;
		
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return reviewList != null?reviewList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return reviewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(ResourceUtil.getLayoutId(context, "news_item_review"), null);
			mHolder.mReviewView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "review_text"));
			mHolder.mUserView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "user_text"));
			mHolder.mTimeView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "review_time"));
 
			//设置此view的tag为当前holder
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		//绑定数据
		ARTIReview itemEntity = reviewList.get(position);
		// All three fields are set on every call, so a recycled row never keeps text from its
		// previous review.
		mHolder.mReviewView.setText(itemEntity.getReviewMsg());
		mHolder.mUserView.setText(itemEntity.getUserName());
		mHolder.mTimeView.setText(itemEntity.getReviewTime());
		
		return convertView;
	}

	@Override
	public void refreshData(List<ARTIReview> list) {
		this.reviewList = list;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		private TextView mReviewView,mUserView,mTimeView;
	}
}

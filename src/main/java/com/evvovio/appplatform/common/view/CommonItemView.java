/*
 * Builds one list row from the common_item_view layout, with an image, a title, a description and
 * a time label, and arranges it by list style. The LISTVIEWSTYLE_TEMPLATE_TWO style stacks a
 * full-width image above the text, and every other style lays the pieces side by side. Callers
 * fill in the text through the setters and load the picture into the view that getImageView
 * returns.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.AppGrobalVars;
import com.evvovio.dcxc.R;

/**
 * 资讯、栏目、全景列表的条目：图片 + 标题 + 描述(+ 时间)。
 * 列表样式为 listview_template_two 时大图在上，其余样式图片在左。
 * 
 */
public class CommonItemView extends LinearLayout {

	private final ImageView mImageView;
	private final TextView mTitleView;
	private final TextView mDescView;
	private final TextView mTimeView;

	/**
	 * @param type
	 *            列表样式(AppGrobalVars.LISTVIEWSTYLE_*、POPVIEW_LISTVIEW)
	 */
	public CommonItemView(Context context, String type) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.common_item_view, this);
		mImageView = (ImageView) findViewById(R.id.item_litpic);
		mTitleView = (TextView) findViewById(R.id.item_title);
		mDescView = (TextView) findViewById(R.id.item_description);
		mTimeView = (TextView) findViewById(R.id.time);
		if (AppGrobalVars.LISTVIEWSTYLE_TEMPLATE_TWO.equals(type)) {
			// 大图在上，文字在下
			setOrientation(VERTICAL);
			// The cast needs the image's layout params to be LinearLayout ones. The height is a
			// fixed 160 dp, for example 320 px at density 2.0.
			LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = (int) (160 * getResources().getDisplayMetrics().density);
			mImageView.setLayoutParams(params);
		} else {
			setOrientation(HORIZONTAL);
		}
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setTitleText(String title) {
		mTitleView.setText(title);
	}

	public void setDescText(String desc) {
		mDescView.setText(desc);
	}

	/**
	 * 设置发布时间(设置后才显示)
	 */
	public void setTimeText(String time) {
		// Every call makes the label visible, and nothing in this class hides it again.
		mTimeView.setVisibility(View.VISIBLE);
		mTimeView.setText(time);
	}
}

package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.view.SellRatingView;

/**
 * 商品评价的评分控件：SellRatingView 的星星，点第几颗星就评几分
 * 
 */
public class RatingView extends SellRatingView {

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout ratingLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "rating_layout"));
		for (int i = 0; i < ratingLayout.getChildCount(); i++) {
			final int rating = i + 1;
			ratingLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setRaing(rating);
				}
			});
		}
	}
}

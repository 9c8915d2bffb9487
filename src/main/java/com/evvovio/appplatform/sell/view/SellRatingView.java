/*
 * Displays a star rating as a row of ImageView children of rating_layout, filled from the left.
 * setRaing turns a 1-based rating into the zero-based currentPosition. changeState then resets
 * every star to empty before filling positions 0 through currentPosition, and getRaing adds one to
 * convert back.
 */
package com.evvovio.appplatform.sell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvovio.appplatform.common.utils.ResourceUtil;

public class SellRatingView extends LinearLayout{
	private Context mContext;
	private final LinearLayout ratingLayout;
	private boolean clicked = true;
	private int currentPosition;
	public SellRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(this.mContext);
		mInflater.inflate(ResourceUtil.getLayoutId(mContext, "hotel_rating_view"), this);
		ratingLayout = (LinearLayout)findViewById(ResourceUtil.getId(mContext, "rating_layout"));
	}
	
	private void changeState(int position){
		recoverDefaultState();
		// For example, setRaing(3) gives position 2 and fills children 0, 1 and 2. A rating of 0
		// gives position -1 and leaves all stars empty. The position must stay below the child
		// count, and every child must be an ImageView.
		for(int i = 0; i <= position; i++){
			((ImageView)ratingLayout.getChildAt(i)).setImageResource(ResourceUtil.getDrawableId(mContext, "sell_star"));
		}
	}
	
	private void recoverDefaultState(){
		for(int i = 0; i < ratingLayout.getChildCount(); i++){
			((ImageView)ratingLayout.getChildAt(i)).setImageResource(ResourceUtil.getDrawableId(mContext, "sell_star_null"));
		}
	}
	
	public int getRaing(){
		return currentPosition + 1;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public void setRaing(int rating) {
		this.currentPosition = rating - 1;
		changeState(currentPosition);
	}
}

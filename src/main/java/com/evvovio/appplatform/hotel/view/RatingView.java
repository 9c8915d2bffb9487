/*
 * A star rating row: a layout is inflated into this LinearLayout, and the code drives the
 * ImageView children of its rating_layout container. setRaing stores the rating as a zero-based
 * position and redraws. Every star is first reset to the empty image, then stars 0 through
 * rating-1 get the filled image. getRaing adds one back.
 */
package com.evvovio.appplatform.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvovio.appplatform.common.utils.ResourceUtil;

public class RatingView extends LinearLayout{
	private Context context;
	private final LinearLayout ratingLayout; 
	private boolean clicked = true;
	
	private int currentPosition;
	
	
	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "hotel_rating_view"), this);
		ratingLayout = (LinearLayout) this.findViewById(ResourceUtil.getId(context, "rating_layout"));
		
	}
	
	private void changeState(int position){
		recoverDefaultState();
		for (int i = 0; i <= position; i++) {
			((ImageView)(ratingLayout.getChildAt(i))).setImageResource(ResourceUtil.getDrawableId(context, "hotel_star"));
		}
	}
	
	/**
	 * The cast requires every child of rating_layout to be an ImageView.
	 */
	private void recoverDefaultState(){
		for (int i = 0; i < ratingLayout.getChildCount(); i++) {
			((ImageView)(ratingLayout.getChildAt(i))).setImageResource(ResourceUtil.getDrawableId(context, "hotel_null_star"));
		}
	}
	
	public int getRaing(){
		return currentPosition + 1;
	}
	
	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	
	/**
	 * For example, setRaing(3) stores 2 and fills children 0, 1 and 2. setRaing(0) stores -1,
	 * fills none, and getRaing then returns 0.
	 */
	public void setRaing(int rating){
		currentPosition = rating - 1;
		changeState(rating -1);
	}
}

/*
 * Fills the buy panel of a group-purchase item from an IGetDataFromGrouponVo: current and original
 * price, discount, free-shipping badge, sold count, minimum quantity and buy label. setData stores
 * the source and runs setBuyTvData, setPriceData and setBuyNumData against views looked up by name
 * through ResourceUtil. Callers drive the countdown row separately through setTimeCountDown and
 * setTimeHide.
 */
package com.evvovio.appplatform.sell.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.ui.IGetDataFromGrouponVo;
import com.evvovio.appplatform.sell.utils.Utils;

public class GrouponBuyView extends LinearLayout{
	private Context mContext;
	private TextView mRemainTimeTv, localTextView, buyView;
	private LinearLayout remainTimeLayout;
	/**
	 * Fixed quantity bounds returned by getMaxBuyNum and getMiuBuyNum; this class does not apply
	 * them itself.
	 */
	private final int mMaxBuyNum = 999, mMinBuyNum = 1;
	/**
	 * Only ever cleared, never reset, so after one unbuyable good isBuy stays false for later
	 * setData calls.
	 */
	private boolean canBuy = true;
	private IGetDataFromGrouponVo mGetDataFromGrouponVo;
	
	public GrouponBuyView(Context context){
		super(context);
		this.mContext = context;
		initView();
	}
	
	public GrouponBuyView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		mLayoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "groupon_buy_view"), this);
		initView();
	}
	
	/**
	 * Caches views that the public setters reuse. They exist only when the layout was inflated
	 * first, as the attribute constructor does.
	 */
	private void initView(){
		mRemainTimeTv = (TextView)findViewById(ResourceUtil.getId(mContext, "buy_view_remain_time_tv"));
		localTextView = (TextView)findViewById(ResourceUtil.getId(mContext, "buy_view_people_num_tv"));
		buyView = (TextView)findViewById(ResourceUtil.getId(mContext, "buy_view_text"));
		remainTimeLayout = (LinearLayout)findViewById(ResourceUtil.getId(mContext, "ll_remain_time"));
	}
	
	private void setBuyNumData(){
		String buyNum = mGetDataFromGrouponVo.getSellNum();
		String numTips = getResources().getString(ResourceUtil.getStringId(mContext, "good_buy_people_num"), buyNum);
		localTextView.setText(numTips);
	}
	
	public void setData(IGetDataFromGrouponVo getDataFromGrouponVo){
		mGetDataFromGrouponVo = getDataFromGrouponVo;
		// A null source is stored but leaves every view as it was.
		if(mGetDataFromGrouponVo != null){
			setBuyTvData();
			setPriceData();
			setBuyNumData();
		}
	}
	
	public int getMaxBuyNum(){
		return mMaxBuyNum;
	}
	
	public int getMiuBuyNum(){
		return mMinBuyNum;
	}
	
	/**
	 * A reported minimum of 0 is shown as 1; any other value is shown as is.
	 */
	private void setBuyTvData(){
		// Only a good that is neither serial nor buyable gets the can-not-buy label; a serial good
		// keeps the default label.
		if(!mGetDataFromGrouponVo.isSerialGood() && !mGetDataFromGrouponVo.isCanBuy()){
			buyView.setText(ResourceUtil.getStringId(mContext, "group_good_can_not_buy"));
		    canBuy = false;
		}
		((TextView)findViewById(ResourceUtil.getId(mContext, "buy_number_tv"))).setText(String.valueOf(mGetDataFromGrouponVo.getBuyMinNum() == 0 ? 1 : mGetDataFromGrouponVo.getBuyMinNum()));
	}
	
	/**
	 * 设置价格的数据
	 */
	private void setPriceData(){
		TextView costPriceTv = (TextView)findViewById(ResourceUtil.getId(mContext, "buy_view_orgin_price_tv")),
		    currentPriceTv = (TextView)findViewById(ResourceUtil.getId(mContext, "buy_view_price_tv")),
			discontTv = (TextView)findViewById(ResourceUtil.getId(mContext, "buy_view_discount_tv")),
			freePostTv = (TextView)findViewById(ResourceUtil.getId(mContext, "freight_free"));
		
		double currentPrice = mGetDataFromGrouponVo.getCurrentPrice();
		Resources resources = getResources();
		currentPriceTv.setText(resources.getString(ResourceUtil.getStringId(mContext, "group_good_price"), new Object[]{Utils.objectFormat(currentPrice)}));
		
		double costPrice = mGetDataFromGrouponVo.getOrigPrice();
		// A price of 0 or below counts as absent: the field is blanked and made INVISIBLE, so it
		// still takes its place in the layout.
		if(costPrice > 0.0){
			Utils.setFocus(costPriceTv);
			Object[] costPriceArgs = {Utils.objectFormat(costPrice)};
			costPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		    costPriceTv.setText(Utils.replaceString(this, costPriceArgs));
		}else{
			costPriceTv.setText(Utils.getString(this, ResourceUtil.getStringId(mContext, "blank")));
			costPriceTv.setVisibility(View.INVISIBLE);
		}
		
		String discount = mGetDataFromGrouponVo.getProductDiscount();
		// The discount and free-shipping views are only made visible here, never hidden, so each
		// keeps its layout default when absent.
		if(!TextUtils.isEmpty(discount)){
			Log.d("GrouponBuyView", discount);
			discontTv.setText(getResources().getString(ResourceUtil.getStringId(mContext, "discount_text"), discount));
			discontTv.setVisibility(View.VISIBLE);
		}
		
		if(mGetDataFromGrouponVo.getFree()){
			freePostTv.setVisibility(View.VISIBLE);
		}
	}

	public void setTimeCountDown(String timeStr){
		mRemainTimeTv.setText(timeStr);
	}

	public void setTimeHide(){
		remainTimeLayout.setVisibility(View.GONE);
	}

	public boolean isBuy(){
		return canBuy;
	}
}

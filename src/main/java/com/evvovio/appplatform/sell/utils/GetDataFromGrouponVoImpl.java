/*
 * Adapts an activity record (BenefitActivities) and a product record (GoodDetail) to
 * IGetDataFromGrouponVo, answering price, quantity, timing and spec-name queries from the two.
 * Most getters return -1, 0, "-1", null or "" when the record they read is null, and isCanBuy is
 * true only when both records are present. Time strings use the "yyyy-MM-dd HH:mm:ss" pattern.
 * getTimestamp turns one into epoch milliseconds, and getBuyTime builds on it.
 */
package com.evvovio.appplatform.sell.utils;

import android.util.Log;

import com.evvovio.appplatform.sell.bean.BenefitActivities;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.ui.IGetDataFromGrouponVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDataFromGrouponVoImpl implements IGetDataFromGrouponVo {

	private static final long serialVersionUID = -4288167199597579721L;
	/**
	 * Activity record supplying prices, per-user limit, sold amount, name, id and start and end
	 * times; may be null.
	 */
	private final BenefitActivities mGrouponVO;

	/**
	 * Product record supplying sales, lower limit, goods id, flags and spec names; may be null.
	 */
	private final GoodDetail mProductVO;

	public GetDataFromGrouponVoImpl(BenefitActivities grouponVo,
			GoodDetail productVo) {
		this.mGrouponVO = grouponVo;
		this.mProductVO = productVo;
	}

	public static long getTimestamp(String date) {
		// Stays 0L when the string fails to parse, so a bad time yields the epoch instead of an
		// exception reaching the caller.
		long timestamp = 0L;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dat = format.parse(date);
			timestamp = dat.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	@Override
	public int getBuyCount() {
		return mProductVO != null ? mProductVO.getSales() : -1;
	}

	@Override
	public int getBuyMaxNum() {
		return mGrouponVO != null ? mGrouponVO.getMaxPreUser() : -1;
	}

	@Override
	public int getBuyMinNum() {
		return mProductVO != null ? mProductVO.getLimitLower() : -1;
	}

	/**
	 * 获取活动秒杀时间段
	 * 
	 * @return 毫秒数
	 */
	@Override
	public long getBuyTime() {
		// Difference of the two parsed times, e.g. 10:00:00 to 12:30:00 on the same day gives
		// 9,000,000 ms; a failed parse counts as 0 on that side.
		return mGrouponVO != null ? getTimestamp(mGrouponVO.getEndTime())
				- getTimestamp(mGrouponVO.getStartTime()) : 0;
	}

	@Override
	public double getCurrentPrice() {
		return mGrouponVO != null ? mGrouponVO.getActivityPrice() : -1;
	}

	@Override
	public String getEndTim() {
		return mGrouponVO.getEndTime();
	}

	@Override
	public Date getEndTime() {
		if (mGrouponVO != null) {
			Log.d("getEndTime", mGrouponVO.getEndTime());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date endDate = null;

			try {
				endDate = sdf.parse(mGrouponVO.getEndTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return endDate;
		}
		return null;
	}

	@Override
	public boolean getFree() {
		// True only when the product's is_shopping flag equals exactly 1.
		return mProductVO.getIs_shopping() == 1;
	}

	/**
	 * 获取秒杀ID
	 * 
	 * @return
	 */
	@Override
	public String getGrouponId() {
		return mGrouponVO != null && mGrouponVO.getActId() != null ? mGrouponVO
				.getActId() : null;
	}

	@Override
	public int getGrouponPepleNum() {
		return mGrouponVO != null ? mGrouponVO.getSoldAmount() : -1;
	}

	@Override
	public String getGrouponProductId() {
		return mProductVO != null && mProductVO.getGoodsId() != null ? mProductVO
				.getGoodsId() : null;
	}

	@Override
	public double getOrigPrice() {
		// Needs both records, though only the activity's local price is read.
		return mGrouponVO != null && mProductVO != null ? mGrouponVO
				.getLocalPrice() : -1;
	}

	@Override
	public String getProductDiscount() {
		// Activity price over local price, times ten, cut to three characters: 68 over 100 gives
		// 6.800000000000001, shown as "6.8".
		return mGrouponVO != null && mProductVO != null ? String
				.valueOf(
						mGrouponVO.getActivityPrice()
								/ mGrouponVO.getLocalPrice() * 10)
				.substring(0, 3) : null;
	}

	@Override
	public String getProductId() {
		// Falls back to the string "-1", whereas getGrouponProductId returns null for a missing
		// product.
		return mProductVO != null ? mProductVO.getGoodsId() : "-1";
	}

	@Override
	public String getProductName() {
		return mGrouponVO != null ? mGrouponVO.getActName() : null;
	}

	@Override
	public GoodDetail getProductVo() {
		return mProductVO;
	}

	@Override
	public String getSellNum() {
		return mProductVO != null ? String.valueOf(mProductVO.getSales())
				: null;
	}

	/** 返回系列商品属性 */
	@Override
	public String getSerialGood() {

		if (mProductVO == null)
			return "";

		else {
			StringBuffer buf = new StringBuffer();
			// Each non-empty spec name is appended with " , " after it, and the last two
			// characters are then dropped, so "Red" and "XL" give "Red , XL ".
			if (!mProductVO.getSpecName1().equals(""))
				buf.append(Utils
						.replaceNUll(mProductVO.getSpecName1()) + " , ");
			if (!mProductVO.getSpecName2().equals(""))
				buf.append(Utils
						.replaceNUll(mProductVO.getSpecName2()) + " , ");
			if (!mProductVO.getSpecName3().equals(""))
				buf.append(Utils
						.replaceNUll(mProductVO.getSpecName3()) + " , ");
			if (!mProductVO.getSpecName4().equals(""))
				buf.append(Utils
						.replaceNUll(mProductVO.getSpecName4()) + " , ");
			return buf.length() > 0 ? buf
					.substring(0, buf.length() - 2) : buf.toString();
		}

	}

	/**
	 * 获取开始时间
	 */
	@Override
	public String getStartTime() {
		return mGrouponVO.getStartTime();
	}

	/**
	 * @return true : 按钮可点击; false: 按钮不可点击
	 */
	@Override
	public boolean isCanBuy() {
		return mGrouponVO != null && mProductVO != null;
	}

	@Override
	public boolean isIntoCart() {
		// Beyond both records being present, the product's integral flag must be positive.
		return mGrouponVO != null && mProductVO != null
				&& mProductVO.getIs_integral() > 0;
	}

	/** 判斷是否為系列商品 */
	@Override
	public boolean isSerialGood() {

		// Counts a spec as present when it is non-null, so empty names still make this true while
		// getSerialGood may return "".
		return mProductVO != null
				&& (mProductVO.getSpecName1() != null
						|| mProductVO.getSpecName2() != null
						|| mProductVO.getSpecName3() != null || mProductVO
							.getSpecName4() != null);
	}

}

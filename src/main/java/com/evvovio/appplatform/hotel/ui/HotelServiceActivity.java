/*
 * Shows the current hotel's reserve categories as headed blocks of single-line labels, packed into
 * rows of full, two-thirds or one-third screen width. init first measures each category's strings
 * with Utils.computeMaxStringWidth and records the slot code of every label, row by row, in
 * listsWidths. A second pass inflates one block per category and reads those codes in the same
 * order, using a running index n to pick each label's text. If the application holds no hotel
 * info, the list is empty and nothing is added.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Reserve;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.hotel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotelServiceActivity extends BaseActivity {
	/**
	 * For each category and each row, the slot code of each label: ONE is full width, TWO is
	 * two-thirds and THREE is one third.
	 */
	private List<List<List<Integer>>> listsWidths;
	private List<Reserve> reserve;
	private LinearLayout hotelService;
	private final int ONE = 1;
	private final int TWO = 2;
	private final int THREE = 3;
	/**
	 * True while the row being built can still take another label.
	 */
	private boolean isLine;
	private Context context;
	private Paint paint;
	private Drawable leftDrawable;
	/**
	 * Screen width, read once when the activity is constructed; every threshold and label width is
	 * derived from it.
	 */
	private final int width = BaseApplication.getInstance().getScreenWidth();

	public void init() {
		// Heading string ids, taken by category index: the i-th reserve uses the i-th entry.
		Integer[] classifyName = { ResourceUtil.getStringId(context, "hotel_facilities"),
				ResourceUtil.getStringId(context, "hotel_service"),
				ResourceUtil.getStringId(context, "fit_fun"),
				ResourceUtil.getStringId(context, "room_facilities"),
				ResourceUtil.getStringId(context, "credit_card"),
				ResourceUtil.getStringId(context, "dining_facilities") };
		hotelService = (LinearLayout) findViewById(ResourceUtil.getId(context, "hotel_service"));
		paint = new Paint();
		listsWidths = new ArrayList<List<List<Integer>>>();
		leftDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(context, "hotel_service"));
		// Bounds must be set before setCompoundDrawables will draw the icon.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		if (BaseApplication.getInstance().getHotelInfo() == null) {
			reserve = new ArrayList<Reserve>();
		} else {
			reserve = BaseApplication.getInstance().getHotelInfo().getReserve();
		}
		for (int i = 0; i < reserve.size(); i++) {
			List<List<Integer>> classWidths = new ArrayList<List<Integer>>();
			for (int j = 0; j < reserve.get(i).getReserveTypeList().size();) {
				List<Integer> lineWidths = new ArrayList<Integer>();
				isLine = true;
				// Each pass either consumes item j or closes the row, and an empty row always
				// consumes one item. So every row holds at least one label, and the outer loop
				// always advances.
				while (isLine && j < reserve.get(i).getReserveTypeList().size()) {
					int textWidth = Utils.computeMaxStringWidth(reserve.get(i).getReserveTypeList().get(j), paint);
					// A narrow label takes a third. The row closes at three thirds, or at
					// two-thirds plus a third. On a 900-pixel screen, labels of 100, 350 and 200
					// pixels give the rows [3,2] and [3].
					if (textWidth < width / THREE) {
						lineWidths.add(THREE);
						j++;
						if (lineWidths.size() == TWO && lineWidths.get(0) == TWO || lineWidths.size() == THREE) {
							isLine = false;
						}
					} else if (textWidth >= width / THREE && textWidth < width / TWO) {
						if (lineWidths.size() == 0) {
							lineWidths.add(TWO);
							j++;
						} else if (lineWidths.size() == ONE && lineWidths.get(0) == THREE) {
							lineWidths.add(TWO);
							j++;
							isLine = false;
						} else {
							isLine = false;
						}
					} else {
						if (lineWidths.size() == 0) {
							lineWidths.add(ONE);
							j++;
						}
						isLine = false;
					}
				}
				classWidths.add(lineWidths);
			}
			listsWidths.add(classWidths);
		}
		for (int i = 0; i < reserve.size(); i++) {
			View classify = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "hotel_service_classify"), null);
			TextView serviceName = (TextView) classify.findViewById(ResourceUtil.getId(context, "service_name"));
			LinearLayout serviceClassify = (LinearLayout) classify.findViewById(ResourceUtil.getId(context, "service_classify"));
			serviceName.setText(getString(classifyName[i]));
			// Index into the category's strings. It advances once per slot, so it follows the same
			// order as the packing pass.
			int n = 0;
			for (int j = 0; j < listsWidths.get(i).size(); j++) {
				View classifyItem = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "hotel_service_classify_item"), null);
				LinearLayout serviceClassifyItem = (LinearLayout) classifyItem.findViewById(ResourceUtil.getId(context, "service_classify_item"));
				for (int k = 0; k < listsWidths.get(i).get(j).size(); k++) {
					TextView serviceText = new TextView(HotelServiceActivity.this);
					serviceText.setText(reserve.get(i).getReserveTypeList().get(n));
					serviceText.setMaxLines(1);
					serviceText.setEllipsize(TextUtils.TruncateAt.END);
					LinearLayout.LayoutParams params = null;
					// Only the first two categories get the leading icon.
					if (i < TWO) {
						serviceText.setCompoundDrawables(leftDrawable, null, null, null);
						serviceText.setCompoundDrawablePadding(5);
					}
					switch (listsWidths.get(i).get(j).get(k)) {
					case ONE:
						params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						break;
					case TWO:

						// The division happens first, in integers: a 1000-pixel screen gives 333 *
						// 2 = 666.
						params = new LinearLayout.LayoutParams(width / 3 * 2, LayoutParams.WRAP_CONTENT);
						break;
					case THREE:
						params = new LinearLayout.LayoutParams(width / 3, LayoutParams.WRAP_CONTENT);
						break;
					default:
						break;
					}
					serviceText.setLayoutParams(params);
					serviceClassifyItem.addView(serviceText);
					n++;
				}
				serviceClassify.addView(classifyItem);
			}
			hotelService.addView(classify);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		BaseApplication.getInstance().addActivity(this);
		context = this;
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_service"));
		super.onCreate(arg0);
		// The title is passed here as a string resource id.
		super.setTitleText(ResourceUtil.getStringId(context, "service_facility"));
		super.setLeftButton();
		init();
	}
}

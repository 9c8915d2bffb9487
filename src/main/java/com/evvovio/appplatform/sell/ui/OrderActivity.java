/*
 * Shows a signed-in user's orders in four tabs, each a ListViewFragment that is created on first
 * use and given that tab's trade status. Tabs are keyed by the view id of their header layout. A
 * header click restyles the headers through change, creates the fragment through addTab if needed,
 * then hides the old fragment and shows the new one through switchTab. onResume shows a login
 * prompt when no user is set and otherwise adds the current tab. Results from launched screens
 * either refresh the current list or drop all fragments.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.fragment.ListViewFragment;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private RelativeLayout needPayOrder;

	private RelativeLayout needReceiptOrder;

	private RelativeLayout haveReceiptedOrder;

	private RelativeLayout otherOrder;// 退换货/退款

	/**
	 * Fragments by tab header view id; each is also added under the tag String.valueOf(id), which
	 * onCreate uses to find it again after recreation.
	 */
	private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	private FragmentTransaction fragmentTransaction;

	/**
	 * View id of the tab whose fragment is shown, not a 0-3 position; switchTab updates it only
	 * when the new fragment exists.
	 */
	private int currindex;

	/**
	 * Position 0-3 into orderImg and orderText of the highlighted header; starting at 0 relies on
	 * the layout first styling the to-pay header as selected.
	 */
	private int toIndex = 0;

	/**
	 * Trade status handed to the next fragment addTab creates; initViews overwrites it with the
	 * intent's tradeStatus extra.
	 */
	private String orderType = "bepaid";

	private TextView[] orderText = new TextView[4];

	private ImageView[] orderImg = new ImageView[4];

	private LinearLayout mOrderLayout;

	private LinearLayout mLoginLayout;

	/**
	 * Creates, adds and commits a fragment only when none is mapped for the id, so repeated calls
	 * from onClick and onResume add at most one fragment per tab.
	 */
	private void addTab(int index, String tradeStatus) {
		if (fragments.get(index) == null) {
			Fragment fragment = new ListViewFragment();
			Bundle b = new Bundle();
			b.putString("tradeStatus", tradeStatus);
			b.putInt("common_listview_type", 15);
			fragment.setArguments(b);
			fragments.put(index, fragment);
			fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction
					.add(ResourceUtil.getId(context, "order_type"), fragment,
							String.valueOf(index));
			fragmentTransaction.commit();
		}
	}

	// 切换
	private void switchTab(int oldIndex, int newIndex) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(fragments.get(oldIndex));
		Fragment fragment = fragments.get(newIndex);
		if (fragment != null) {
			fragmentTransaction.show(fragment);
			currindex = newIndex;
		}
		fragmentTransaction.commit();
	}

	/**
	 * 改变选中后的样式
	 */
	public void change(int toIndex) {
		if (this.toIndex != toIndex) {
			orderImg[this.toIndex].setVisibility(View.GONE);
			orderImg[toIndex].setVisibility(View.VISIBLE);
			orderText[this.toIndex].setTextColor(this.getResources().getColor(
					ResourceUtil.getColorId(context, "gray_bdbdbd")));
			orderText[toIndex].setTextColor(this.getResources().getColor(
					ResourceUtil.getColorId(context, "white")));
			this.toIndex = toIndex;
		}
	}

	public void initViews() {
		super.setTitleText(getIntent().getStringExtra("parentname"));

		mLoginLayout = ((LinearLayout) findViewById(ResourceUtil.getId(context,
				"mystore_none_relative")));
		mOrderLayout = ((LinearLayout) findViewById(ResourceUtil.getId(context,
				"order_layout")));

		needPayOrder = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "need_pay_order"));
		orderImg[0] = (ImageView) findViewById(ResourceUtil.getId(context,
				"pay_img"));
		orderText[0] = (TextView) findViewById(ResourceUtil.getId(context,
				"pay_text"));
		needPayOrder.setOnClickListener(this);

		needReceiptOrder = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "need_receipt_order"));
		orderImg[1] = (ImageView) findViewById(ResourceUtil.getId(context,
				"receipt_img"));
		orderText[1] = (TextView) findViewById(ResourceUtil.getId(context,
				"receipt_text"));
		needReceiptOrder.setOnClickListener(this);

		haveReceiptedOrder = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "have_receipted_order"));
		orderImg[2] = (ImageView) findViewById(ResourceUtil.getId(context,
				"have_receipted_img"));
		orderText[2] = (TextView) findViewById(ResourceUtil.getId(context,
				"have_receipted_text"));
		haveReceiptedOrder.setOnClickListener(this);

		otherOrder = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"other_order"));
		orderImg[3] = (ImageView) findViewById(ResourceUtil.getId(context,
				"other_img"));
		orderText[3] = (TextView) findViewById(ResourceUtil.getId(context,
				"other_text"));
		otherOrder.setOnClickListener(this);

		// The starting tab arrives as a view id and defaults to the to-pay header. The to-pay tab
		// needs no change call because toIndex is already 0.
		currindex = getIntent().getIntExtra("currindex",
				ResourceUtil.getId(context, "need_pay_order"));
		orderType = getIntent().getStringExtra("tradeStatus");

		if (currindex == ResourceUtil.getId(context, "need_receipt_order")) {
			change(1);
		} else if (currindex == ResourceUtil.getId(context,
				"have_receipted_order")) {
			change(2);
		} else if (currindex == ResourceUtil.getId(context, "other_order")) {
			change(3);
		}

		findViewById(ResourceUtil.getId(context, "mystore_login_btn"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showToast(ResourceUtil.getStringId(context,
								"fisrt_logon"));
						Intent intent = Utils.intentEPortal(OrderActivity.this,
								"com.evvovio.appplatform.common.ui.UserLogin");
						// The login screen is started only when the intent resolves to a
						// component; otherwise the toast is the only feedback.
						if (null == intent || null == intent.getComponent()) {
							return;
						} else {
							startActivity(intent);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 100:
			if (fragments.get(currindex) != null) {
				((ListViewFragment) fragments.get(currindex)).refreshOrder();
			}
			break;
		case 20:
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragments.values()) {
				fragmentTransaction.remove(fragment);
			}
			fragmentTransaction.commit();
			// Emptying the map lets onResume, which runs after this result, rebuild the current
			// tab from scratch through addTab.
			fragments.clear();
			break;

		default:
			if (BaseApplication.getInstance().isRefresh()
					&& fragments.get(currindex) != null) {
				((ListViewFragment) fragments.get(currindex)).refreshOrder();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (view.getId() == ResourceUtil.getId(context, "need_pay_order")) {
			change(0);
			orderType = "bepaid";
			addTab(id, orderType);
			switchTab(currindex, id);
		} else if (view
				.getId() == ResourceUtil.getId(context, "need_receipt_order")) {
			change(1);
			orderType = "uponreceipt";
			addTab(id, orderType);
			switchTab(currindex, id);
		} else if (view.getId() == ResourceUtil.getId(context,
				"have_receipted_order")) {
			change(2);
			orderType = "receipted";
			addTab(id, orderType);
			switchTab(currindex, id);
		} else if (view.getId() == ResourceUtil.getId(context, "other_order")) {
			change(3);
			orderType = "other";
			addTab(id, orderType);
			switchTab(currindex, id);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_order"));
		super.onCreate(savedInstanceState);
		// context must be set before initViews, since every ResourceUtil lookup takes it.
		context = this;

		super.setLeftButton();
		currindex = ResourceUtil.getId(context, "need_pay_order");
		String[] tabs = { "need_pay_order", "need_receipt_order",
				"have_receipted_order", "other_order" };
		// After recreation the fragment manager already holds the fragments, so mapping them back
		// by tag stops addTab from adding duplicates.
		for (String tab : tabs) {
			int tabId = ResourceUtil.getId(context, tab);
			Fragment restored = getSupportFragmentManager().findFragmentByTag(
					String.valueOf(tabId));
			if (restored != null) {
				fragments.put(tabId, restored);
			}
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no user, only the login prompt is shown and no fragment is added.
		if (null == BaseApplication.getInstance().getUser_2()) {
			mLoginLayout.setVisibility(View.VISIBLE);
			mOrderLayout.setVisibility(View.GONE);
		} else {
			mLoginLayout.setVisibility(View.GONE);
			mOrderLayout.setVisibility(View.VISIBLE);
			addTab(currindex, orderType);
		}

	}

}

/*
 * Collects hotel search criteria (city, check-in and check-out dates, a price band and an optional
 * name keyword) and opens the hotel list screen with them. init wires the views and sets the stay
 * to today plus one night. onClick sends taps to a city picker (request code 0), a price popup, or
 * a date selector (request code 1). onActivityResult writes the picked values back into the fields
 * that the search branch later reads. The price popup's item handler sets startPrice and endPrice,
 * so a search uses whichever band was tapped last. context must be set in onCreate before init,
 * because every resource lookup goes through it.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.hotel.utils.Common;

public class HotelSearchActivity extends BaseActivity {
	private Context context;
	/**
	 * Empty strings mean nothing has been picked yet. onActivityResult can overwrite the city
	 * fields with null when the picker omits an extra, and the search branch checks cityId and
	 * cityAddress for that.
	 */
	private String cityId = "", cityName = "", cityAddress = "", startPrice = "", endPrice = "";
	private TextView dayCheckIn, monthCheckIn, dayCheckOut, monthCheckOut, tvAddress, tvPrice;
	private EditText name;
	private String timeCheckIn, timeCheckOut;
	private Button search;
	private RelativeLayout address, price;
	private LinearLayout checkDay, homeLayout;

	/**
	 * Builds the price-band popup and shows it at once, centered over homeLayout. onClick ignores
	 * the returned window; a row tap or an outside tap closes it.
	 */
	public PopupWindow createWindow() {
		// The labels are in list order. An item's position indexes this array for the displayed
		// text and also selects the price range in the switch below, so this order must match
		// those cases.
		final String[] hotelPrice = { getResources().getString(
				ResourceUtil.getStringId(context, "price_null")), getResources().getString(
				ResourceUtil.getStringId(context, "price_one")), getResources().getString(
				ResourceUtil.getStringId(context, "price_two")), getResources().getString(
				ResourceUtil.getStringId(context, "price_three")), getResources().getString(
				ResourceUtil.getStringId(context, "price_four")), getResources().getString(
				ResourceUtil.getStringId(context, "price_five")) };
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(ResourceUtil.getLayoutId(context, "hotel_price_popup_window"), null);
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Replaces the MATCH_PARENT width given to the constructor with a fixed dimension.
		popupWindow.setWidth(getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context, "hotel_pop_window_width")));
		ListView priceList = (ListView) contentView.findViewById(ResourceUtil.getId(context, "hotel_price"));
		TextView tv_title = ((TextView) contentView.findViewById(ResourceUtil.getId(context, "title")));
		tv_title.setText(getString(ResourceUtil.getStringId(context, "hotel_select_price")));
		priceList.setAdapter(new ArrayAdapter<String>(this, ResourceUtil.getLayoutId(context, "popup_window_item"), hotelPrice));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "hotel_border_bg")));
		// Outside-touchable and focusable together let a tap outside the popup or the back key
		// close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(homeLayout, Gravity.CENTER, 0, 0);
		priceList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0, the price_null label, clears both bounds, so the search sends empty
				// prices. Position 2, for example, sets the range 151 to 300. The bounds are kept
				// as strings and passed unchanged to the list screen.
				tvPrice.setText(hotelPrice[position]);
				switch (position) {
				case 1:
					startPrice = "1";
					endPrice = "150";
					break;
				case 2:
					startPrice = "151";
					endPrice = "300";
					break;
				case 3:
					startPrice = "301";
					endPrice = "450";
					break;
				case 4:
					startPrice = "451";
					endPrice = "600";
					break;
				case 5:
					startPrice = "601";
					endPrice = "999999";
					break;
				default:
					startPrice = "";
					endPrice = "";
					break;
				}
				popupWindow.dismiss();
			}
		});
		return popupWindow;

	}

	/**
	 * Applies the array returned by the date selector: index 0 is check-in and index 1 is
	 * check-out; any further entries are ignored. Each string must be long enough for
	 * substring(8). Characters 5 and 6 fill the month format string, and everything from index 8
	 * on is shown as the day.
	 */
	public void flushDateGOBa(String[] backResults) {
		timeCheckIn = backResults[0];
		timeCheckOut = backResults[1];
		dayCheckIn.setText(timeCheckIn.substring(8));
		monthCheckIn.setText(getString(ResourceUtil.getStringId(context, "month"), timeCheckIn.substring(5, 7)));
		dayCheckOut.setText(timeCheckOut.substring(8));
		monthCheckOut.setText(getString(ResourceUtil.getStringId(context, "month"), timeCheckOut.substring(5, 7)));
	}

	public void init() {
		homeLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "home_layout"));
		address = (RelativeLayout) findViewById(ResourceUtil.getId(context, "address"));
		tvAddress = (TextView) findViewById(ResourceUtil.getId(context, "tv_address"));
		price = (RelativeLayout) findViewById(ResourceUtil.getId(context, "price"));
		checkDay = (LinearLayout) findViewById(ResourceUtil.getId(context, "check_day"));
		tvPrice = (TextView) findViewById(ResourceUtil.getId(context, "tv_price"));
		dayCheckIn = (TextView) findViewById(ResourceUtil.getId(context, "in_day"));
		monthCheckIn = (TextView) findViewById(ResourceUtil.getId(context, "in_month"));
		dayCheckOut = (TextView) findViewById(ResourceUtil.getId(context, "out_day"));
		monthCheckOut = (TextView) findViewById(ResourceUtil.getId(context, "out_month"));
		name = (EditText) findViewById(ResourceUtil.getId(context, "hotel_name"));
		search = (Button) findViewById(ResourceUtil.getId(context, "search"));
		// Defaults to a one-night stay: check-in is today offset by 0 days, and check-out is
		// check-in plus 1.
		timeCheckIn = Common.getDate(Common.getToday(), 0);
		timeCheckOut = Common.getDate(timeCheckIn, 1);
		// Uses the same slicing as flushDateGOBa: characters 5 and 6 feed the month label, and
		// index 8 onward feeds the day label.
		dayCheckIn.setText(timeCheckIn.substring(8));
		monthCheckIn.setText(getString(ResourceUtil.getStringId(context, "month"), timeCheckIn.substring(5, 7)));
		dayCheckOut.setText(timeCheckOut.substring(8));
		monthCheckOut.setText(getString(ResourceUtil.getStringId(context, "month"), timeCheckOut.substring(5, 7)));

		// Tapping the background closes the soft keyboard that the name field may have opened.
		homeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		// These four views all route into onClick, which tells them apart by their resolved ids.
		address.setOnClickListener(this);
		price.setOnClickListener(this);
		checkDay.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data leaves every field unchanged. resultCode is not consulted, so any
		// result that carries data is applied.
		if (data == null)
			return;
		switch (requestCode) {
		// City picker result. When the address extra is present, it replaces the city name in the
		// label, but both city and address are kept for the search.
		case 0:
			cityId = data.getStringExtra("city");
			cityName = data.getStringExtra("citych");
			cityAddress = data.getStringExtra("address");
			tvAddress.setText(cityName);
			if (cityAddress != null) {
				tvAddress.setText(cityAddress);
			}
			break;
		case 1:
			// Date selector result, read under the same flightdate key that this activity sends.
			String[] backResults = data.getStringArrayExtra("flightdate");
			if (backResults != null) {
				flushDateGOBa(backResults);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// BaseActivity processes the tap first; the branches below only match this screen's four
		// ids.
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(context, "address")) {
			// Utils.intentEPortal can return null or an intent with no resolved component; in
			// either case the tap does nothing.
			Intent addressIntent = Utils.intentEPortal(this, "com.evvovio.appplatform.hotel.ui.HotelAddressActivity");
			if (addressIntent != null && addressIntent.getComponent() != null) {
				startActivityForResult(addressIntent, 0);
			}
		} else if (v.getId() == ResourceUtil.getId(context, "price")) {
			// Closes the keyboard before showing the price popup.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			createWindow();
		} else if (v.getId() == ResourceUtil.getId(context, "check_day")) {
			Intent intentDate = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity");
			if (intentDate != null && intentDate.getComponent() != null) {
				// Sends the current dates both as separate extras and inside the flightdate array;
				// the chosen pair comes back under flightdate in onActivityResult.
				intentDate.putExtra("showGoBack", true);
				intentDate.putExtra("needback", true);
				intentDate.putExtra("selectedDate", timeCheckIn);
				intentDate.putExtra("selectedDateTwo", timeCheckOut);
				intentDate.putExtra("flightdate", new String[] { timeCheckIn, timeCheckOut, "", "0" });
				startActivityForResult(intentDate, 1);
			}
		} else if (v.getId() == ResourceUtil.getId(context, "search")) {
			// The dates are not added as intent extras; they are only stored on the application
			// singleton.
			BaseApplication.getInstance().setCheckIn(timeCheckIn);
			BaseApplication.getInstance().setCheckOut(timeCheckOut);
			Intent hotelCommonListIntent = Utils.intentEPortal(context,
					"com.evvovio.appplatform.hotel.ui.HotelCommonListActivity");
			if (hotelCommonListIntent != null && hotelCommonListIntent.getComponent() != null) {
				// The city and address extras are skipped when null, which happens when the picker
				// returned without them. The keyword is trimmed and may be empty.
				if (cityId != null)
					hotelCommonListIntent.putExtra("city", cityId);
				if (cityAddress != null)
					hotelCommonListIntent.putExtra("address", cityAddress);
				hotelCommonListIntent.putExtra("keyword", name.getText().toString().trim());
				hotelCommonListIntent.putExtra("common_listview_type", 81);
				hotelCommonListIntent.putExtra("startprice", startPrice);
				hotelCommonListIntent.putExtra("endprice", endPrice);
				startActivity(hotelCommonListIntent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// context must be assigned before the resource lookups and init. init runs after
		// setContentView so that findViewById can find the inflated views.
		context = this;
		BaseApplication.getInstance().addActivity(this);
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_search"));
		super.onCreate(arg0);
		super.setLeftButton();
		super.setTitleText(getIntent().getStringExtra("parentname"));
		init();
	}
}

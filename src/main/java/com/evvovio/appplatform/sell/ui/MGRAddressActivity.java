/*
 * Lets the user create a delivery address, or edit the one passed in under the "addressbean"
 * extra, by picking province, city and county from server lists and then saving through one of two
 * endpoints. Clicking a region field posts a request for the children of the chosen parent id.
 * onResponse shows the result in a single-choice dialog, and SetPositiveButton stores the pick,
 * resets the lower levels and calls relationAddress to enable the next field. Saving runs verify,
 * then upLoadingAddress when no extras were given or modifyAddress otherwise. Every request
 * reports back to this activity, and the shared TASK_TYPE and SELECT_TYPE fields tell onResponse
 * which request and which level a reply is for.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.DefaultAddress;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.SetPositiveInterface;
import com.evvovio.appplatform.sell.bean.AddressBean;
import com.evvovio.appplatform.sell.bean.AddressResult;
import com.evvovio.appplatform.sell.bean.DeliveryAddress;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MGRAddressActivity extends BaseActivity implements
		Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {
	/**
	 * Values of TASK_TYPE: 1 marks an add or update request, whose reply closes the screen; 2
	 * marks a region-list request, whose reply opens a picker dialog.
	 */
	private final int TASK_OPERATION = 1;
	private final int TASK_ADDRESS = 2;
	private EditText name, address, phone;
	private TextView province, city, country;
	private Button commonBtn, delBtn, saveBtn, nameClear, addressClear,
			phoneClear;
	/**
	 * Which region level the pending list request and the open dialog belong to; onClick sets it
	 * before requesting, and both onResponse and SetPositiveButton branch on it.
	 */
	private int SELECT_TYPE = 0;
	private int TASK_TYPE = 1;
	private static final int SELECT_PROVINCE = 0;
	private static final int SELECT_CITY = 1;
	private static final int SELECT_COUNTRY = 2;

	/**
	 * 处理事务的类型
	 */
	private final static String OPER_ADD = "add";

	/**
	 * provinceArray, cityArray and countryArray hold the last list fetched for each level, and
	 * SetPositiveButton indexes them by the dialog's which argument; selectedPosition,
	 * selectedCity and selectedCountry are the dialog positions to preselect next time.
	 */
	private List<AddressBean> provinceArray;
	private int selectedPosition = 0;
	private List<AddressBean> cityArray;
	private int selectedCity = 0;
	private List<AddressBean> countryArray;
	private int selectedCountry = 0;
	/**
	 * Null when the screen was opened without extras, which puts it in add mode; otherwise it is
	 * in edit mode, and onCreate, onResponse and the save button all branch on this.
	 */
	private Bundle bundleExtras;
	/**
	 * Server region ids of the current picks, with 0 meaning nothing is chosen yet; these are the
	 * values sent as province, city and district.
	 */
	private int selectedProID = 0;
	private int selectCityID = 0;
	private long selectCountryID = 0;
	/**
	 * 1 when the address should become the default and 0 otherwise, toggled by commonBtn and
	 * mirrored by its on and off background.
	 */
	private int defaultAddress;
	private LinearLayout userInvoice;
	private Context context;
	public InputMethodManager imm;
	private DeliveryAddress deliveryAddress;
	private VolleyHttpClient volleyHttpClient;
	/**
	 * Filled only by modifyAddress when saving as default, and handed to the user object in
	 * onResponse once the update succeeds.
	 */
	private final DefaultAddress isAddress = new DefaultAddress();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(ResourceUtil.getLayoutId(this , "my_edit_receiver"));
		super.onCreate(savedInstanceState);
		// context must be set before initializeView, because every view lookup there resolves its
		// id through it.
		context = this;
		super.setTitleText(ResourceUtil.getStringId(context , "add_new_address"));
		super.setLeftButton();
		// Views are looked up before the extras are read, since edit mode writes the saved values
		// straight into them.
		initializeView();
		bundleExtras = getIntent().getExtras();
		if (bundleExtras == null) {
			deliveryAddress = new DeliveryAddress();
			// A new address starts as not default and leaves userInvoice, which holds the default
			// switch, in its layout state.
			deliveryAddress.setIs_default(0);
		} else {
			super.setTitleText(ResourceUtil.getStringId(context , "order_addressedit_title_str"));
			deliveryAddress = (DeliveryAddress) bundleExtras.getSerializable("addressbean");
			address.setText(deliveryAddress.getAddress());
			selectedProID = Integer.valueOf(deliveryAddress.getProvinceId());
			selectCityID = Integer.valueOf(deliveryAddress.getCityId());
			selectCountryID = Integer.valueOf(deliveryAddress.getDistrictId());
			phone.setText(deliveryAddress.getMobile());
			province.setText(deliveryAddress.getProvince());
			city.setText(deliveryAddress.getCity());
			country.setText(deliveryAddress.getDistrict());
			name.setText(deliveryAddress.getConsignee());
			// Only edit mode shows the default switch, set from the saved flag so that a plain
			// save keeps the current default state.
			userInvoice.setVisibility(View.VISIBLE);
			if (deliveryAddress.getIs_default() == 1) {
				defaultAddress = 1;
				commonBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "invoice_switcher_on"));
			} else {
				defaultAddress = 0;
				commonBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "invoice_switcher_off"));
			}
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@SuppressWarnings("unchecked")
	public void getProvinceArray(int parentId) {
		showProgress();
		// Equal to TASK_ADDRESS, so onResponse treats the reply as a region list.
		TASK_TYPE = 2;
		Map<String, String> params = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getProvincesAndCities");
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("parentId", String.valueOf(parentId));
		volleyHttpClient.post(url, AddressResult.class, null, params, this,this, this, false);
	}

	public void initializeView() {
		name = (EditText) findViewById(ResourceUtil.getId(context, "receiver_name"));
		nameClear = (Button) findViewById(ResourceUtil.getId(context, "receiver_name_clear"));
		Utils.relationEditTextClear(name, nameClear);
		address = (EditText) findViewById(ResourceUtil.getId(context, "receiver_address"));
		addressClear = (Button) findViewById(ResourceUtil.getId(context, "receiver_address_clear"));
		Utils.relationEditTextClear(address, addressClear);
		phone = (EditText) findViewById(ResourceUtil.getId(context, "receiver_phone"));
		phoneClear = (Button) findViewById(ResourceUtil.getId(context, "receiver_phone_clear"));
		Utils.relationEditTextClear(phone, phoneClear);
		province = (TextView) findViewById(ResourceUtil.getId(context, "receiver_province"));
		province.setOnClickListener(this);
		city = (TextView) findViewById(ResourceUtil.getId(context, "receiver_city"));
		city.setOnClickListener(this);
		country = (TextView) findViewById(ResourceUtil.getId(context, "receiver_county"));
		country.setOnClickListener(this);
		commonBtn = (Button) findViewById(ResourceUtil.getId(context, "receiver_common_btn"));
		commonBtn.setOnClickListener(this);
		saveBtn = (Button) findViewById(ResourceUtil.getId(context, "receiver_save_btn"));
		saveBtn.setOnClickListener(this);
		delBtn = (Button) findViewById(ResourceUtil.getId(context, "receiver_del_btn"));
		delBtn.setOnClickListener(this);
		userInvoice = (LinearLayout) findViewById(ResourceUtil.getId(context, "order_userinvoice_layout"));
		// The shared client from BaseApplication; every post passes this activity as the success,
		// cache and error listener.
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
	}

	@Override
	public void onResponse(Object result) {
		cancelProgress();
		// One callback serves all requests, so the reply's meaning comes from TASK_TYPE as it
		// stood at the last post.
		switch (TASK_TYPE) {
		case TASK_OPERATION:
			// Only an edit saved as default changes the user's cached default address and sets
			// AddOrderActivity.ISCHANGE; a new address never does.
			if (bundleExtras != null && defaultAddress == 1) {
				BaseApplication.getInstance().getUser_2().setDefaultAddress(isAddress);
				AddOrderActivity.ISCHANGE = true;
			}
			// Result code 10003 tells the calling activity that an address was saved.
			setResult(10003);
			finish();
			break;
		case TASK_ADDRESS:
			AddressResult addressBeans = (AddressResult) result;
			List<AddressBean> resultArray = addressBeans.getCitiesList();
			// The same list call serves all three levels; SELECT_TYPE decides which array the list
			// is stored in and which title the dialog gets.
			switch (SELECT_TYPE) {
			case SELECT_PROVINCE:
				provinceArray = resultArray;
				Utils.setSingleChoiceDialog(this,
						getString(ResourceUtil.getStringId(context , "province")), 
						selectedPosition,
						provinceArray, new SetPositiveButton(), "",
						null);
				break;
			case SELECT_CITY:
				cityArray = resultArray;
				Utils.setSingleChoiceDialog(this,
						getString(ResourceUtil.getStringId(context , "city")), selectedCity,
						cityArray, new SetPositiveButton(), "", null);
				break;
			case SELECT_COUNTRY:
				countryArray = resultArray;
				Utils.setSingleChoiceDialog(this,
						getString(ResourceUtil.getStringId(context , "country")),
						selectedCountry, countryArray,
						new SetPositiveButton(), "", null);
				break;
			}
			break;
		}
	}

	@Override
	public void onCacheResponse(Object arg0) {

	}

	private void modifyAddress() {
		showProgress();
		TASK_TYPE = TASK_OPERATION;
		Map<String, String> params = new HashMap<String, String>();
		// Update request for an existing address, sent with its address id; setDefault is sent as
		// "1" or "0" from defaultAddress.
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=update_userAddress");
		params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("token", BaseApplication.getInstance().getmToken());
		// isAddress is filled only here, from the screen's current text rather than the ids. For
		// example, texts "A", "B", "C" and "12 Road" give the detail "A B C 12 Road", joined by
		// single spaces.
		if (defaultAddress == 1) {
			isAddress.setAddress_id(deliveryAddress.getAddress_id());
			isAddress.setAddressdetail(province.getText().toString().trim()
					+ " " + city.getText().toString().trim() + " "
					+ country.getText().toString().trim() + " "
					+ address.getText().toString().trim());
			isAddress.setConsignee(name.getText().toString().trim());
			isAddress.setMobile(phone.getText().toString().trim());
			params.put("setDefault", "1");
		} else {
			params.put("setDefault", "0");
		}
		params.put("addressId", deliveryAddress.getAddress_id());
		params.put("consignee", name.getText().toString().trim());
		params.put("province", String.valueOf(selectedProID));
		params.put("city", String.valueOf(selectCityID));
		params.put("district", String.valueOf(selectCountryID));
		params.put("address", address.getText().toString().trim());
		params.put("mobile", phone.getText().toString().trim());
		// Fields this screen does not edit are still sent, as empty strings.
		params.put("addressName", "");
		params.put("bestTime", "");
		params.put("zipcode", "");
		params.put("tel", "");
		volleyHttpClient.post(url, BaseResponse.class, null, params, this, this, this, false);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// Any failed request, whether a list or a save, ends here; the progress indicator is
		// closed and a message built by Utils.error from the status and text is shown.
		showToast(Utils.error(error.mStatus, this, error.message));
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first problem it finds, returning
	 * true only when all pass.
	 */
	public boolean verify() {
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			showToast(ResourceUtil.getStringId(context , "write_name"));
			return false;
		} else if (selectedProID == 0) {
			showToast(ResourceUtil.getStringId(context , "write_province"));
			return false;
		} else if (selectCityID == 0) {
			showToast(ResourceUtil.getStringId(context , "write_city"));
			return false;
		} else if (selectCountryID == 0 && countryArray == null) {
			showToast(ResourceUtil.getStringId(context , "write_country"));
			return false;
		} else if (TextUtils.isEmpty(address.getText().toString().trim())) {
			showToast(ResourceUtil.getStringId(context , "write_address"));
			return false;
		} else if (TextUtils.isEmpty(phone.getText().toString().trim())) {
			showToast(ResourceUtil.getStringId(context , "write_phone"));
			return false;
		} else {
			// Accepts exactly 11 digits, where the first digit is 1 and the second is 3 to 9. For
			// example, 13912345678 passes, while 12912345678 fails on its second digit and a
			// 10-digit number fails on length.
			Pattern pattern = Pattern
					.compile("^1[3-9]\\d{9}$");
			Matcher matcher = pattern.matcher(phone.getText().toString().trim());
			if (!matcher.matches()) {
				showToast(ResourceUtil.getStringId(context , "phone_mode"));
				return false;
			}
			return true;
		}
	}

	/**
	 * 方法描述：选择省市区回掉接口
	 * 
	 */
	final class SetPositiveButton implements SetPositiveInterface {
		@Override
		public void setPositiveButton(final DialogInterface dialog,
				final int which) {
			// Picking a level resets every lower level to its placeholder text and id 0, so a city
			// or county from an earlier parent can never be saved.
			switch (SELECT_TYPE) {
			case SELECT_PROVINCE:
				province.setText(provinceArray.get(which).getRegion_name());
				selectedProID = provinceArray.get(which).getRegion_id();
				selectedPosition = which;
				city.setText(ResourceUtil.getStringId(context , "city"));
				selectCityID = 0;
				country.setText(ResourceUtil.getStringId(context , "country"));
				selectCountryID = 0;
				countryArray = null;
				relationAddress();
				break;
			case SELECT_CITY:
				city.setText(cityArray.get(which).getRegion_name());
				selectCityID = cityArray.get(which).getRegion_id();
				selectedCity = which;
				country.setText(ResourceUtil.getStringId(context , "country"));
				selectCountryID = 0;
				countryArray = null;
				relationAddress();
				break;
			case SELECT_COUNTRY:
				country.setText(countryArray.get(which).getRegion_name());
				selectCountryID = countryArray.get(which).getRegion_id();
				selectedCountry = which;
				break;
			}
			// The dialog is closed only after the picked name and id are stored.
			dialog.cancel();
		}
	};

	/**
	 * 方法描述：选择省市区联动
	 * 
	 */
	private void relationAddress() {
		// Decides which fields are usable by comparing the shown text with the placeholder
		// strings. A province placeholder greys out city and county; a city placeholder enables
		// the city but leaves the county greyed; a real city name enables the county.
		if (province.getText().toString()
				.equals(getString(ResourceUtil.getStringId(context , "province")))) {
			city.setClickable(false);
			city.setTextColor(getResources().getColor(ResourceUtil.getColorId(context , "gray")));
			country.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "gray")));
			country.setClickable(false);
			country.setTextColor(getResources().getColor(ResourceUtil.getColorId(context , "gray")));
		} else {
			if (city.getText().toString()
					.equals(getString(ResourceUtil.getStringId(context , "city")))) {
				city.setClickable(true);
				city.setTextColor(getResources().getColor(ResourceUtil.getColorId(context , "order_labal")));
				country.setTextColor(getResources().getColor(ResourceUtil.getColorId(context , "order_labal")));
				country.setClickable(false);
				country.setTextColor(getResources().getColor(ResourceUtil.getColorId(context , "gray")));
			} else {
				country.setClickable(true);
				country.setTextColor(getResources().getColor(ResourceUtil.getColorId(context , "order_labal")));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard on every click, so that a picker dialog or toast is not covered by
		// it.
		imm.hideSoftInputFromWindow(city.getWindowToken(), 0);
		int msgid = 0;
		boolean hasError = false;
		// The title's right button only checks that the fields are not empty and toasts the first
		// empty one; it sends nothing.
		if (v.getId() == ResourceUtil.getId(context, "tv_title_right")) {
			if (TextUtils.isEmpty(name.getText().toString())) {
				hasError = true;
				msgid = ResourceUtil.getStringId(context , "receiver_name_not_null");
			} else if (TextUtils.isEmpty(province.getText().toString())) {
				hasError = true;
				msgid = ResourceUtil.getStringId(context , "receiver_province_not_null");
			} else if (TextUtils.isEmpty(address.getText().toString())) {
				hasError = true;
				msgid = ResourceUtil.getStringId(context , "receiver_address_not_null");
			} else if (TextUtils.isEmpty(phone.getText().toString())) {
				hasError = true;
				msgid = ResourceUtil.getStringId(context , "receiver_phone_not_null");
			}
			if (hasError) {
				Toast.makeText(MGRAddressActivity.this, msgid, Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == ResourceUtil.getId(context, "receiver_province")) {
			SELECT_TYPE = SELECT_PROVINCE;
			getProvinceArray(0);
		} else if (v.getId() == ResourceUtil.getId(context, "receiver_city")) {
			SELECT_TYPE = SELECT_CITY;
			// Cities are requested under the stored province id, and counties under the stored
			// city id below.
			getProvinceArray(selectedProID);
		} else if (v.getId() == ResourceUtil.getId(context, "receiver_county")) {
			SELECT_TYPE = SELECT_COUNTRY;
			getProvinceArray(selectCityID);
		} else if (v.getId() == ResourceUtil.getId(context, "receiver_common_btn")) {
			if (defaultAddress == 0) {
				defaultAddress = 1;
				commonBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "invoice_switcher_on"));
			} else {
				defaultAddress = 0;
				commonBtn.setBackgroundResource(ResourceUtil.getDrawableId(context, "invoice_switcher_off"));
			}
		} else if (v.getId() == ResourceUtil.getId(context, "receiver_save_btn")) {
			if (verify()) {
				// With no extras the address is created, otherwise the existing one is updated.
				if (bundleExtras == null) {
					upLoadingAddress();
				} else {
					modifyAddress();
				}
			}
		} else if (v.getId() == ResourceUtil.getId(context, "receiver_del_btn")) {
			Utils.setCustomDialog(
					this,
					getString(ResourceUtil.getStringId(context , "remind")),
					getString(ResourceUtil.getStringId(context , "confire_delete")),
					getString(ResourceUtil.getStringId(context , "common_ok")),
					getString(ResourceUtil.getStringId(context , "common_ok")), new delPositiveButton(), null);
		}
		// Every click is also passed on to BaseActivity's own onClick after this activity's
		// handling.
		super.onClick(v);
	}

	final class delPositiveButton implements SetPositiveInterface {
		@Override
		public void setPositiveButton(DialogInterface dialog, int which) {
			showProgress();
		}
	};

	private void upLoadingAddress() {
		showProgress();
		TASK_TYPE = TASK_OPERATION;
		Map<String, String> params = new HashMap<String, String>();
		// Create request; operating is "add", and addressId is empty because the new address has
		// no id yet.
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_userAddress");
		params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("token", BaseApplication.getInstance().getmToken());
		String operation = OPER_ADD;
		params.put("operating", operation);
		params.put("addressId", "");
		params.put("consignee", name.getText().toString().trim());
		params.put("province", String.valueOf(selectedProID));
		params.put("city", String.valueOf(selectCityID));
		params.put("district", String.valueOf(selectCountryID));
		params.put("address", address.getText().toString().trim());
		params.put("mobile", phone.getText().toString().trim());
		params.put("addressName", "");
		params.put("bestTime", "");
		params.put("zipcode", "");
		params.put("tel", "");
		volleyHttpClient.post(url, BaseResponse.class, null, params, this, this, this, false);
	}

	@Override
	protected void onDestroy() {
		// Hides the keyboard on exit, but only when it is active and some view still has focus to
		// supply a window token.
		if (imm.isActive()) {
			View focusView = getCurrentFocus();
			if (focusView != null) {
				imm.hideSoftInputFromWindow(
						focusView.getWindowToken(), 0);
			}
		}
		super.onDestroy();
	}

	private final String SETDEFAULT = "setDefault";
}

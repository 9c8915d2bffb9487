/*
 * Collects a room reservation (stay dates, arrival and leave hours, phone, guest count, optional
 * extras and one guest name per room) and posts it to the server's reserve_hotel endpoint. init
 * looks up the views, fills in the stay dates and shows the extra-service rows. It also registers
 * this activity as the click listener. The room-count popup sets numberRoomNum and adds one name
 * row per extra room to colnum, keeping those rows in viewList. onClick validates the form before
 * reservice builds the request, whose reply reaches onResponse (success dialog) or onErrorResponse
 * (toast); picked dates return through onActivityResult into flushDateGOBa.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelAttrBean;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.hotel.bean.RoomResult;
import com.evvovio.appplatform.hotel.utils.Common;
import com.evvovio.appplatform.hotel.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预定订单
 * */
public class HotelReserveActivity extends BaseActivity implements Response.Listener<Object>, Response.ErrorListener, View.OnClickListener {
	private Context context;
	private TextView houseType, numberRoom, hotelName, checkIn, checkOut;
	private EditText phone, numberPeople, checkInPeople, checkInVip, startTime, endTime;
	private LinearLayout roomNumber, checkDay, homeLayout, addService, addMorning, addBed, colnum;
	private Button addOrder;
	/**
	 * Room count as text; it stays "0" until a popup choice is made, so in that state the
	 * extra-row loops in onClick and reservice do not run, and the capacity check allows no more
	 * than 0 guests.
	 */
	private String numberRoomNum = "0";
	private VolleyHttpClient volleyHttpClient;
	private CustomDialog dialog;
	private String timeCheckIn, timeCheckOut;
	private List<HotelAttrBean> attr;
	/**
	 * Extra-service name mapped to its checked state: init seeds each attr name with false, the
	 * checkbox listeners update it, and reservice reads it.
	 */
	private Map<String, Boolean> attrMap;
	private LayoutInflater Layoutinflater;
	/**
	 * Extra guest-name rows in order, so index i holds the guest for room i+2; after a popup
	 * choice its size is the room count minus one.
	 */
	private List<View> viewList = new ArrayList<View>();
	private CheckBox checkMorning, checkBed;

    /**
     * Builds and immediately shows a centred popup listing the room_type array, then returns it.
     * Picking position p (0 to 9) sets the room count to p+1 and inflates that many minus one name
     * rows. For example, position 2 gives "3" and two extra rows. A position past 9 keeps the
     * previous count but still rebuilds its rows.
     */
    public PopupWindow createWindow() {
        String[] hotelPrice = getResources().getStringArray(ResourceUtil.getStringArrayId(context, "room_type"));
        View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "hotel_price_popup_window"), null);
        final PopupWindow more = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        more.setWidth(getResources().getDimensionPixelSize( ResourceUtil.getDimenId(context, "hotel_pop_window_width")));
        ListView listView = (ListView) view.findViewById(ResourceUtil.getId(context, "hotel_price"));
        TextView title = (TextView) view.findViewById(ResourceUtil.getId(context, "title"));
        title.setText(getString(ResourceUtil.getStringId(context, "please_choice_num")));
        listView.setAdapter(new ArrayAdapter<String>(this,ResourceUtil.getLayoutId(context, "popup_window_item"), hotelPrice));
        more.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(context, "hotel_border_bg")));
        more.setOutsideTouchable(true);
        more.setFocusable(true);
        more.showAtLocation(homeLayout, Gravity.CENTER, 0, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Old rows are dropped first so a new choice replaces them; otherwise choosing 3
            	// and then 2 would leave three extra rows.
            	if (viewList.size()>0) {
					colnum.removeAllViews();
					viewList.clear();
				}
            	
                numberRoom.setText(hotelPrice[position]);
                //设置参数
                switch (position) {
				case 0://room_number 1
					numberRoomNum = "1";
					break;
				case 1://room_number 2
					numberRoomNum = "2";
					break;
				case 2://room_number 3
					numberRoomNum = "3";
					break;
				case 3://room_number 4
					numberRoomNum = "4";
					break;
				case 4://room_number 5
					numberRoomNum = "5";
					break;
				case 5://room_number 6
					numberRoomNum = "6";
					break;
				case 6://room_number 7
					numberRoomNum = "7";
					break;
				case 7://room_number 8
					numberRoomNum = "8";
					break;
				case 8://room_number 9
					numberRoomNum = "9";
					break;
				case 9://room_number 10
					numberRoomNum = "10";
					break;
				default:
					break;
				}
                // Counting starts at 1 because the first room's guest is entered in the fixed
                // checkInPeople field.
                if (Integer.valueOf(numberRoomNum.toString()) > 1) {
					for (int i = 1; i < Integer.valueOf(numberRoomNum.toString()); i++) {
						LinearLayout data = (LinearLayout)Layoutinflater.inflate(ResourceUtil.getLayoutId(context, "activity_hotel_reserve_people"), null);
						colnum.addView(data);
						viewList.add(data);
					}
				}
                more.dismiss();
            }
        });
        return more;
    }
    
    /**
     * Expects the check-in date at index 0 and the check-out date at index 1; extra elements are
     * ignored, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void flushDateGOBa(String[] str) {
		timeCheckIn = str[0];
		timeCheckOut = str[1];
		checkIn.setText(timeCheckIn);
		checkOut.setText(timeCheckOut);
	}

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
	public void init() {
    	attrMap= new HashMap<String, Boolean>();
        homeLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "home_layout"));
        checkDay = (LinearLayout) findViewById(ResourceUtil.getId(context, "check_day"));
        hotelName = (TextView) findViewById(ResourceUtil.getId(context, "hotel_name"));
        houseType = (TextView) findViewById(ResourceUtil.getId(context, "house_type"));
        checkIn = (TextView) findViewById(ResourceUtil.getId(context, "check_in"));
        checkOut = (TextView) findViewById(ResourceUtil.getId(context, "check_out"));
        startTime = (EditText) findViewById(ResourceUtil.getId(context, "start_time"));
        endTime = (EditText) findViewById(ResourceUtil.getId(context, "end_time"));
        phone = (EditText) findViewById(ResourceUtil.getId(context, "phone"));
        numberPeople = (EditText) findViewById(ResourceUtil.getId(context, "number_people"));
        roomNumber = (LinearLayout) findViewById(ResourceUtil.getId(context, "room_number"));
        numberRoom = (TextView) findViewById(ResourceUtil.getId(context, "number_room"));
        checkInPeople = (EditText) findViewById(ResourceUtil.getId(context, "check_in_people"));
        checkInVip = (EditText) findViewById(ResourceUtil.getId(context, "check_in_vip"));
        addOrder = (Button) findViewById(ResourceUtil.getId(context, "btn_commit_order"));
        addService = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_service"));
        addMorning = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_morning"));
        addBed = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_bed"));
        checkMorning= (CheckBox) findViewById(ResourceUtil.getId(context, "checkbox_morning"));
        checkBed= (CheckBox) findViewById(ResourceUtil.getId(context, "checkbox_bed"));
        colnum= (LinearLayout) findViewById(ResourceUtil.getId(context, "colnum"));
        
        // Stored application dates are used only when both are set; otherwise check-in is today
        // and check-out is one day later.
        if (BaseApplication.getInstance().getCheckIn() != null && BaseApplication.getInstance().getCheckOut() != null) {
        	timeCheckIn = BaseApplication.getInstance().getCheckIn();// 入住时间
			timeCheckOut = BaseApplication.getInstance().getCheckOut();// 离开时间
		} else {
			timeCheckIn = Common.getDate(Common.getToday(), 0);// 入住时间
			timeCheckOut = Common.getDate(timeCheckIn, 1);// 离开时间
		}
        
        //通过Intent获取数据
        attr = (List<HotelAttrBean>) getIntent().getSerializableExtra("attr");
        hotelName.setText(BaseApplication.getInstance().getHotelInfo().getNameCh());
        houseType.setText(getIntent().getStringExtra("roomName"));
        checkIn.setText(timeCheckIn);
        checkOut.setText(timeCheckOut);
        // attr must not be null. Every entry not named "morning" shows the bed row, and each name
        // starts unchecked so reservice finds a value for every entry.
        if (attr.size()!= 0) {
        	addService.setVisibility(View.VISIBLE);
			for (int i = 0; i < attr.size(); i++) {
				if (attr.get(i).getName().equals("morning")) {
					addMorning.setVisibility(View.VISIBLE);
				}else{
					addBed.setVisibility(View.VISIBLE);
				}
				attrMap.put(attr.get(i).getName(), false);
			}
		}
        roomNumber.setOnClickListener(this);
        addOrder.setOnClickListener(this);
        checkDay.setOnClickListener(this);
        // These fixed names must match the attr names, or reservice never sees the checked state.
        checkMorning.setOnCheckedChangeListener(new CheckOnCheckChangeListener("morning"));
        checkBed.setOnCheckedChangeListener(new CheckOnCheckChangeListener("bed"));
    }
    
    /**
     * Request codes 1 and 2 are handled the same way, and resultCode is not checked; any returned
     * "flightdate" array replaces both dates.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode) {
			if (null != data) {
				String[] str = data.getStringArrayExtra("flightdate");
				if (null != str)
					flushDateGOBa(str);
			}
		} else if (2 == requestCode) {
			if (null != data) {
				String[] str = data.getStringArrayExtra("flightdate");
				if (null != str)
					flushDateGOBa(str);
			}
		}
	}

    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	if (v.getId()==ResourceUtil.getId(context, "btn_commit_order")) {
    			// Runs once per extra row, matching viewList's size after a popup choice.
    			for (int i = 0; i < Integer.valueOf(numberRoomNum)-1; i++) {
    				if (((EditText)(((LinearLayout)viewList.get(i)).findViewById(ResourceUtil.getId(context, "check_in_people")))).getText().toString().trim().equals("")) {
    					showToast( ResourceUtil.getStringId(context, "feedback_enpty"));
			    		return;
					}
				}
    		
			if (startTime.getText().toString().equals("") || endTime.getText().toString().equals("") || phone.getText().toString().equals("")
				|| numberPeople.getText().toString().equals("") || numberRoom.getText().toString().equals("") || checkInVip.getText().toString().trim().equals("")
	    		|| checkInPeople.getText().toString().trim().equals("")) {
	    		showToast( ResourceUtil.getStringId(context, "feedback_enpty"));
	    		return;
	    	}
	    	// Hours are parsed as integers, so non-numeric text throws NumberFormatException;
	    	// anything above 23 is rejected.
	    	if (Integer.valueOf(startTime.getText().toString()) >23 || Integer.valueOf(endTime.getText().toString()) >23) {
	    		showToast( ResourceUtil.getStringId(context, "feedback_time"));
	    		return;
	    	}
	    	// Arrival must be strictly before leaving: 12 then 14 passes, while 14 then 12 or 14
	    	// then 14 is rejected.
	    	if (Integer.valueOf(startTime.getText().toString()) >= Integer.valueOf(endTime.getText().toString())) {
	    		showToast( ResourceUtil.getStringId(context, "feedback_time_error"));
	    		return;
	    	}
	    	if (!Utils.isMobileNO(phone.getText().toString())) {
	    		showToast( ResourceUtil.getStringId(context, "phone_error"));
	    		return;
	    	}
	    	// Guests may not exceed rooms times the intent's maxPeople; for example, 2 rooms with
	    	// maxPeople 2 allow up to 4 guests.
	    	if (Integer.valueOf(numberPeople.getText().toString())  > (Integer.valueOf(numberRoomNum) * Integer.valueOf(getIntent().getStringExtra("maxPeople")))) {
	    		showToast( ResourceUtil.getStringId(context, "people_number_error"));
	    		return;
	    	}
    		reservice();
    	}else if (v.getId()==ResourceUtil.getId(context, "check_day")) {//日期选择
    		// The date picker starts only if an intent with a component comes back. It gets both
    		// current dates plus a four-element array and replies under request code 1.
    		Intent in = com.evvovio.appplatform.common.utils.Utils.intentEPortal(this, "com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity");
    		if(null!= in && in.getComponent() != null) {
    			in.putExtra("showGoBack", true);
    			in.putExtra("needback", true);
    			in.putExtra("selectedDate", this.timeCheckIn);
    			in.putExtra("selectedDateTwo", this.timeCheckOut);
    			in.putExtra("flightdate", new String[]{this.timeCheckIn,this.timeCheckOut,"","0"});
    			startActivityForResult(in, 1);
    		}
		}else if (v.getId()==ResourceUtil.getId(context, "room_number")) {
			// Hides the soft keyboard before the popup covers the form.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			this.createWindow();
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	BaseApplication.getInstance().addActivity(this);
        // context and Layoutinflater must be set before init and the popup use them.
        this.context = this;
        Layoutinflater= LayoutInflater.from(context);
        super.setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_reserve"));
        super.onCreate(savedInstanceState);
        super.setLeftButton();
        super.setTitleText(ResourceUtil.getStringId(this.context, "reserve_order"));
        init();
    }
    

	@Override
	public void onErrorResponse(VolleyError error) {
		super.cancelProgress();
        showToast(com.evvovio.appplatform.common.utils.Utils.error(error.mStatus, this, error.message));
	}

	@Override
	public void onResponse(Object response) {
		super.cancelProgress();
		//为弹出框设置点击事件
        dialog = new CustomDialog.Builder(this)
                .setTitle(ResourceUtil.getStringId(context, "dialog_title_prompt"))
                .setMessage(ResourceUtil.getStringId(context, "reserve_success"))
                .setPositiveButton(ResourceUtil.getStringId(context, "back_to_homepage"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	BaseApplication.getInstance().onTerminate();
                            }
                        })
                .setNegativeButton(ResourceUtil.getStringId(context, "back_to_lastpage"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
        dialog.show();
        com.evvovio.appplatform.common.utils.Utils.filishDialog(dialog, this);
	}
	
	/**
	 * 行业预订
	 */
	@SuppressLint("NewApi") 
	public void reservice(){
		// Shows progress that is cancelled by whichever callback, onResponse or onErrorResponse,
		// receives the reply.
		super.showProgress();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        String longUrl = com.evvovio.appplatform.common.utils.Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=reserve_hotel");
        String mAttr="";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("productId", getIntent().getStringExtra("roomId"));
        params.put("occupyDate", timeCheckIn);
        params.put("departDate", timeCheckOut);
        params.put("orderCount", numberRoomNum);
        // Both hours are wrapped in the "time" string resource, which takes the hour as its format
        // argument.
        params.put("reachTime", getString( ResourceUtil.getStringId(context, "time"), startTime.getText().toString()));
        params.put("LeaveTime",  getString( ResourceUtil.getStringId(context, "time"), endTime.getText().toString()));
        params.put("people", numberPeople.getText().toString());
        // Walks attr indices up to attrMap's size and joins the checked names with commas: morning
        // and bed both checked give "morning,bed", and none checked gives "". Duplicate names in
        // attr make attrMap smaller, so trailing entries are skipped.
        for (int i = 0; i < attrMap.size(); i++) {
        	if (mAttr.isEmpty() && attrMap.get(attr.get(i).getName())) {
        		mAttr=attr.get(i).getName();
        	}else if (!mAttr.isEmpty() && attrMap.get(attr.get(i).getName())) {
        		mAttr=mAttr+","+attr.get(i).getName();
        	}
		}
        params.put("attr", mAttr);
        params.put("des", "");
        params.put("contacts", checkInVip.getText().toString());
        // The first guest comes first, then one name per extra row; for example, 3 rooms give
        // "A,B,C".
        String mNames=checkInPeople.getText().toString().trim();
        for (int i = 0; i < Integer.valueOf(numberRoomNum.toString())-1; i++) {
        	mNames=mNames+","+((EditText)(((LinearLayout)viewList.get(i)).findViewById(ResourceUtil.getId(context, "check_in_people")))).getText().toString().trim();
		}
        params.put("names", mNames);
        params.put("phone", phone.getText().toString());
        // This activity acts as both the success and the error listener for the reply.
        volleyHttpClient.post(longUrl, RoomResult.class, null, params, this, null, this, false);
	}
	
	/**
	 * Writes the checkbox's state into attrMap under a fixed service name each time it changes, so
	 * reservice reads the latest choice.
	 */
	class CheckOnCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		private final String name;
		
		public CheckOnCheckChangeListener(String getname) { 
	           this.name=getname;  
	    } 

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			attrMap.put(name, isChecked);
		}
		
	}
}

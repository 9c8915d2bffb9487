/*
 * Shows a month calendar grid from which the user picks two dates in turn, and returns each
 * accepted pick through setResult. onCreate reads the launch extras, builds the inner adapter and
 * wires the previous and next month controls. Horizontal drags over the cells reach onScroll
 * through the shared GestureDetector and also step the month. The adapter fills one
 * "year-month-day" string per cell for whole weeks around the shown month, and getView turns each
 * string into a cell, adding holiday labels from stored preferences and stay markers when
 * showGoBack is set. A tap runs the range checks in onClickEvent, and entry 2 of the flightdate
 * array records the stage: unless it already reads "isBack" at launch, the first accepted pick
 * switches it and the next accepted pick finishes the activity.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.hotel.utils.Common;
import com.evvovio.appplatform.hotel.utils.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class HotelDateSelectorActivity extends BaseActivity implements OnTouchListener, OnGestureListener {
	/**
	 * 变量声明
	 */
	private String goDate, backDate;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private DateSelectorAdapter adapter;
	private GridView gv;
	/**
	 * Lets one drag step the month only once; onDown sets it and onScroll clears it after the
	 * first step.
	 */
	private boolean blnNewFling = true;
	/**
	 * Handles what 0 sent by bindCalendar: it splits the "year-month-day" payload and shows only
	 * the year and month parts, each followed by the hotel_year or hotel_month string, in the
	 * ds_tv_yearmonth header.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String[] value = String.valueOf(msg.obj).split("-");
				TextView textview = null;
				if (value.length == 3) {
					textview = ((TextView) findViewById(ResourceUtil.getId(HotelDateSelectorActivity.this, "ds_tv_yearmonth")));
					textview.setText(value[0] + getString(ResourceUtil.getStringId(context, "hotel_year")) + value[1] + getString(ResourceUtil.getStringId(context, "hotel_month")));
					textview.setTextColor(Color.BLACK);
				}
				break;
			}
		}
	};
	/**
	 * When false, the month controls are hidden and onScroll ignores drags, so the grid stays on
	 * the month chosen at start.
	 */
	private boolean isChoiceYear = true;
	private Context context;
	private boolean isSelectAfterDay = true;
	/**
	 * When true, onClickEvent skips all four of its range checks.
	 */
	private boolean isSelectPreDay = false;
	private boolean needDayOfWeek = false;
	private GestureDetector mGestureDetector = new GestureDetector(this); // 手势操作
	/**
	 * The same array object that onCreate read from the flightdate extra; index 0 and 1 hold the
	 * two dates, and index 2 holds the stage marker that onClickEvent and selectDatePaker read and
	 * overwrite.
	 */
	private String[] flightArray;

	/**
	 * Moves the adapter to the month of the optional Serializable "date" extra; any failure, such
	 * as an extra of another type, is printed and the month stays where the adapter set it.
	 */
	private void changeDateCurrent() {
		try {
			Intent intent = getIntent();
			Date curDate = (Date) intent.getSerializableExtra("date");
			if (curDate != null) {
				adapter.goDate(curDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.setContentView(ResourceUtil.getLayoutId(this, "activity_date_selector"));
		super.onCreate(savedInstanceState);
		super.setTitleText(ResourceUtil.getStringId(this, "select_day"));
		super.setLeftButton();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		GregorianCalendar cal = new GregorianCalendar();
		// flightdate must be present with at least three entries: 0 and 1 seed goDate and
		// backDate, 2 is compared with "isBack" on every tap, and setGoBack also reads index 3.
		goDate = getIntent().getStringArrayExtra("flightdate")[0];
		backDate = getIntent().getStringArrayExtra("flightdate")[1];
		final String[] flightArray = getIntent().getStringArrayExtra("flightdate");
		this.flightArray = flightArray;
		needDayOfWeek = getIntent().getBooleanExtra("dayofweek", false);// 是否需要加星期
		isSelectPreDay = getIntent().getBooleanExtra("isSelectPreDay", false);// 选择今天之前的日期
		isSelectAfterDay = getIntent().getBooleanExtra("isSelectAfterDay", true);// 选择明天以后的日期
		String selDate = getIntent().getStringExtra("selectedDate");
		// The selected date is read as yyyy-MM-dd; when it is empty the constructor binds nothing,
		// data stays null and the grid has no cells until changeDateCurrent or a month step binds
		// a month.
		adapter = new DateSelectorAdapter(this, Common.ObjectToString(selDate));
		gv = (GridView) findViewById(ResourceUtil.getId(context, "ds_gv_calendar"));
		// A transparent selector, so a tap shows only the colors that getView and selectDatePaker
		// set.
		gv.setSelector(new ColorDrawable(0));
		gv.setAdapter(adapter);
		RelativeLayout l_lastmonth = (RelativeLayout) this.findViewById(ResourceUtil.getId(context, "ds_ll_lastmonth"));
		RelativeLayout l_nextmonth = (RelativeLayout) this.findViewById(ResourceUtil.getId(context, "ds_ll_nextmonth"));
		isChoiceYear = getIntent().getBooleanExtra("isChoiceYear", true);
		if (isChoiceYear) {
			l_lastmonth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter.monthChanged(-1);
					adapter.notifyDataSetChanged();
				}
			});
			l_nextmonth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					adapter.monthChanged(1);
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			l_lastmonth.setVisibility(View.GONE);
			l_nextmonth.setVisibility(View.GONE);
		}
		changeDateCurrent();
		// Prompt for the first pick; onClickEvent shows the hotel_backdate prompt once that pick
		// is accepted.
		showToast(ResourceUtil.getStringId(context, "hotel_godate"));
	}
	
	/**
	 * Keeps the shown month in year and month, with month 0-based as Calendar uses it, and today
	 * in currentyear, currentmonth and currentday; each month change rebuilds content,
	 * bindCalendar copies it into data, and getView reads data.
	 */
	class DateSelectorAdapter extends BaseAdapter {
		private Context context = null;
		private String[] data;
		private int currentday = 0;
		private int selectedDay = 0;
		private int currentyear = 0;
		private int selectedYear = 0;
		private int currentmonth = 0;
		private int selectedMonth = 0;
		private int month = 0;
		private int year = 0;
		private String[] header = new String[7];
		private String[] content;
		private Resources r;
		private boolean isFinish = true;

		public DateSelectorAdapter(Context mContext, String selDate) {
			context = mContext;
			r = context.getResources();
			// 获取日历控件对象
			GregorianCalendar calendar = new GregorianCalendar();
			// 计算每月多少天
			calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			currentyear = year;
			currentmonth = month;
			currentday = calendar.get(Calendar.DAY_OF_MONTH);
			if (!"".equals(selDate)) {
				try {
					// content is sized for today's month first; monthChanged then resizes it for
					// the selected month, so the bindCalendar call after it repeats the same
					// binding.
					content = new String[getContentLength()];
					selectedYear = Integer.parseInt(Common.getDatePart(selDate, 0, 4));
					selectedMonth = Integer.parseInt(Common.getDatePart(selDate, 5, 7)) - 1;
					selectedDay = Integer.parseInt(Common.getDatePart(selDate, 8, 10));
					// Month offset from today to the selection: selecting month index 1 of next
					// year from month index 10 gives 12 + (1 - 10) = 3 steps forward.
					monthChanged((selectedYear - currentyear) * 12 + (selectedMonth - currentmonth));
					bindCalendar();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * 绑定日历项内容
		 */
		private void bindCalendar() {
			GregorianCalendar calendar = new GregorianCalendar(year, month, 1);
			int date = calendar.get(Calendar.DAY_OF_WEEK);
			// Walks back to the Sunday that opens the first row; DAY_OF_WEEK runs from Sunday 1 to
			// Saturday 7, so a 1st that falls on a Wednesday (4) moves back 3 days.
			calendar.add(Calendar.DATE, (date - 1) * (-1));
			date = (calendar.get(Calendar.YEAR) < year || (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) <= month)) ? 0 : calendar.get(Calendar.DAY_OF_WEEK);
			for (int i = 0; i < content.length; i++) {
				if (date != 1 && date <= 7) {
					// The month is Calendar's 0-based value, the same scale as the month field, so
					// getView compares it directly; leading and trailing days from the
					// neighbouring months are included.
					content[i] = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
					calendar.add(Calendar.DATE, 1);
				} else {
					content[i] = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
					calendar.add(Calendar.DATE, 1);
				}
				date++;
			}
			data = new String[content.length];
			System.arraycopy(content, 0, data, 0, content.length);
			
			handler.obtainMessage(0, year + "-" + (month + 1) + "-" + currentday).sendToTarget();
		}

		/**
		 * 绑定星期表头
		 */
		private void bindHeader() {
			header[0] = getString(ResourceUtil.getStringId(context, "sunday"));
			header[1] = getString(ResourceUtil.getStringId(context, "monday"));
			header[2] = getString(ResourceUtil.getStringId(context, "tuesday"));
			header[3] = getString(ResourceUtil.getStringId(context, "wednesday"));
			header[4] = getString(ResourceUtil.getStringId(context, "thursday"));
			header[5] = getString(ResourceUtil.getStringId(context, "friday"));
			header[6] = getString(ResourceUtil.getStringId(context, "saturday"));
		}

		/**
		 * Cells for whole weeks: the days of the month, plus the days before the 1st back to
		 * Sunday, plus the days after the last day up to Saturday. A 31-day month that starts on a
		 * Wednesday (4) and ends on a Friday (6) gives 31 + 3 + (7 - 6) = 35 cells, five rows of
		 * seven.
		 */
		private int getContentLength() {
			GregorianCalendar calendar = new GregorianCalendar(year, month, 1);
			int maxdate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int firstday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			calendar.set(Calendar.DAY_OF_MONTH, maxdate);
			return maxdate + firstday + (7 - calendar.get(Calendar.DAY_OF_WEEK));

		}

		@Override
		public int getCount() {
			return data != null ? data.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return data != null ? data[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout view_main = (LinearLayout) LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(context, "common_dategrid_item"), null);
			LinearLayout view_ll = (LinearLayout) view_main.findViewById(ResourceUtil.getId(context, "cgi_ll_day"));
			final TextView tvContent = (TextView) view_main.findViewById(ResourceUtil.getId(context, "cgi_tv"));
			tvContent.setOnTouchListener(HotelDateSelectorActivity.this);
			tvContent.setLongClickable(true);
			tvContent.setTextSize(15);
			tvContent.getPaint().setFakeBoldText(true);// 加粗
			// 为日期设置鼠标事件
			String[] datearray = data[position].split("-");
			if (datearray.length == 3) {
				int currYear = Integer.parseInt(datearray[0]);
				int currMonth = Integer.parseInt(datearray[1]);
				view_main.setOnTouchListener(HotelDateSelectorActivity.this);
				view_main.setLongClickable(true);
				tvContent.setTextColor(Color.BLACK);
				int date = Integer.parseInt(datearray[2]);
				if (currYear < year || (currYear == year && currMonth < month)) {
					tvContent.setText("  ");
					tvContent.setClickable(false);
					view_main.setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "gray_eeeeee")));
				} else if (currYear > year || (currYear == year && currMonth > month)) {
					view_main.setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "gray_eeeeee")));
					tvContent.setText("  ");
					tvContent.setClickable(false);
				} else {
					// Today shows the today string instead of its number and takes the selected
					// color only when it is also the selected day; every other day keeps the gray
					// background.
					if (currYear == currentyear && currMonth == currentmonth && date == currentday) {
						tvContent.setText(getString(ResourceUtil.getStringId(context, "today")));
						tvContent.setTextColor(Color.BLACK);
						// tag_first carries the day number that getPressDay turns into a full
						// date, so each branch sets it before getPressDay runs.
						tvContent.setTag(ResourceUtil.getId(context, "tag_first"), date);
						if (currYear == selectedYear && currMonth == selectedMonth && date == selectedDay) {
							view_main.setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "epay_calendar_selected")));
						}
					} else if (currYear == selectedYear && currMonth == selectedMonth && date == selectedDay) {
						view_main.setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "gray_eeeeee")));
						tvContent.setText(String.valueOf(date));
						tvContent.setTag(ResourceUtil.getId(context, "tag_first"), date);
						tvContent.setTextColor(Color.BLACK);
					} else {
						view_main.setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "gray_eeeeee")));
						tvContent.setTextColor(r.getColor(ResourceUtil.getColorId(context, "black")));
						tvContent.setText(String.valueOf(date));
						tvContent.setTag(ResourceUtil.getId(context, "tag_first"), date);
					}
					// The 1st shows the month from Common.intToCnString followed by the month
					// string instead of its number, while its tag_first still holds 1.
					if (date == 1) {
						tvContent.setText(Common.intToCnString(currMonth + 1) + getString(ResourceUtil.getStringId(context, "hotel_month")));
						tvContent.setTextColor(r.getColor(ResourceUtil.getColorId(context, "black")));
					}
					tvContent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onClickEvent(v, gv);
						}
					});
					view_main.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onClickEvent(((LinearLayout) v).findViewById(ResourceUtil.getId(context, "cgi_tv")), gv);
						}
					});
					// tag_third links the text view back to its cell so that selectDatePaker can
					// color the whole cell after a pick.
					tvContent.setTag(ResourceUtil.getId(context, "tag_third"), view_main);
					// getPressDay also stores the date array under tag_second, which onClickEvent
					// reads on a tap.
					String[] pressDay = getPressDay(tvContent);
					// Holiday labels are added before the stay markers; because setGoBackText
					// reuses an existing label, a holiday cell gets the marker text but keeps the
					// holiday colors.
					setJIERI(pressDay[3], view_ll, context);
					if (Common.checkDateIsSmallerThan(pressDay[3], Common.getToday(), false)) {
						tvContent.setTextColor(r.getColor(ResourceUtil.getColorId(context, "gray_999999")));
					}
					if (getIntent().getBooleanExtra("showGoBack", false)) {
						setGoBack(pressDay[3], this.context, view_ll, getIntent().getBooleanExtra("needback", false));
					}
				}
			}
			return view_main;
		}

		/**
		 * 上一个月下一个月
		 * 
		 * @param changeStep
		 *            -1表示上一个月 1表示下一个月
		 */
		public void monthChanged(int changeStep) {
			// Brings month into 0 to 11 and carries whole years: month index 3 with a step of -15
			// gives -12, which the loop turns into 0 with the year one lower; month index 5 with
			// +20 gives 25, then 13, then 1 with the year two higher.
			month = month + changeStep;
			if (month < 0) {
				if (month <= -12) {
					do {
						month += 12;
						year--;
					} while (month < 0);
				} else {
					month += 12;
					year--;
				}
			} else if (month >= 12) {
				do {
					month -= 12;
					year++;
				} while (month >= 12);
			}
			// The new month can need a different number of cells, so content is resized before
			// binding.
			content = new String[getContentLength()];
			bindCalendar();
		}

		/**
		 * 日历事件
		 * 
		 * @param view
		 */
		private void onClickEvent(View view, AdapterView<?> gv) {
			TextView tv = (TextView) view;
			Intent intent = new Intent();
			String[] dateTime = (String[]) tv.getTag(ResourceUtil.getId(context, "tag_second"));
			// The checks run in order, and the first one that matches shows its toast and rejects
			// the tap.
			if (!isSelectPreDay && Common.checkDateIsSmallerThan(dateTime[3], Common.getToday(), false)) { // 只能选择今天以后的日期
				Toast.makeText(HotelDateSelectorActivity.this, getString(ResourceUtil.getStringId(context, "select_dg_today")), 100).show();
			} else if (!isSelectPreDay && Common.checkDateIsSmallerThan(Common.getTodayHalfYearLater(), dateTime[3], false)) {
				Toast.makeText(HotelDateSelectorActivity.this, getString(ResourceUtil.getStringId(context, "select_in_half")), 100).show();
			} else if (flightArray[2].equals("isBack") && !isSelectPreDay && Common.checkDateIsSmallerThan(Common.getDateAfterMonth(goDate, 1, 5), dateTime[3], false)) {
				Toast.makeText(HotelDateSelectorActivity.this, getString(ResourceUtil.getStringId(context, "order_in_month")), 100).show();
			} else if (!isSelectAfterDay && !isSelectPreDay && Common.checkDateIsSmallerThan(dateTime[3], Common.getToday(), true)) {
				Toast.makeText(HotelDateSelectorActivity.this, getString(ResourceUtil.getStringId(context, "select_lg_today")), 100).show();
			} else {
				if (needDayOfWeek) {
					// With dayofweek set, the result becomes the date, a space, the weakday string
					// and what Common.getDayOfWeek returns for the year, month and day parts.
					intent.putExtra("result", dateTime[3] + " " + getString(ResourceUtil.getStringId(context, "weakday")) + Common.getDayOfWeek(Integer.parseInt(dateTime[0]), Integer.parseInt(dateTime[1]), Integer.valueOf(dateTime[2])));
				} else {
					intent.putExtra("result", dateTime[3]);
				}
				// With showGoBack set, selectDatePaker can veto the pick by returning null, which
				// keeps the activity open and leaves the stage unchanged.
				if (getIntent().getBooleanExtra("showGoBack", false)) {
					Intent it = selectDatePaker(intent, dateTime[3], view, gv);
					if (it != null) {
						setResult(RESULT_OK, it);
						isFinish = true;
					} else {
						isFinish = false;
					}
				} else {
					setResult(RESULT_OK, intent);
					isFinish = true;
				}
				// In the first stage an accepted pick switches the marker to "isBack" and shows
				// the second prompt; in the "isBack" stage it finishes with the result just set.
				if (isFinish) {
					if (!flightArray[2].equals("isBack")) {
						new DateSelectorAdapter(HotelDateSelectorActivity.this, Common.ObjectToString(goDate));
						flightArray[2] = "isBack";
						showToast(ResourceUtil.getStringId(context, "hotel_backdate"));
					} else if (flightArray[2].equals("isBack")) {
						finish();
					}
				}
			}
		}

		/**
		 * Common.selectFlightDate checks the pick against flightArray. A non-empty message in
		 * result[2] is shown and rejects the pick with null, and a null result returns the intent
		 * unchanged.
		 */
		private Intent selectDatePaker(Intent it, String selectDate, View v, AdapterView<?> gv) {
			String[] result = Common.selectFlightDate(HotelDateSelectorActivity.this, flightArray, selectDate);
			if (result != null) {
				if (!"".equals(result[2])) {
					Toast.makeText(HotelDateSelectorActivity.this, result[2], 100).show();
					it = null;
				} else if (!flightArray[2].equals("isBack") && (flightArray != null || !flightArray[0].equals(selectDate))) {
					// In the first stage both dates collapse to the picked day, so setGoBack marks
					// only that cell until the second pick; notifyDataSetChanged redraws the
					// markers.
					flightArray[0] = result[0];
					flightArray[1] = result[0];
					it.putExtra("flightdate", result);
					((View) v.getTag(ResourceUtil.getId(context, "tag_third"))).setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "blue_7db7f7")));
					goDate = result[0];
					backDate = result[0];
					adapter.notifyDataSetChanged();
				} else {
					// Otherwise the result array is attached only in the "isBack" stage, and the
					// tapped cell is highlighted either way.
					if (flightArray[2].equals("isBack")) {
						it.putExtra("flightdate", result);
					}
					((View) v.getTag(ResourceUtil.getId(context, "tag_third"))).setBackgroundColor(r.getColor(ResourceUtil.getColorId(context, "blue_7db7f7")));
				}
			}
			return it;
		}

		/**
		 * getYear counts from 1900 and getMonth is 0-based, which matches the month field.
		 */
		public void goDate(Date date) {
			year = date.getYear() + 1900;
			month = date.getMonth();
			content = new String[getContentLength()];
			bindCalendar();
		}

		public void goToday() {
			year = Common.getCurrentYear();
			month = Common.getCurrentMonth();
			content = new String[getContentLength()];
			bindCalendar();
		}

		/**
		 * Builds [year, two-digit month, day, yyyy-MM-dd] from the shown month and the day in
		 * tag_first. For example, month index 2 and day 5 give "03", "5" and "YYYY-03-05", where
		 * YYYY is the shown year. The array is also stored under tag_second.
		 */
		public String[] getPressDay(TextView v) {
			String[] datearray = new String[4];
			String value = ((Object) v.getTag(ResourceUtil.getId(context, "tag_first"))).toString();
			value = getSelectedDay(value);
			// 计算月份
			String monthStr = String.valueOf(month + 1);
			if (monthStr.length() != 2) {
				monthStr = "0" + monthStr;
			}
			datearray[0] = String.valueOf(year);
			datearray[1] = String.valueOf(monthStr);
			datearray[2] = value;
			value = (value.length() != 2) ? "0" + value : value;
			datearray[3] = datearray[0] + "-" + monthStr + "-" + value;
			v.setTag(ResourceUtil.getId(context, "tag_second"), datearray);
			return datearray;
		}

		/**
		 * Keeps only the text before the first line break, so a tag whose day number is followed
		 * by more lines still yields the number.
		 */
		private String getSelectedDay(String str) {
			if (str.indexOf("\n") != -1) {
				str = str.substring(0, str.indexOf("\n"));
			}
			return str;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new touch sequence re-arms onScroll, so the next drag can step the month once.
		blnNewFling = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Dragging left, with the x coordinate decreasing, shows the next month and dragging right
		// shows the previous one; returning true consumes the scroll.
		if (isChoiceYear && blnNewFling) {
			if (e1.getX() - e2.getX() > 0) {
				adapter.monthChanged(1);
				adapter.notifyDataSetChanged();
				blnNewFling = false;
				return true;
			} else if (e1.getX() - e2.getX() < 0) {
				adapter.monthChanged(-1);
				adapter.notifyDataSetChanged();
				blnNewFling = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every cell and its text view route touches here, so drags anywhere on the grid reach the
		// gesture callbacks.
		return mGestureDetector.onTouchEvent(event);
	}

	void setAnimation() {
	}
	
	/**
	 * 为入住、离店日期及其间的日期添加标注
	 * @param textDate yyyy-mm-dd
	 * @param context 
	 * @param linearLayout
	 * @param flight
	 */
	@SuppressLint("NewApi")
	void setGoBack(String textDate, Context context, LinearLayout linearLayout, boolean flight) {
		String str = getIntent().getStringArrayExtra("flightdate")[3];
		String startdate = getIntent().getStringArrayExtra("flightdate")[2];
		if (textDate.equals(goDate)) {
			setGoBackText(context, getString(ResourceUtil.getStringId(context, "enter_hotel")), linearLayout, getResources().getColor(ResourceUtil.getColorId(context, "blue_7db7f7")));
		}
		if (textDate.equals(backDate)) {
			setGoBackText(context, getString(ResourceUtil.getStringId(context, "out_hotel")), linearLayout, getResources().getColor(ResourceUtil.getColorId(context, "blue_7db7f7")));
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			if (format.parse(textDate).getTime() > format.parse(goDate).getTime() && format.parse(backDate).getTime() > format.parse(textDate).getTime()) {
				setGoBackText(context, "———", linearLayout, getResources().getColor(ResourceUtil.getColorId(context, "blue_7db7f7")));
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 在日期下方添加标注文字
	 * @param str
	 * @param linearLayout
	 * @param type 为0时标注使用默认颜色，否则作为背景色并将文字设为白色
	 */
	void setGoBackText(Context context, String str, LinearLayout linearLayout, int type) {
		TextView tvTemp = null;
		if (linearLayout.getChildCount() > 1) {
			tvTemp = (TextView) linearLayout.getChildAt(1);
			tvTemp.setText(str);
		} else {
			tvTemp = new TextView(context);
			tvTemp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tvTemp.setTextSize(12);
			tvTemp.setText(str);
			
			View view_work = (View) linearLayout.getParent();
			TextView tvText = (TextView) linearLayout.getChildAt(0);
			if (type != 0) {
				tvTemp.setTextColor(Color.WHITE);
				view_work.setBackgroundColor(type);			
				tvText.setTextColor(Color.WHITE);
			} else {
				tvTemp.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "blue")));
				tvText.setTextColor(0xff000000);
			}
			linearLayout.addView(tvTemp);
		}
		
	}
	
	/**
	 * 添加节日
	 * @param str
	 * @param linearLayout
	 * @param context 
	 */
	void setJIERI(String str, LinearLayout linearLayout, Context context) {
		// Holidays come from the "calendar" JSON string in the "userData" preferences, keyed by
		// the day's start in milliseconds as sdf parses it in the default time zone. An empty
		// string or a missing key makes the JSON calls throw, and the empty catch leaves the day
		// unlabeled.
		try {
			long time = sdf.parse(str).getTime();
			PreferencesHelper ph = new PreferencesHelper(context, "userData");
			JSONObject obj = new JSONObject(ph.getValue("calendar", ""));
			if ("".equals(obj)) return;
			if (obj.getString(String.valueOf(time)) != null) {
				setGoBackText(context, obj.getString(String.valueOf(time)), linearLayout, 0);
			}
		} catch (Exception e) {
		
		}
	}
}

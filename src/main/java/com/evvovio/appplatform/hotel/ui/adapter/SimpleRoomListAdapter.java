/*
 * Lists a hotel's room types, one row per RoomList, each with its image, name, member and web
 * prices, area, floor, bed width, breakfast, points and a booking button. Rows are recycled
 * through a ViewHolder stored in the view tag. Text fields are filled by formatting named string
 * resources that ResourceUtil resolves. The booking button depends on the room count: zero gives a
 * gray, non-clickable button, and any other count makes a tap either send a logged-out user to the
 * login screen or open the reservation screen. The reservation extras come from the room list held
 * by BaseApplication at the same position, not from this adapter's list, so the two lists must
 * stay in the same order.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.RoomList;
import com.evvovio.appplatform.common.ui.AlertActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class SimpleRoomListAdapter extends BaseListAdapter<RoomList> {

	private final Context context;

	private List<RoomList> list;

	/** 缓存图片框架 */
	private final ImageLoader imageLoader;

	/**
	 * The list is held by reference and must not be null, because getCount and getView use it
	 * without a check.
	 */
	public SimpleRoomListAdapter(Context context, List<RoomList> list) {
		this.context = context;
		this.list = list;
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and searched with findViewById; a recycled row takes its
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater.from(context).inflate(
					ResourceUtil
							.getLayoutId(context,
									"activity_hotel_simple_room_list"), null);
			holder.roomImg = (ImageView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_picture"));
			holder.roomBed = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_bed"));
			holder.roomPriceMem = (TextView) convertView
					.findViewById(ResourceUtil.getId(context,
							"hotel_room_price_member"));
			holder.roomPrice = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_price"));
			holder.roomArea = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_area"));
			holder.roomFloor = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_floor"));
			holder.bedWidth = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_bed_width"));
			holder.breakfast = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_breakfast"));
			holder.book = (Button) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_book"));
			holder.hotelScroe = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "hotel_room_score"));
			holder.hotelScoreImg = (ImageView) convertView
					.findViewById(ResourceUtil.getId(context,
							"hotel_room_score_img"));

			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		RoomList roomlist = list.get(position);
		imageLoader.displayImage(Utils.appendUrl(roomlist.getImg()),
				holder.roomImg);
		holder.roomBed.setText(roomlist.getName());
		// Each label uses its string resource as a format template, for example room_price_mem
		// with getUserPrice and room_price with getWebPrice.
		holder.roomPriceMem.setText(String.format(
				context.getString(ResourceUtil.getStringId(context, "room_price_mem")),
				roomlist.getUserPrice()));
		holder.roomPrice.setText(String.format(
				context.getString(ResourceUtil.getStringId(context, "room_price")),
				roomlist.getWebPrice()));
		holder.roomArea.setText(String.format(
				context.getString(ResourceUtil.getStringId(context, "room_area")),
				roomlist.getArea()));
		holder.roomFloor.setText(String.format(
				context.getString(ResourceUtil.getStringId(context, "room_floor")),
				roomlist.getFloor()));
		holder.bedWidth.setText(String.format(
				context.getString(ResourceUtil.getStringId(context, "bed_width1")),
				roomlist.getBedsize()));
		// Points are compared as text, so only the exact string "0" hides the points icon and
		// value; a null integral throws NullPointerException here.
		if (roomlist.getIntegral().equals("0")) {
			holder.hotelScoreImg.setVisibility(View.GONE);
			holder.hotelScroe.setVisibility(View.GONE);
		} else {
			holder.hotelScoreImg.setVisibility(View.VISIBLE);
			holder.hotelScroe.setVisibility(View.VISIBLE);
			holder.hotelScroe.setText(roomlist.getIntegral());
		}
		holder.breakfast.setText(String.format(
				context.getString(ResourceUtil.getStringId(context, "break_fast")),
				roomlist.getBreakfast()));
		// A room count of zero paints the button with the gray_A0A0A0 color resource, sets the
		// hotel_alone_rome text and marks it non-clickable; this branch attaches no new listener.
		if (roomlist.getRoom() == 0){
			holder.book.setBackgroundResource(ResourceUtil.
					getColorId(context, "gray_A0A0A0"));		
			holder.book.setText(context.getString(ResourceUtil.getStringId(context, "hotel_alone_rome")));
			holder.book.setClickable(false);
		}
		else  {
			// Clickability is restored explicitly because a recycled row may have been turned off
			// earlier for a room count of zero.
			holder.book.setClickable(true);
			holder.book.setBackgroundResource(ResourceUtil.
					getColorId(context, "service_normal"));
			holder.book.setText(context.getString(ResourceUtil.getStringId(context, "reserve")));
			holder.book.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null getUser_2 is treated as no logged-in user: a toast from fisrt_logon
					// is shown and the login activity is opened instead of booking.
					if (BaseApplication.getInstance().getUser_2() == null) {
						((AlertActivity) context).showToast(context
								.getString(ResourceUtil.getStringId(
										context, "fisrt_logon")));
						Intent intent = Utils
								.intentEPortal(
										context,
										"com.evvovio.appplatform.common.ui.UserLogin");
						// The intent from intentEPortal is started only when it is non-null and
						// resolves to a component, so a class name that doesn't resolve makes the
						// tap do nothing more.
						if (intent != null && intent.getComponent() != null) {
							context.startActivity(intent);
						}
					} else {
						Intent intent = Utils
								.intentEPortal(
										context,
										"com.evvovio.appplatform.hotel.ui.HotelReserveActivity");
						if (intent != null && intent.getComponent() != null) {
							// Each extra reads the room at this position again from
							// BaseApplication's room info. attr and maxPeople are cast to
							// Serializable to pick the putExtra overload that stores serializable
							// values.
							intent.putExtra("roomName",
									((RoomList) BaseApplication.getInstance()
											.getRoomInfo().getList()
											.get(position)).getName());
							intent.putExtra("roomId",
									((RoomList) BaseApplication.getInstance()
											.getRoomInfo().getList()
											.get(position)).getId());
							intent.putExtra("attr",
									(Serializable) ((RoomList) BaseApplication
											.getInstance().getRoomInfo()
											.getList().get(position))
											.getAttr());
							intent.putExtra("maxPeople",
									(Serializable) ((RoomList) BaseApplication
											.getInstance().getRoomInfo()
											.getList().get(position))
											.getMaxPeople());
							context.startActivity(intent);
						}
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public void refreshData(List<RoomList> list) {
		// Replacing the list reference and notifying makes the list view rebind its rows from the
		// new list.
		this.list = list;
		notifyDataSetChanged();
	}

	class ViewHolder {

		/** 房间的图片 */
		private ImageView roomImg;

		/** ROOM 床型 */
		private TextView roomBed;

		/** 会员价格 */
		private TextView roomPriceMem;

		/** ROOM 房间面积 */
		private TextView roomArea;

		/** ROOM 房间楼层 */
		private TextView roomFloor;

		/** ROOM 床的宽度 */
		private TextView bedWidth;

		/** ROOM WEB价格 */
		private TextView roomPrice;

		/** ROOM 房间的全价积分 */
		private TextView hotelScroe;

		/** ROOM 当前房间有无积分 */
		private ImageView hotelScoreImg;

		/** ROOM 提供早餐情况 */
		private TextView breakfast;

		/** ROOM 预定 */
		private Button book;
	}
}

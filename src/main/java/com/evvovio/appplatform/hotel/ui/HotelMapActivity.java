/*
 * Marks the hotels from the last list query on a Baidu map. onCreate ensures a shared map manager
 * exists before the layout holding the MapView is inflated. It then centres on the first hotel and
 * adds a marker overlay that reads the same hotels list. Tapping a marker stores its index in num
 * and shows a popup. Tapping the popup opens that hotel's introduction, and tapping the map
 * elsewhere hides the popup.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.ui.CompanyMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店地图: 酒店列表(HotelCommonListActivity 存入 BaseApplication 的查询结果)里的酒店标在地图上,
 * 点标记弹出酒店名称、地址和电话, 点弹出框进入酒店介绍
 */
public class HotelMapActivity extends BaseActivity {

	private Context context;
	private MapView mMapView;
	private PopupOverlay pop;
	private List<HotelList> hotels;
	/**
	 * Index of the last tapped marker, read by the popup click; it stays 0 until a marker is
	 * tapped.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		BaseApplication.getInstance().addActivity(this);
		// The manager is created only when BaseApplication holds none, and is kept there so later
		// map screens reuse it.
		if (BaseApplication.getInstance().getAppMap() == null) {
			BMapManager mapManager = new BMapManager(getApplicationContext());
			mapManager.init(getString(ResourceUtil.getStringId(context, "map_key")), null);
			BaseApplication.getInstance().setAppMap(mapManager);
		}
		// Inflated only after the manager is set up, since this layout holds the MapView.
		setContentView(ResourceUtil.getLayoutId(context, "activity_daohang"));
		super.onCreate(savedInstanceState);
		super.setLeftButton();
		super.setTitleText(ResourceUtil.getStringId(context, "hotel_map"));

		hotels = BaseApplication.getInstance().getHotelList();
		// A missing list becomes an empty one, so the overlay and the lookups below work with no
		// hotels.
		if (hotels == null) {
			hotels = new ArrayList<HotelList>();
		}
		mMapView = (MapView) findViewById(ResourceUtil.getId(context, "bmapsView"));
		mMapView.setBuiltInZoomControls(false);
		mMapView.getController().enableClick(true);
		mMapView.getController().setZoom(13);
		// With no hotels the map keeps its default centre.
		if (!hotels.isEmpty()) {
			mMapView.getController().setCenter(point(hotels.get(0)));
		}
		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup() {
				pop.hidePop();
				Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelChainIntroductionActivity");
				// Nothing starts if the portal intent or its target component can't be resolved.
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("id", hotels.get(num).getId());
					intent.putExtra("parentname", hotels.get(num).getNameCh());
					startActivity(intent);
				}
			}
		});
		mMapView.getOverlays().add(new HotelOverlay());
		mMapView.refresh();
	}

	@Override
	protected void onPause() {
		// Lifecycle calls are forwarded to the MapView so it pauses, resumes and releases itself
		// together with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}

	private static GeoPoint point(HotelList hotel) {
		// Converts degrees to the integer micro-degrees GeoPoint takes, truncating any remainder:
		// a latitude of 31.5 becomes 31500000.
		return new GeoPoint((int) (hotel.getLat() * 1e6), (int) (hotel.getLng() * 1e6));
	}

	/** 酒店标记 */
	class HotelOverlay extends ItemizedOverlay<OverlayItem> {

		HotelOverlay() {
			super(getResources().getDrawable(ResourceUtil.getDrawableId(context, "icon_gcoding")));
			// populate builds the items through size and createItem, so hotels must already be set
			// when the overlay is constructed.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			// The marker title is getNameCh and its snippet is the address.
			return new OverlayItem(point(hotels.get(i)), hotels.get(i).getNameCh(), hotels.get(i).getAddress());
		}

		@Override
		public int size() {
			return hotels.size();
		}

		@Override
		protected boolean onTap(int index) {
			View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "popup_view"), null);
			((TextView) view.findViewById(ResourceUtil.getId(context, "name"))).setText(hotels.get(index).getNameCh());
			((TextView) view.findViewById(ResourceUtil.getId(context, "content"))).setText(hotels.get(index).getAddress()
					+ "\n" + hotels.get(index).getTel());
			// Recorded before the popup is shown, so a click on the popup opens this hotel.
			num = index;
			pop.showPopup(CompanyMapActivity.getBitmapFromView(view), point(hotels.get(index)), 25);
			// Recentres the map on the tapped hotel.
			mMapView.getController().setCenter(point(hotels.get(index)));
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			pop.hidePop();
			// Returning false passes the tap on to other overlays and to the map.
			return false;
		}
	}
}

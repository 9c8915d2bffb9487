/*
 * Turns navigation entries into Android Intents for the app's activities. The entries are either a
 * Category or an EPortalHomeInfo. intentConfig and intentEPortal each switch on the entry's
 * numeric tag, fill in the extras the target screen reads, and resolve the target class by name
 * through setClass. Tag 85 is the exception: it opens a mail-app chooser through getEmail instead
 * of naming a target. link does the same job for the string constants above, using
 * Utils.intentEPortal, and either starts the result or shows a toast. Everything is static, and no
 * mutable state is shared between calls.
 */
package com.evvovio.appplatform.common.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.EPortalHomeInfo;
import com.evvovio.appplatform.common.ui.adapter.EmailGridViewAdapter;
import com.evvovio.dcxc.R;

/**
 * 应用程序配置类：页面跳转类型常量及跳转 Intent 的构建
 * 
 */
public class AppConfig {

	/**
	 * 我收藏的文章
	 */
	public static final String COLLECT_ARTICLE = "collect_article";
	/**
	 * 我收藏的商品
	 */
	public static final String COLLECT_GOODS = "collect_goods";
	/**
	 * 我收藏的租车
	 */
	public static final String COLLECT_CAR = "collect_car";
	/**
	 * 我收藏的酒店
	 */
	public static final String COLLECT_HOTEL = "collect_hotel";
	/**
	 * 我收藏的美食
	 */
	public static final String COLLECT_FOOD = "collect_food";

	/**
	 * 我的订单 订房订单
	 */
	public static final String ORDER_HOTEL = "order_hotel";
	
	/**
	 * 我的订单 商品订单
	 */
	public static final String ORDER_GOODS = "order_goods";
	
	/**
	 * 我的订单 租车订单
	 */
	public static final String ORDER_CAR = "order_car";
	
	
	/**
	 * 我的订单 美食订单
	 */
	public static final String ORDER_FOOD = "order_food";


	/**
	 * 我点评的文章
	 */
	public static final String REVIEW_ARTICLE = "review_article";

	/**
	 * 我点评的商品
	 */

	public static final String REVIEW_GOODS = "review_goods";
	/**
	 * 我点评的租车
	 */
	public static final String REVIEW_CAR = "review_car";
	/**
	 * 我点评的酒店
	 */
	public static final String REVIEW_HOTEL= "review_hotel";

	/**
	 * 我点评的美食
	 */
	public static final String REVIEW_FOOD = "review_food";


	/**
	 * 我的优惠券 美食优惠券
	 */
	public static final String COUPON_FOOD= "coupon_food";

	/**
	 * 我的优惠券 商品优惠券
	 */
	public static final String COUPON_GOODS= "coupon_goods";
	

	/**
	 * Package names offered by the feedback chooser. getEmail indexes this array with the tapped
	 * grid position, so the adapter's items must follow this order and the grid must not show more
	 * than these three entries.
	 */
	public static final String[] PKGEMAIL = new String[] {
			"com.tencent.androidqqmail", "com.sina.mail",
			"com.netease.mobimail" };

	/**
	 * Builds and shows a feedback dialog from the shared alert layout. The message text, divider
	 * and confirm button are hidden, and the grid of mail apps is shown in their place. The method
	 * returns as soon as the dialog is shown; the user's choice is handled later by the item
	 * listener.
	 */
	public static void getEmail(final Context mContext) {
		// Declared final so that both anonymous listeners below can close or hand on this same
		// dialog.
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
		// Inflated with no parent, because the whole view becomes the dialog's content just before
		// show().
		View view = LayoutInflater.from(mContext).inflate(R.layout.alert_dialog, null);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);
		GridView emailGridView = (GridView) view.findViewById(R.id.email);
		Button btnCancel = (Button) view.findViewById(R.id.negativeButton);
		Button btnConfirm = (Button) view.findViewById(R.id.positiveButton);
		View line = view.findViewById(R.id.line);
		
		// Only the title and the cancel button stay in use, so the other parts of the shared
		// layout are hidden.
		title.setText(R.string.select_email);
		message.setVisibility(View.GONE);
		emailGridView.setVisibility(View.VISIBLE);
		line.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.GONE);
		
		EmailGridViewAdapter adapter = new EmailGridViewAdapter(mContext);
		emailGridView.setAdapter(adapter);
		
		// Cancel only closes the dialog; no app is opened.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		emailGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position maps straight to a package name; for example, position 1
				// selects the second entry. The dialog is not dismissed here but passed to
				// Utils.openApp together with that package.
				Utils.openApp(mContext, PKGEMAIL[position], dialog);
			}
		});
		
		// The content must be set before show(), otherwise the dialog appears without the inflated
		// layout.
		dialog.setContentView(view);
		dialog.show();
	}


	/**
	 * Maps a Category to an Intent by its tag. Most cases put the category name under
	 * "parentname", add the ids the target needs, then call setClass. The result is null for an
	 * unknown tag or a target class that cannot be loaded. For tag 85 it shows the feedback dialog
	 * and returns a blank Intent that has no component.
	 */
	@SuppressLint("NewApi")
	public static Intent intentConfig(Category mseaCategory, Context appContext) {
		Intent intent = new Intent();
		// Each tag selects exactly one case; the cases do not fall through, because every case
		// ends with break.
		switch (Integer.valueOf(mseaCategory.getTag())) {
		case 1:// 栏目列表
			// Tag 1 lists the children of this category, so parentId is the category's own id. Tag
			// 2 uses the bound id instead.
			intent.putExtra("parentId", mseaCategory.getCateId());
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("common_listview_type", 1);
			// A non-empty extendone takes precedence over showType for the "type" extra; if both
			// are null or empty, no "type" is put. For example, extendone "" and showType "grid"
			// give type "grid".
			if (mseaCategory.getExtendone() != null
					&& !mseaCategory.getExtendone().toString().isEmpty())
				intent.putExtra("type", mseaCategory.getExtendone());
			else if (mseaCategory.getShowType() != null
					&& !mseaCategory.getShowType().toString().isEmpty())
				intent.putExtra("type", mseaCategory.getShowType());

			// setClass returns null when the class cannot be loaded, so intent becomes null and
			// the method returns null.
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
					appContext);
			break;
		case 2:
			// Tag 2 points the list at the bound id and passes the category id as a String under
			// "navId", while parentId keeps the getter's own type.
			intent.putExtra("parentId", mseaCategory.getBindid());
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
			intent.putExtra("common_listview_type", 1);

			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
					appContext);
			break;
		case 3:// 网页浏览
			// The page address comes from the category; case 98 below sends a fixed address to the
			// same activity under the same key.
			intent.putExtra("webUrl", mseaCategory.getWebUrl());
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.WebActivity", appContext);
			break;
		case 4:
			// Tag 4 sends the bound id as "typeId" and list type 2, choosing the "type" extra by
			// the same extendone-then-showType rule as tag 1.
			intent.putExtra("typeId", mseaCategory.getBindid());
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
			intent.putExtra("common_listview_type", 2);

			if (mseaCategory.getExtendone() != null
					&& !mseaCategory.getExtendone().toString().isEmpty())
				intent.putExtra("type", mseaCategory.getExtendone());
			else if (mseaCategory.getShowType() != null
					&& !mseaCategory.getShowType().toString().isEmpty())
				intent.putExtra("type", mseaCategory.getShowType());

			// The activity is chosen from showType alone, even if extendone already set "type".
			// For example, extendone "x" with showType "sinanews_listview" sends type "x" to
			// SinaNewsListActivity.
			if (mseaCategory.getShowType() != null
					&& mseaCategory.getShowType().equals("sinanews_listview")) {
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.SinaNewsListActivity",
						appContext);
			} else {
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
						appContext);
			}

			break;
		case 5:// 文章详情
			// The article id is sent as a String, although the other cases pass the bound id with
			// the getter's own type.
			intent.putExtra("articleId", String.valueOf(mseaCategory.getBindid()));
			intent.putExtra("parentname", mseaCategory.getCateName());

			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.ArticleDetailActivity",
					appContext);
			break;
		case 6:// 分类
			// Tag 6 passes no parentId or typeId, only navId and list type 3.
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
			intent.putExtra("common_listview_type", 3);
			
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
		               appContext);
			break;
		case 7:// 全景网
			// The panorama screen gets only the bound id; no "parentname" title is passed.
			intent.putExtra("panoramicId", mseaCategory.getBindid());
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.FullViewActivity",
					appContext);
			break;
		case 8:// 会员
			// Tag 8 sends list type 4 and a title, with no ids at all.
			intent.putExtra("common_listview_type", 4);
			intent.putExtra("parentname", mseaCategory.getCateName());

			intent = setClass(intent, "com.evvovio.appplatform.news.ui.NewsCommonListActivity", appContext);
			break;
		case 9:// 图片展示,
			// The album screen reads its title from "albumname" rather than "parentname".
			intent.putExtra("albumname", mseaCategory.getCateName());
			intent.putExtra("albumId", mseaCategory.getBindid());

			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity",
					appContext);
			break;
		case 10:// 留言板
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.MessageActivity",
					appContext);
			break;
		case 11:// 更多
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.MoreActivity", appContext);
			break;
		case 80: // 酒店详情,
			intent.putExtra("parentname", mseaCategory.getCateName());
			// The hotel room list receives the bound id under the plain key "id".
			intent.putExtra("id", mseaCategory.getBindid());

			intent = setClass(intent, "com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity", appContext);
			break;
		case 81: // 酒店搜索页,
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent, "com.evvovio.appplatform.hotel.ui.HotelSearchActivity", appContext);
			break;
		case 82: // 酒店订单,
			intent.putExtra("parentname", mseaCategory.getCateName());
			// Passes the resource id R.id.need_pay_order as "currindex" and tradeStatus "bepaid".
			// Case 109 and the order branches of link send the same pair.
			intent.putExtra("currindex", R.id.need_pay_order);
			intent.putExtra("tradeStatus", "bepaid");
			
			intent = setClass(intent,
					"com.evvovio.appplatform.hotel.ui.HotelOrderActivity",
					appContext);
			break;
		case 85:// 意见反馈
			// The dialog is shown while the Intent is being built, and intent stays the new,
			// target-less object. A caller can recognise this case because getComponent() returns
			// null, which is the same test link applies to its own intents.
			getEmail(appContext);
			break;
		case 86:// 砸金蛋,
			intent.putExtra("parentname", mseaCategory.getCateName());
			// Tags 86 to 89 put identical extras, the title and the bound id as "activityId"; they
			// differ only in the target class.
			intent.putExtra("activityId", mseaCategory.getBindid());
			
			intent = setClass(intent,
					"com.evvovio.appplatform.common.ui.SmashGoldEggActivity",
					appContext);
			break;
		case 87:// 摇摇看,
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("activityId", mseaCategory.getBindid());
			
			intent = setClass(intent,
					"com.evvovio.appplatform.common.ui.ShakeActivity",
					appContext);
			break;
		case 88:// 大转盘,
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("activityId", mseaCategory.getBindid());
			
			intent = setClass(intent,
					"com.evvovio.appplatform.common.ui.Circle",
					appContext);
			break;
		case 89:// 刮刮卡,
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("activityId", mseaCategory.getBindid());
			
			intent = setClass(intent,
					"com.evvovio.appplatform.common.ui.ScratchActivity",
					appContext);
			break;
		case 96: // 服务订单,
			// Tags 96, 97, 100 and 121 open their screens with no extras at all, not even a title.
			intent = setClass(intent,
					"com.evvovio.appplatform.car.ui.ServiceOrderActivity",
					appContext);
			break;
		case 97: // 专属管家,
			intent = setClass(intent,
					"com.evvovio.appplatform.car.ui.AssistantActivity",
					appContext);
			break;
		case 98: // 车位信息,
			intent.putExtra("parentname", mseaCategory.getCateName());
			// Ignores the category's own data and sends a fixed map web address to WebActivity.
			intent.putExtra(
					"webUrl",
					"http://map.baidu.com/mobile/webapp/index/index/foo=bar/tab=place/?bd_page_type=1&entry=&from=0&layout=2&pu=sz%401514_1514&ssid=0&third_party=wap_redirect&through=n&uid=0&fromhash=1&qq-pf-to=pcqq.c2c");
			intent = setClass(intent,
					"com.evvovio.appplatform.news.ui.WebActivity", appContext);
			break;
		case 99: // 促销/最新商品
			intent.putExtra("parentname", mseaCategory.getCateName());
			// Each SellCommonListActivity case selects its list by "common_listview_type": 0x16
			// here, 0x12 for 102, 0x67 for 104, 0x10 for 108, 0xc for 112, and 120 for 120.
			intent.putExtra("common_listview_type", 0x16);
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
					appContext);
			break;
		case 100: // 首页
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.ShopHomeActivity",
					appContext);
			break;
		case 101: // 分类
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.GoodsClassifyActivity",
					appContext);
			break;
		case 102: // 多个区域
			intent.putExtra("common_listview_type", 0x12);
			// The bound id is sent as a String under "searchbean".
			intent.putExtra("searchbean",
					String.valueOf(mseaCategory.getBindid()));
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
					appContext);
			break;
		case 103: // 精选品牌
			intent.putExtra("parentname", mseaCategory.getCateName());

			// Tags 103 and 104 both send 0x67 but open different activities; only 104 adds a
			// "brandId".
			intent.putExtra("common_listview_type", 0x67);
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.SelectedListActivity",
					appContext);
			break;
		case 104: // 品牌列表
			intent.putExtra("common_listview_type", 0x67);
			intent.putExtra("brandId", String.valueOf(mseaCategory.getBindid()));
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
					appContext);
			break;
		case 105: // 团购列表
			intent.putExtra("parentname", mseaCategory.getCateName());
			// "activity_type" tells the target which campaign to load. Tags 106 and 107 open the
			// same SeckillActivity and differ only in this string.
			intent.putExtra("activity_type", "groupPurchase");
			intent = setClass(intent, "com.evvovio.appplatform.sell.ui.TuanActivity", appContext);
			break;
		case 106: // 闪购列表
			intent.putExtra("parentname", mseaCategory.getCateName());
			
			intent.putExtra("activity_type", "flashSale");
			intent = setClass(intent, "com.evvovio.appplatform.sell.ui.SeckillActivity", appContext);
			break;
		case 107: // 秒杀列表
			intent.putExtra("parentname", mseaCategory.getCateName());
			
			intent.putExtra("activity_type", "seckill");
			intent = setClass(intent, "com.evvovio.appplatform.sell.ui.SeckillActivity", appContext);
			break;
		case 108: // 全部商品
			intent.putExtra("parentname", mseaCategory.getCateName());

			intent.putExtra("common_listview_type", 0x10);
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
					appContext);
			break;
		case 109: // 我的订单
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("currindex", R.id.need_pay_order);
			intent.putExtra("tradeStatus", "bepaid");
			
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.OrderActivity",
					appContext);
			break;
		case 110: // 购物车
			intent.putExtra("parentname", mseaCategory.getCateName());

			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.ShoppingCartActivity",
					appContext);
			break;
		case 111:// 积分兑换
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.ScoreProductActivity",
					appContext);
			break;
		case 112:// 最近浏览
			intent.putExtra("parentname", mseaCategory.getCateName());

			intent.putExtra("common_listview_type", 0xc);
			intent = setClass(intent, "com.evvovio.appplatform.sell.ui.SellCommonListActivity", appContext);
			break;
		case 120:

			// Tag 120 repeats tag 4's id extras but sends the sell list, using the tag value
			// itself, 120, as the list type.
			intent.putExtra("typeId", mseaCategory.getBindid());
			intent.putExtra("parentname", mseaCategory.getCateName());
			intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
			intent.putExtra("common_listview_type", 120);
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
					appContext);

			break;
		case 121:// 商家地图
			intent = setClass(intent,
					"com.evvovio.appplatform.sell.ui.CompanyMapActivity",
					appContext);
			break;
		default:
			// Any tag without a case, for example 12, yields null, so callers must null-check the
			// result before starting it.
			intent = null;
			break;
		}
		return intent;
	}

	/**
	 * Applies the same tag scheme to EPortalHomeInfo, with these differences. The list and message
	 * cases (1, 2, 4, 6, 8, 10) also pass the current token from BaseApplication. Tags 3, 99 and
	 * 120 have no case here and return null. Tag 4 always opens NewsCommonListActivity without a
	 * "type" extra. Tag 108 adds two boolean flags.
	 */
	public static Intent intentEPortal(EPortalHomeInfo mseaCategory, Context appContext) {
		Intent intent = new Intent();
		switch (Integer.valueOf(mseaCategory.getTag())) {
			case 1:// 栏目列表
				// The token is read from the application singleton at the moment of the call, not
				// when the entry was loaded.
				intent.putExtra("token",BaseApplication.getInstance().getmToken());
				// Here the category id is a String, so Integer.parseInt throws
				// NumberFormatException for a null or non-numeric id, and nothing in this method
				// catches it.
				intent.putExtra("parentId", Integer.parseInt(mseaCategory.getCateId()));
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("common_listview_type", 1);
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
						appContext);
				break;
			case 2:
				intent.putExtra("token",BaseApplication.getInstance().getmToken());
				// As in intentConfig, tag 2 points the list at the bound id, not the category id.
				intent.putExtra("parentId", mseaCategory.getBindId());
				intent.putExtra("parentname", mseaCategory.getCateName());
				// String.valueOf keeps the String id's text unchanged, and turns a null id into
				// "null".
				intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
				intent.putExtra("common_listview_type", 1);

				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
						appContext);
				break;
			case 4:
				intent.putExtra("token",BaseApplication.getInstance().getmToken());
				// Unlike intentConfig, tag 4 sets no "type" extra and never chooses the
				// SinaNewsListActivity target.
				intent.putExtra("typeId", mseaCategory.getBindId());
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
				intent.putExtra("common_listview_type", 2);
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
						appContext);
				break;
			case 5:// 文章详情
				// The bound id is converted to a String for the article screen, the same as tag 5
				// in intentConfig.
				intent.putExtra("articleId", String.valueOf(mseaCategory.getBindId()));
				intent.putExtra("parentname", mseaCategory.getCateName());

				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.ArticleDetailActivity",
						appContext);
				break;
			case 6:// 分类
				intent.putExtra("token",BaseApplication.getInstance().getmToken());
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
				intent.putExtra("common_listview_type", 3);
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.NewsCommonListActivity",
						appContext);
				break;
			case 7:// 全景网
				intent.putExtra("panoramicId", mseaCategory.getBindId());
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.FullViewActivity",
						appContext);
				break;
			case 8:// 会员
				intent.putExtra("token",BaseApplication.getInstance().getmToken());
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("common_listview_type", 4);

				intent = setClass(intent, "com.evvovio.appplatform.news.ui.NewsCommonListActivity", appContext);
				break;
			case 9:// 图片展示,
				intent.putExtra("albumname", mseaCategory.getCateName());
				intent.putExtra("albumId", mseaCategory.getBindId());

				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.AlbumDetailTemplateOneActivity",
						appContext);
				break;
			case 10:// 留言板
				intent.putExtra("token",BaseApplication.getInstance().getmToken());
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("navId", String.valueOf(mseaCategory.getCateId()));
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.MessageActivity",
						appContext);
				break;
		case 11:// 更多
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.MoreActivity", appContext);
				break;
			case 80: // 酒店详情,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("id", mseaCategory.getBindId());

				intent = setClass(intent, "com.evvovio.appplatform.hotel.ui.HotelSimpleRoomListActivity", appContext);
				break;
			case 81: // 酒店搜索页,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent = setClass(intent, "com.evvovio.appplatform.hotel.ui.HotelSearchActivity", appContext);
				break;
			case 82: // 酒店订单,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("currindex", R.id.need_pay_order);
				intent.putExtra("tradeStatus", "bepaid");

				intent = setClass(intent,
						"com.evvovio.appplatform.hotel.ui.HotelOrderActivity",
						appContext);
				break;
			case 85:// 意见反馈
				// As in intentConfig, the dialog opens at once and a target-less Intent is
				// returned.
				getEmail(appContext);
				break;
			case 86:// 砸金蛋,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("activityId", mseaCategory.getBindId());

				intent = setClass(intent,
						"com.evvovio.appplatform.common.ui.SmashGoldEggActivity",
						appContext);
				break;
			case 87:// 摇摇看,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("activityId", mseaCategory.getBindId());

				intent = setClass(intent,
						"com.evvovio.appplatform.common.ui.ShakeActivity",
						appContext);
				break;
			case 88:// 大转盘,
				intent.putExtra("parentname", mseaCategory.getCateName());
				// The four game tags share the title and "activityId" extras and differ only in
				// the target class.
				intent.putExtra("activityId", mseaCategory.getBindId());

				intent = setClass(intent,
						"com.evvovio.appplatform.common.ui.Circle",
						appContext);
				break;
			case 89:// 刮刮卡,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("activityId", mseaCategory.getBindId());

				intent = setClass(intent,
						"com.evvovio.appplatform.common.ui.ScratchActivity",
						appContext);
				break;
			case 96: // 服务订单,
				intent = setClass(intent,
						"com.evvovio.appplatform.car.ui.ServiceOrderActivity",
						appContext);
				break;
			case 97: // 专属管家,
				intent = setClass(intent,
						"com.evvovio.appplatform.car.ui.AssistantActivity",
						appContext);
				break;
			case 98: // 车位信息,
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra(
						"webUrl",
						"http://map.baidu.com/mobile/webapp/index/index/foo=bar/tab=place/?bd_page_type=1&entry=&from=0&layout=2&pu=sz%401514_1514&ssid=0&third_party=wap_redirect&through=n&uid=0&fromhash=1&qq-pf-to=pcqq.c2c");
				intent = setClass(intent,
						"com.evvovio.appplatform.news.ui.WebActivity", appContext);
				break;
			case 100: // 首页
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.ShopHomeActivity",
						appContext);
				break;
			case 101: // 分类
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.GoodsClassifyActivity",
						appContext);
				break;
			case 102: // 多个区域
				intent.putExtra("common_listview_type", 0x12);
				intent.putExtra("searchbean",
						String.valueOf(mseaCategory.getBindId()));
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
						appContext);
				break;
			case 103: // 精选品牌
				intent.putExtra("parentname", mseaCategory.getCateName());
				// Same list type 0x67 as tag 104, but sent to SelectedListActivity.
				intent.putExtra("common_listview_type", 0x67);
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.SelectedListActivity",
						appContext);
				break;
			case 104: // 品牌列表
				intent.putExtra("common_listview_type", 0x67);
				intent.putExtra("brandId", String.valueOf(mseaCategory.getBindId()));
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
						appContext);
				break;
			case 105: // 团购列表
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("activity_type", "groupPurchase");
				intent = setClass(intent, "com.evvovio.appplatform.sell.ui.TuanActivity", appContext);
				break;
			case 106: //闪购列表
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("activity_type", "flashSale");
				intent = setClass(intent, "com.evvovio.appplatform.sell.ui.SeckillActivity", appContext);
				break;
			case 107: // 秒杀列表
				intent.putExtra("parentname", mseaCategory.getCateName());
				
				intent.putExtra("activity_type", "seckill");
				intent = setClass(intent, "com.evvovio.appplatform.sell.ui.SeckillActivity", appContext);
				break;
			case 108: // 全部商品
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent.putExtra("common_listview_type", 0x10);
				// Tag 108 adds "common_ispersonal" and "common_isbuy", both false, on top of list
				// type 0x10; intentConfig sends neither flag.
				intent.putExtra("common_ispersonal", false);
				intent.putExtra("common_isbuy", false);

				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.SellCommonListActivity",
						appContext);
				break;
			case 109: // 我的订单
				intent.putExtra("parentname", mseaCategory.getCateName());
				// Same order-page pair as tags 82 and 109 elsewhere.
				intent.putExtra("currindex", R.id.need_pay_order);
				intent.putExtra("tradeStatus", "bepaid");
				
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.OrderActivity",
						appContext);
				break;
			case 110: // 购物车
				intent.putExtra("parentname", mseaCategory.getCateName());

				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.ShoppingCartActivity",
						appContext);
				break;
			case 111:// 积分兑换
				intent.putExtra("parentname", mseaCategory.getCateName());
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.ScoreProductActivity",
						appContext);
				break;
			case 112:// 最近浏览
				intent.putExtra("parentname", mseaCategory.getCateName());

				intent.putExtra("common_listview_type", 0xc);
				intent = setClass(intent, "com.evvovio.appplatform.sell.ui.SellCommonListActivity", appContext);
				break;
			case 121:// 商家地图
				intent = setClass(intent,
						"com.evvovio.appplatform.sell.ui.CompanyMapActivity",
						appContext);
				break;
			default:
				// Besides unknown tags, tags 3, 99 and 120 also end here, so they return null from
				// this method.
				intent = null;
				break;
		}
		return intent;
	}

	/**
	 * Opens a personal page for one of the string constants. Only six are handled: the article and
	 * goods collections, the article and goods reviews, and the hotel and goods orders. Any other
	 * value, such as COLLECT_CAR or COUPON_FOOD, leaves intent null and ends in the toast.
	 */
	public static void link(Context context, String type) {
		Intent intent = null;
		if (COLLECT_ARTICLE.equals(type)) {// 我收藏的文章
			// Utils.intentEPortal may return null or an Intent with no component, so extras are
			// added only once a target has been resolved.
			intent = Utils.intentEPortal(context, "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
			if (intent != null && intent.getComponent() != null)
				intent.putExtra("common_listview_type", 6);
		} else if (COLLECT_GOODS.equals(type)) {// 我收藏的商品
			// Goods collections use the sell list with list type 0x11.
			intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (intent != null && intent.getComponent() != null)
				intent.putExtra("common_listview_type", 0x11);
		} else if (REVIEW_ARTICLE.equals(type)) {// 我点评的文章
			// Article reviews use the news list with list type 7; collected articles use 6.
			intent = Utils.intentEPortal(context, "com.evvovio.appplatform.news.ui.NewsCommonListActivity");
			if (intent != null && intent.getComponent() != null)
				intent.putExtra("common_listview_type", 7);

		} else if (REVIEW_GOODS.equals(type)) {// 我点评的商品
			// Goods reviews use list type 19 on the sell list.
			intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (intent != null && intent.getComponent() != null)
				intent.putExtra("common_listview_type", 19);
		} else if (ORDER_HOTEL.equals(type)) {// 订房订单
			intent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelOrderActivity");
			if (intent != null && intent.getComponent() != null) {
				// The title comes from a string resource, because no category name is available
				// here.
				intent.putExtra("parentname", context
						.getString(R.string.center_hotel_order));
				intent.putExtra("currindex", R.id.need_pay_order);
				intent.putExtra("tradeStatus", "bepaid");
			}
		} else if (ORDER_GOODS.equals(type)) {// 商品订单
			intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderActivity");
			if (intent != null && intent.getComponent() != null) {
				// Same "currindex" and "tradeStatus" pair as the order tags in the two switch
				// methods.
				intent.putExtra("currindex", R.id.need_pay_order);
				intent.putExtra("tradeStatus", "bepaid");
				intent.putExtra("parentname", context.getString(R.string.center_order));
			}
		}
		
		// Starts the activity only when a target was resolved. For example, link(ctx, COUPON_FOOD)
		// matches no branch, keeps intent null and shows the waiting_for_develop toast.
		if (intent != null && intent.getComponent() != null) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, context.getString(R.string.waiting_for_develop), Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 按类名设置跳转目标，类不存在时返回 null
	private static Intent setClass(Intent intent, String className,
								   Context context) {
		// Resolves the class by its fully qualified name, which loads and initialises it if
		// needed.
		try {
			// The passed Intent is changed in place and returned, so each caller's reassignment
			// keeps the same object unless loading fails.
			intent.setClass(context, Class.forName(className));
		} catch (ClassNotFoundException e) {
			// The stack trace is only printed; the failure reaches callers solely through the null
			// result.
			e.printStackTrace();
			// A missing class makes the whole result null, which the switch methods return
			// unchanged.
			intent = null;
		}
		// Returns either the same Intent with its target set, or null.
		return intent;
	}
}

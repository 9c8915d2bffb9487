/*
 * Activity for the user center page: a header background image, an avatar, the username, a points
 * line, and menu sections whose visibility comes from the digits in the theme's service type. A
 * long press on the avatar or the background records which image is being changed in fields
 * (sourceTag, xScale, yScale, saveImage) and opens a camera dialog. Results then come back through
 * onActivityResult, optionally via the crop step, into afterGetImage, which reads those same
 * fields. The background is kept as Base64 in shared preferences, while the avatar is written to
 * external storage and uploaded. A scroll listener switches the title bar between transparent and
 * opaque.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserCenter;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.CammerDialog;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.MyScrollView;
import com.evvovio.appplatform.common.view.UserListView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCenterActivity extends BaseActivity implements View.OnLongClickListener {

	/**
	 * Service type text from the theme; configuration keeps only its digits and reads each one as
	 * a menu flag.
	 */
	private String showStyle;
	private Button mBack;
	private ImageView vBackImg;
	private ImageView vHeadImg;
	private TextView vUsername;
	private TextView vIntegral;
	private LinearLayout collectLayout;
	private LinearLayout reviewLayout;
	private LinearLayout orderLayout;
	private LinearLayout couponLayout;
	private LinearLayout addressLayout;
	private LinearLayout modifyLayout;
	private RelativeLayout titleLayout;
	private LinearLayout main;
	private Button btnLogout;
	private UserCenter userCenter;
	/**
	 * Each entry in these lists is a {label, action} pair; an action is passed to AppConfig.link
	 * when a single-entry menu is tapped.
	 */
	private final List<String[]> collect = new ArrayList<String[]>();
	private final List<String[]> review = new ArrayList<String[]>();
	private final List<String[]> order = new ArrayList<String[]>();
	private boolean addr = false;
	private final List<String[]> coupon = new ArrayList<String[]>();
	private MyScrollView mScrollView;
	private boolean cache = false;

	private final static String IMG_SAVE_NAME_HEAD = "usercenterhead";
	private final static String IMG_SAVE_NAME_BG = "usercenterbg";
	private final static String IMG_TEMP = "temp";

	/**
	 * filename is set by savaBitmap and read right after by uploadUserPicture; saveImage is set on
	 * long press and names the file saveImage + ".jpg" on external storage.
	 */
	private String filename, saveImage;
	/**
	 * Set together in onLongClick. sourceTag 0 means the background (aspect 2:1) and 1 means the
	 * avatar (aspect 1:1); afterGetImage and startPhotoZoom read them later.
	 */
	private int xScale, yScale, imgWidth, imgHeight, sourceTag;
	private DisplayImageOptions options;
	private ThemeStyle themeStyle;
	private UserInfo user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_usercenter);
		super.onCreate(savedInstanceState);
		
		// Cached once; onResume, initializeView and uploadUserPicture all read this same object.
		user = BaseApplication.getInstance().getUser_2();
		initializeView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume rather than in onCreate, so points changed while another
		// screen was open show on return.
		vIntegral.setText(String.format(getString(R.string.center_integral), Integer.valueOf(user.getIntegral_amount())));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 0 and 1 both read this fixed external-storage file; request 3 gets its
		// bitmap from the intent instead.
		File temp = new File(Environment.getExternalStorageDirectory()
				+ "/temp.jpg");
		switch (requestCode) {
		case 0:
			// A cancelled result leaves the current image unchanged.
			if (resultCode != RESULT_OK) {
				break;
			}
			Uri uri = Uri.fromFile(temp);
			if (null != uri) {
				Bitmap bitmap = decodeUriAsBitmap(uri);
				if (bitmap != null) {
					afterGetImage(bitmap);
				}
			}
			break;
		case 1:
			if (resultCode != RESULT_OK) {
				break;
			}
			// The file is not used directly here; it goes to the crop step, whose result returns
			// as request code 3.
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case 3:
			// The result code is not checked here; if the crop returns no data or no "data"
			// bitmap, nothing changes.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						afterGetImage(photo);
					}
					
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取图片后,保存背景或头像
	 * @param photo
	 */
	private void afterGetImage(Bitmap photo) {
			// Background: the bitmap is JPEG-encoded at quality 100, Base64-encoded and stored
			// under CENTER_BACKGROUND_IMG, which initializeView decodes on the next start.
			if (sourceTag == 0) {
				try{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					String bg_img = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
					SharedPreferencesUtils.getInstance(this).put("CENTER_BACKGROUND_IMG", bg_img, false);
					vBackImg.setImageBitmap(photo);
					baos.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
				
			} else if(sourceTag == 1) {
				// 保存本地
				savaBitmap(photo);
				//用户头像高于imageview的高度，会出现显示不一致的问题
				vHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// uploadUserPicture calls savaBitmap again before sending, so the same file is
				// written a second time.
				vHeadImg.setImageBitmap(photo);
				// 上传到服务器
				uploadUserPicture(photo);
			}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a bitmap returned inline ("return-data"), which
		// onActivityResult handles as request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", xScale);
		intent.putExtra("aspectY", yScale);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150 * xScale);
		intent.putExtra("outputY", 150 * yScale);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 将bitmap保存起来
	 * 
	 * @param bitmap
	 */
	private void savaBitmap(Bitmap bitmap) {
		// Any earlier file with the same name is overwritten, because FileOutputStream truncates
		// it even when createNewFile returns false.
		filename = Environment.getExternalStorageDirectory() + File.separator
				+ saveImage + ".jpg";

		File file = new File(filename);
		FileOutputStream fos = null;
		ByteArrayOutputStream baos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			baos = new ByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			// If the file cannot be created or opened, nothing is written and filename still
			// points at the path.
			return;
		}

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		if(baos != null) {
			// 判断如果图片大于80kb,继续压缩
			int options = 100;
			while (baos.toByteArray().length / 1024 > 80 && options != 10) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 30;// 每次都减少30
			}
		}

		try {
			if(baos != null) {
				if(fos != null) {
					// The buffer is written to the file only once, after the final encoding chosen
					// by the loop; IO errors are only printed.
					baos.writeTo(fos);
				}
				baos.flush();
				baos.close(); 
			}
			if(fos != null) {
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从uri地址获取bitmap
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the stream cannot be opened; BitmapFactory also yields null for data
		// it cannot decode, and the caller checks for both.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	private void initializeView() {
		mBack = (Button) findViewById(R.id.user_title_left);
		// This activity's onClick handles these views, but configuration later replaces the
		// listener on sections that get submenus.
		mBack.setOnClickListener(this);

		titleLayout = (RelativeLayout) findViewById(R.id.user_title_layout);

		//设置主题样式
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		if(themeStyle != null){
			showStyle = themeStyle.getServiceType();
			if(!TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
				titleLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
			} 
		}
		// The title starts fully transparent over the header image; the scroll listener below
		// makes it opaque.
		titleLayout.getBackground().setAlpha(0);
		
		vBackImg = (ImageView) findViewById(R.id.center_bg);
		// The empty default means no background was ever saved, so the layout's own image stays.
		String bg_img_base64 = SharedPreferencesUtils.getInstance(this).getValueByKey("CENTER_BACKGROUND_IMG", "");
		if(!TextUtils.isEmpty(bg_img_base64)) {
			try {  
				byte[] bg_img_byte = Base64.decode(bg_img_base64.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream baos = new ByteArrayInputStream(bg_img_byte);
	            vBackImg.setImageDrawable(Drawable.createFromResourceStream(getResources(), null, baos, "src", null));
	            baos.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		}
		// The header is forced to screen width by half that width, matching the 2:1 crop aspect;
		// for example, 1080 px wide gives 540 px high.
		ViewGroup.LayoutParams params = vBackImg.getLayoutParams();
		int width = BaseApplication.getInstance().getScreenWidth();
		params.width = BaseApplication.getInstance().getScreenWidth();
		params.height = width / 2;
		vBackImg.setLayoutParams(params);
		
		vBackImg.setOnLongClickListener(this);

		vHeadImg = (ImageView) findViewById(R.id.center_headpic);
		// With no avatar bitmap cached in the application, the image is loaded from the user's
		// URL, with the default drawable shown while loading, for an empty URL and on failure.
		// After a successful upload the cached bitmap is used instead.
		if(BaseApplication.getInstance().getUserImg() == null) {
			String userImgUrl = BaseApplication.getInstance().getUser_2().getUserImg();
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.center_headpic).showImageForEmptyUri(R.drawable.center_headpic)
			.showImageOnFail(R.drawable.center_headpic)
			.cacheInMemory(true)  
		    .cacheOnDisk(true)  
			.considerExifParams(true)			
			.bitmapConfig(Bitmap.Config.RGB_565).build();		
			ImageLoader.getInstance().displayImage(userImgUrl, vHeadImg, options);
		} else {
			vHeadImg.setImageBitmap(BaseApplication.getInstance().getUserImg());
		}
		
		vHeadImg.setOnLongClickListener(this);

		vUsername = (TextView) findViewById(R.id.center_username);
		vUsername.setText(String.format(getString(R.string.center_username), user.getUsername()));

		// The text is filled in by onResume, which runs after onCreate.
		vIntegral = (TextView) findViewById(R.id.center_integral);

		main = (LinearLayout) findViewById(R.id.center_main);
		collectLayout = (LinearLayout) findViewById(R.id.center_store_body);
		collectLayout.setOnClickListener(this);
		reviewLayout = (LinearLayout) findViewById(R.id.center_review_body);
		reviewLayout.setOnClickListener(this);
		orderLayout = (LinearLayout) findViewById(R.id.center_order_body);
		orderLayout.setOnClickListener(this);
		// Coupon and address get click listeners only in configuration, and only when digit 1 is
		// present.
		couponLayout = (LinearLayout) findViewById(R.id.center_coupon_body);
		addressLayout = (LinearLayout) findViewById(R.id.center_address_body);
		modifyLayout = (LinearLayout) findViewById(R.id.center_modify_body);
		modifyLayout.setOnClickListener(this);
		btnLogout = (Button) this.findViewById(R.id.center_logout);
		btnLogout.setOnClickListener(this);
		
		// 获取滚动视图
		mScrollView = (MyScrollView) findViewById(R.id.center_scrollview);
		// 为滚动视图添加滚动事件
		mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			// 实现滚动回调事件
			@Override
			public void onScroll(int scrollY) {
				// The title turns opaque once scrolling passes the full height of the header
				// image, and turns transparent again above it.
				if (scrollY > vBackImg.getHeight()) {
					// 顶部标题变为不透明
					titleLayout.getBackground().setAlpha(255);
				} else {
					titleLayout.getBackground().setAlpha(0);
				}
			}
		});
		
		//设置页面的可见项
		configuration();
	}

	/**
	 * 上传用户头像到服务器
	 * @param photo
	 */
	private void uploadUserPicture(final Bitmap photo) {
		// Sends token and userId as text fields and the saved JPEG as "userImg".
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=changeUserImg");
		Map<String, String> textParams = new HashMap<String, String>(); 
		textParams.put("token", BaseApplication.getInstance().getmToken());
		textParams.put("userId", user.getUserid());
		Map<String, File> fileParams = new HashMap<String, File>(); 
		// 先保存到本地
		savaBitmap(photo);
		
		// filename was just set by savaBitmap above, so this is the file for the current avatar.
		final File file = new File(filename);
		fileParams.put("userImg", file);
		VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
		showProgress(R.string.img_uploading, false);
		httpClient.uploadFile(url, textParams, fileParams, new Response.Listener<BaseResponse>() {
			
			@Override
			public void onResponse(BaseResponse response) {
				// On success the bitmap is cached in the application so the next initializeView
				// shows it without a download, and the local file is removed. On error the file is
				// kept.
				cancelProgress();
				UserCenterActivity.this.showToast(R.string.upload_img_success);
				BaseApplication.getInstance().setUserImg(photo);
				file.delete();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				UserCenterActivity.this.showToast(Utils.error(error.mStatus, UserCenterActivity.this, error.message));
			}
		});
	}
	
	public void configuration() {
		if (themeStyle != null) {
			showStyle = themeStyle.getServiceType();
		}

		// Non-digits are stripped, so a value such as "0,2" becomes "02" and gives article entries
		// for collect and review plus a hotel entry for order. Digits other than 0, 1 and 2 are
		// ignored, and a repeated digit adds its entries again.
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(showStyle == null ? "" : showStyle);
		String serviceType = m.replaceAll("");

		for (int i = 0; i < serviceType.length(); i++) {
			serviceType.substring(i, i + 1);
			if (serviceType.substring(i, i + 1).equals("0")) {
				collectLayout.setVisibility(View.VISIBLE);
				reviewLayout.setVisibility(View.VISIBLE);
				// The lists are fields that are never cleared, so another call to this public
				// method appends a second copy of each entry.
				collect.add(new String[] { getString(R.string.apptype_article),
						"collect_article" });
				review.add(new String[] { getString(R.string.apptype_article),
						"review_article" });
			} else if (serviceType.substring(i, i + 1).equals("1")) {
				collectLayout.setVisibility(View.VISIBLE);
				reviewLayout.setVisibility(View.VISIBLE);
				orderLayout.setVisibility(View.VISIBLE);
				couponLayout.setVisibility(View.VISIBLE);
				addressLayout.setVisibility(View.VISIBLE);
				collect.add(new String[]{getString(R.string.apptype_goods), "collect_goods"});
				review.add(new String[]{getString(R.string.apptype_goods), "review_goods"});
				order.add(new String[]{getString(R.string.apptype_goods), "order_goods"});
				
				couponLayout.setOnClickListener(this);
				addressLayout.setOnClickListener(this);
			} else if (serviceType.substring(i, i + 1).equals("2")) {
				orderLayout.setVisibility(View.VISIBLE);
				order.add(new String[]{getString(R.string.apptype_hotel), "order_hotel"});
			}
		}
		// A section made visible by a digit is hidden again below if its list ended up empty.
		modifyLayout.setVisibility(View.VISIBLE);
		main.setVisibility(View.VISIBLE);
		
		// 收藏
		if (collect.isEmpty()) {
			collectLayout.setVisibility(View.GONE);
		} else {
			ImageView vArrow = (ImageView) this.findViewById(R.id.center_store_arrow);
			this.bindSubmenu(collectLayout, collect, vArrow);
		}

		// 评论
		if (review.isEmpty()) {
			reviewLayout.setVisibility(View.GONE);
		} else {
			ImageView vArrow = (ImageView) this.findViewById(R.id.center_review_arrow);
			this.bindSubmenu(reviewLayout, review, vArrow);
		}

		// 订单
		if (order.isEmpty()) {
			orderLayout.setVisibility(View.GONE);
		} else {
			ImageView vArrow = (ImageView) this.findViewById(R.id.center_order_arrow);
			this.bindSubmenu(orderLayout, order, vArrow);
		}
	}

	/**
	 * 设置二级目录的可见情况
	 * @param menu
	 * @param menuItem
	 * @param arrow
	 */
	private void bindSubmenu(LinearLayout menu, final List<String[]> menuItem, final ImageView arrow) {
		// One entry: a tap links straight to its action, replacing the listener set in
		// initializeView, so onClick no longer sees this section. More entries: a hidden list is
		// added under the section and a tap toggles it. An empty list attaches nothing.
		if (menuItem.size() == 1) {
			menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String action = menuItem.get(0)[1];
					// 设置页面
					AppConfig.link(UserCenterActivity.this, action);
				}
			});
		} else if (menuItem.size() > 1) {
			final ListView list = new UserListView(this, menuItem);
			menu.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			list.setDividerHeight(0);
			// The height is fixed from the rows before the list is hidden; the divider is zeroed
			// first so it adds nothing to the total.
			setListViewHeightBasedOnChildren(list);
			list.setVisibility(View.GONE);

			menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setListViewShown(list, arrow);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.user_title_left:
			finish();
			break;

		case R.id.center_logout:
			// 修改登录状态
			SharedPreferencesUtils.getInstance(this).put("STORE_LOGIN_REMEMBER", false, false);
			BaseApplication.getInstance().clearUser();
			BaseApplication.getInstance().setNotifyMenuChange(true);
			finish();
			break;
			
		case R.id.center_coupon_body:
			Intent intentCoupon = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			// intentEPortal may return null or an intent with no component; in either case nothing
			// is started.
			if (intentCoupon != null && intentCoupon.getComponent() != null) {
				intentCoupon.putExtra("common_ispersonal", true);
				intentCoupon.putExtra("common_isbuy", false);
				// List type 14 opens the personal, non-buying coupon list; type 13 below opens the
				// delivery address list.
				intentCoupon.putExtra("common_listview_type", 14); // 优惠券
				intentCoupon.putExtra("parentname", getString(R.string.center_coupon));
				startActivity(intentCoupon);
			}
			break;
			
		case R.id.center_address_body:
			Intent intentAddress = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (intentAddress != null && intentAddress.getComponent() != null) {
				intentAddress.putExtra("common_listview_type", 13); // 收货地址
				intentAddress.putExtra("parentname", getString(R.string.center_address));
				startActivity(intentAddress);
			}
			break;
			
		case R.id.center_modify_body:
			Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.common.ui.SetPasswordActivity");
	        if (intent != null && intent.getComponent() != null) {
	          	startActivity(intent);
	        }
			break;
		}
	}

	/**
	 * （根据控件的id完成对应的事件处理）
	 */
	@Override
	public boolean onLongClick(View v) {
		// Both image paths write to external storage, so without mounted storage the dialog is
		// never shown.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showToast(R.string.no_sdcard);
			return false;
		}
		switch (v.getId()) {
		case R.id.center_headpic:
			yScale = 1;
			xScale = 1;
			saveImage = IMG_SAVE_NAME_HEAD;
			CammerDialog dialog = new CammerDialog(IMG_TEMP);
			imgWidth = vHeadImg.getWidth();
			imgHeight = vHeadImg.getHeight();
			// These fields must be set before the dialog opens, because the results that follow
			// read them.
			sourceTag = 1;
			dialog.showCammer(this, xScale, yScale, imgWidth, imgHeight);
			break;
		case R.id.center_bg:
			xScale = 2;
			yScale = 1;
			saveImage = IMG_SAVE_NAME_BG;
			CammerDialog dialog2 = new CammerDialog(IMG_TEMP);
			imgWidth = vBackImg.getWidth();
			imgHeight = vBackImg.getHeight();
			sourceTag = 0;
			dialog2.showCammer(this, xScale, yScale, imgWidth, imgHeight);
			break;
		default:
			break;
		}
		// Returns false, so the long click is not reported as consumed.
		return false;
	}

	/**
	 * 设置ListView的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Sums each row's height, measured with unspecified constraints, then adds dividers
		// between rows. For example, 3 rows of 48 px with a divider of 0 give 144.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			// 计算子项View的宽高
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}

		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度 params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * 显示二级目录
	 * 
	 * @param v
	 *            ListView
	 * @param a
	 *            箭头ImageView
	 */
	private void setListViewShown(ListView v, ImageView a) {
		// isShown also turns false when a parent is hidden, so in that case a tap shows the list.
		// The arrow points down while the list is open.
		if (v.isShown()) {
			v.setVisibility(View.GONE);
			a.setImageDrawable(getResources().getDrawable(R.drawable.more_arrow));
		} else {
			v.setVisibility(View.VISIBLE);
			a.setImageDrawable(getResources().getDrawable(R.drawable.more_arrow_down));
		}
	}

}

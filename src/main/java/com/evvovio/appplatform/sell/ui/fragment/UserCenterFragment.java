/*
 * Shows the user center: profile details and shortcut rows when a user is logged in, and only a
 * login prompt when none is. Long-pressing the avatar or the top background opens a picker dialog,
 * and onActivityResult reads the chosen or captured image from temp.jpg in external storage.
 * Camera shots are sent to the system crop screen first. afterGetImage then stores a background as
 * Base64 in shared preferences, or saves an avatar to a file and uploads it. onLongClick must run
 * first because it fills the fields that the result, save and upload steps read later. initControl
 * recomputes the login view on create, resume, login return and logout.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.utils.CammerDialog;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.MyScrollView;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心
 */
public class UserCenterFragment extends HomeFragment implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Page modes for showStyle; configuration() switches on these to decide which rows are made
	 * visible.
	 */
	private static final int SHOWSTYLE_NEWS = 0;
	private static final int SHOWSTYLE_SHOP = 1;
	private static final int SHOWSTYLE_HOTEL = 2;

	/**
	 * Request codes matched in onActivityResult. IMG_CODE_TAILOR is the one startPhotoZoom sends;
	 * the login screen uses the literal 10001 instead.
	 */
	private static final int IMG_CODE_ALBUM = 0;
	private static final int IMG_CODE_CAMERA = 1;
	private static final int IMG_CODE_TAILOR = 3;
	/**
	 * Values of sourceTag, which decide whether a returned image replaces the background or the
	 * avatar.
	 */
	private static final int SOURCETAG_BGIMG = 0;
	private static final int SOURCETAG_HEADIMG = 1;

	/**
	 * Crop aspect parts: the avatar uses 1:1 and the background 2:1. They are multiplied by
	 * TAILOR_SIZE to give the crop output size.
	 */
	private static final int SCALE = 1;
	private static final int DOUBLE_SCALE = 2;

	/**
	 * 裁剪输出的图片边长
	 */
	private static final int TAILOR_SIZE = 150;

	/**
	 * Base file names under external storage. The temp name is shared by the picker dialog and
	 * onActivityResult; saveImage takes one of the other two.
	 */
	private static final String IMG_TEMP = "temp";
	private static final String IMG_SAVE_NAME_BG = "usercenterbg";
	private static final String IMG_SAVE_NAME_HEAD = "usercenterhead";

	/**
	 * 页面配置
	 */
	private int showStyle = SHOWSTYLE_SHOP;

	/**
	 * Picture state set in onLongClick and read after the activity result returns. filename is
	 * only assigned inside savaBitmap, and uploadUserPicture reads it right after that call.
	 */
	private int sourceTag;
	private int xScale;
	private int yScale;
	private String saveImage;
	private String filename;
	/**
	 * Size of the pressed view, passed to the picker dialog.
	 */
	private int imgWidth;
	private int imgHeight;
	/**
	 * Current user, reloaded by initControl; it is null when logged out.
	 */
	private UserInfo user;
	/**
	 * 返回按钮
	 */
	private Button mBack;

	/**
	 * 滚动
	 */
	private MyScrollView mScrollView;
	/**
	 * 登陆按钮
	 */
	private Button loginBtn;

	/**
	 * 非登陆状态提示框
	 */
	private RelativeLayout noneRelative;

	/**
	 * 登陆状态的主体
	 */
	private RelativeLayout userCenterBody;

	/**
	 * 滚动区域的头部
	 */
	private RelativeLayout titleLayout;
	/**
	 * 顶部背景图
	 */
	private ImageView vBackImg;
	/**
	 * 头像
	 */
	private ImageView vHeadImg;
	/**
	 * 会员信息
	 */
	private TextView vUsername;
	private TextView vIntegral;
	/**
	 * 收藏的店铺
	 */
	private LinearLayout collectLayout;
	/**
	 * 我的评论
	 */
	private LinearLayout reviewLayout;
	/**
	 * 我的订单
	 */
	private LinearLayout orderLayout;
	/**
	 * 优惠劵
	 */
	private LinearLayout couponLayout;
	/**
	 * 地址管理
	 */
	private LinearLayout addressLayout;
	/**
	 * 修改密码
	 */
	private LinearLayout modifyLayout;
	/**
	 * 退出按钮
	 */
	private Button btnLogout;
	/**
	 * 头像图片显示参数
	 */
	private DisplayImageOptions options;

	/**
	 * App theme; only its title background color is used, in onCreateView.
	 */
	private ThemeStyle themeStyle;

	/**
	 * 相册选取、拍照或裁剪完成后回调函数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the album and camera branches read this same fixed file rather than the Uri in
		// data.
		File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMG_TEMP + ".jpg");

		switch (requestCode) {

		// An album pick is decoded and applied directly, without cropping.
		case IMG_CODE_ALBUM: // 相册图片选取
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			Uri targetUriS = Uri.fromFile(tempFile);
			if (targetUriS != null) {
				Bitmap bitmap = decodeUriAsBitmap(targetUriS); // 解码图片
				if (bitmap != null) {
					afterGetImage(bitmap);
				}
			}
			break;
		case IMG_CODE_CAMERA: // 拍照
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			Uri targetUri = Uri.fromFile(tempFile);
			// A camera shot is cropped first, using the aspect ratio chosen by the last long
			// press; the crop result arrives as IMG_CODE_TAILOR.
			startPhotoZoom(targetUri); // 重裁剪
			break;
		// resultCode is not checked here; the branch depends only on data, its extras or the
		// "data" bitmap being present.
		case IMG_CODE_TAILOR:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					// 裁剪结束
					if (bitmap != null) {
						afterGetImage(bitmap);
					}
				}
			}
			break;
		// Return from the login screen started in onClick; the view is refreshed whatever the
		// result.
		case 10001: // 登陆返回
			initControl();
			break;
		}
	}

	/**
	 * 事件回调
	 */
	@Override
	public void onClick(View v) {
		// View IDs are looked up by name at run time through ResourceUtil, so they are compared in
		// an if chain rather than a switch.
		if (v.getId() == ResourceUtil.getId(getActivity(), "user_title_left")) {// 返回键
			getActivity().finish();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_logout")) {// 退出
			// Clears the user and flags a menu change; LogonOutTask then clears again and redraws
			// in the logged-out state.
			BaseApplication.getInstance().clearUser();
			BaseApplication.getInstance().setNotifyMenuChange(true);
			LogonOutTask();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_modify_body")) {// 修改密码
			// Each branch launches a screen only when intentEPortal yields an intent whose
			// component resolved.
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.SetPasswordActivity");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				startActivity(gotoDetails);
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_order_body")) {// 我的订单
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.OrderActivity");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				// The order screen receives its starting tab ID, a trade status filter and a
				// parent title.
				gotoDetails.putExtra("currindex", ResourceUtil.getId(getActivity(), "need_pay_order"));
				gotoDetails.putExtra("tradeStatus", "bepaid");
				gotoDetails.putExtra("parentname", getString(ResourceUtil.getStringId(getActivity(), "center_order")));
				startActivity(gotoDetails);
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_coupon_body")) {// 优惠券
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				gotoDetails.putExtra("common_ispersonal", true);
				// SellCommonListActivity picks its list from common_listview_type; the branches
				// below pass 14, 13, 17 and 19.
				gotoDetails.putExtra("common_listview_type", 14);
				gotoDetails.putExtra("parentname", getString(ResourceUtil.getStringId(getActivity(), "center_coupon")));
				startActivity(gotoDetails);
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_address_body")) {// 地址管理
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				gotoDetails.putExtra("common_listview_type", 13);
				gotoDetails.putExtra("parentname", getString(ResourceUtil.getStringId(getActivity(), "center_address")));
				startActivity(gotoDetails);
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_store_body")) {// 我收藏的店铺
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				gotoDetails.putExtra("common_listview_type", 17);
				startActivity(gotoDetails);
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_review_body")) {// 我的评论
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				gotoDetails.putExtra("common_listview_type", 19);
				startActivity(gotoDetails);
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "mystore_login_btn")) { // 登陆
			Intent gotoDetails = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.UserLogin");
			if (gotoDetails != null && gotoDetails.getComponent() != null) {
				// Started for a result so that case 10001 in onActivityResult refreshes the page
				// after login.
				startActivityForResult(gotoDetails, 10001);
			}
		}
	}

	/**
	 * 组件创建的事件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 界面布局
		View v = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "shop_home_usercenter"), null);
		// 用户信息
		user = BaseApplication.getInstance().getUser_2();
		// 返回按钮
		mBack = (Button) v.findViewById(ResourceUtil.getId(getActivity(), "user_title_left"));
		mBack.setOnClickListener(this);
		// 用户中心相关信息
		userCenterBody = (RelativeLayout) v.findViewById(ResourceUtil.getId(getActivity(), "user_center_body"));
		// 未登陆时，只显示登陆框
		noneRelative = (RelativeLayout) v.findViewById(ResourceUtil.getId(getActivity(), "mystore_none_relative"));
		loginBtn = (Button) v.findViewById(ResourceUtil.getId(getActivity(), "mystore_login_btn"));
		loginBtn.setOnClickListener(this);
		// 标题头
		titleLayout = (RelativeLayout) v.findViewById(ResourceUtil.getId(getActivity(), "user_title_layout"));
		themeStyle = BaseApplication.getInstance().getThemeStyle();
		// The title color is applied only when a theme exists and its color string is non-empty.
		if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
			titleLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle.getTitlebgcolor()));
		}

		/**
		 * 初始化变量
		 */
		vBackImg = (ImageView) v.findViewById(ResourceUtil.getId(getActivity(), "center_bg"));
		// Restores a background saved by afterGetImage as a Base64 JPEG string; the empty default
		// skips decoding.
		String backImg = SharedPreferencesUtils.getInstance(getActivity()).getValueByKey("CENTER_BACKGROUND_IMG", "");
		if (!TextUtils.isEmpty(backImg)) {

			byte[] backarr;
			try {
				backarr = Base64.decode(backImg.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream tmpInputStream = new ByteArrayInputStream(backarr);
				vBackImg.setImageDrawable(Drawable.createFromResourceStream(getResources(), null, tmpInputStream, "src", null));
				tmpInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The background is as wide as the screen and half as tall, matching the 2:1 background
		// crop; for example, 1080 wide gives 540 high.
		ViewGroup.LayoutParams lp = vBackImg.getLayoutParams();
		int width = BaseApplication.getInstance().getScreenWidth();
		lp.width = BaseApplication.getInstance().getScreenWidth();
		lp.height = width / 2;
		vBackImg.setLayoutParams(lp);
		vBackImg.setOnLongClickListener(this);
		vHeadImg = (ImageView) v.findViewById(ResourceUtil.getId(getActivity(), "center_headpic"));
		vHeadImg.setOnLongClickListener(this);
		vUsername = (TextView) v.findViewById(ResourceUtil.getId(getActivity(), "center_username"));
		vIntegral = (TextView) v.findViewById(ResourceUtil.getId(getActivity(), "center_integral"));
		collectLayout = (LinearLayout) v.findViewById(ResourceUtil.getId(getActivity(), "center_store_body"));
		// Coupon and address rows get their click listeners in configuration(), and only in shop
		// mode.
		collectLayout.setOnClickListener(this);
		reviewLayout = (LinearLayout) v.findViewById(ResourceUtil.getId(getActivity(), "center_review_body"));
		reviewLayout.setOnClickListener(this);
		orderLayout = (LinearLayout) v.findViewById(ResourceUtil.getId(getActivity(), "center_order_body"));
		orderLayout.setOnClickListener(this);
		couponLayout = (LinearLayout) v.findViewById(ResourceUtil.getId(getActivity(), "center_coupon_body"));
		addressLayout = (LinearLayout) v.findViewById(ResourceUtil.getId(getActivity(), "center_address_body"));
		modifyLayout = (LinearLayout) v.findViewById(ResourceUtil.getId(getActivity(), "center_modify_body"));
		modifyLayout.setOnClickListener(this);
		btnLogout = (Button) v.findViewById(ResourceUtil.getId(getActivity(), "center_logout"));
		btnLogout.setOnClickListener(this);
		/**
		 * 监听滚动事件
		 */
		mScrollView = (MyScrollView) v.findViewById(ResourceUtil.getId(getActivity(), "center_scrollview"));
		// The title bar is opaque once the scroll passes the background image's height and
		// transparent above it.
		mScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
				if (scrollY > vBackImg.getHeight()) {
					titleLayout.getBackground().setAlpha(255);
				} else {
					titleLayout.getBackground().setAlpha(0);
				}
			}
		});

		/**
		 * 初始化信息
		 */
		initControl();
		/**
		 * 配置页面
		 */
		configuration();

		return v;
	}

	/**
	 * 头像和背景长按事件
	 */
	@Override
	public boolean onLongClick(View v) {
		// External storage must be mounted because the temp file and the saved avatar live there.
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), ResourceUtil.getStringId(getActivity(), "no_sdcard"), Toast.LENGTH_SHORT).show();
		} else {
			// Each branch records the crop ratio, target and file name before showing the dialog,
			// because the image arrives later in onActivityResult.
			if (v.getId() == ResourceUtil.getId(getActivity(), "center_headpic")) {// 头像修改
				xScale = SCALE;
				yScale = SCALE;
				saveImage = IMG_SAVE_NAME_HEAD;
				CammerDialog dialog = new CammerDialog(IMG_TEMP);
				imgWidth = vHeadImg.getWidth();
				imgHeight = vHeadImg.getHeight();
				sourceTag = SOURCETAG_HEADIMG;
				dialog.showCammer(getActivity(), xScale, yScale, imgWidth, imgHeight);
			} else if (v.getId() == ResourceUtil.getId(getActivity(), "center_bg")) {// 背景修改
				xScale = DOUBLE_SCALE;
				yScale = SCALE;
				saveImage = IMG_SAVE_NAME_BG;
				CammerDialog dialog = new CammerDialog(IMG_TEMP);
				imgWidth = vBackImg.getWidth();
				imgHeight = vBackImg.getHeight();
				sourceTag = SOURCETAG_BGIMG;
				dialog.showCammer(getActivity(), xScale, yScale, imgWidth, imgHeight);
			}
		}
		// Returning false reports the long click as not consumed.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		initControl();
	}

	/**
	 * 取回图片后的处理
	 * 
	 * @param bitmap
	 */
	private void afterGetImage(Bitmap bitmap) {
		// A background is stored as a quality-100 JPEG in Base64 in shared preferences. An avatar
		// is written to a file, shown with CENTER_CROP, and then uploaded.
		if (sourceTag == SOURCETAG_BGIMG) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				String baseStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
				SharedPreferencesUtils.getInstance(getActivity()).put("CENTER_BACKGROUND_IMG", baseStr, false);
				vBackImg.setImageBitmap(bitmap);
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (sourceTag == SOURCETAG_HEADIMG) {
			// This call sets filename; uploadUserPicture saves the same bitmap again before
			// reading filename.
			savaBitmap(bitmap);
			vHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			vHeadImg.setImageBitmap(bitmap);
			uploadUserPicture(bitmap);
		}
	}

	/**
	 * 注销
	 */
	private void LogonOutTask() {
		// Clears the user, then redraws, which shows the login prompt because getUser_2 now gives
		// null.
		BaseApplication.getInstance().clearUser();
		initControl();
	}

	/**
	 * 从相册取图片,解码
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// On FileNotFoundException the method returns null, and the album branch then skips
			// afterGetImage.
			bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 组件参数配置
	 */
	public void configuration() {
		// showStyle is fixed at SHOWSTYLE_SHOP here, so the shop case is the one taken.
		switch (showStyle) {
		case SHOWSTYLE_NEWS:
			collectLayout.setVisibility(View.VISIBLE);
			reviewLayout.setVisibility(View.VISIBLE);
			break;
		case SHOWSTYLE_SHOP:
			collectLayout.setVisibility(View.VISIBLE);
			reviewLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.VISIBLE);
			couponLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.VISIBLE);
			couponLayout.setOnClickListener(this);
			addressLayout.setOnClickListener(this);
			break;
		case SHOWSTYLE_HOTEL:
			orderLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// The change-password row is shown in every mode.
		modifyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 状态初始化
	 */
	private void initControl() {
		// Reloads the user each time, so a login or logout made elsewhere shows on resume.
		user = BaseApplication.getInstance().getUser_2();
		if (user != null) {// 显示用户信息
			noneRelative.setVisibility(View.GONE);
			paddingUserInfo();
			userCenterBody.setVisibility(View.VISIBLE);
			// A logged-in page starts with a transparent title over the background image, and the
			// scroll listener makes it opaque. The login prompt gets an opaque title.
			titleLayout.getBackground().setAlpha(0);
		} else {// 隐藏用户信息
			noneRelative.setVisibility(View.VISIBLE);
			userCenterBody.setVisibility(View.GONE);
			titleLayout.getBackground().setAlpha(255);
		}
	}

	/**
	 * 用户信息直接加载
	 */
	public void paddingUserInfo() {
		// After a successful upload the app keeps the bitmap, which is shown directly. Otherwise
		// the avatar URL is loaded through ImageLoader, with the default head picture as
		// placeholder and error image.
		if (BaseApplication.getInstance().getUserImg() == null) {
			String userImg = BaseApplication.getInstance().getUser_2().getUserImg();
			// 初始化图片存储辅助类
			options = new DisplayImageOptions.Builder().showImageOnLoading(ResourceUtil.getDrawableId(getActivity(), "center_headpic")) // 设置图片在下载期间显示的图片
					.showImageForEmptyUri(ResourceUtil.getDrawableId(getActivity(), "center_headpic")) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(ResourceUtil.getDrawableId(getActivity(), "center_headpic")) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
					.build();

			ImageLoader.getInstance().displayImage(userImg, vHeadImg, options);
		} else {
			vHeadImg.setImageBitmap(BaseApplication.getInstance().getUserImg());
		}
		// The format strings read by name from resources receive the user name and the points
		// amount.
		vUsername.setText(String.format(getString(ResourceUtil.getStringId(getActivity(), "center_username")), user.getUsername()));
		vIntegral.setText(String.format(getString(ResourceUtil.getStringId(getActivity(), "center_integral")), user.getIntegral_amount()));
	}

	/**
	 * 保存图像到手机文件下
	 * 
	 * @param tailoredBitmap
	 */
	private void savaBitmap(Bitmap tailoredBitmap) {
		// Writes to saveImage + ".jpg" in external storage, replacing any earlier file of that
		// name.
		filename = Environment.getExternalStorageDirectory() + File.separator + saveImage + ".jpg";
		File file = new File(filename);
		ByteArrayOutputStream baos = null;
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			baos = new ByteArrayOutputStream();
			tailoredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// 超过80KB时逐步降低质量重新压缩
			int options = 100;
			while (baos.toByteArray().length / 1024 > 80 && options != 10) {
				baos.reset();
				tailoredBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 30;
			}
			baos.writeTo(fos);
			baos.flush();
			fos.flush();
			fos.close();

			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 系统自带的图片截取功能
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks the system crop activity to return the bitmap in the result extras (return-data).
		// outputX and outputY are 150 × the aspect parts: 150×150 for the avatar and 300×150 for
		// the background.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", xScale);
		intent.putExtra("aspectY", yScale);
		intent.putExtra("outputX", TAILOR_SIZE * xScale);
		intent.putExtra("outputY", TAILOR_SIZE * yScale);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, IMG_CODE_TAILOR);
	}

	/**
	 * 用户上传头像
	 * 
	 * @param photo
	 */
	private void uploadUserPicture(final Bitmap photo) {
		// Sends token and userId as form fields and the saved JPEG under "userImg"; the callbacks
		// run after the request finishes.
		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=changeUserImg");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("userId", user.getUserid());
		Map<String, File> files = new HashMap<String, File>();
		savaBitmap(photo);
		final File file = new File(filename);
		files.put("userImg", file);
		BaseApplication.getInstance().getVolleyHttpClient()
				.uploadFile(url, params, files, new Response.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						Toast.makeText(getActivity(), ResourceUtil.getStringId(getActivity(), "upload_img_success"), Toast.LENGTH_SHORT).show();
						// On success the bitmap is cached in the application so paddingUserInfo
						// shows it without reloading, and the local file is deleted. On error only
						// a toast appears and the file stays.
						BaseApplication.getInstance().setUserImg(photo);
						file.delete();
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getActivity(), Utils.error(error.mStatus, getActivity(), error.message), Toast.LENGTH_SHORT).show();
					}
				});

	}

}

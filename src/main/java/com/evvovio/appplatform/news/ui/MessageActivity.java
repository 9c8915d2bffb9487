/*
 * Shows a paged list of feedback messages fetched from the server for the nav id passed in the
 * intent, and lets a logged-in user send a new message as text, a picture, text plus a picture, or
 * a voice recording. Pull-down resets to page 1 and pull-up loads the next page; both go through
 * requestData, whose cached and network results both reach response, which accumulates each source
 * in its own list. A picked picture is decoded, shrunk and held in pictrue until it is sent or
 * discarded, and sending writes it to the file named by filename first. Tapping a message picture
 * calls GetBigPic, which shows a cached copy or downloads it on a worker thread that reports
 * progress to the UI through handler. A receiver pauses audio playback when the phone starts
 * ringing.
 */
package com.evvovio.appplatform.news.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.CammerDialogTwo;
import com.evvovio.appplatform.common.utils.FileUtil;
import com.evvovio.appplatform.common.utils.MSGLoader;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.AudioPlayer;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.evvovio.appplatform.common.view.PullToRefreshView.OnHeaderRefreshListener;
import com.evvovio.appplatform.common.view.RecordButton;
import com.evvovio.appplatform.common.view.RecordButton.OnFinishedRecordListener;
import com.evvovio.appplatform.news.bean.MSGItem;
import com.evvovio.appplatform.news.bean.MessageResult;
import com.evvovio.appplatform.news.ui.adapter.MSGAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response.CacheListener;
import com.evvovio.framework.volley.Response.ErrorListener;
import com.evvovio.framework.volley.Response.Listener;
import com.evvovio.framework.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 * 
 */
public class MessageActivity extends BaseActivity implements
		Listener<Object>, CacheListener<Object>, ErrorListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {

	private static final String TAG = "MessageActivity";

	/**
	 * Shared HTTP client from the application; used for list loading and all uploads.
	 */
	private final VolleyHttpClient volleyHttpClient = BaseApplication
			.getInstance().getVolleyHttpClient();

	private Context context;

	private PullToRefreshView mPullToRefreshView;
	private ListView mListview;
	
	/** 当前页 */
	private int currentPage = 1;
	/** 页大小 */
	private final int pageRecords = 8;
	/** 总页数 */
	private int pageTotal = 1;

	/** 消息总条数 */
	private int totalRecords = 0;

	/** 消息列表 */
	private final List<MSGItem> msglistServer = new ArrayList<MSGItem>();
	private final List<MSGItem> msglistCache = new ArrayList<MSGItem>();

	/**
	 * Tags passed to response so it knows which list the page belongs to.
	 */
	private static final int TYPE_CACHE = 1;
	private static final int TYPE_NET = 2;
	
	private FrameLayout unexpectedLayout;
	
	
	
	private Button vSend;
	private ImageView vSound, vKeyboard;
	private ImageView messagePic,messageGetPic;
	private EditText vContent;
	/**
	 * Path of the JPEG written by compressImage; sengMSG builds the upload File from it right
	 * after calling compressImage.
	 */
	private String filename;
	/**
	 * Currently chosen picture waiting to be sent; null means no picture, which sengMSG and the
	 * send button use to pick a branch.
	 */
	private Bitmap pictrue;
	private MSGAdapter adapter;
	private RecordButton btnRecorde;
	//原图放大控件
	private ZoomableImageViewTwo bigImageView;
	private static final int MSG_TYPE_CONTENT = 1;
	private static final int MSG_TYPE_SPEECH = 2;
	private static final String IMG_TEMP = "temp";
	private static final String IMG_SAVE_NAME_HEAD = "usercenterhead";
	// 获取原图
	private FrameLayout fullScreen;
	private ProgressBar pb;
	/**
	 * Base name for the file written by compressImage; set by selectPic.
	 */
	private String saveImage;
	// 电话监听广播
	private PhoneReceiver phonereceiver;
	// 图片定位
	private int picWidth;
	private int picHeight;
	private int xScale;// 图片横向比例
	private int yScale;// 图片纵向比例
	private int imgWidth;// 图片宽度，拍照用不设置默认，图库剪切用
	private int imgHeight;// 图片高度
	/**
	 * Set by GetBigPic and read by getPath and downloadFile on the worker thread to find the
	 * download target.
	 */
	private String url;// 原图网络地址
	
	private int sourceTag;// 获取头像图片来源 1是图库 2是相机
	private AudioPlayer audioplayer;
	
	/**
	 * 当前导航navid
	 */
	private String navid;
	
	/**
	 * 下载状态
	 */
	private static final int DOWNLOAD_PREPARE = 0;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;

	/**
	 * 获取网络文件大小
	 */
	int fileSize = 0;
	/**
	 * 获取已下载文件大小
	 */
	int downloadSize = 0;

	/**
	 * Registers the call receiver before loading so audio can be paused on a ringing call, then
	 * builds the views and requests page 1 with the progress indicator shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(ResourceUtil.getLayoutId(context, "activity_message"));

		super.onCreate(savedInstanceState);
		audioplayer = new AudioPlayer(this);
		// 添加来电监听广播
		phonereceiver = new PhoneReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		registerReceiver(this.phonereceiver, filter);
		
		navid = getIntent().getStringExtra("navId");

		initView();
		showProgress();
		requestData();
	}

	/**
	 * Releases what onCreate set up: the receiver registration, the loader, the audio player and
	 * the held picture bitmap, which is recycled only if not already recycled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(phonereceiver);
		MSGLoader.getInstance().stopLoader();
		if (audioplayer != null) {
			audioplayer.shutdownPlayer();
		}
		// 关闭图片
		if (pictrue != null && !pictrue.isRecycled()) {
			pictrue.recycle();
			pictrue = null;
		}
	}

	/**
	 * 完成刷新
	 */
	private void completeRefresh() {
		// 完成刷新
		mPullToRefreshView.onHeaderRefreshComplete();
		// Both indicators are closed because the same response path serves header and footer
		// refreshes and this code does not record which one started the request.
		mPullToRefreshView.onFooterRefreshComplete();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Looks up every view by resource name through ResourceUtil and wires click handling to
		// onClick of this activity.
		setLeftButton();
		setTitleText(getIntent().getStringExtra("parentname"));
		
		mPullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil.getId(context, "msg_list_pull_refresh_view"));
		mListview = (ListView) findViewById(ResourceUtil.getId(context, "msg_listview"));

		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil
				.getId(context, "unexpected_layout"));
		vSound = (ImageView) findViewById(ResourceUtil.getId(context,
				"message_sound"));
		vSound.setOnClickListener(this);

		vKeyboard = (ImageView) findViewById(ResourceUtil.getId(context,
				"message_keyboard"));
		vKeyboard.setOnClickListener(this);
		

		messagePic = (ImageView) findViewById(ResourceUtil.getId(context,
				"message_pic"));
		messagePic.setOnClickListener(this);
		messageGetPic = (ImageView) findViewById(ResourceUtil.getId(context,
				"message_get_pic"));
		messageGetPic.setOnClickListener(this);
		

		bigImageView = (ZoomableImageViewTwo) findViewById(ResourceUtil
				.getId(context, "show_webimage_imageview"));

		fullScreen = (FrameLayout) findViewById(ResourceUtil.getId(context,
				"full_screen"));
		pb = (ProgressBar) findViewById(ResourceUtil.getId(context, "pb"));
		pb.setVisibility(View.INVISIBLE);

		bigImageView.getActivity(this);
	

		// 设置录音按钮
		btnRecorde = (RecordButton) findViewById(ResourceUtil.getId(context,
				"message_startdecorde"));

		// When a recording ends, the dialog text switches to an uploading message and the audio
		// file path is sent as a speech message.
		btnRecorde.setOnFinishedRecordListener(new OnFinishedRecordListener() {
			@Override
			public void onFinishedRecord(String audioPath, int recordTime) {
				btnRecorde.setDialogText(getString(ResourceUtil.getStringId(
						context, "msg_uploading")));
				sengMSG(audioPath, MSG_TYPE_SPEECH);
			}
		});
		vContent = (EditText) findViewById(ResourceUtil.getId(context,
				"message_content"));
	
		vSend = (Button) findViewById(ResourceUtil.getId(context,
				"message_send"));
		vSend.setOnClickListener(this);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		
		
		// Returning true for Enter key events consumes them, so pressing Enter in the text box
		// does nothing; other editor actions return false and fall through to default handling.
		vContent.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
	}
	

	/**
	 * 请求数据
	 */
	private void requestData() { 
		// Passes this activity as success, cache and error listener, so a cached copy may arrive
		// through onCacheResponse in addition to the network result in onResponse.
		final String serverUrl = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getOnlineMsgListV2");
		Map<String, String> bodyRequest = new HashMap<String, String>();
		bodyRequest.put("token", BaseApplication.getInstance().getmToken());
		bodyRequest.put("navId", navid);
		bodyRequest.put("currentPage", String.valueOf(currentPage));
		bodyRequest.put("pageRecords", String.valueOf(pageRecords));
		volleyHttpClient.get(serverUrl, MessageResult.class, this, this, this,
				bodyRequest);
	}

	/**
	 * 处理响应数据
	 * 
	 * @param obj
	 */
	@SuppressWarnings("incomplete-switch")
	private void response(Object obj, int type) {
		// Paging fields are taken from the server's pageinfo even when the page is empty, so
		// onFooterRefresh compares against the server's view of the current page.
		MessageResult l = (MessageResult) obj;
		List<MSGItem> msgItems = l.getListItem();

		currentPage = l.getPageinfo().getCurrentPage();
		pageTotal = l.getPageinfo().getTotalPages();
		totalRecords = l.getPageinfo().getTotalRecords();
		if (msgItems.isEmpty()) {
			// An empty page shows the empty view only for a network result with zero total
			// records; an empty cache page, or an empty later page, leaves the list as it is.
			if (type == TYPE_NET && totalRecords == 0) {
				// 显示空图片
				setEmptyView(ResourceUtil.getDrawableId(context,
						"empty_content"), getString(ResourceUtil.getStringId(
						context, "msg_empty")));
			}
		} else {
			super.cancelProgress();
			List<MSGItem> list = null;
			// Each page is appended to its source's list and that whole list is handed to the
			// adapter, so for example after two network pages the adapter shows 16 items at most.
			switch (type) {
			case TYPE_CACHE:
				msglistCache.addAll(msgItems);
				list = msglistCache;
				break;
			case TYPE_NET:
				msglistServer.addAll(msgItems);
				list = msglistServer;
				break;
			}
			// The adapter is created on the first non-empty page, from whichever source came
			// first, and later pages only swap in the accumulated list.
			if (adapter == null) {
				// 创建适配器
				adapter = new MSGAdapter(this, list, audioplayer);
				mListview.setAdapter(adapter);
			} else {
				adapter.refreshData(list);
			}
			// Pull-up is disabled when the server reports a single page.
			if (pageTotal == 1) {
				mPullToRefreshView.setBottomRefresh(false);
			} else {
				mPullToRefreshView.setBottomRefresh(true);
			}
		}
	}

	/**
	 * 空内容
	 * 
	 * @param id
	 * @param errmsg
	 */
	private void setEmptyView(int id, String errmsg) {
		// Hides the list and fills the fallback layout with the given image and message.
		mPullToRefreshView.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpectedLayout, id, errmsg);
	}

	/**
	 * Pull-down restarts from page 1 and clears both lists so the next responses rebuild them from
	 * scratch.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		msglistCache.clear();
		msglistServer.clear();
		requestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops at the last page: with pageTotal 3 and currentPage 3 only a toast is shown; with
		// currentPage 2 the page becomes 3 and is requested.
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
		} else {
			currentPage++;
			requestData();
		}
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		completeRefresh();
		response(response, TYPE_NET);
	}

	/**
	 * Unlike onResponse, the refresh indicators stay open here, since the network result is still
	 * expected to close them.
	 */
	@Override
	public void onCacheResponse(Object cacheResponse) {
		cancelProgress();
		response(cacheResponse, TYPE_CACHE);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		completeRefresh();
		// With no records loaded yet the whole screen shows the status-based error image and text;
		// once some exist, only a short toast appears so the list stays visible.
		if (totalRecords == 0) {
			setEmptyView(Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, this, error.message));
		} else {
			showToast(ResourceUtil.getStringId(context, "not_net"));
		}

	}
	
	/**
	 * 发送反馈信息
	 * 
	 * @param content
	 *            内容
	 */
	private void sengMSG(String content, int msg_type) {

		// Sending needs a logged-in user; without one, progress and the record dialog are
		// dismissed and the login screen is opened if its intent resolves to a component.
		UserInfo user = BaseApplication.getInstance().getUser_2();
		// 登陆判断
		if (user == null) {
			cancelProgress();
			btnRecorde.dismissDialog();
			showToast(getString(ResourceUtil.getStringId(context,
					"fisrt_logon")));
			Intent intent = Utils.intentEPortal(context,
					"com.evvovio.appplatform.common.ui.UserLogin");
			if (intent != null && intent.getComponent() != null) {
				startActivity(intent);
			}
		} else {
			final String serverUrl = Utils
					.createServerUrl("/index.php?g=Api&m=WapIndex&a=sendOlineMSGV2");
			Map<String, String> bodyRequest = new HashMap<String, String>();
			bodyRequest.put("token", BaseApplication.getInstance().getmToken());
			bodyRequest.put("userId", user.getUserid());
			// For MSG_TYPE_CONTENT, content is the typed text or null, and the picture held in
			// pictrue decides between multipart upload and a plain post; for MSG_TYPE_SPEECH,
			// content is the audio file path.
			switch (msg_type) {
			// 发送文字信息
				case MSG_TYPE_CONTENT:

					// compressImage is called for its side effect of writing pictrue to the file
					// at filename, which is then attached as problemScreenShot together with the
					// text.
					if (pictrue != null && content != null){
						// 有文字，有图片
							compressImage(pictrue);
							Map<String, File> fileMap = new HashMap<String, File>();
							final File file = new File(filename);
							fileMap.put("problemScreenShot", file);
							bodyRequest.put("content", content);

							// 上传成功回调
							Listener<BaseResponse> voidResponse = new Listener<BaseResponse>() {
								@Override
								public void onResponse(BaseResponse response) {
									cancelProgress();
									btnRecorde.dismissDialog();
									showToast(ResourceUtil
											.getStringId(context, "msg_send_success"));
									messageGetPic.setVisibility(View.GONE);
									messagePic.setVisibility(View.VISIBLE);
									pictrue = null;
									vContent.setText("");
									// 删除图片文件
									file.delete();
								}
							};
							ErrorListener errorListener = new ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									cancelProgress();
									btnRecorde.dismissDialog();
									showToast(error.message);
								}
							};
							// 上传图片
							volleyHttpClient.uploadFile(serverUrl, bodyRequest,
									fileMap, voidResponse, errorListener);
					}else if (pictrue==null && content != null) {
						// 只有文字
						bodyRequest.put("content", content);
						// 上传成功回调
						Listener<BaseResponse> voidResponse = new Listener<BaseResponse>() {
							@Override
							public void onResponse(BaseResponse response) {
								cancelProgress();
								btnRecorde.dismissDialog();
								showToast(ResourceUtil.getStringId(context,
										"msg_send_success"));
								vContent.setText("");

							}
						};

						ErrorListener errorListener = new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								cancelProgress();
								btnRecorde.dismissDialog();
								showToast(error.message);
							}
						};

						// 请求body
						volleyHttpClient.post(serverUrl, BaseResponse.class,
								bodyRequest, bodyRequest, voidResponse, null,
								errorListener, false);
					}else if (pictrue != null && content==null) {
						// 只有图片
						compressImage(pictrue);
						Map<String, File> fileMap = new HashMap<String, File>();
						final File file = new File(filename);
						fileMap.put("problemScreenShot", file);
						// 上传成功回调
						Listener<BaseResponse> voidResponse = new Listener<BaseResponse>() {
							@Override
							public void onResponse(BaseResponse response) {
								cancelProgress();
								btnRecorde.dismissDialog();
								showToast(ResourceUtil.getStringId(context,
										"msg_send_success"));
								messageGetPic.setVisibility(View.GONE);
								messagePic.setVisibility(View.VISIBLE);
								pictrue = null;
								vContent.setText("");
								// 删除图片文件
								file.delete();
							}
						};
						ErrorListener errorListener = new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								cancelProgress();
								btnRecorde.dismissDialog();
								showToast(error.message);
							}
						};
						// 上传图片
						volleyHttpClient.uploadFile(serverUrl, bodyRequest,
								fileMap, voidResponse, errorListener);
					}
					break;

				case MSG_TYPE_SPEECH:
					Map<String, File> fileMap = new HashMap<String, File>();
					// The recording file is uploaded under the speech field and deleted once the
					// server accepts it.
					final File file = new File(content);
					// 录音上传 图片上传保持一致
					fileMap.put("speech", file);
					// 上传成功回调
					Listener<BaseResponse> voidResponse = new Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							cancelProgress();
							btnRecorde.dismissDialog();
							showToast(ResourceUtil.getStringId(context,
									"msg_send_success"));
							vContent.setText("");
							// 删除录音文件
							file.delete();
						}
					};
					ErrorListener errorListener = new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							cancelProgress();
							btnRecorde.dismissDialog();
							showToast(error.message);
						}
					};
					// 上传录音
					volleyHttpClient.uploadFile(serverUrl, bodyRequest,
							fileMap, voidResponse, errorListener);
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File temp = new File(Environment.getExternalStorageDirectory() + "/"
				+ "temp" + ".jpg");
		Uri uri = null;
		switch (requestCode) {
		// 图库
		case 0:
			if (data != null) {
				uri = data.getData();
			}
			break;
		// 相机
		case 1:
			uri = Uri.fromFile(temp);
			break;
		}
		// The chosen image is sampled down by getImage, then scaled by scaleBtmap before it
		// becomes pictrue and the preview icon is swapped; any exception leaves the previous
		// selection in place.
		if (uri != null) {
			try {
				Bitmap bit = null;
				bit = getImage(getRealFilePath(getApplicationContext(), uri));
				if (bit != null) {
					pictrue = scaleBtmap(bit);
					messageGetPic.setVisibility(View.VISIBLE);
					messagePic.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 压缩图片
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap compressImage(Bitmap bitmap) {
		// Recycled or null input returns null without touching filename or any file.
		if (bitmap == null || bitmap.isRecycled())
			return null;
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream output = null;
		Bitmap bitmap2 = null;
		// 开启输出流对象，并接受压缩后图片数据
		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + saveImage + ".jpg");
		filename = dir.toString();
		File bmpFile = new File(filename);
		try {
			bmpFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(bmpFile);
			baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			int quality = 100;
			// Re-encodes the JPEG while it exceeds 80 KB, lowering quality by 10 per pass, for
			// example 100, 90, 80 until under the limit; the file and the returned bitmap get the
			// same final bytes.
			while ((baos.toByteArray().length / 1024) > 80) {
				baos.reset();
				// 大于80KB则继续压缩，每次降低quality 10
				bitmap.compress(CompressFormat.JPEG, quality, baos);
				quality -= 10;
			}
			output = new ByteArrayInputStream(baos.toByteArray());
			baos.writeTo(fos);
			baos.flush();
			fos.flush();
			fos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap2 = BitmapFactory.decodeStream(output, null, null);
		return bitmap2;
	}

	/** 获取图片流 **/
	private Bitmap getImage(String imagePath) {
		// 图片规定宽度 像素480 高度800
		final int wight = 480, height = 800;
		// 解析出的图片
		Bitmap bit = null;
		if (Utils.isNotEmpty(imagePath)) {
			// 读取本地图片
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// First pass reads only the image bounds, without loading pixels, to choose a sample
			// size.
			opt.inJustDecodeBounds = true;
			bit = BitmapFactory.decodeFile(imagePath, opt);
			int w = opt.outWidth;
			int h = opt.outHeight;
			// 根据图片大小，宽高比例，对图片进行压缩
			int be = 1;
			// The sample size follows the longer side: 2000x1500 is landscape over 480, so be is
			// (int)(2000/480f) = 4; 1080x1920 is portrait over 800, so be is (int)(1920/800f) = 2;
			// a square image keeps 1.
			if (w > h && w > wight) {
				be = (int) (opt.outWidth / (float) wight);
			} else if (w < h && h > height) {
				be = (int) (opt.outHeight / (float) height);
			}
			// A factor below 1 is forced up to 1, meaning no sampling.
			if (be <= 0) {
				be = 1;
			}
			opt.inSampleSize = be;
			opt.inJustDecodeBounds = false;
			opt.inPurgeable = true;
			bit = BitmapFactory.decodeFile(imagePath, opt);
			// The sampled bitmap also passes through compressImage, so loading an image rewrites
			// the file at filename and returns the decoded JPEG.
			bit = compressImage(bit);
		}
		return bit;
	}

	/**
	 * bitmap缩放
	 * 
	 * @param bit
	 * @return
	 */
	private Bitmap scaleBtmap(Bitmap bit) {
		// Recycled or null input returns null, which callers treat as nothing to show.
		if (bit == null || bit.isRecycled())
			return null;
		Bitmap newBit = null;
		// 根据原图宽度确定目标大小
		if (bit.getWidth() > 4000) {
			// 原图宽高乘以比例
			picWidth = bit.getWidth() / 4;
			picHeight = bit.getHeight() / 4;
		} else if (bit.getWidth() > 3000) {
			// 原图宽高乘以比例
			picWidth = bit.getWidth() / 3;
			picHeight = bit.getHeight() / 3;

		} else if (bit.getWidth() > 2000) {
			// 原图宽高乘以比例
			picWidth = bit.getWidth() / 2;
			picHeight = bit.getHeight() / 2;

		} else if (bit.getWidth() > 1500) {
			// 原图宽高乘以比例
			picWidth = (int) (bit.getWidth() / 1.5);
			picHeight = (int) (bit.getHeight() / 1.5);

		} else {
			// 原图宽高乘以比例
			picWidth = bit.getWidth();
			picHeight = bit.getHeight();
		}
		// 计算缩放比例
		float sWight = (float) picWidth / bit.getWidth();
		float sHeight = (float) picHeight / bit.getHeight();
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// 按照缩放比例进行缩放
		matrix.postScale(sWight, sHeight);
		// 缩放bitmap
		newBit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(),
				matrix, true);
		return newBit;
	}

	/**
	 * 隐藏原图
	 */
	public void gone() {
		// Hides the full-screen viewer.
		fullScreen.setVisibility(View.GONE);
		bigImageView.setVisibility(View.GONE);
	}

	/** 获取下载后地址 **/
	private String getPath() throws IOException {
		// The local copy lives in the app directory from FileUtil under the URL's last path
		// segment, so a URL ending in /photos/x.png maps to x.png there.
		String fileName = FileUtil.setMkdir(this)
				+ File.separator
				+ url.substring(url.lastIndexOf("/") + 1);
		return fileName;
	}

	/**
	 * 获取原图
	 * 
	 * @param url
	 *            原图网络地址
	 */
	public void GetBigPic(String url) {
		File sFile = null;

		// Stored in the field because getPath and the download thread read the URL from it rather
		// than from a parameter.
		this.url = url;
		String filename = null;
		try {
			filename = getPath();
			sFile = new File(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The overlay is shown at once so progress is visible while downloading.
		fullScreen.setVisibility(View.VISIBLE);
		// 判断文件在目录中是否存在
		if (!sFile.exists()) {
			// The network read runs off the main thread; it reports back only through handler
			// messages.
			new Thread() {
				public void run() {
					downloadFile();
					super.run();
				}
			}.start();
		} else {
			// Only .jpg and .png files are decoded; the overlay is hidden first and shown again
			// with the image only if scaling yields a bitmap.
			if (filename.endsWith(".jpg") || filename.endsWith(".png")) {
				// 等比例缩放
				Bitmap bitmap = getImage(filename);
				fullScreen.setVisibility(View.GONE);
				if (scaleBtmap(bitmap) != null) {
					fullScreen.setVisibility(View.VISIBLE);
					bigImageView.setVisibility(View.VISIBLE);
					bigImageView.setImageBitmap(scaleBtmap(bitmap));
				}
			}
			pb.setVisibility(View.GONE);
			// Counters are reset here too, so a later download starts from zero.
			downloadSize = 0;
			fileSize = 0;
		}
	}

	/**
	 * 下载原图片
	 */
	private void downloadFile() {
		InputStream is = null;
		FileOutputStream fos = null;
		URL link;
		try {
			link = new URL(url);
			URLConnection conn = link.openConnection();
			conn.connect();
			is = conn.getInputStream();
			// A missing or zero Content-Length is treated like a failed download, so servers that
			// do not send a length produce the error message.
			fileSize = conn.getContentLength();
			// 图片大小 <1判定为下载出错
			if (fileSize < 1 || is == null) {
				sendMessage(DOWNLOAD_ERROR);
				return;
			} else {
				sendMessage(DOWNLOAD_PREPARE);
			}
			// 创建输出流对象
			fos = new FileOutputStream(getPath());
			// 缓冲数组
			byte[] temp = new byte[1024];
			int len;
			// Reads in 1 KB chunks and posts a progress message after each chunk.
			while ((len = is.read(temp)) != -1) {
				fos.write(temp, 0, len);
				downloadSize = downloadSize + len;
				sendMessage(DOWNLOAD_WORK);
			}
			// 关闭流
			is.close();
			fos.close();
			sendMessage(DOWNLOAD_OK);
		} catch (Exception e) {
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
			// A partly written file is closed and deleted so GetBigPic will not find it and show
			// it as cached next time.
			if (fos != null) {
				try {
					fos.close();
					new File(getPath()).delete();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送下载进度消息
	 * 
	 * @param what
	 *            消息内容
	 */
	private void sendMessage(int what) {
		// Messages carry only the state code; size and progress are read from the shared fields.
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	/**
	 * 进度条handler
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bitmap bitmap = null;
			String path = null;
			switch (msg.what) {
			// 下载准备
			case DOWNLOAD_PREPARE:
				pb.setVisibility(View.VISIBLE);
				Log.e(TAG, "一共:" + fileSize);
				// The progress bar measures bytes, with the content length as its maximum.
				pb.setMax(fileSize);
				break;
			// 下载中
			case DOWNLOAD_WORK:
				Log.e(TAG, "已下载:" + downloadSize);
				pb.setProgress(downloadSize);
				int progress = downloadSize * 100 / fileSize;
				break;
			// 下载结束
			case DOWNLOAD_OK:
				try {
					// Rebuilds the path from url and shows the image the same way GetBigPic does
					// for a cached file.
					path = getPath();
					if (path.endsWith(".jpg") || path.endsWith(".png")) {
						bitmap = getImage(path);
						fullScreen.setVisibility(View.GONE);
						if (scaleBtmap(bitmap) != null) {
							fullScreen.setVisibility(View.VISIBLE);
							bigImageView.setVisibility(View.VISIBLE);
							bigImageView.setImageBitmap(scaleBtmap(bitmap));
						}
					}
					pb.setVisibility(View.GONE);
					downloadSize = 0;
					fileSize = 0;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// 下载错误
			case DOWNLOAD_ERROR:
				// On error the overlay closes and a toast tells the user the download failed.
				Toast.makeText(
						MessageActivity.this,
						getString(ResourceUtil.getStringId(context,
								"download_err")), Toast.LENGTH_SHORT).show();
				fullScreen.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 按返回键时关闭原图
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open full-screen picture; only when none is shown does it finish
		// the activity. The first key press is consumed either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (bigImageView.getVisibility() == View.VISIBLE) {
				bigImageView.setVisibility(View.GONE);
				fullScreen.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 发送反馈
		if (v.getId() == ResourceUtil.getId(context, "message_send")) {
			showProgress();
			// Validation runs 100 ms after the progress indicator is shown.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					String content = vContent.getText().toString();
					// Empty text with no picture is rejected; text shorter than 5 characters, such
					// as "abcd", is rejected even with a picture; empty text with a picture sends
					// null content, which picks the picture-only branch in sengMSG.
					if (TextUtils.isEmpty(content)&&pictrue==null) {
						cancelProgress();
						showToast(String.format(getResources()
								.getString(
										ResourceUtil
												.getStringId(context,
														"input_not_empty")),
								getResources().getString(
										ResourceUtil.getStringId(
												context, "string_msg"))));
					}else if (!TextUtils.isEmpty(content)) {
						if (content.length() < 5) {
							cancelProgress();
							showToast(String.format(
									getResources().getString(
											ResourceUtil
													.getStringId(
															context,
															"input_length_short")),
									getResources().getString(
											ResourceUtil.getStringId(
													context,
													"string_msg")), 5));
						}else {			
							sengMSG(content, MSG_TYPE_CONTENT);
						}
					}else if (TextUtils.isEmpty(content)&&pictrue!=null) {
						sengMSG(null, MSG_TYPE_CONTENT);
					}
				}
			}, 100);
		}
		
		// 录音按钮
		if (v.getId() == ResourceUtil.getId(context, "message_sound")) {
			vSound.setVisibility(View.GONE);
			vKeyboard.setVisibility(View.VISIBLE);

			vContent.setVisibility(View.GONE);
			btnRecorde.setVisibility(View.VISIBLE);

			vSend.setVisibility(View.GONE);
			
		} else if (v.getId() == ResourceUtil.getId(context, "message_keyboard")) {
			vSound.setVisibility(View.VISIBLE);
			vKeyboard.setVisibility(View.GONE);

			vContent.setVisibility(View.VISIBLE);
			btnRecorde.setVisibility(View.GONE);

			vSend.setVisibility(View.VISIBLE);
		}

		// 获取图库
		if (v.getId() == ResourceUtil.getId(context, "message_pic")) {
			// Picking a picture is refused while in voice mode.
			if (btnRecorde.getVisibility() == View.VISIBLE) {
				showToast(getString(ResourceUtil.getStringId(context,
						"play_voice_img")));
			} else {
				selectPic();
			}
		}
		// 取消已选图片
		if (v.getId() == ResourceUtil.getId(context, "message_get_pic")) {
			// Confirming the dialog discards the held picture and restores the add-picture icon;
			// cancelling keeps it.
			new CustomDialog.Builder(this)
					.setTitle(
							ResourceUtil.getStringId(context, "choose_pic"))
					.setMessage(
							getString(ResourceUtil.getStringId(context,
									"cancle_choose_pic")))
					.setNegativeButton(
							ResourceUtil.getStringId(context,
									"version_update_cancel"),
							new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
								}
							})

					.setPositiveButton(
							ResourceUtil.getStringId(context,
									"version_update_confirm"),
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									messagePic.setVisibility(View.VISIBLE);
									messageGetPic.setVisibility(View.GONE);
									pictrue = null;
								}
							}).create().show();
		}
	}

	/**
	 * 选择图片--对图片进行裁剪 //让图片从选择一开始就有合适的格式大小
	 */
	public void selectPic() {
		// Requires mounted external storage because the picked or captured picture and the
		// compressed upload are stored there.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showToast(ResourceUtil.getStringId(context, "no_sdcard"));
		} else {
			// 首先进行头像本地路径的获取
			xScale = 1;
			yScale = 1;

			saveImage = IMG_SAVE_NAME_HEAD;// 存储文件名
			CammerDialogTwo dialog = new CammerDialogTwo(IMG_TEMP);// 拍照或者图库剪裁二选一控件
			// 图片宽度
			imgWidth = getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(context, "message_pic_wight"));
			// 图片高度
			imgHeight = getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(context, "message_pic_height"));
			sourceTag = 1;// 图库
			dialog.showCammer(this, xScale, yScale, imgWidth, imgHeight);
		}
	}

	/**
	 * 来电广播监听,暂停播放
	 */
	public class PhoneReceiver extends BroadcastReceiver {
		/**
		 * Pauses playback when the phone starts ringing; other call states are ignored.
		 */
		private PhoneStateListener listener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					// 响铃停止语音
					if (audioplayer != null) {
						audioplayer.pausePlayer();
					}
					break;
				default:
					break;
				}
			}
		};

		@Override
		public void onReceive(Context context, Intent intent) {
			// 如果是拨打电话
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

			} else {
				// 如果是来电
				TelephonyManager tManager = (TelephonyManager) context
						.getSystemService(Service.TELEPHONY_SERVICE);
				tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}

	}

	/**
	 * 根据URI返回文件路径
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		// Null input gives null; a URI without a scheme or with the file scheme gives its path; a
		// content URI is queried for the image data column; any other scheme gives null.
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ImageColumns.DATA }, null, null, null);
			// Returns null when the query yields no cursor, no rows or no data column; the cursor
			// is closed whenever one was returned.
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}
}

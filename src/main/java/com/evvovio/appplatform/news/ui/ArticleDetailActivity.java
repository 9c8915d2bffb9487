/*
 * Shows one news article: it requests the article detail from the server through the shared Volley
 * client, then renders the title, date and HTML body in a WebView. A logged-in user can collect or
 * uncollect the article and post one review. Every server reply arrives in onCacheResponse,
 * onResponse or onErrorResponse, and the field mStatusType, set just before each request, tells
 * them which request the reply belongs to. Tapping an image in the page calls back through a
 * JavaScript bridge into GetBigPic. That method either decodes a saved copy or downloads the image
 * on a worker thread, which reports progress as integer messages to a main-thread Handler that
 * scales, recompresses and shows the picture full screen.
 */
package com.evvovio.appplatform.news.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.FileUtil;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.Article;
import com.evvovio.appplatform.news.bean.ArticleDetail;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 资讯文章详细页
 */
public class ArticleDetailActivity extends BaseActivity implements
		Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {
	private TextView titleview;
	private TextView pubdateview;
	private WebView webview;
	private Article article;
	private VolleyHttpClient volleyHttpClient;
	private String userId = "";
	private String articleId;
	/**
	 * Tag of the request sent last: STORE_GETDETAIL, STORE_SUCCESS, STORE_CANNCEL or SEND_REVIEW.
	 * Only one tag is kept, so a reply is routed by whichever request was started most recently.
	 */
	private int mStatusType;
	/**
	 * Request tags. They are compared only with mStatusType, never with the collect states below,
	 * so the shared number 1 does not clash.
	 */
	private static final int STORE_GETDETAIL = 1;
	private static final int STORE_SUCCESS = 2;
	private static final int STORE_CANNCEL = 3;
	/**
	 * Collect states as returned by article.getIsCollet(): 0 means not collected and 1 means
	 * collected.
	 */
	private static final int NOTSTORE = 0;
	private static final int HAVESTORE = 1;
	/**
	 * Request code for the login screen opened from collectThisArticle; onActivityResult reloads
	 * the detail when that screen returns.
	 */
	private static final int REQUESTCODE = 100;
	private static final String TAG = "MessageActivity";
	/**
	 * Set once a cached detail has been shown. After that, a failed network request leaves the
	 * cached page on screen instead of swapping in the error layout.
	 */
	private boolean hasCache = false;
	private FrameLayout unexpectedLayout;
	private RelativeLayout rootLayout;
	private RelativeLayout root;
	private FrameLayout reply;
	private EditText contentText;
	private TextView mockReplyEdit;
	private Button sendButton;
	private static final int SEND_REVIEW = 4;
	/**
	 * Cleared after one successful review, so each instance of this screen accepts a single
	 * review.
	 */
	private boolean canReplay = true;
	private Context context;
	private FrameLayout fullScreen;
	private ZoomableImageViewThree bigImageView;
	private ProgressBar pb;
	/**
	 * Holds the decoded image when GetBigPic finds an already saved file, until handler message 5
	 * scales and shows it.
	 */
	private Bitmap tmpBitmap;

	/**
	 * Handler message codes for the download. GetBigPic also sends the plain numbers 4 (show the
	 * overlay) and 5 (show the saved image).
	 */
	private static final int DOWNLOAD_PREPARE = 0;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;
	private String saveImage;
	private String filename;
	/**
	 * Written by the download thread and read by the handler to drive the progress bar; both are
	 * reset to 0 after each image is shown.
	 */
	int fileSize = 0;
	int downloadSize = 0;

	/**
	 * Address of the image being viewed. getPath derives the local file name from it, so it must
	 * be set before getPath is called.
	 */
	private String url;
	private int picWidth;
	private int picHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "activity_news_article_detail"));
		super.onCreate(savedInstanceState);
		context = this;
		// Views are bound before initData starts the request, because the reply callbacks write
		// into them.
		initview();
		initData();
	}

	/**
	 * Shows the progress indicator, reads the article id from the "articleId" extra and starts the
	 * detail request. Whichever callback fires first clears the indicator.
	 */
	private void initData() {
		super.showProgress(true);
		articleId = this.getIntent().getStringExtra("articleId");
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		getArticleDetail();
	}

	/**
	 * Looks up every view by resource name through ResourceUtil, applies theme settings and
	 * installs the navigation-menu callbacks.
	 */
	private void initview() {
		super.setLeftButton();
		ThemeStyle ts = BaseApplication.getInstance().getThemeStyle();

		setTitleText(this.getIntent().getStringExtra("parentname"));
		reply = (FrameLayout) findViewById(ResourceUtil.getId(context,"reply_container"));
		root = (RelativeLayout) findViewById(ResourceUtil.getId(context,"articledetail_root"));
		unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
				context, "unexpected_layout"));
		rootLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,
				"article_root_layout"));
		mockReplyEdit = (TextView) findViewById(ResourceUtil.getId(context,
				"mock_reply_edit"));
		mockReplyEdit.setOnClickListener(this);
		contentText = (EditText) findViewById(ResourceUtil.getId(context,
				"message_content"));
		sendButton = (Button) findViewById(ResourceUtil.getId(context,
				"message_send"));
		sendButton.setOnClickListener(this);
		webview = (WebView) findViewById(ResourceUtil
				.getId(context, "webview"));
		webview.setBackgroundColor(0);
		titleview = (TextView) findViewById(ResourceUtil.getId(context,
				"articledetail_title"));
		pubdateview = (TextView) findViewById(ResourceUtil.getId(context,
				"articledetail_pubdate"));
		// The theme background is applied only when the theme supplies a non-empty colour string.
		if (ts != null && !TextUtils.isEmpty(ts.getViewbg()))
			rootLayout.setBackgroundColor(Utils.getSimpleColor(ts.getViewbg()));

		contentText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true for a hardware Enter key consumes it, so the review box ignores
				// it. Every other editor action returns false and keeps its default handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					return true;
				return false;
			}
		});
		// The publish date is shown only when the theme's show-time value is exactly "1". Any
		// other value, or no theme, hides it.
		if (ts != null
				&& ts.getControlShowTime().equals(String.valueOf("1")))
			pubdateview.setVisibility(View.VISIBLE);
		else
			pubdateview.setVisibility(View.GONE);

		// 导航栏上的菜单点击处理
		super.menuCallBack = new ChildMenuDoCallBack() {
			@Override
			public void showAssociatedView() {
				// Opens the shared list screen as list type 8 for this article. Nothing happens
				// when the target activity cannot be resolved.
				Intent intent = Utils.intentEPortal(context,
						"com.evvovio.appplatform.news.ui.NewsCommonListActivity");
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("common_listview_type", 8);
					intent.putExtra("articleId", articleId);
					intent.putExtra(
							"parentname",
							getString(ResourceUtil.getStringId(context,"article_reviewlist")));
					startActivity(intent);
				}
			}

			@Override
			public void shareArticle() {
				showShare();
			}

			@Override
			public void collectArticle() {
				collectThisArticle();
			}

			@Override
			public boolean reflushCollect() {
				// Tells the menu whether to show the collected state. It is false until the
				// article has loaded.
				if (article != null
						&& article.getIsCollet() == HAVESTORE)
					return true;
				return false;
			}
		};

		bigImageView = (ZoomableImageViewThree) findViewById(ResourceUtil.getId(
				context, "show_webimage_imageview"));
		fullScreen = (FrameLayout) findViewById(ResourceUtil.getId(context,
				"full_screen"));
		pb = (ProgressBar) findViewById(ResourceUtil.getId(context, "pb"));
		pb.setVisibility(View.INVISIBLE);
		bigImageView.getActivity(this);
	}

	/**
	 * 收藏本资讯
	 */
	public void collectThisArticle() {
		// Does nothing before the article has loaded. Without a user it opens login for a result.
		// With a user it passes the current state to storeArticle, which sends the opposite
		// change.
		if (article != null) {
			if (BaseApplication.getInstance().getUser_2() == null) {
				showToast(getString(ResourceUtil.getStringId(context,"fisrt_logon")));
				Intent intent = Utils.intentEPortal(context,
						"com.evvovio.appplatform.common.ui.UserLogin");
				if (intent != null && intent.getComponent() != null) {
					startActivityForResult(intent, REQUESTCODE);
				}
			} else {
				super.showProgress(ResourceUtil.getStringId(context,"request_processing"), false);
				storeArticle(article.getIsCollet());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE:
			// Reloads on any result code, including a cancelled login, so the collect flag and
			// user id reflect the current login.
			getArticleDetail();
			break;
		default:break;
		}
	}

	/**
	 * Sets the icon of menu item 9 from the collect flag. Values other than 0 and 1 leave the icon
	 * as it is.
	 */
	private void setArticleIsCollect() {
		switch (article.getIsCollet()) {
		case NOTSTORE:
			setMenuItemIcon(9,ResourceUtil.getDrawableId(context, "store_cancel"));
			break;
		case HAVESTORE:
			setMenuItemIcon(9,ResourceUtil.getDrawableId(context, "store_show"));
			break;
		}
	}

	/**
	 * 文章收藏
	 * 
	 * @param type
	 *            0:收藏 1:取消收藏
	 */
	private void storeArticle(int type) {
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		String url = null;
		// State 0 sends the collect call and tags STORE_SUCCESS; state 1 sends the delete call and
		// tags STORE_CANNCEL. Any other value leaves url null, so nothing is sent and mStatusType
		// is left unchanged.
		switch (type) {
		case NOTSTORE:
			url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=collectArticle");
			mStatusType = STORE_SUCCESS;
			break;
		case HAVESTORE:
			url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=delcollectArticle");
			mStatusType = STORE_CANNCEL;
			break;
		}
		if (url != null) {
			Map<String, String> map = new HashMap<>();
			map.put("token", BaseApplication.getInstance().getmToken());
			map.put("articleId", articleId);
			// getUser_2() is not null here because collectThisArticle checked it before calling.
			map.put("userId", BaseApplication.getInstance().getUser_2()
					.getUserid());
			// The activity is both the success and the error listener; onResponse handles the
			// reply according to the tag set above.
			volleyHttpClient.post(url, BaseResponse.class, null, map, this,
					null, this, false);
		}
	}

	/**
	 * 获取资讯详情
	 */
	private void getArticleDetail() {
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getArticleDetailV3");
		Map<String, String> map = new HashMap<>();
		map.put("articleId", articleId);
		// For an anonymous user, userId keeps its earlier value: the empty string, or the id of a
		// user who was logged in earlier.
		if (BaseApplication.getInstance().getUser_2() != null)
			this.userId = BaseApplication.getInstance().getUser_2().getUserid();
		map.put("articleId", articleId);
		map.put("userId", userId);
		mStatusType = STORE_GETDETAIL;
		// The activity is passed as the cache, success and error listener. A cached copy can
		// therefore be shown through onCacheResponse before the network reply replaces it.
		volleyHttpClient.get(url, ArticleDetail.class, this, this, this, map);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void response(Object data, boolean iscache) {
		// Replies that arrive after the screen has started finishing are dropped.
		if (isFinishing())
			return;

		root.setVisibility(View.VISIBLE);
		article = ((ArticleDetail) data).getArticleinfo();
		// The reply box and the popup menu appear only when extendOne parses to 0. An empty value
		// hides them, and a non-numeric value makes Integer.parseInt throw.
		if (article != null && !article.getExtendOne().isEmpty()
				&& Integer.parseInt(article.getExtendOne()) == 0) {
			reply.setVisibility(View.VISIBLE);
			super.setMenu(1,getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(context,
							"small_popmenu_width")));
		} else {
			reply.setVisibility(View.GONE);
			hideArticleMenu();
		}
		if (article == null || webview == null)
			return;
		// A cached copy may hold an old collect flag, so it is replaced by the app-wide collect
		// list, which onResponse updates after every collect or uncollect.
		if (iscache) {
			boolean isFav = BaseApplication.getInstance()
					.getCollectAritcleListByKey(article.getArticleId());
			article.setIsCollet(isFav ? HAVESTORE : NOTSTORE);
		}

		setArticleIsCollect();
		titleview.setText(article.getTitle());
		super.setTitleText(article.getTitle());
		pubdateview.setText(article.getPubdate());
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview.getSettings().setPluginsEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 处理段落 因为有的会带有段落指针 所以要清除重复 然后再加上段落
		String BODY = article.getBody();
		// Example: "<p>" followed by two full-width spaces becomes the indented tag with those
		// spaces removed. Any remaining bare "<p>" then gets the same 2em indent, and
		// already-rewritten tags no longer match "<p>".
		if (BODY != null && !"".equals(BODY)) {
			BODY = BODY.replace("<p>　　", "<p style=\"text-indent: 2em\">");
			BODY = BODY.replaceAll("<p>", "<p style=\"text-indent: 2em\">");
		}
		webview.loadDataWithBaseURL(null, BODY, "text/html", "UTF-8", null);
		// Registers the bridge under the name "imagelistner", which the script injected by
		// addImageClickListner calls when an image is tapped.
		webview.addJavascriptInterface(new JavascriptInterface(
				ArticleDetailActivity.this), "imagelistner");
		webview.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * 隐藏大图显示
	 */
	public void gone() {
		// Hides both the full-screen overlay and the large image view.
		fullScreen.setVisibility(View.GONE);
		bigImageView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		// Tapping the placeholder without a user opens login without a result, so the detail is
		// not reloaded. With a user and a review still allowed, it swaps the placeholder for the
		// real edit box, focuses it and toggles the soft keyboard.
		if (v.getId() == ResourceUtil.getId(context,"mock_reply_edit")) {
			// 用户为空时
			final UserInfo user = BaseApplication.getInstance().getUser_2();
			if (user == null) {
				showToast(getString(ResourceUtil.getStringId(context,"fisrt_logon")));
				Intent intent = Utils.intentEPortal(context,
						"com.evvovio.appplatform.common.ui.UserLogin");
				if (intent != null && intent.getComponent() != null) {
					startActivity(intent);
				}
			} else if (canReplay) {
				userId = user.getUserid();
				mockReplyEdit.setVisibility(View.GONE);
				contentText.setVisibility(View.VISIBLE);
				contentText.setFocusable(true);
				contentText.setFocusableInTouchMode(true);
				contentText.requestFocus();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
			} else
				showToast(getString(ResourceUtil.getStringId(context,"cannot_repeat_review")));
		} else if (v.getId() == ResourceUtil.getId(context,
				"message_send")) {
			// The text is trimmed before checking. For example, "  hi  " becomes "hi", whose
			// length 2 is below 5, so the too-short message is shown.
			String content = contentText.getText().toString().trim();
			if (canReplay) {
				if (TextUtils.isEmpty(content)) {
					showToast(String.format(getResources().getString(
							ResourceUtil.getStringId(context,"input_not_empty")),
							getResources().getString(
									ResourceUtil.getStringId(context,"string_review"))));
				} else if (content.length() < 5) {
					showToast(String.format(getResources().getString(
							ResourceUtil.getStringId(context,"input_length_short")),
							getResources().getString(
									ResourceUtil.getStringId(context,"string_review")), 5));
				} else {
					mStatusType = SEND_REVIEW;
					String url = Utils
							.createServerUrl("/index.php?g=Api&m=Usercenter&a=manageReview");
					Map<String, String> map = new HashMap<String, String>();
					super.showProgress(
							ResourceUtil.getStringId(context,"request_processing"), false);
					map.put("articleId", articleId);
					map.put("token", BaseApplication.getInstance().getmToken());
					// An empty reviewId together with operation "add" creates a new review.
					map.put("reviewId", "");
					map.put("reviewMsg", content);
					map.put("operation", "add");
					// userId was filled when the placeholder was tapped; the send button is only
					// reachable after that, because the edit box stays hidden until then.
					map.put("userId", userId);
					volleyHttpClient.post(url, BaseResponse.class, null, map, this,
							null, this, false);
				}
			} else
				showToast(String.format(getResources().getString(
						ResourceUtil.getStringId(context,"cannot_repeat_review")),
						getResources().getString(
								ResourceUtil.getStringId(context,"string_review"))));

		}
		// Every click, including the two handled above, is passed on to BaseActivity as well.
		super.onClick(v);

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// The not-found check applies only to the detail request. It closes the screen when the
		// error text occurs inside the article-not-found string at a position after its first
		// character.
		if (mStatusType == STORE_GETDETAIL) {
			if (error.getLocalizedMessage() != null
					&& getString(ResourceUtil.getStringId(context,"article_not_found"))
							.indexOf(error.getLocalizedMessage()) > 0) {
				super.showToast(Utils.error(error.mStatus, this,
						getString(ResourceUtil.getStringId(context,"article_not_found"))));
				finish();
				return;
			}
			// With no cached copy shown, the content and menu are hidden and the error layout
			// displays an image and text chosen from the HTTP status. Errors from other requests
			// only raise a toast.
			if (!hasCache) {
				root.setVisibility(View.GONE);
				super.hideArticleMenu();
				super.initUnexpectedLayout(unexpectedLayout,
						Utils.errorImg(error.mStatus),
						Utils.error(error.mStatus, this, error.message));
			}
		} else
			super.showToast(error.getLocalizedMessage());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press closes the large image if it is open, otherwise it finishes the
		// screen. Repeat events from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 大图显示时先关闭大图
			if (bigImageView.getVisibility() == View.VISIBLE) {
				bigImageView.setVisibility(View.GONE);
				fullScreen.setVisibility(View.GONE);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCacheResponse(Object response) {
		cancelProgress();
		// Marks that content is on screen, which onErrorResponse checks before showing the error
		// layout.
		hasCache = true;
		response(response, true);

	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		// Routes the reply by the tag of the last request. After a collect or uncollect, the local
		// list, the icon and the article flag are all updated, so the next tap sends the opposite
		// call.
		switch (mStatusType) {
		case STORE_GETDETAIL:
			response(response, false);
			break;
		case STORE_SUCCESS:
			BaseApplication.getInstance().setCollectAritcleList(articleId, true);
			setMenuItemIcon(9,ResourceUtil.getDrawableId(context, "store_show"));
			showToast(getString(ResourceUtil.getStringId(context,"store_success")));
			article.setIsCollet(HAVESTORE);
			break;
		case STORE_CANNCEL:
			BaseApplication.getInstance().setCollectAritcleList(articleId,
					false);
			setMenuItemIcon(9,ResourceUtil.getDrawableId(context, "store_cancel"));
			showToast(getString(ResourceUtil.getStringId(context,"store_canncel")));
			article.setIsCollet(NOTSTORE);
			break;
		case SEND_REVIEW:
			showToast(getString(ResourceUtil.getStringId(context,"review_send_success")));
			contentText.setText("");
			contentText.setVisibility(View.GONE);
			mockReplyEdit.setVisibility(View.VISIBLE);
			// Blocks further reviews on this screen; both onClick branches check this flag.
			canReplay = false;
			break;
		default:break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed only after super.onDestroy has run.
		if (webview != null)
			webview.destroy();
		if (tmpBitmap != null && tmpBitmap.isRecycled()) {
			tmpBitmap.recycle();
			tmpBitmap = null;
		}
	}

	private class MyWebViewClient extends WebViewClient {

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// 图片的点击响应事件
			addImageClickListner();
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * tel: links and all other links alike are handed to the system as ACTION_VIEW, and
		 * returning true keeps the WebView on the article.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 可以使拨号也起作用
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				return true;
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				return true;
			}
		}
	}

	/**
	 * 显示分享对话框
	 */
	private void showShare() {
		// Builds a share text from the title, the first 30 characters of the tag-free body and the
		// article id.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso快捷登录
		oks.disableSSOWhenAuthorize();
		oks.setNotification(
				ResourceUtil.getDrawableId(context, "ic_launcher"),
				getString(ResourceUtil.getStringId(context, "AppName")));
		oks.setTitle(getString(ResourceUtil.getStringId(context, "share")));

		// Removes opening tags whose name is letters plus an optional digit 1–9, such as <h2
		// class="x">. The next line removes closing tags, and the one after removes &nbsp;.
		// Example: "<p>Hello&nbsp;world</p>" becomes "Helloworld".
		String temp = article.getBody().replaceAll("<[a-zA-Z]+[1-9]?[^><]*>",
				"");
		temp = temp.replaceAll("</[a-zA-Z]+[1-9]?>", "");
		temp = temp.replaceAll("&nbsp;", "");
		int shareWordCount = 30;
		int length = temp.length();
		// The length is capped at shareWordCount. A 12-character text is kept whole, while an
		// 80-character text is cut to its first 30 characters.
		String text = temp.substring(0, length > shareWordCount ? shareWordCount
				: length);
		oks.setText(Utils.shareText(article.getTitle(), text, article.getArticleId()));
		oks.show(this);
	}

	/**
	 * 给图片添加点击事件的方法，在网页加载完成时调用
	 */
	private void addImageClickListner() {
		// Sets an onclick on every img element that passes the image's src to the bridge's
		// openImage. It runs again after each page load.
		webview.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {"
				+ "          window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * 初始化加载大图显示的事件
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 查看大图
		 * 
		 * @param src 图片地址
		 */
		public void openImage(String src) {
			// A null src is ignored.
			if (src != null) {
				GetBigPic(src);
			}
		}
	}

	@SuppressLint("NewApi")
	public void GetBigPic(String pic) {
		// 首先检查一下本地sd卡有没有,通过地址来判断
		this.url = pic;
		File file = null;
		try {
			file = new File(getPath());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 本地文件不存在时开线程下载，存在时直接显示
		if (!file.exists()) {
			sendMessage(4);
			if (Utils.isNotEmpty(url)) {
				new Thread() {
					public void run() {
						downloadFile();
						super.run();
					}
				}.start();
			}
		} else {
			// 文件存在，显示图片
			try {
				if (getPath() != null && !getPath().isEmpty()) {
					if (getPath().endsWith(".jpg") || getPath().endsWith(".png")) {
						FileInputStream fis = new FileInputStream(getPath());
						tmpBitmap = BitmapFactory.decodeStream(fis);
					}

					sendMessage(5);
					downloadSize = 0;
					fileSize = 0;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the worker thread. A content length below 1 (the connection reports -1 when the
	 * length is unknown) sends the error message. Otherwise it sends prepare, then one progress
	 * message per read of at most 1024 bytes, then done.
	 */
	private void downloadFile() {
		java.io.FileOutputStream fs = null;
		try {

			URL url1 = new URL(url);
			URLConnection conn = url1.openConnection();
			conn.connect();
			java.io.InputStream inStream = conn.getInputStream();// 输入流，读取数据
			fileSize = conn.getContentLength();
			if (fileSize < 1 || inStream == null) {
				sendMessage(3);
			} else {// 如果有这个图片文件
				sendMessage(0);// 满足条件之后才调用
				fs = new FileOutputStream(getPath());
				byte[] bs = new byte[1024];// 读写的缓冲区间
				int temp = 0;
				while ((temp = inStream.read(bs)) != -1) {// 通过输入流读取信息，读取完成，则返回一个-1.
					fs.write(bs, 0, temp);
					// Example: a 2500-byte image read in full 1024-byte chunks gives three
					// progress messages, at 1024, 2048 and 2500.
					downloadSize += temp;
					sendMessage(1);// 发送下载信息
				}
				// 最后用done来更新界面
				inStream.close();
				fs.close();
				sendMessage(2);
			}
		} catch (Exception e) {
			// A partial file is deleted, because GetBigPic treats any existing file as a finished
			// download.
			sendMessage(3);
			e.printStackTrace();
			if (fs != null) {
				try {
					fs.close();
					new File(getPath()).delete();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据地址来建立文件路径
	 * 
	 * @return
	 * @throws IOException
	 */
	@SuppressLint("NewApi")
	private String getPath() throws IOException {
		if(null != url && !url.isEmpty()){
			// 根据url的地址得到路径
			String fileUrl = FileUtil.setMkdir(this) + File.separator
					+ url.substring(url.lastIndexOf("/") + 1);
			return fileUrl;
		} else {
			return null;
		}

	}

	/**
	 * Posts a state code to the handler, so the worker thread can trigger UI work on the handler's
	 * thread.
	 */
	private void sendMessage(int state) {
		Message msg = new Message();
		msg.what = state;
		handler.sendMessage(msg);
	}

	/**
	 * Created during construction of the activity, so the handler is bound to the thread that
	 * built it and every case can touch views.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PREPARE:
				pb.setVisibility(View.VISIBLE);// 显示进度条
				Log.e(TAG, "一共:" + fileSize);
				// The progress maximum is the reported content length, which is at least 1 because
				// prepare is sent only in that case.
				pb.setMax(fileSize);
				break;
			case DOWNLOAD_WORK:
				Log.e(TAG, "已下载:" + downloadSize);
				pb.setProgress(downloadSize);
				int percent = downloadSize * 100 / fileSize;
				break;
			// Decodes the downloaded file, scales it, recompresses it, saves a copy and shows it.
			// Only .jpg and .png names are decoded, but the bar is hidden and the counters are
			// reset either way.
			case DOWNLOAD_OK:
				// 下载
				Bitmap bitmap = null;
				try {
					if (getPath() != null && !getPath().isEmpty()) {
						if (getPath().endsWith(".jpg") || getPath().endsWith(".png")) {
							FileInputStream fis = new FileInputStream(getPath());
							bigImageView.setVisibility(View.VISIBLE);
							bitmap = BitmapFactory.decodeStream(fis);
							Bitmap newBitmap = scaleBtmap(bitmap);
							if (null != newBitmap) {
								newBitmap = savaBitmap(newBitmap);
								bigImageView.setImageBitmap(newBitmap);
							}
						}

						pb.setVisibility(View.GONE);// 完成后隐藏进度条
						downloadSize = 0;
						fileSize = 0;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(null != bitmap && bitmap.isRecycled()){
					bitmap.recycle();
				}
				break;
			case DOWNLOAD_ERROR:
				// On failure, a toast is shown and the overlay is closed so the article is visible
				// again.
				Toast.makeText(ArticleDetailActivity.this,
						ResourceUtil.getStringId(context, "download_err"),
						Toast.LENGTH_SHORT).show();
				fullScreen.setVisibility(View.GONE);
				break;
			case 4:
				fullScreen.setVisibility(View.VISIBLE);
				break;
			// Shows the image decoded by GetBigPic from an already saved file, using the same
			// scaling and saving steps as a fresh download.
			case 5:
				fullScreen.setVisibility(View.VISIBLE);
				bigImageView.setVisibility(View.VISIBLE);
				Bitmap newBitmap = scaleBtmap(tmpBitmap);
				if (null != newBitmap) {
					newBitmap = savaBitmap(newBitmap);
					bigImageView.setImageBitmap(newBitmap);
				}
				break;
			default:break;
			}
			
			super.handleMessage(msg);
		}
	};

	/**
	 * 缩放图片的尺寸
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap scaleBtmap(Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		} else {
			// 根据图片的尺寸来设置图片的压缩比率
			if (bitmap.getWidth() > 4000) {
				picWidth = bitmap.getWidth() / 4;
				picHeight = bitmap.getHeight() / 4;
			} else if (bitmap.getWidth() > 3000) {
				picWidth = bitmap.getWidth() / 3;
				picHeight = bitmap.getHeight() / 3;
			} else if (bitmap.getWidth() > 2000) {
				picWidth = bitmap.getWidth() / 2;
				picHeight = bitmap.getHeight() / 2;
			} else if (bitmap.getWidth() > 1500) {
				picWidth = (int) (bitmap.getWidth() / 1.5);
				picHeight = (int) (bitmap.getHeight() / 1.5);
			} else {
				picWidth = bitmap.getWidth();
				picHeight = bitmap.getHeight();
			}

			// 计算缩放比例
			float scaleWidth = ((float) picWidth) / bitmap.getWidth();
			float scaleHeight = ((float) picHeight) / bitmap.getHeight();
			// 新建一个矩阵
			Matrix matrix = new Matrix();
			// 设置属性
			matrix.postScale(scaleWidth, scaleHeight);
			// 生成新的图片
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			// The resized bitmap is then re-encoded to JPEG by compressImage.
			resizedBitmap = compressImage(resizedBitmap);
			return resizedBitmap;
		}
	}

	/**
	 * 压缩图片的质量
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap compressImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 将压缩后的图片保存到baos中
			options -= 10;// 图片质量每次减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return newBitmap;
	}

	/**
	 * 保存bitmap图片
	 * 
	 * @param resizedBitmap
	 */
	private Bitmap savaBitmap(Bitmap resizedBitmap) {
		filename = Environment.getExternalStorageDirectory() + File.separator
				+ saveImage + ".jpg";// 设置保存路径

		File file = new File(filename);
		// The size is read before the file is overwritten, so it measures the previous save. A
		// missing file has length 0.
		Long lenth = file.length() / 1024;// 获取文件大小 ：File.length 单位为byte（1024byte=1kb）
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
			return resizedBitmap;
		}
		// 图片操作
		ByteArrayOutputStream stream = new ByteArrayOutputStream(); // 建立字节number流
		// Quality drops as the previous file grows: above 2000 KB it is 5, above 1000 KB it is 10,
		// above 500 KB it is 20, above 250 KB it is 40, and otherwise 50.
		if (lenth > 2000) {// 文件大于2000kb 压缩质量5
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 5, stream);// 第一个参数是压缩的格式，第二个参数是压缩比例，第三个是number流
		} else if (lenth > 1000) {
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
		} else if (lenth > 500) {
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
		} else if (lenth > 250) {
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
		} else {
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
		}
		try {
			// The encoded bytes are copied to the file; only the saved copy is compressed, while
			// the returned bitmap stays as given.
			stream.writeTo(fos);
			stream.flush();
			fos.flush();
			fos.close();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			if(null != resizedBitmap && resizedBitmap.isRecycled()){
				resizedBitmap.recycle();
				resizedBitmap = null;
			}
		}
		
		return resizedBitmap;
	}
}

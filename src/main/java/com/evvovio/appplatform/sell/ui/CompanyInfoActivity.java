/*
 * Shows one company's details, passed in as a CompanyItem under the "company_info" Intent extra:
 * its name, phone, address, logo and an HTML introduction rendered in a WebView. onCreate sets the
 * layout and stores the context, then initViews looks up every view by resource name through
 * ResourceUtil and fills it from the item. Tapping the navigation row opens a map navigation
 * screen with the company's coordinates. Tapping the phone starts a call, but only when a number
 * exists.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.CompanyItem;

/**
 * 公司简介
 */
public class CompanyInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;

	private ImageLoader imageLoader;

	private TextView companyName;
	private TextView companyPhone;
	private TextView companyAddress;

	private RelativeLayout companyNavigation;
	private WebView companyWebview;

	private RelativeLayout companyIconLayout;
	private ImageView companyIcon;

	private CompanyItem companyItem;

	private String tel;

	/**
	 * Expects the extra to hold a CompanyItem whose logo URL and phone number are non-null, since
	 * isEmpty is called on both.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		super.setTitleText(ResourceUtil.getStringId(context, "company_info_title"));
		super.setLeftButton();

		imageLoader = BaseApplication.getInstance().getImageLoader();

		companyName = (TextView) findViewById(ResourceUtil.getId(context, "company_name"));
		companyPhone = (TextView) findViewById(ResourceUtil.getId(context, "company_phone"));
		companyAddress = (TextView) findViewById(ResourceUtil.getId(context, "company_address"));
		companyNavigation = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "company_navigation"));
		companyWebview = (WebView) findViewById(ResourceUtil.getId(context,
				"company_webview"));
		companyIconLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "company_iconlayout"));
		companyIcon = (ImageView) findViewById(ResourceUtil.getId(context,
				"company_icon"));
		// Colour 0 is fully transparent, so the layout behind the WebView shows through the page.
		companyWebview.setBackgroundColor(0); 
		companyItem = (CompanyItem) getIntent().getSerializableExtra(
				"company_info");

		companyNavigation.setOnClickListener(this);

		companyName.setText(companyItem.getName());
		tel=companyItem.getTel();
		companyPhone.setText(getString(ResourceUtil.getStringId(context,
				"company_phone_num")) + tel);
		companyAddress.setText(companyItem.getAddress());

		// An empty logo URL hides the whole icon block instead of leaving a blank image.
		if (!companyItem.getLogourl().isEmpty()) {
			imageLoader.displayImage(companyItem.getLogourl(), companyIcon);
		} else {
			companyIconLayout.setVisibility(View.GONE);
		}

		// The phone row only becomes clickable when there is a number, so a bare "tel:" call is
		// never started.
		if (!tel.isEmpty()) {
			companyPhone.setOnClickListener(this);
		}

		//设置LayoutAlgorithm
		companyWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//设置是否支持JS
		companyWebview.getSettings().setJavaScriptEnabled(true);


		
		String html = companyItem.getIntro();
		// The order matters: "<p>" followed by two full-width spaces is first replaced whole,
		// which drops the spaces. The second pass then indents every remaining plain "<p>". Run
		// the other way round, the first pattern would no longer match and the spaces would add to
		// the CSS indent.
		if(html != null && !"".equals(html)) {
			html = html.replace("<p>　　", "<p style=\"text-indent: 2em\">");
			html = html.replaceAll("<p>", "<p style=\"text-indent: 2em\">");
		}
		
		companyWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8",null); 
		
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		companyWebview.setWebViewClient(new WebViewClient()); 
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(context, "company_navigation")) {

			Intent intent = Utils.intentEPortal(this,
					"com.evvovio.appplatform.common.map.CommonMapNavigationActivity");
			// The lookup may fail to resolve the target screen; navigation only starts when the
			// intent has a component. The coordinates go under the keys "lat" and "log".
			if(intent!=null&&intent.getComponent()!=null){
			intent.putExtra("lat", Double.valueOf(companyItem.getLatitude()));
			intent.putExtra("log", Double.valueOf(companyItem.getLongitude()));
				startActivity(intent);
			}
		} else if (v.getId() == ResourceUtil
				.getId(context, "company_phone")) {
			// ACTION_CALL places the call directly rather than opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ tel));
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set and context stored before initViews runs, because every view and
		// string lookup there goes through context.
		super.setContentView(ResourceUtil.getLayoutId(this,
				"activity_company_info"));
		context = CompanyInfoActivity.this;
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().setmContext(context);
		initViews();

	}

}

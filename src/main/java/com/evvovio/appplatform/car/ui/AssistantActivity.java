/*
 * Shows a banner with the store logo and two text buttons: one opens a web page for violation
 * queries, the other opens map navigation. onCreate loads the layout and title, then init binds
 * the views and click listeners. onClick reads the car story held by BaseApplication and ignores
 * taps when that story is null.
 */
package com.evvovio.appplatform.car.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

/**
 * @Description 车信息－车店助理
 */
public class AssistantActivity extends BaseActivity {

	private ImageLoader imageLoader;
	
	private LinearLayout logoView;

	private TextView weizhang;
	
	private TextView daohang;
	
	private ImageView logo;

	public void init() {
		imageLoader = BaseApplication.getInstance().getImageLoader();
		logoView = (LinearLayout)findViewById(R.id.ll_logo);
		weizhang = (TextView) findViewById(R.id.weizhang);
		daohang = (TextView) findViewById(R.id.daohang);
		logo = (ImageView) findViewById(R.id.logo);
		// The banner is full display width by a fifth of display height; a 1080x1920 screen gives
		// a 1080x384 logo area.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight()/5;
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
		logoView.setLayoutParams(params);
		// Without a car story the logo image is left as the layout defines it.
		if (BaseApplication.getInstance().getCarStory() != null) {
			imageLoader.displayImage(BaseApplication.getInstance().getCarStory().getStoryLogo(), logo);
		}
		weizhang.setOnClickListener(this);
		daohang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (BaseApplication.getInstance().getCarStory() == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.weizhang:
			Intent intent = Utils.intentEPortal(this,"com.evvovio.appplatform.news.ui.WebActivity");
			// The page starts only if intentEPortal returned an intent with a resolved component;
			// otherwise the tap does nothing.
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("webUrl", BaseApplication.getInstance().getCarStory().getViolationQueries());
				intent.putExtra("parentname", getString(R.string.regulations));
				startActivity(intent);
			}
			break;
	        case R.id.daohang:
	        	Intent intent1 = Utils.intentEPortal(this,"com.evvovio.appplatform.car.ui.MapNavigationActivity");
	        	if (intent1 != null && intent1.getComponent() != null) {
					startActivity(intent1);
				}
				 break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_assistant);
		super.onCreate(savedInstanceState);
		super.setLeftButton();
		super.setTitleText(R.string.assistant);
		// init must follow setContentView, because its findViewById lookups need the inflated
		// layout.
		init();
	}

}

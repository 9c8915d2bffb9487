/*
 * Shows the current store's logo above three rows, shicheng, baoyang and chejian, each of which
 * dials a different phone number from the CarStory held in BaseApplication. onCreate sets the
 * layout and title through BaseActivity, then init binds the rows, sizes the logo strip and
 * registers this activity as their click listener.
 */
package com.evvovio.appplatform.car.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

/**
 * @Description 车信息－汽车服务预约
 */
public class ServiceOrderActivity extends BaseActivity {

	private LinearLayout logoView;
	
	private LinearLayout shicheng;
	
	private LinearLayout baoyang;
	
	private LinearLayout chejian;

	private ImageLoader imageLoader;
	
	private ImageView logo;

	public void init() {
		imageLoader = BaseApplication.getInstance().getImageLoader();
		logoView = (LinearLayout)findViewById(R.id.ll_logo);
		shicheng = (LinearLayout) findViewById(R.id.shicheng);
		baoyang = (LinearLayout) findViewById(R.id.baoyang);
		chejian = (LinearLayout) findViewById(R.id.chejian);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// As in the assistant screen, the strip is a fifth of the display height; a display 1280
		// pixels high gives 256 pixels.
		int height = getWindowManager().getDefaultDisplay().getHeight()/5;
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
		logoView.setLayoutParams(params);
		logo = (ImageView) findViewById(R.id.logo);
		if(BaseApplication.getInstance().getCarStory() !=null){
			imageLoader.displayImage(BaseApplication.getInstance().getCarStory().getStoryLogo(), logo);
		}
		
		shicheng.setOnClickListener(this);
		baoyang.setOnClickListener(this);
		chejian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With no stored story nothing is dialled, and this early return lets each case read the
		// story without checking it.
		if (BaseApplication.getInstance().getCarStory() == null) {
			return;
		}
		switch (v.getId()) {
		// shicheng dials driveTel, baoyang dials maintainTel and chejian dials storyTel; each
		// number goes to Utils.call as stored, with no check here.
		case R.id.shicheng:
			Utils.call(this, BaseApplication.getInstance()
					.getCarStory().getDriveTel());
			break;
		case R.id.baoyang:
			Utils.call(this, BaseApplication.getInstance()
					.getCarStory().getMaintainTel());
			break;
		case R.id.chejian:
			Utils.call(this, BaseApplication.getInstance()
					.getCarStory().getStoryTel());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_service);
		super.onCreate(savedInstanceState);
		super.setLeftButton();
		super.setTitleText(R.string.appointment);
		init();
	}

}

/*
 * A full-screen guide that, when constructed, inflates a layout, lists the image files in the
 * "guidepager" assets folder and shows them page by page in a ViewPager with a circle indicator.
 * The entry button is shown only on the last page. Tapping it notifies the listener set through
 * setOnSkipGuideListenter. If listing fails or finds nothing, no adapter, page listener or click
 * handler is attached.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evvovio.appplatform.common.ui.adapter.BGImageAdapter;
import com.evvovio.dcxc.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AppGuideLayout extends FrameLayout {
	private ViewPager viewpaper;
	private CirclePageIndicator indicator;
	private Button entryApp;
	private List<String> guideImageList;
	private Context context;
	/**
	 * May be null, in which case a tap does nothing. It can be set after construction because the
	 * click handler reads it at tap time.
	 */
	private OnSkipGuideListenter onSkipGuideListenter;
	public interface OnSkipGuideListenter{
		void  onskip();
	}
	

	public AppGuideLayout(Context context) {
		super(context);
		this.context = context;
		inflate();
	}

	public AppGuideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate();
	}

	/**
	 * Runs from both constructors, so the views and pages are ready before the caller gets the
	 * layout.
	 */
	private void inflate() {
		addView(LayoutInflater.from(context).inflate(
				R.layout.common_guide_layout, null),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// 读取本地引导页图片资源
		try {
			String[] guids = context.getAssets().list("guidepager");
			if (guids != null) {
				for (int i = 0; i < guids.length; i++) {
					// Prefixes each file name with the folder so the paths are relative to the
					// assets root; with a "/" separator, "a.png" becomes "guidepager/a.png".
					guids[i] = "guidepager" + File.separator + guids[i];
				}
			}
			// Wraps the same array as a fixed-size list.
			guideImageList = Arrays.asList(guids);
		} catch (IOException e) {
			e.printStackTrace();
		}
		viewpaper = (ViewPager) findViewById(R.id.guide_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.guide_viewpager_indicator);
		entryApp = (Button) findViewById(R.id.guide_entry);

		if (guideImageList != null && guideImageList.size() > 0) {
			BGImageAdapter adapter = new BGImageAdapter(context, guideImageList);
			viewpaper.setAdapter(adapter);
			// Keeps every page alive off screen, so the guide images are not rebuilt while the
			// user swipes back and forth.
			viewpaper.setOffscreenPageLimit(guideImageList.size());

			indicator.setViewPager(viewpaper);
			indicator.setCurrentItem(0);

			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// With four images, position 3 shows the button and positions 0 to 2 hide it.
					if (position == viewpaper.getAdapter().getCount() - 1) {
						entryApp.setVisibility(View.VISIBLE);
					} else {
						entryApp.setVisibility(View.GONE);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

			entryApp.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onSkipGuideListenter != null){
						onSkipGuideListenter.onskip();
					}
				}
			});
		}
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public OnSkipGuideListenter getOnSkipGuideListenter() {
		return onSkipGuideListenter;
	}

	public void setOnSkipGuideListenter(OnSkipGuideListenter onSkipGuideListenter) {
		this.onSkipGuideListenter = onSkipGuideListenter;
	}
}

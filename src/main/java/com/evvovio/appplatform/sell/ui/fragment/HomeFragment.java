/*
 * Base fragment for the title bar, theme and error display that subclasses share. Subclasses
 * inflate their own layouts and assign the public view fields before calling the setters here.
 * onCreate reads the application theme, and onCreate and onResume both register the host activity
 * as the application's current context. A Volley error closes the host's progress indicator, then
 * shows a toast when hasCache is true or fills the unexpected overlay otherwise.
 */
package com.evvovio.appplatform.sell.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

public class HomeFragment extends Fragment implements Response.ErrorListener{

	/**
	 * When true, a failed request only shows a toast, since content is expected to be on screen
	 * already; when false the full error overlay is used instead.
	 */
	protected boolean hasCache = false;
	/**
	 * Host activity typed as BaseActivity and set in onAttach; progress control and finish() go
	 * through it.
	 */
	protected BaseActivity mActivity;
	protected FrameLayout unexpected;
	public ImageView mMenu;
	public ImageView mSearch;
	public RelativeLayout mTopLayout;
	public TextView mTitleText;
	public Button mBack;
	public ImageView titleImg;
	public ThemeStyle themeStyle;

	public void hideImg() {
		titleImg.setVisibility(View.GONE);
	}

	/**
	 * Fills the overlay's empty_img and empty_title children with the given image resource and
	 * text, then makes the overlay visible; both ids must exist in the overlay or findViewById
	 * returns null and the setter calls throw.
	 */
	public void initUnexpectedLayout(FrameLayout unexpected2,
			int unexpectedimg, String unexpectedtitle) {
		ImageView img = (ImageView) unexpected2.findViewById(ResourceUtil
				.getId(getActivity(), "empty_img"));
		img.setImageResource(unexpectedimg);
		TextView mtitle = (TextView) unexpected2.findViewById(ResourceUtil
				.getId(getActivity(), "empty_title"));
		mtitle.setText(unexpectedtitle);
		unexpected2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Rethrown with the activity's name so that a host which is not a BaseActivity fails
			// at attach time, not later at the first mActivity call.
			mActivity = (BaseActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must extends BaseActivity");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeStyle = BaseApplication.getInstance().getThemeStyle();

		BaseApplication.getInstance().setmContext(getActivity());

	}
	

	
	@Override
	public void onErrorResponse(VolleyError error) {
		mActivity.cancelProgress();
		if (hasCache) {
			Toast.makeText(mActivity,
					Utils.error(error.mStatus, getActivity(), error.message), Toast.LENGTH_SHORT).show();
		} else {
			showUnexpectedLayout(error);
		}		
	}

	@Override
	public void onResume() {
		super.onResume();
		BaseApplication.getInstance().setmContext(getActivity());

	}

	public void setImg(final int resId) {
		titleImg.setVisibility(View.VISIBLE);
		titleImg.setImageResource(resId);

	}

	/**
	 * Wired to finish the whole host activity, not only to remove this fragment.
	 */
	public void setLeftButton() {

		mBack.setVisibility(View.VISIBLE);

		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.finish();
			}
		});

	}
	
	/**
	 * The search screen is started only when Utils.intentEPortal returns an intent with a resolved
	 * component; searchType is passed as the string "1".
	 */
	public void setSearch()
	{
		mSearch.setVisibility(View.VISIBLE);

		mSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.SearchActivity");
				if (intent != null && intent.getComponent() != null) {
					intent.putExtra("searchType", "1");
					startActivity(intent);					
				}

			}
		});
	}

	public void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	public void setTitleText(String title) {
		mTitleText.setText(title);
		mTitleText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Does nothing while unexpected is null; the error image and message both come from Utils,
	 * keyed on the status code carried by the error.
	 */
	public void showUnexpectedLayout(VolleyError error) {
		if (unexpected != null) {
			initUnexpectedLayout(unexpected, Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, getActivity(), error.message));
		}
	}
}

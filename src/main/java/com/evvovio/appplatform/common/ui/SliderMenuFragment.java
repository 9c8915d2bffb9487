/*
 * Fills the side menu. onCreateView inflates the layout, binds the application's category list to
 * a SideMenuAdapter and wires the avatar, scan, more and quit views to onClick. Taps resolve a
 * screen by class name through Utils.intentEPortal, or through AppConfig.intentConfig for list
 * items. The screen is started only when the intent and its component are non-null. The fragment's
 * activity is stored as the application context on create and again on resume.
 */
package com.evvovio.appplatform.common.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.adapter.SideMenuAdapter;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;

import java.util.List;

/**
 * this is used for left slider menu
 */
public class SliderMenuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView userPic;
    private List<Category> sideCates;
    private ListView listview;
    private SideMenuAdapter adapter;
    private RelativeLayout qrScan;
    private ImageLoader imageLoader;
    private RelativeLayout moreScan;
    private TextView usercenter;
    private Button quitApp;

    /**
     * Rebuilds the adapter from the application's current categories, but only when sideCates is
     * non-null, which can first be true after onCreateView; before that, calling it does nothing.
     */
    public void notifyDataSetChanged() {
        if (sideCates != null) {
            sideCates = BaseApplication.getInstance().getSideCates();
            listview.setAdapter(adapter = new SideMenuAdapter(getActivity(), sideCates, imageLoader));
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        switch (view.getId()) {
        // The avatar opens the login screen when no user is logged in and the user center
        // otherwise.
        case R.id.slider_menu_pic:
            Intent intent = null;
            if (BaseApplication.getInstance().getUser_2() == null) {
                intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.UserLogin");
            } else {
                intent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.UserCenterActivity");
            }
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
            break;
        case R.id.slider_qr_scan:
            Intent qrScanIntent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.common.ui.CaptureActivity");
            if (qrScanIntent != null && qrScanIntent.getComponent() != null) {
                startActivity(qrScanIntent);
            }
            break;
        case R.id.slider_more_scan:
            Intent moreintent = Utils.intentEPortal(getActivity(), "com.evvovio.appplatform.news.ui.MoreActivity");
            if (moreintent != null && moreintent.getComponent() != null) {
                // The title goes in the same parentname extra that ShakeActivity reads for its
                // title text.
                moreintent.putExtra("parentname", getString(R.string.more_title));
                startActivity(moreintent);
            }
            break;
        // Quitting finishes the host activity first and then calls HomeActivity.exit().
        case R.id.menu_btn_quit:
            getActivity().finish();
            HomeActivity.exit();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeated in onResume, so the stored context is set back to this activity each time the
        // fragment returns to the front.
        BaseApplication.getInstance().setmContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slider_left_layout, container, false);

        userPic = (ImageView) view.findViewById(R.id.slider_menu_pic);
        usercenter = (TextView) view.findViewById(R.id.slider_menu_login);

        listview = (ListView) view.findViewById(R.id.slider_listview);
        sideCates = BaseApplication.getInstance().getSideCates();

        imageLoader = BaseApplication.getInstance().getImageLoader();
        adapter = new SideMenuAdapter(getActivity(), sideCates, imageLoader);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        qrScan = (RelativeLayout) view.findViewById(R.id.slider_qr_scan);
        qrScan.setOnClickListener(this);

        moreScan = (RelativeLayout) view.findViewById(R.id.slider_more_scan);
        moreScan.setOnClickListener(this);

        // The login text is set once here, so a later login or logout shows only after
        // setLoginText is called again.
        setLoginText();
        userPic.setOnClickListener(this);

        quitApp = (Button) view.findViewById(R.id.menu_btn_quit);
        quitApp.setOnClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the adapter; a null item does nothing, and otherwise AppConfig builds
        // the intent from the category.
        Category category = (Category) parent.getItemAtPosition(position);
        if (category != null) {
            Intent intent = AppConfig.intentConfig(category, getActivity());
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseApplication.getInstance().setmContext(getActivity());
    }

    /**
     * Shows the login prompt when no user is logged in and the user name otherwise; it needs
     * usercenter bound, so it only works after onCreateView.
     */
    public void setLoginText() {
        UserInfo userInfo = BaseApplication.getInstance().getUser_2();
        if (userInfo == null) {
            usercenter.setText(R.string.login_or_reg);
        } else {
            usercenter.setText(userInfo.getUsername());
        }
    }
}

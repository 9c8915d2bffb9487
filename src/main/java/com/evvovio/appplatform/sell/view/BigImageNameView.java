/*
 * Shows one benefit activity as a large product image with its name, filled from a
 * BenefitActivities bean through setData. The attribute constructor inflates the layout holding
 * product_img and product_name_tv. setData finds both views by name through ResourceUtil and loads
 * the image with the application's shared ImageLoader.
 */
package com.evvovio.appplatform.sell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.BenefitActivities;

public class BigImageNameView extends RelativeLayout {
    private ImageLoader imageLoader;
	private BenefitActivities mBean;
	private Context mContext;

	public BigImageNameView(Context context) {
		super(context);
		this.mContext = context;
	}

	public BigImageNameView(Context context, AttributeSet attr){
		super(context, attr);
		this.mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(this.mContext);
		// Passing this as the root attaches the layout's views directly under this RelativeLayout,
		// so findViewById in setData can reach them.
		mInflater.inflate(ResourceUtil.getLayoutId(mContext, "groupon_big_image_view"), this);
	}

    public  void setData(BenefitActivities activites){
		this.mBean = activites;
		// A null bean is stored but leaves the image and name as they were.
		if(this.mBean != null){
		    imageLoader = BaseApplication.getInstance().getImageLoader();
			String productName = mBean.getGoodsName();
			imageLoader.displayImage(Utils.appendUrl(mBean.getGoodsImg()), ((ImageView)findViewById(ResourceUtil.getId(mContext, "product_img"))));
			// The name is trimmed before display. A null name leaves the text view unchanged, but
			// the image above has already been requested.
			if(productName != null) ((TextView)findViewById(ResourceUtil.getId(mContext, "product_name_tv"))).setText(productName.trim());
		}
	}

}

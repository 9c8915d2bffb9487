/*
 * Pages banner images in a ViewPager. The constructor calls initialization, which builds one
 * ImageView per banner up front, tags it with its Banner and starts its image load.
 * instantiateItem detaches that view from any old parent, adds it to the pager and returns the
 * view itself as the page key. isViewFromObject matches keys by identity, and destroyItem removes
 * them. A tap reads the banner back from the tag and opens a web screen when the banner has a type
 * and a non-empty target id.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Holds one view per banner, in the same index order as datas. It is built once, so later
     * changes to datas do not appear until initialization runs again.
     */
    private List<ImageView> bannersList;
    private List<Banner> datas;
    private ImageLoader imageLoader;

    /**
     * banner类型 广告
     */
    private static final int BANNERTYPEADS = 1;

    /**
     * 介绍
     */
    private static final int BANNERTYPEDESC = 2;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param datas 数据源 Banner集合
     */
    public ImageAdapter(Context context, List<Banner> datas) {
        this.context = context;
        this.datas = datas;
        imageLoader = BaseApplication.getInstance().getImageLoader();
        // Must run in the constructor, because getCount and instantiateItem read bannersList.
        initialization();
    }

    /**
     * 删除页卡 这个方法用来实现从结果集中移除给定位置的页面数据
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * 获得当前界面数 获得当前可用的页面的个数
     * 
     * @return 可用的页面的个数
     */
    public int getCount() {
        // The page count equals the number of banners at the time the views were built.
        return bannersList.size();
    }

    /**
     * 初始化ViewPage
     */
    public void initialization() {
        // Starts a new list, so each call rebuilds every view and loads every image again.
        bannersList = new ArrayList<ImageView>();
        for (int i = 0; i < this.datas.size(); i++) {
            Banner entity = datas.get(i);
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView iv = new ImageView(this.context);
            // The view is as wide as its parent and as tall as its content.
            iv.setLayoutParams(vlp);
            // The tag links the view to its banner so that onClick can recover it.
            iv.setTag(entity);
            // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setOnClickListener(this);
            imageLoader.displayImage(entity.getImgUrl(), iv);
            bannersList.add(iv);
        }
    }

    /**
     * 这个方法用来实例化页卡
     * 
     * @param view 静态的ViewPage
     * @param position 显示页卡的下标
     * @return 返回装载指定页面的视图对象
     */
    public Object instantiateItem(View view, int position) {
        try {
            // addView throws if the child already has a parent, so the cached view is first
            // removed from wherever it is still attached.
            if (bannersList.get(position).getParent() != null) {
                ((ViewGroup) bannersList.get(position).getParent())
                        .removeView(bannersList.get(position));
            }
            ((ViewPager) view).addView(bannersList.get(position));
        } catch (Exception e) {
            // Errors are only printed. The view is still returned as the page key.
            e.printStackTrace();
        }
        // The view itself is the key object, which is why isViewFromObject can compare by
        // identity.
        return bannersList.get(position);
    }

    /**
     * 判断页卡，直接比较view与object是否为同一对象
     * 该方法判断一个视图是否与一个特定的关键对象相关联，该函数是Adapter和viewpager衔接的关键部分，必须实现
     * 
     * @param view 表示来自ViewPage View
     * @param object 表示来自object
     * @return 是否相关
     */
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the very view it added.
        return view == object;
    }

    /***
     * 点击事件
     */
    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        // initialization sets a Banner as the tag of every view, so this cast matches the views
        // this adapter creates.
        Banner entity = (Banner) v.getTag();
        // Banners with a null type do nothing when tapped.
        if (null != entity.getType()) {

            // 判断是否有link信息
            final String link;
                // The target id is used as the link.
                link = entity.getTarget_id();
            
            // An empty link also means nothing opens.
            if (Utils.isNotEmpty(link)) {
                Intent intent = Utils.intentEPortal(context,
                        "com.evvovio.appplatform.news.ui.WebActivity");
                if (null != intent && intent.getComponent() != null) {
                    intent.putExtra("parentname",
                            entity.getName());
                    // The type must be a decimal integer string here. For example, "1" or "2"
                    // prefixes the link through createServerUrl, while "3" passes the link through
                    // unchanged.
                    int type = Integer.parseInt(entity.getType());
                    if (BANNERTYPEADS == type || BANNERTYPEDESC == type) {
                        intent.putExtra("webUrl",
                                Utils.createServerUrl(link));
                    } else {
                        intent.putExtra("webUrl", link);
                    }
                    // The banner's name goes to the web screen as parentname.
                    context.startActivity(intent);
                }
            }
        }
    }
}

/*
 * Shows a photo album full screen, one image per page, using the application-wide photo list and
 * starting at the index passed in the intent. The intent's album type picks the pager: a
 * VerticalViewPager for "verticalLinearAnim", or else a JazzyViewPager whose transition effect may
 * be set from the type. Both pagers report page changes to changeButtonStatus, which keeps the
 * arrow images, the caption and currentPosition in step with the shown page. A slideshow uses a
 * Timer whose task posts a message to a Handler on the activity's thread. The Handler moves the
 * active pager forward one page, and reaching the last page stops it.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.VerticalPagerAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.JazzyViewPager;
import com.evvovio.appplatform.common.view.VerticalViewPager;
import com.evvovio.appplatform.common.view.ZoomImageView;
import com.evvovio.appplatform.news.bean.Photo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewPagerActivity extends BaseActivity implements View.OnClickListener {

    private JazzyViewPager mViewPager;
    private Timer mTimer;
    private ImageView mIvClose;
    private ImageView mIvPlay;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private VerticalViewPager myViewPager;

    /**
     * True while the slideshow is running. It decides whether the play button shows the play or
     * the pause image.
     */
    private boolean isPlay = false;
    /**
     * Whether the left and right arrows may move the pager. changeButtonStatus sets these from the
     * page position and onClick reads them, so a click at either end of the list does nothing.
     */
    private boolean isMoveLeft = true;
    private boolean isMoveRight = true;
    private List<Photo> photos;
    private TextView photoDesc;
    /**
     * Index of the shown page. It starts from the intent's photo_index extra (default 0) and each
     * page listener updates it, so the play button can test for the last page.
     */
    private int currentPosition;
    /**
     * Set to the activity in onCreate before initViews runs, because every ResourceUtil lookup
     * here needs it.
     */
    private Context context;
    /**
     * Album type from the intent. onClick and the handler compare it with "verticalLinearAnim" to
     * choose which pager to move.
     */
    private String type;
    /**
     * Number of pages that one arrow click or one slideshow tick moves.
     */
    private static final int ADD_NUMBER = 1;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Looks up the views by name, loads the photos and theme from BaseApplication, builds the
     * image options, then chooses and fills one pager. The animated path runs only when the theme,
     * its expandOne value and the type are all non-null. Every other case goes to showPagerView
     * with the JazzyViewPager's default settings.
     */
    private void initViews() {
        setTitleText(getIntent().getStringExtra("albumname"));
        setLeftButton();
        currentPosition = getIntent().getIntExtra("photo_index", 0);
        photoDesc = (TextView) findViewById(ResourceUtil.getId(context, "tv_photo_desc"));
        mIvClose = (ImageView) findViewById(ResourceUtil.getId(context, "iv_close"));
        mIvPlay = (ImageView) findViewById(ResourceUtil.getId(context, "iv_play"));
        mIvLeft = (ImageView) findViewById(ResourceUtil.getId(context, "iv_left"));
        mIvRight = (ImageView) findViewById(ResourceUtil.getId(context, "iv_right"));
        mViewPager = (JazzyViewPager) findViewById(ResourceUtil.getId(context, "jazzy_pager"));
        myViewPager = (VerticalViewPager) findViewById(ResourceUtil.getId(context, "directional_pager"));

        mIvClose.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);

        photos = BaseApplication.getInstance().getPhotos();
        ThemeStyle style = BaseApplication.getInstance().getThemeStyle();
        type = getIntent().getStringExtra("albumtype");

        // Both adapters share the loader and the options built below. RGB_565 decodes at two bytes
        // per pixel instead of the four used by ARGB_8888, which halves bitmap memory.
        imageLoader = BaseApplication.getInstance().getImageLoader();
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                // forEmptyUri()本来是指：加载大小为0的图片时显示的图片

                .showImageForEmptyUri(ResourceUtil.getDrawableId(context, "loading_icon"))
                // 加载失败时显示的图片

                .showImageOnFail(ResourceUtil.getDrawableId(context, "loading_icon"))
                        // 缓存在内存里
                .cacheInMemory(true)
                        // cacheOnDisk()是指：将图片保存在设备的存储空间上
                .cacheOnDisk(true)
                        // considerExifParams()是指：是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                        // 图片解码方式 Bitmap.Config.*
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        // 获取动画效果
        if (style != null && style.getExpandOne() != null && type != null) {
            // 只有当style.getExpandOne() 不为空
            // 用动画效果
            if (type.equals("verticalLinearAnim")) {
                // Only one pager is visible at a time. Hiding the horizontal pager leaves the
                // screen to the vertical one.
                mViewPager.setVisibility(View.GONE);
                myViewPager.setVisibility(View.VISIBLE);

                myViewPager.setAdapter(new VerticalPagerAdapter() {

                    @Override
                    public int getCount() {
                        return photos.size();
                    }

                    @Override
                    public Object instantiateItem(View pager, int position) {
                        // Each page inflates its own image layout without attaching it and starts
                        // an async load into the ZoomImageView. It is then added at index 0 of the
                        // pager. The listener shows the page's spinner during loading and hides it
                        // when loading ends; a failed download also shows a toast.
                        View view = LayoutInflater.from(ViewPagerActivity.this).inflate(
                                ResourceUtil.getLayoutId(context,
                                        "news_item_pager_image"),
                                (VerticalViewPager) pager, false);
                        assert view != null;
                        final ZoomImageView imageView = (ZoomImageView) view.findViewById(ResourceUtil
                                .getId(context, "image"));
                        final ProgressBar spinner = (ProgressBar) view.findViewById(ResourceUtil.getId(context,
                                "loading"));
                        imageLoader.displayImage(Utils.creatImageUrl(photos.get(position).getPicUrl(), BaseApplication
                                .getInstance().getScreenWidth()), imageView, options,
                                new SimpleImageLoadingListener() {

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {
                                        spinner.setVisibility(View.GONE);
                                        imageView.setImageBitmap(loadedImage);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        String message = getString(ResourceUtil.getStringId(context,
                                                "image_download_error"));
                                        Toast.makeText(ViewPagerActivity.this, message, Toast.LENGTH_SHORT)
                                                .show();
                                        spinner.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        spinner.setVisibility(View.VISIBLE);
                                    }
                                });
                        ((VerticalViewPager) pager).addView(view, 0);
                        return view;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        ((VerticalViewPager) container).removeView((View) object);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        // instantiateItem returns the page view itself as the page object, so an
                        // identity check matches them.
                        return view == object;
                    }

                });


                // 设置界面和监听
                myViewPager.setCurrentItem(currentPosition);
                // Called directly because the listener is attached only after setCurrentItem, so
                // that first selection never reaches it. This sets the arrows and caption for the
                // starting photo.
                changeButtonStatus(currentPosition);

                // 设置监听
                myViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 需要随着位置变换来展现出
                        changeButtonStatus(position);
                        currentPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } else {
                // "innerRingAnim" selects the Tablet effect without fading and "leftStackAnim"
                // selects Stack with fading. Any other type keeps the JazzyViewPager's default
                // effect.
                if (type.equals("innerRingAnim")) {
                    mViewPager.setFadeEnabled(false);
                    mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
                } else if (type.equals("leftStackAnim")) {
                    mViewPager.setFadeEnabled(true);
                    mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);
                }

                // 否则不使用动画效果
                showPagerView();
            }
        } else {
            // 否则不使用动画效果
            showPagerView();
        }
    }

    /***
     * 根据位置来改变按钮
     */
    public void changeButtonStatus(int position) {
        // 判断当前页面是否为第一页
        // 是否为最后一页
        if (position == 0 && position == photos.size() - 1) {
            // A one-photo album is both first and last page, so both arrows are disabled. This
            // case has to be tested before the separate first-page and last-page checks.
            isMoveLeft = false;
            isMoveRight = false;
        } else if (position == 0) {
            isMoveLeft = false;
            isMoveRight = true;
        } else if (position == photos.size() - 1) {
            // Reaching the last page also ends a running slideshow, since there is no page left to
            // move to. For example, with 5 photos and a slideshow started at index 2, the pager
            // moves to 3 after 2 s and to 4 after 6 s, and that change stops the timer and
            // restores the play image.
            isMoveRight = false;
            isMoveLeft = true;
            if (isPlay) {
                stop();
                mIvPlay.setImageResource(ResourceUtil.getDrawableId(context, "btn_photo_detail_play"));
                isPlay = false;
            }
        } else {
            isMoveLeft = true;
            isMoveRight = true;
        }
        // Disabled arrows switch to the end-of-list images and stay on screen.
        if (isMoveLeft) {
            mIvLeft.setImageResource(ResourceUtil.getDrawableId(context, "btn_photo_detail_left"));
        } else {
            mIvLeft.setImageResource(ResourceUtil.getDrawableId(context, "photo_detail_left_end"));
        }
        if (isMoveRight) {
            mIvRight.setImageResource(ResourceUtil.getDrawableId(context, "btn_photo_detail_right"));
        } else {
            mIvRight.setImageResource(ResourceUtil.getDrawableId(context, "photo_detail_rigth_end"));
        }
        // The caption follows the page. The list must be non-empty and the position inside it,
        // otherwise get throws.
        photoDesc.setText(photos.get(position).getTitle());
    }

    @Override
    public void onClick(View v) {
        // Each click resolves ids by name through ResourceUtil and compares them with the clicked
        // view's id.
        if (v.getId() == ResourceUtil.getId(context, "iv_close")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(context, "btn_title_left")) {
            finish();
        } else if (v.getId() == ResourceUtil.getId(context, "iv_play")) {
            // Play is refused on the last photo, with a different message when the album has only
            // one. On any other page the button switches between start and stop and swaps its
            // image.
            if (currentPosition == photos.size() - 1) {
                if (photos.size() == 1) {
                    showToast(ResourceUtil.getStringId(context, "onlyone_photo"));
                } else {
                    showToast(ResourceUtil.getStringId(context, "last_photo"));
                }
            } else {
                if (isPlay) {
                    stop();
                    mIvPlay.setImageResource(ResourceUtil.getDrawableId(context, "btn_photo_detail_play"));
                    isPlay = false;
                } else {
                    start();
                    mIvPlay.setImageResource(ResourceUtil.getDrawableId(context, "btn_photo_detail_pause"));
                    isPlay = true;
                }
            }
        } else if (v.getId() == ResourceUtil.getId(context, "iv_left")) {
            // An arrow click moves the active pager one page only when changeButtonStatus allows
            // it. The page listener then updates the arrows, caption and position.
            if (isMoveLeft) {
                if ("verticalLinearAnim".equals(type)) {
                    myViewPager.setCurrentItem(myViewPager.getCurrentItem() - ADD_NUMBER);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - ADD_NUMBER);
                }
            }
        } else if (v.getId() == ResourceUtil.getId(context, "iv_right")) {
            if (isMoveRight) {
                if ("verticalLinearAnim".equals(type)) {
                    myViewPager.setCurrentItem(myViewPager.getCurrentItem() + ADD_NUMBER);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + ADD_NUMBER);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class
        // runs.
        setContentView(ResourceUtil.getLayoutId(this, "activity_news_photo_detail"));
        super.onCreate(savedInstanceState);
        context = this;

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Cancels the slideshow timer when the activity leaves the screen, so no page changes are
        // posted while it is stopped.
        stop();
        super.onStop();
    }

    /**
     * Gives the JazzyViewPager a ViewPagerAdapter, sets a page margin of 30 and opens it at
     * currentPosition. It then attaches the same page-change handling the vertical path uses.
     * changeButtonStatus is called directly because the listener is attached after the first
     * setCurrentItem.
     */
    public void showPagerView() {
        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.setPageMargin(30);
        mViewPager.setCurrentItem(currentPosition);
        changeButtonStatus(currentPosition);

        // 设置监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 需要随着位置变换来展现出
                changeButtonStatus(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Supplies one image page per photo to the JazzyViewPager. A null list gives zero pages.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view may be wrapped in an OutlineContainer. In that case its first child is
            // the object that instantiateItem returned.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view the JazzyViewPager holds for this position, as registered in
            // instantiateItem, rather than the object passed in.
            container.removeView(mViewPager.findViewFromObject(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = LayoutInflater.from(ViewPagerActivity.this).inflate(
                    ResourceUtil.getLayoutId(context, "news_item_pager_image"), container, false);
            assert view != null;
            final ZoomImageView imageView = (ZoomImageView) view.findViewById(ResourceUtil.getId(context, "image"));
            final ProgressBar spinner = (ProgressBar) view.findViewById(ResourceUtil.getId(context, "loading"));
            imageLoader.displayImage(Utils.creatImageUrl(photos.get(position).getPicUrl(), BaseApplication
                    .getInstance().getScreenWidth()), imageView, options, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    String message = getString(ResourceUtil.getStringId(context, "image_download_error"));
                    Toast.makeText(ViewPagerActivity.this, message, Toast.LENGTH_SHORT)
                            .show();
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }
            });

            // The page is added at index 0 and then registered by position, so destroyItem can
            // find it again through findViewFromObject.
            container.addView(view, 0);
            mViewPager.setObjectForPosition(view, position);
            return view;
        }

    }

    /**
     * Ticks run on a daemon Timer, the first after 2000 ms and then every 4000 ms. A new Timer is
     * made only when the field is null, and stop sets it back to null.
     */
    public void start() {
        if (mTimer == null) {
            mTimer = new Timer(true);
            mTimer.schedule(new MyTask(), 2000L, 4000L);
        } else {
            mTimer.schedule(new MyTask(), 2000L, 4000L);
        }
    }

    /**
     * Cancelling ends the Timer's thread and its scheduled tasks. Clearing the field lets start
     * create a new Timer, because a cancelled Timer cannot be scheduled again.
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts an empty message. The page change
     * happens in handler, on the thread that created the activity.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            Message message = Message.obtain();
            handler.sendMessage(message);
        }
    }

    /**
     * Each message moves the active pager forward one page. The last-page check in
     * changeButtonStatus stops the timer, so the slideshow ends there.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if ("verticalLinearAnim".equals(type)) {
                myViewPager.setCurrentItem(myViewPager.getCurrentItem() + ADD_NUMBER);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + ADD_NUMBER);
            }
        }
    };

}

/*
 * Shows a cube-shaped panorama whose six face images are downloaded one after another and then
 * handed to the GL view. The panorama data either comes in the intent or is fetched over Volley,
 * where a cached reply is used first and a later network reply is then ignored. Each finished
 * image load adds its bitmap to the shared list and requests the next face, until the count
 * matches the panorama's image number and loadPanorama builds the cube. The title and description
 * overlay is inflated only once the GL context exists or an error arrives. The progress dialog
 * opened in onCreate is closed on either of those events.
 */
package com.evvovio.appplatform.news.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.panoramagl.PLCubicPanorama;
import com.panoramagl.PLImage;
import com.panoramagl.PLView;
import com.panoramagl.enumeration.PLCubeFaceOrientation;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.Panoramic;
import com.evvovio.appplatform.news.bean.PanoramicDetailResult;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class FullViewActivity extends PLView implements ImageLoadingListener, Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {
    
    /**
     * Bitmaps in download order. Loads run one at a time, so index i holds face i, which
     * loadPanorama maps to front, back, left, right, up, down.
     */
    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    
    private Context context;
    private Button mTitleLeft;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private Panoramic panoramic;
    private int panoramicId;
    private RelativeLayout errorLayout;
    private RelativeLayout titleLayout;
    /**
     * Face index now being downloaded; only onLoadingComplete advances it, one step per finished
     * image.
     */
    private int currentLoadingPosition;
    private ImageLoader imageLoader;
    
    private Dialog progressDialog;
    private TextView tip;
    private LinearLayout bottomDesc;
    /**
     * Set once a cached reply has been used, so the network reply is skipped and a network error
     * keeps the cached content instead of showing the error tip.
     */
    private boolean hasCache = false;

    @SuppressLint("InflateParams")
    private void initView() {

        // Inflated with no parent and added on top of the GL surface by addContentView at the end
        // of this method.
        View contentView = getLayoutInflater().inflate(ResourceUtil.getLayoutId(context, "activity_news_full_view"), null);
        
        titleLayout = (RelativeLayout)contentView.findViewById(ResourceUtil.getId(context, "title_layout"));
        mTitleLeft = (Button) contentView.findViewById(ResourceUtil.getId(context, "btn_title_left"));
        mTvTitle = (TextView) contentView.findViewById(ResourceUtil.getId(context, "tv_title"));
        mTvDesc = (TextView) contentView.findViewById(ResourceUtil.getId(context, "tv_desc"));
        errorLayout = (RelativeLayout)contentView.findViewById(ResourceUtil.getId(context, "error_tip"));
        tip = (TextView)contentView.findViewById(ResourceUtil.getId(context, "empty_title"));
        bottomDesc = (LinearLayout)contentView.findViewById(ResourceUtil.getId(context, "bottom_desc"));
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Needs titleLayout and mTvTitle, so it must run after the lookups above.
        setTitleBackground();
        
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    private void loadPanorama() {
        GL10 gl = getCurrentGL();
        // Blocks user interaction with the view while the cube faces are replaced, and unblocks it
        // after setPanorama.
        setBlocked(true);
        PLCubicPanorama cubicPanorama = new PLCubicPanorama();
        // Needs at least six bitmaps: indices 0 to 5 are read in the same order loadingImage
        // requests them.
        cubicPanorama.setImage(gl, PLImage.imageWithBitmap(bitmaps.get(0), false), PLCubeFaceOrientation.PLCubeFaceOrientationFront);
        cubicPanorama.setImage(gl, PLImage.imageWithBitmap(bitmaps.get(1), false), PLCubeFaceOrientation.PLCubeFaceOrientationBack);
        cubicPanorama.setImage(gl, PLImage.imageWithBitmap(bitmaps.get(2), false), PLCubeFaceOrientation.PLCubeFaceOrientationLeft);
        cubicPanorama.setImage(gl, PLImage.imageWithBitmap(bitmaps.get(3), false), PLCubeFaceOrientation.PLCubeFaceOrientationRight);
        cubicPanorama.setImage(gl, PLImage.imageWithBitmap(bitmaps.get(4), false), PLCubeFaceOrientation.PLCubeFaceOrientationUp);
        cubicPanorama.setImage(gl, PLImage.imageWithBitmap(bitmaps.get(5), false), PLCubeFaceOrientation.PLCubeFaceOrientationDown);
        // Resets the view before the new panorama is installed.
        reset();
        setPanorama(cubicPanorama);
        
        setBlocked(false);
        getCamera().setRotateSensitivity(100);
    }
    
    /**
     * Shared by the cache and network callbacks; it replaces any panoramic taken from the intent
     * and restarts the download chain at the front face.
     */
    private void response(Object obj) {
        PanoramicDetailResult result = (PanoramicDetailResult)obj;

        panoramic = result.getPanora();
        // The text views exist only after initView, which may not have run yet when the reply
        // arrives.
        if (mTvTitle != null) {
            mTvTitle.setText(panoramic.getTitle());
            mTvDesc.setText(panoramic.getDescribe());
        }
      
        loadingImage(0);
    }
    
    /**
     * Maps a face index to its relative path and loads host URL plus path, with this activity as
     * the listener. An empty path or an index outside 0 to 5 starts no request, so no callback
     * follows.
     */
    public void loadingImage(int position) {
        switch(position) {
        case 0:
            if(!TextUtils.isEmpty(panoramic.getFront())) {
                imageLoader.loadImage(BaseApplication.getInstance().getmHostUrl()+panoramic.getFront(), this);
            }
            break;
        case 1:
            if(!TextUtils.isEmpty(panoramic.getBehind())) {
                imageLoader.loadImage(BaseApplication.getInstance().getmHostUrl()+panoramic.getBehind(), this);
            }
            break;
        case 2:
            if(!TextUtils.isEmpty(panoramic.getLeft())) {
                imageLoader.loadImage(BaseApplication.getInstance().getmHostUrl()+panoramic.getLeft(), this);
            }
            break;
        case 3:
            if(!TextUtils.isEmpty(panoramic.getRight())) {
                imageLoader.loadImage(BaseApplication.getInstance().getmHostUrl()+panoramic.getRight(), this);
            }
            break;
        case 4:
            if(!TextUtils.isEmpty(panoramic.getTop())) {
                imageLoader.loadImage(BaseApplication.getInstance().getmHostUrl()+panoramic.getTop(), this);
            }
            break;
        case 5:
            if(!TextUtils.isEmpty(panoramic.getBottom())) {
                imageLoader.loadImage(BaseApplication.getInstance().getmHostUrl()+panoramic.getBottom(), this);
            }
            break;
        }
    }

    @Override
    public void onCacheResponse(Object obj) {
        // response runs before the flag is set, so onResponse can tell afterwards that cached data
        // is already shown.
        response(obj);
        hasCache = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        BaseApplication.getInstance().setmContext(this);
        
        context = this;
        imageLoader = BaseApplication.getInstance().getImageLoader();
        // The shared loader's memory cache is cleared here on entry and again in onDestroy.
        imageLoader.clearMemoryCache();
        
        panoramic = (Panoramic)getIntent().getSerializableExtra("panoramic");

        progressDialog = new Dialog(this, ResourceUtil.getStyleId(context, "DialogStyle")); 
        progressDialog.setContentView(ResourceUtil.getLayoutId(context, "common_dialog_layout"));
        // Not cancelable, so it stays until the GL context is ready or a load fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        if (panoramic != null) {
            loadingImage(0);
        } else {
            // Defaults to -1 when the extra is missing; the id is sent as the panoraId parameter.
            panoramicId = getIntent().getIntExtra("panoramicId", -1);
            
            String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getThePanorama");
            Map<String, String> params = new HashMap<String, String>();
            params.put("panoraId", String.valueOf(panoramicId));
            params.put("token", getString(ResourceUtil.getStringId(context, "Token")));
            // This activity serves as the success, cache and error listener for the same request.
            BaseApplication.getInstance().getVolleyHttpClient().get(url, PanoramicDetailResult.class, this, this, this, params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.clearMemoryCache();
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        progressDialog.dismiss();
        // The overlay is inflated here as well, so the error tip has views to show in.
        initView();
        // With cached content already shown, the error is silent and the cached panorama stays in
        // place.
        if(!hasCache) {
            errorLayout.setVisibility(View.VISIBLE);
            tip.setText(getString(ResourceUtil.getStringId(context, "create_fullview_error")));
            bottomDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onGLContextCreated(GL10 gl) {
        super.onGLContextCreated(gl);
        progressDialog.dismiss();
        // The overlay is added only after the GL context exists; the intent's panoramic text is
        // set here because response may have run before the views existed.
        initView();
        if (panoramic != null) {
            mTvTitle.setText(panoramic.getTitle());
            mTvDesc.setText(panoramic.getDescribe());
        }
    }

    @Override
    public void onResponse(Object obj) {
        // A cached reply has already started the downloads, so handling this one as well would
        // load every face twice.
        if (!hasCache) {
            response(obj);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bitmaps.add(loadedImage);
        
        // Example: with an image number of 6, the sixth completion makes the size 6 and builds the
        // cube; earlier completions move the position from 0 to 1 and so on.
        if(bitmaps.size() == panoramic.getImageNum()) {
            loadPanorama();
        } else {
            currentLoadingPosition++;
            loadingImage(currentLoadingPosition);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressDialog.dismiss();
        initView();
        errorLayout.setVisibility(View.VISIBLE);
        tip.setText(getString(ResourceUtil.getStringId(context, "create_fullview_error")));
        bottomDesc.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
    
    /**
     * Applies the theme's title colours and skips each colour whose string is empty, and skips
     * both when there is no theme.
     */
    public void setTitleBackground() {

        ThemeStyle theme = BaseApplication.getInstance().getThemeStyle();
        
        if(theme != null) {
            if(!TextUtils.isEmpty(theme.getTitlebgcolor())) {
                titleLayout.setBackgroundColor(Utils.getSimpleColor(theme.getTitlebgcolor()));
            }
            
            if(!TextUtils.isEmpty(theme.getTitlefontcolor())) {
                mTvTitle.setTextColor(Utils.getSimpleColor(theme.getTitlefontcolor()));
            }
        }
    }
}

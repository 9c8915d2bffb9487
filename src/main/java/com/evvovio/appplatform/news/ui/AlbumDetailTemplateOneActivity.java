/*
 * Shows an album's photos in a staggered scroll view: two columns in portrait, three in landscape.
 * On creation it first tries the photo list retained across a configuration change. Only if there
 * is none does it use the application's shared list (no album id) or request the album from the
 * server. A cached reply only stores the data and sets hasCache; it is drawn when the network
 * reply arrives or, if the request fails, from the error path. Without cached data, an error shows
 * an error image and message in the placeholder layout.
 */
package com.evvovio.appplatform.news.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.StaggeredScrollView;
import com.evvovio.appplatform.news.bean.AlbumDetailResult;
import com.evvovio.appplatform.news.bean.Photo;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 图片详情展示
 */
public class AlbumDetailTemplateOneActivity extends BaseActivity implements Response.CacheListener<Object>,Response.Listener<Object>, Response.ErrorListener {
	
    private StaggeredScrollView mScrollView;
    private List<Photo> datas = new ArrayList<Photo>();
	private String type;
	private String title; // 相册标题
	private int albumId; // 相册ID
    private FrameLayout mEmpty;
    /**
     * Becomes true once a cached album has been stored in datas, so a later network error can
     * still draw it.
     */
    private boolean hasCache = false;

	private void initViews(){
		setLeftButton();
		title = getIntent().getStringExtra("albumname");
		setTitleText(title);
        mScrollView = (StaggeredScrollView) findViewById(ResourceUtil.getId(this, "my_scroll_view"));
        mScrollView.requestLayout();
        mEmpty = (FrameLayout) findViewById(ResourceUtil.getId(this, "unexpected_layout"));
        
        // Null means nothing was retained from before a configuration change.
        if(datas == null){
        	datas = BaseApplication.getInstance().getPhotos();
        	albumId = getIntent().getIntExtra("albumId", -1);
            if (albumId == -1) {
            	// The type is read from the intent only on this path; when fetching, it comes from
            	// the reply.
            	type = getIntent().getStringExtra("albumtype");
                paddingData(datas);
            } else {
                requestPhoto();
            }
        }else{
        	// Retained photos are drawn directly; type is not set on this path, so it is passed to
        	// setPhotos as null.
        	paddingData(datas);
        }
	}

	@Override
	public void onCacheResponse(Object response) {
		hasCache = true;
		// Nothing is drawn here; the cached list waits for onResponse or onErrorResponse.
		datas = ((AlbumDetailResult)response).getAlbum().getAlbumImgs();
		type = ((AlbumDetailResult)response).getAlbum().getAnimType();
        BaseApplication.getInstance().setPhotos(datas);
	}
	
	@Override
    public void onErrorResponse(VolleyError error) {
        cancelProgress();
        Toast.makeText(this, Utils.error(error.mStatus,this,error.message), Toast.LENGTH_SHORT).show();
        // With no cached data, the placeholder shows the error image and message.
        if (!hasCache) {
            super.initUnexpectedLayout(mEmpty,
                    Utils.errorImg(error.mStatus),
                    Utils.error(error.mStatus, this, error.message));
        } else {
            paddingData(datas);
        }
	}

	@SuppressWarnings("unchecked")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_news_photo_album_style_one"));
        super.onCreate(savedInstanceState);
        //获取切换之前缓存的数据
        datas = (List<Photo>) getLastNonConfigurationInstance();
        
        initViews();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the photo list shared through the application.
        BaseApplication.getInstance().setPhotos(null);
    }
	
	@Override
	public void onResponse(Object response) {
		cancelProgress();
		response(response);
	}

	/***
	 * 对相册进行排版显示
	 * 
	 * @param photos
	 */
	public void paddingData(List<Photo> photos) {
		if (photos != null && !photos.isEmpty()) {
			// Three columns in landscape, two in portrait; any other orientation keeps the view's
			// current column count.
			if (this.getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mScrollView.setCols(3);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mScrollView.setCols(2);
			}
			mScrollView.setPhotos(photos, type);
			mScrollView.requestLayout();
		} else {
            // A null or empty list shows the empty-content image and message in the placeholder
            // layout.
            super.initUnexpectedLayout(mEmpty,
                    ResourceUtil.getDrawableId(this, "empty_content"),
                    getString(ResourceUtil.getStringId(this, "album_photo_empty")));
		}
	}

	public void requestPhoto() {
		String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getTheAlbumV2");
		Map<String,String> params = new HashMap<String,String>();
		params.put("albumId", String.valueOf(albumId));
		params.put("token", BaseApplication.getInstance().getmToken());
		VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
		showProgress(true);
		httpClient.get(url, AlbumDetailResult.class, this,this,this,params);
	}

	/***
	 * 处理请求结果
	 * 
	 * @param response
	 */
	public void response(Object response) {
		cancelProgress();
    	// The network list replaces any list stored by onCacheResponse.
    	datas = ((AlbumDetailResult)response).getAlbum().getAlbumImgs();
        BaseApplication.getInstance().setPhotos(datas);
        type = ((AlbumDetailResult)response).getAlbum().getAnimType();
        paddingData(datas);
	}
}

/*
 * Shows an album's photos in a grid. initViews reads the album name, id and type from the intent.
 * With no id (-1), it fills the grid from the photo list already held on the application;
 * otherwise it requests the album from the server. Cached and network replies both go through
 * response(), which takes the album type and photo list, stores the list on the application and
 * rebuilds the grid. Tapping a photo opens the pager screen with the tapped position, name and
 * type. The shared list is cleared when this activity is destroyed.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.news.bean.AlbumDetailResult;
import com.evvovio.appplatform.news.bean.Photo;
import com.evvovio.appplatform.news.ui.adapter.AlbumDetailAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 图片详情展示
 */
public class AlbumDetailActivity extends BaseActivity implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    private AlbumDetailAdapter adapter;
    /**
     * Photo list shown in the grid, taken from the application or from the latest reply.
     */
    private List<Photo> datas;
    private GridView gridView;
    private String title; // 相册标题
    private int albumId; // 相册ID
    private TextView mTvEmpty;

    private void initViews() {
        ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
        datas = BaseApplication.getInstance().getPhotos();
        title = getIntent().getStringExtra("albumname");
        // -1 means the intent carried no album id.
        albumId = getIntent().getIntExtra("albumId", -1);
        // Taken from the intent first; response() later overwrites it with the album's anim type.
        albumType = getIntent().getStringExtra("albumtype");
        setLeftButton();
        setTitleText(title);
        mTvEmpty = (TextView) findViewById(ResourceUtil.getId(this, "tv_empty_message"));
        gridView = (GridView) findViewById(ResourceUtil.getId(this, "album_photo_gridview"));
        //注意，这里的albumId是相册ID
        if (albumId == -1) {
            // Uses whatever list the application holds; a null or empty list shows the empty
            // message.
            paddingData(datas);
        } else {
            requestPhoto();
        }
        // The background is only recoloured when the theme defines a list background colour.
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
            gridView.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListbgcolor()));
        }
    }

    @Override
    public void onCacheResponse(Object response) {
        // Cached data is drawn at once; a later network reply redraws the grid with fresh data.
        response(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        cancelProgress();
        Toast.makeText(this, Utils.error(error.mStatus, this, error.message), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_news_photo_album"));
        super.onCreate(savedInstanceState);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the photo list shared through the application, so other screens no longer see this
        // album's photos.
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
        // A null or empty list hides the grid and shows the empty message instead.
        if (photos != null && photos.size() > 0) {
            // A new adapter is built on every call, so a network reply replaces the grid drawn
            // from the cache.
            adapter = new AlbumDetailAdapter(this, photos);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // The pager activity is resolved by class name; if no intent or component
                    // comes back, the tap does nothing.
                    Intent intent = Utils.intentEPortal(AlbumDetailActivity.this,
                            "com.evvovio.appplatform.news.ui.ViewPagerActivity");
                    if (intent != null && intent.getComponent() != null) {
                        // The grid position of the tapped item is passed on, together with the
                        // album name and type.
                        intent.putExtra("photo_index", index);
                        intent.putExtra("albumname", title);
                        intent.putExtra("albumtype", albumType);
                        startActivity(intent);
                    }
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set from the intent and then from each reply, and forwarded to the pager on each tap.
     */
    private String albumType;

    public void requestPhoto() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getTheAlbumV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("albumId", String.valueOf(albumId));
        params.put("token", BaseApplication.getInstance().getmToken());
        VolleyHttpClient httpClient = BaseApplication.getInstance().getVolleyHttpClient();
        showProgress(true);
        // The activity handles the cache, success and error callbacks.
        httpClient.get(url, AlbumDetailResult.class, this, this, this, params);
    }

    /***
     * 处理请求结果
     *
     * @param response
     */
    public void response(Object response) {
        // Also reached from onCacheResponse, so the progress indicator closes on a cached reply
        // too.
        cancelProgress();
        albumType = ((AlbumDetailResult) response).getAlbum().getAnimType();
        datas = ((AlbumDetailResult) response).getAlbum().getAlbumImgs();
        // The list is stored on the application before the grid is filled.
        BaseApplication.getInstance().setPhotos(datas);
        paddingData(datas);
    }

}

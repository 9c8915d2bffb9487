/*
 * Turns a downloaded byte body into a Bitmap for the request pipeline. It hands the decoded image
 * to the shared ImageManager for memory caching and local saving, keyed by the request URL, and
 * then wraps it in a successful Response. The two-argument constructor passes method 0.
 */
package com.evvovio.adssdk.executor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Description : 图片请求响应类
 */
public class ImageRequest extends Request<Bitmap> {
    private ImageManager mImageManager = ImageManager.getInstance();

    public ImageRequest(int method, String url,
                        Response.ResponseListener<Bitmap> listener) {
        super(method, url, listener);
    }

    public ImageRequest(String url, Response.ResponseListener<Bitmap> listener) {
        this(0, url, listener);
    }

    @Override
    public Response<Bitmap> parseDataResponse(HttpConnection.DataResponse response)
            throws JSONException, UnsupportedEncodingException {
        byte[] data = response.data;
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // Decodes the whole byte range with default options, so the image is not sampled down or
        // resized.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        if (null != mImageManager) {
            mImageManager.addBitmapToMemoryCache(getmUrl(), bitmap);
            mImageManager.saveImageLocal(bitmap, getmUrl());
        }
        return Response.success(bitmap);
    }

}

/*
 * Single entry point that turns GET and POST calls into JSON requests and puts them on the shared
 * request queue. It also shows images in an ImageView by trying the in-memory cache, then a local
 * file decode, then a network image request. One instance is created on the first getInstance call
 * and keeps the Context given then; later calls ignore their Context argument. Results come back
 * through the listener passed in.
 */
package com.evvovio.adssdk.executor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.Map;

public class ADHttpRequestService {

	public Context context;
	private static ADHttpRequestService httpRequestService;
	private ADRequestQueue requestQueue;
	private ImageManager mImageManager;

	
	

	private ADHttpRequestService(Context paramContext) {
		context = paramContext;
		requestQueue = ADRequestQueue.newRequestQueue();
		mImageManager = ImageManager.newInstance(paramContext);
	}

	public static ADHttpRequestService getInstance(Context context) {
		if (null == httpRequestService) {
			httpRequestService = new ADHttpRequestService(context);
		}
		return httpRequestService;
	}

	/**
	 * The clazz argument is passed through to the request as the type the response body is parsed
	 * into.
	 */
	public void doGet(String url, Class<?> clazz, Map<String, String> params,
			Response.ResponseListener<?> responseListener) {
		// method 0: GET
		JsonRequest<?> request = new JsonRequest<Object>(0,
				url, (Class<Object>) clazz);
		doRequest(request, params, responseListener);
	}

	public void doPost(String url, Class<?> clazz, Map<String, String> params,
			Response.ResponseListener<?> responseListener) {

		// method 1: POST
		JsonRequest<?> request = new JsonRequest<Object>(1,
				url, (Class<Object>) clazz);

		doRequest(request, params, responseListener);

	}

	/**
	 * The request is queued only when the queue exists; otherwise it is dropped and no listener
	 * call follows.
	 */
	private void doRequest(JsonRequest request,
			Map<String, String> params,
			Response.ResponseListener<?> responseListener) {
		request.setParams(params);
		request.setResponseListener(responseListener);
		if (null != requestQueue) {
			requestQueue.addRequest(request);
		}
	}

	public void displayImage(String imageUrl, ImageView imageView,
			Response.ResponseListener<Bitmap> responseListener) {
		Bitmap bitmap = mImageManager.getBitmapFromMemoryCache(imageUrl);
		if (null != bitmap) {
			imageView.setImageBitmap(bitmap);
		} else {
			// On a memory miss, imageUrl is decoded as a local file; a hit is cached under the
			// same key, so the next call stops at the memory check.
			bitmap = mImageManager.decodeLocalFile(imageUrl);
			if (null != bitmap) {
				imageView.setImageBitmap(bitmap);
				mImageManager.addBitmapToMemoryCache(imageUrl, bitmap);
			} else {
				
				// Only this network path calls the listener; cache and file hits set the view
				// directly and never call it.
				ImageRequest request = new ImageRequest(imageUrl,
						responseListener);
				if (null != requestQueue) {
					requestQueue.addRequest(request);
				}
			}
		}

	}

	/**
	 * Convenience overload whose listener sets the fetched bitmap on the view and logs the error
	 * text on failure.
	 */
	public void displayImage(String imageUrl, final ImageView imageView) {
		displayImage(imageUrl, imageView,
				new Response.ResponseListener<Bitmap>() {

					@Override
					public void onSuccess(Bitmap result) {
						imageView.setImageBitmap(result);

					}

					@Override
					public void onFailed(ErrorResponse error) {
						Log.d("displayImage error", error.getError());
					}
				});
	}

}

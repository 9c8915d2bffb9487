/*
 * Shows a dialog offering two ways to get an image: take a photo with the camera, or pick one from
 * storage with crop extras. showCammer must run first, because it stores the Activity context,
 * aspect ratio and output size, builds the dialog and registers this object as the click listener
 * for both image views. onClick then builds a JPEG path on external storage from the name given to
 * the constructor and deletes any file already there. It then launches the chosen activity for a
 * result, with that file as the output target, and dismisses the dialog. Results come back to the
 * Activity with request code 1 for the camera and 0 for the picker.
 */
package com.evvovio.appplatform.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.dcxc.R;

import java.io.File;

public class CammerDialog implements View.OnClickListener {

	/**
	 * Request code for the camera intent; the album intent uses 0, so a result handler can tell
	 * the two apart.
	 */
	private static final int REQUEST_CAMERA = 1;
	
	/**
	 * Base file name without extension; for example "avatar" gives avatar.jpg at the root of
	 * external storage.
	 */
	private final String tempName;
	private Context context;
	private CustomDialog dialog;
	private int xScale;  //宽方向的比例
	private int yScale;	//高方向的比例
	
	/**
	 * Requested crop output size in pixels, sent as outputX and outputY; set only by showCammer.
	 */
	private int imgWidth;
	private int imgHeight;
	/**
	 * Output file for the latest click, recomputed on every onClick.
	 */
	private File temp;
	
	public CammerDialog(String tempName){
		this.tempName = tempName;
	}
	
	@Override
	public void onClick(View v) {
		
		// 用户看到的SD卡的位置
		final String photoPath = Environment.getExternalStorageDirectory() + "/" + tempName + ".jpg";
		// The old file is removed before any branch runs, so a stale image cannot be read as the
		// new result; this happens even when the click only dismisses.
		temp = new File(photoPath);
		if(temp.exists()){
			temp.delete();//先删除同名的旧文件
		}
		
		switch(v.getId()){
		case R.id.negativeButton:
			dialog.dismiss();
			break;
		case R.id.dialog_camera:
			// EXTRA_OUTPUT makes the camera app write the full photo to temp; context must be an
			// Activity or the cast fails.
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
			((Activity)context).startActivityForResult(intentCamera, REQUEST_CAMERA);
			dialog.dismiss();
			break;
		case R.id.dialog_album:
	            Intent it = new Intent(Intent.ACTION_GET_CONTENT);
            	it.addCategory(Intent.CATEGORY_OPENABLE);
            	it.setType("image/*");
	            it.addCategory(Intent.CATEGORY_OPENABLE);
	            
	            // These extras ask the picker to crop to xScale:yScale at imgWidth x imgHeight and
	            // write a JPEG to temp instead of returning bitmap data; for example 1, 1, 300,
	            // 300 asks for a 300x300 square.
	            it.putExtra("crop", "true");  
	            it.putExtra("aspectX", xScale);  
	            it.putExtra("aspectY", yScale);  
	            it.putExtra("outputX", imgWidth);  
	            it.putExtra("outputY", imgHeight);  
	            it.putExtra("scale", true);  
	            // true will return a byte array ,false give a uri   
	            it.putExtra("return-data", false);
	            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
	            it.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());   
	            it.putExtra("noFaceDetection", false);

	            ((Activity)context).startActivityForResult(it, 0);
	            dialog.dismiss();
			break;
		}
	}
	
	/**
	 * Must be called before any click, and context must be an Activity because onClick casts it.
	 */
	public void showCammer(final Context context, final int xScale, final int yScale, final int imgWidth, final int imgHeight){
		
		this.context  = context;
		this.xScale = xScale;
		this.yScale  = yScale;
		this.imgWidth = imgWidth;
		this.imgHeight = imgHeight;
		LayoutInflater factory = LayoutInflater.from(context);
		// The layout must contain image views with ids dialog_camera and dialog_album, otherwise
		// setting the listeners below throws.
		View view = factory.inflate(R.layout.common_alertdialog, null);
		ImageView camera = (ImageView)view.findViewById(R.id.dialog_camera);
		ImageView album = (ImageView)view.findViewById(R.id.dialog_album);
		
		camera.setOnClickListener(this);
		album.setOnClickListener(this);
		
		dialog = new CustomDialog.Builder(context)
		.setTitle(R.string.choice_getImage_mode)
		.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setNegativeButton(R.string.common_cancel,new DialogInterface.OnClickListener() {
					
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
					
		}).setContentView(view).create();
		
		dialog.show();
	}
}

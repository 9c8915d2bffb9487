/*
 * Image view that draws its drawable as a circle centred in the padded content area. onDraw gets a
 * bitmap from getBitmap, scales it so its shorter side matches the circle's diameter, centres it,
 * and paints the circle with a bitmap shader. Nothing is drawn when there is no drawable or no
 * room. A drawable that is not a bitmap is rendered into a bitmap once and reused until the
 * drawable changes.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片按中心裁剪后画在控件中央的圆里
 * 
 */
public class CircleImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	/** 画圆所用的位图及其来源 */
	private Bitmap mBitmap;
	/**
	 * The drawable mBitmap was rendered from. getBitmap compares it by identity to decide whether
	 * to render again.
	 */
	private Drawable mBitmapSource;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		if (bitmap == null) {
			return;
		}
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The diameter is the shorter content side; for example, a 200x120 content area gives 120.
		float diameter = Math.min(contentWidth, contentHeight);
		if (diameter <= 0) {
			return;
		}
		float cx = getPaddingLeft() + contentWidth / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;

		// 位图按短边缩放到直径并居中
		float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		// Example: a 400x300 bitmap in a 120 circle scales by 0.4 to 160x120. It is then shifted
		// so its centre lies on (cx, cy), which crops 20px from each side.
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		// The circle lies inside the scaled bitmap, so CLAMP never shows stretched edge pixels.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
	}

	/**
	 * 当前图片的位图，非位图的 Drawable 先画到位图上
	 */
	private Bitmap getBitmap() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if (drawable != mBitmapSource) {
			// Drawables without an intrinsic size, such as colours, are rendered at the view's
			// size instead. Before the first layout that size is 0, and null is returned.
			int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
			int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
			if (width <= 0 || height <= 0) {
				return null;
			}
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mBitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			mBitmapSource = drawable;
		}
		return mBitmap;
	}
}

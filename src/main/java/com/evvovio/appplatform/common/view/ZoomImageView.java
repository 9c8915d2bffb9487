/*
 * Shows a drawable fitted and centred in the content area, then lets the user pinch-zoom between
 * 1x and 4x, double-tap between fit and 2.5x, and drag while zoomed. The drawn matrix is the base
 * (fit) matrix followed by the supplementary (user) matrix. Gestures change only the supplementary
 * one, then checkBoundsAndApply centres or clamps it and pushes the product to the ImageView. A
 * new image or a layout change rebuilds both matrices. Touch handling also tells the parent
 * whether it may intercept, so a paging parent can turn pages when the image is unzoomed or
 * dragged to a horizontal edge.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先完整居中显示，双指缩放、双击放大/还原，放大后可拖动查看；
 * 放在 ViewPager 里时，未放大或已拖到边缘的横向滑动交给 ViewPager 翻页。
 * 
 */
public class ZoomImageView extends ImageView {

	/**
	 * Limits are factors relative to the fitted size, since they are compared with the
	 * supplementary matrix's scale.
	 */
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2.5f;

	/** 把图片完整居中显示的矩阵 */
	private final Matrix mBaseMatrix = new Matrix();
	/** 用户的缩放与拖动 */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Scratch matrix reused by applyMatrix and getDisplayRect, so it holds only the latest
	 * base-times-supplementary product.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final RectF mDisplayRect = new RectF();
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	/**
	 * Centroid of the touching pointers after the previous event, used as the baseline for the
	 * drag delta.
	 */
	private float mLastX;
	private float mLastY;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ImageView applies the image matrix only in MATRIX scale type, so without this no zoom or
		// pan would show.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamp the resulting zoom, not the factor: at 3.5 with a gesture factor of 1.5,
				// 5.25 is clamped to 4, so the applied factor is 4 / 3.5 ≈ 1.14.
				float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				float factor = target / scale;
				// Scaling about the focus keeps the point between the fingers in place before the
				// bounds correction.
				mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				checkBoundsAndApply();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The 1.01 margin lets a zoom of exactly 1 with float rounding count as unzoomed.
				if (getScale() > 1.01f) {
					zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
				} else {
					zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onSingleTap();
				return true;
			}
		});
	}

	/**
	 * 单击图片(非双击)，子类按需处理
	 */
	protected void onSingleTap() {
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Any new image drops the user's zoom and refits; the same holds for the two setters
		// below.
		resetMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a changed size or position refits, so ordinary relayouts keep the current zoom.
		if (changed) {
			resetMatrix();
		}
	}

	/**
	 * 还原为完整居中显示
	 */
	private void resetMatrix() {
		if (mSuppMatrix == null) {
			// ImageView 的构造方法设置 src 时本类的字段还未初始化
			return;
		}
		mSuppMatrix.reset();
		mBaseMatrix.reset();
		Drawable drawable = getDrawable();
		// Fit is computed against the area inside the padding.
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no drawable, no size yet, or no intrinsic size (reported as -1 or 0), the base
		// stays identity.
		if (drawable != null && viewWidth > 0 && viewHeight > 0
				&& drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// Example: content 1000x800, image 2000x1000 gives scale min(0.5, 0.8) = 0.5, size
			// 1000x500, offset (0, 150).
			float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
			mBaseMatrix.setScale(scale, scale);
			mBaseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		// postConcat applies the supplementary matrix after the base one, so its focus points and
		// translations are in view coordinates, matching touch positions.
		mDrawMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDrawMatrix);
	}

	/**
	 * 相对完整显示时的放大倍数
	 */
	private float getScale() {
		mSuppMatrix.getValues(mValues);
		// The supplementary matrix only gets uniform scales and translations, so MSCALE_X is the
		// zoom relative to fit.
		return mValues[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float focusX, float focusY) {
		// Example: at zoom 2.5, zoomTo(1, ...) posts a factor of 0.4.
		float factor = scale / getScale();
		mSuppMatrix.postScale(factor, factor, focusX, focusY);
		checkBoundsAndApply();
	}

	/**
	 * 图片当前显示的区域
	 */
	private RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			mDisplayRect.setEmpty();
			return mDisplayRect;
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		// Mapping the intrinsic bounds through the combined matrix gives where the image now lies
		// on screen.
		mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		mDrawMatrix.mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/**
	 * 图片比控件小的方向居中，比控件大的方向不留空白
	 */
	private void checkBoundsAndApply() {
		RectF rect = getDisplayRect();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float dx = 0;
		float dy = 0;
		// Example: content height 800, image height 500 with top 200 gives dy = 150 - 200 = -50 to
		// centre it; a taller image only has gaps at the top or bottom closed.
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		// The correction goes into the supplementary matrix so the base fit is never changed by
		// gestures.
		mSuppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// Both detectors see every event; their return values are not used.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);

		// 所有手指(抬起的那个除外)的中点
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// On POINTER_UP the lifting finger is still in the event, so it is skipped to keep the
		// centroid from jumping.
		int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float sumX = 0;
		float sumY = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != skip) {
				sumX += event.getX(i);
				sumY += event.getY(i);
				count++;
			}
		}
		// The last centroid is kept when no pointer is counted.
		float x = count > 0 ? sumX / count : mLastX;
		float y = count > 0 ? sumY / count : mLastY;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 放大时不让 ViewPager 翻页
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger means a pinch, which the parent must not steal.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScaleDetector.isInProgress() && getScale() > 1.01f) {
				float dx = x - mLastX;
				float dy = y - mLastY;
				mSuppMatrix.postTranslate(dx, dy);
				checkBoundsAndApply();
				// 已拖到左右边缘，继续横向滑动就交给 ViewPager
				RectF rect = getDisplayRect();
				// The 0.5 px margin allows for float error after clamping; dragging right with the
				// left edge already shown, or left with the right edge shown, counts as at the
				// edge.
				boolean atEdge = (dx > 0 && rect.left >= -0.5f)
						|| (dx < 0 && rect.right <= getWidth() - getPaddingLeft() - getPaddingRight() + 0.5f);
				// Only a mostly horizontal one-finger drag is handed back to the parent.
				if (atEdge && Math.abs(dx) > Math.abs(dy) && event.getPointerCount() == 1) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		// Updated after every event, including pointer changes, so the next MOVE delta is movement
		// only.
		mLastX = x;
		mLastY = y;
		// Always consuming keeps the rest of the gesture coming to this view.
		return true;
	}
}

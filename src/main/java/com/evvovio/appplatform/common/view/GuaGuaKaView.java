/*
 * Draws the text, then draws a cover bitmap the size of the view over it. Touches stroke a path
 * onto that bitmap with a clearing paint, so the text shows through wherever the finger passed.
 * The cover is rebuilt whole whenever the size changes, which restores any scratched area.
 */
package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 刮刮卡：文字(奖项)上盖着一层图片，手指划过的地方把图片刮掉露出文字
 * 
 */
public class GuaGuaKaView extends TextView {

	/** 盖在文字上的图片 */
	private final Bitmap mCoverImage;
	/** 按控件大小画好的覆盖层，刮开处被擦成透明 */
	private Bitmap mCover;
	private Canvas mCoverCanvas;
	private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private float mLastX;
	private float mLastY;

	public GuaGuaKaView(Context context, Bitmap coverImage) {
		super(context);
		mCoverImage = coverImage;
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		// At density 3 the stroke is 72 px wide, with round ends and joins.
		mErasePaint.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0) {
			return;
		}
		// 新的大小重新铺一层完整的覆盖图
		mCover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCoverCanvas = new Canvas(mCover);
		if (mCoverImage != null) {
			// A null source rectangle stretches the whole image to the view's size. Without an
			// image, a solid gray is used instead.
			mCoverCanvas.drawBitmap(mCoverImage, null, new Rect(0, 0, w, h), null);
		} else {
			mCoverCanvas.drawColor(0xFFC0C0C0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCover != null) {
			canvas.drawBitmap(mCover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCoverCanvas == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(x, y);
			// 点一下也刮掉一个点
			mPath.lineTo(x + 0.1f, y + 0.1f);
			break;
		case MotionEvent.ACTION_MOVE:
			// Smooths the stroke: the previous point is the control point and the curve ends
			// halfway to the new point. From (10,10) to (20,30), the curve ends at (15,20).
			mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPath.lineTo(x, y);
			break;
		}
		mLastX = x;
		mLastY = y;
		// The whole path since the down is redrawn each time, and clearing the same pixels again
		// has no further effect.
		mCoverCanvas.drawPath(mPath, mErasePaint);
		invalidate();
		return true;
	}
}

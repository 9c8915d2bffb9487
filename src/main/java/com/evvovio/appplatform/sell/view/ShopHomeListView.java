/*
 * A ListView that declines to intercept drags whose path is mostly horizontal, leaving them to a
 * child that scrolls sideways, while vertical drags still scroll the list.
 */
package com.evvovio.appplatform.sell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ShopHomeListView extends ListView {

 /**
  * 需要判断是否是ListView左右滑动，而不是上下滚动，本类作用在android ListView里面嵌套viewpager。
  */
public ShopHomeListView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
 }

 public ShopHomeListView(Context context, AttributeSet attrs) {
  super(context, attrs);
 }

 public ShopHomeListView(Context context) {
  super(context);
 }

 private float mLastX;
 private float mLastY;
 private float mXDistance;
 private float mYDistance;

 @Override
 public boolean onInterceptTouchEvent(MotionEvent ev) {
  switch (ev.getAction()) {
  case MotionEvent.ACTION_DOWN:
   mLastX = ev.getX();
   mLastY = ev.getY();
   // Distances restart with each new gesture so earlier touches do not bias the comparison.
   mXDistance = mYDistance = 0f;
   break;
  case MotionEvent.ACTION_MOVE:
   final float curX = ev.getX();
   final float curY = ev.getY();
   // Path lengths accumulate per axis across MOVE events. For example, moves of (+10,+3) then
   // (-4,+2) give 14 horizontal against 5 vertical, so the list returns false.
   mXDistance += Math.abs(curX - mLastX);
   mYDistance += Math.abs(curY - mLastY);
   mLastX = curX;
   mLastY = curY;
   // Ties and mostly vertical paths fall through to ListView's own interception.
   if (mXDistance > mYDistance) {
    return false;
   }
  }

  return super.onInterceptTouchEvent(ev);
 }

}

/*
 * A TextView that always reports itself as focused, so focus-dependent TextView behaviour such as
 * marquee scrolling runs without real focus.
 */
package com.evvovio.appplatform.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyGridViewTextView extends TextView  {
	
	public MyGridViewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyGridViewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 始终视为已获得焦点
	@Override
	public boolean isFocused() {
		return true; 
	}
}

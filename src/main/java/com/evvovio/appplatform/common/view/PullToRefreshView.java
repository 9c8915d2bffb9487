package com.evvovio.appplatform.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.ResourceUtil;

/**
 * 下拉刷新、上拉加载更多的容器。布局里放一个列表(ListView、GridView)或 ScrollView：
 * 列表在顶部时下拉超过头部高度再松开，回调 OnHeaderRefreshListener；
 * 列表在底部时上拉超过尾部高度再松开，回调 OnFooterRefreshListener(setBottomRefresh(false) 可关闭上拉)。
 * 加载完成后调用 onHeaderRefreshComplete() / onFooterRefreshComplete() 收起。
 * 
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * 下拉刷新的监听
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载更多的监听
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/** 拉动方向：无、下拉(头部)、上拉(尾部) */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = -1;
	/** 拉动的阻力 */
	private static final float PULL_RESISTANCE = 2f;
	private static final int SCROLL_DURATION = 300;

	private final Context mContext;
	/** 弹回动画：按进度逐帧滚动 */
	private final DragHelper.SmoothScroll mScroll;
	private final int mTouchSlop;
	/** 头部、尾部的高度，拉过这个距离松开即刷新 */
	private final int mRefreshHeight;

	private final TextView mHeaderText;
	private final ProgressBar mHeaderProgress;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;
	private View mFooterView;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mBottomRefresh = true;
	private boolean mHeaderRefreshing;
	private boolean mFooterRefreshing;

	private int mPullDirection = PULL_NONE;
	private float mDownX;
	private float mDownY;
	private float mLastY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(VERTICAL);
		mScroll = new DragHelper.SmoothScroll(this) {
			@Override
			void onScroll(int x, int y) {
				scrollTo(0, y);
			}
		};
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (56 * getResources().getDisplayMetrics().density);

		// 头部放在最上面，用负的上边距藏在控件上方
		LinearLayout header = createStateLayout();
		mHeaderProgress = (ProgressBar) header.getChildAt(0);
		mHeaderText = (TextView) header.getChildAt(1);
		mHeaderText.setText(getString("pull_to_refresh_pull_label"));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight);
		params.topMargin = -mRefreshHeight;
		addView(header, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 尾部放在布局里的内容之后，位于控件下方
		LinearLayout footer = createStateLayout();
		mFooterProgress = (ProgressBar) footer.getChildAt(0);
		mFooterText = (TextView) footer.getChildAt(1);
		mFooterText.setText(getString("pull_to_refresh_footer_pull_label"));
		mFooterView = footer;
		mFooterView.setVisibility(mBottomRefresh ? VISIBLE : GONE);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
	}

	/**
	 * 头部/尾部：进度圈 + 提示文字
	 */
	private LinearLayout createStateLayout() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		layout.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(mContext);
		text.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
		text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "gray_666666")));
		layout.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return layout;
	}

	private String getString(String name) {
		return mContext.getString(ResourceUtil.getStringId(mContext, name));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/**
	 * 是否可以上拉加载更多(没有下一页时关闭)
	 */
	public void setBottomRefresh(boolean bottomRefresh) {
		mBottomRefresh = bottomRefresh;
		if (mFooterView != null) {
			mFooterView.setVisibility(bottomRefresh ? VISIBLE : GONE);
		}
	}

	/**
	 * 下拉刷新完成，收起头部
	 */
	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
		mHeaderProgress.setVisibility(GONE);
		mHeaderText.setText(getString("pull_to_refresh_pull_label"));
		if (!mFooterRefreshing && mPullDirection == PULL_NONE) {
			smoothScrollTo(0);
		}
	}

	/**
	 * 加载更多完成，收起尾部
	 */
	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
		if (mFooterProgress != null) {
			mFooterProgress.setVisibility(GONE);
			mFooterText.setText(getString("pull_to_refresh_footer_pull_label"));
		}
		if (!mHeaderRefreshing && mPullDirection == PULL_NONE) {
			smoothScrollTo(0);
		}
	}

	/**
	 * 布局里的内容(头部、尾部之外的第一个子控件)
	 */
	private View getContentView() {
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mFooterView) {
				return child;
			}
		}
		return null;
	}

	private boolean isContentAtTop() {
		View content = getContentView();
		if (content == null) {
			return true;
		}
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			if (list.getCount() == 0) {
				return true;
			}
			View first = list.getChildAt(0);
			return list.getFirstVisiblePosition() == 0 && first != null
					&& first.getTop() >= list.getPaddingTop();
		}
		return content.getScrollY() <= 0;
	}

	private boolean isContentAtBottom() {
		View content = getContentView();
		if (content == null) {
			return true;
		}
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int count = list.getCount();
			if (count == 0) {
				return true;
			}
			View last = list.getChildAt(list.getChildCount() - 1);
			return list.getLastVisiblePosition() == count - 1 && last != null
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0) {
			View child = ((android.view.ViewGroup) content).getChildAt(0);
			return child.getHeight() <= content.getScrollY() + content.getHeight();
		}
		return true;
	}

	/**
	 * 按手指移动的方向判断能否开始拉动
	 */
	private int decidePullDirection(float x, float y) {
		if (mHeaderRefreshing || mFooterRefreshing) {
			return PULL_NONE;
		}
		float dy = y - mDownY;
		if (!DragHelper.isDrag(dy, x - mDownX, mTouchSlop)) {
			return PULL_NONE;
		}
		if (dy > 0 && mOnHeaderRefreshListener != null && isContentAtTop()) {
			return PULL_DOWN;
		}
		if (dy < 0 && mBottomRefresh && mOnFooterRefreshListener != null && isContentAtBottom()) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mPullDirection = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			mPullDirection = decidePullDirection(ev.getX(), ev.getY());
			if (mPullDirection != PULL_NONE) {
				mLastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 内容没有接收的按下事件，由这里接收后续的拉动
			mDownX = event.getX();
			mDownY = y;
			mLastY = y;
			mPullDirection = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == PULL_NONE) {
				mPullDirection = decidePullDirection(event.getX(), y);
				mLastY = y;
				return true;
			}
			int scrollY = getScrollY() - (int) ((y - mLastY) / PULL_RESISTANCE);
			mLastY = y;
			if (mPullDirection == PULL_DOWN) {
				scrollY = Math.min(0, scrollY);
			} else {
				scrollY = Math.max(0, scrollY);
			}
			scrollTo(0, scrollY);
			updatePullText();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 拉动中：未拉够时提示继续拉，拉够时提示松开
	 */
	private void updatePullText() {
		boolean enough = Math.abs(getScrollY()) >= mRefreshHeight;
		if (mPullDirection == PULL_DOWN) {
			mHeaderText.setText(getString(enough ? "pull_to_refresh_release_label"
					: "pull_to_refresh_pull_label"));
		} else if (mPullDirection == PULL_UP) {
			mFooterText.setText(getString(enough ? "pull_to_refresh_footer_release_label"
					: "pull_to_refresh_footer_pull_label"));
		}
	}

	/**
	 * 松手：拉够了开始刷新，否则弹回
	 */
	private void release() {
		int direction = mPullDirection;
		mPullDirection = PULL_NONE;
		if (direction == PULL_DOWN && -getScrollY() >= mRefreshHeight) {
			mHeaderRefreshing = true;
			mHeaderProgress.setVisibility(VISIBLE);
			mHeaderText.setText(getString("pull_to_refresh_refreshing_label"));
			smoothScrollTo(-mRefreshHeight);
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		} else if (direction == PULL_UP && getScrollY() >= mRefreshHeight) {
			mFooterRefreshing = true;
			mFooterProgress.setVisibility(VISIBLE);
			mFooterText.setText(getString("pull_to_refresh_footer_refreshing_label"));
			smoothScrollTo(mRefreshHeight);
			mOnFooterRefreshListener.onFooterRefresh(this);
		} else if (!mHeaderRefreshing && !mFooterRefreshing) {
			smoothScrollTo(0);
		}
	}

	private void smoothScrollTo(int y) {
		mScroll.start(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
	}
}

package com.example.isweixin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its pages side by side, each as wide as the layout. A horizontal drag moves them with the
 * finger; on release the layout settles on the nearest page, or on the next one in the direction
 * of a fling, and tells its OnViewChangeListener which page that is.
 */
public class MyScrollLayout extends ViewGroup {

	// A release faster than this many pixels a second counts as a fling.
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private OnViewChangeListener mOnViewChangeListener;
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mDragging;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every page is measured at exactly the layout's own size, so onLayout can place page i at
		// i times the layout's width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i spans i*width to (i+1)*width, so a scroll X of i*width shows page i: with a
			// width of 480, page 2 sits at 960 to 1440.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed) {
			// After a size change, the scroll position is worked out again from mCurScreen at the
			// new width; a running animation would otherwise still head for an offset at the old
			// width.
			mScroller.abortAnimation();
			scrollTo(mCurScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for another frame, so computeScroll keeps being called until the scroller is
			// finished.
			postInvalidate();
		}
	}

	/**
	 * Scrolls to the given page, kept within the pages there are, and tells the listener.
	 */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in milliseconds is twice the distance in pixels: a 480 px move takes 960
		// ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		// Set before the animation ends, so a fling during settling counts from the target page.
		mCurScreen = whichScreen;
		invalidate();
		if (mOnViewChangeListener != null) {
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	// Takes the gesture from the page's own views once the finger has moved sideways.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionX = ev.getX();
			// A touch that lands while the pages are still settling is taken over at once.
			mDragging = !mScroller.isFinished();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Scrolls against the finger and without bounds, so a drag can pass the first or last
			// page until the release snaps back.
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels a second, as SNAP_VELOCITY is; a positive value means the
			// finger moved right, toward the previous page. A cancel settles like a release.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Picks the nearest page: with a width of 480 and a scroll X of 250, (250 + 240) /
				// 480 = 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			mDragging = false;
			break;
		}
		// Returning true keeps the following moves and the release of this gesture coming here.
		return true;
	}

	private void track(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Cleared on each down, so the velocity reflects only this gesture.
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}
}

/*
 * A ViewPager that declines to intercept a touch when the touch falls inside the visible rectangle
 * of a registered child, so that child receives the gesture instead of the pager paging. Children
 * are registered either by id, looked up under this pager, or as View references, which may lie
 * outside it. Both lists are checked before falling back to normal ViewPager interception.
 */
package com.obnerel.commonsurport.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 解决viewpage与child ScrollView 的滑动冲突问题
 */
public class CustomViewPager extends ViewPager {

	private Integer[] childIds; // 布局id	
    private View[] childViews;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 触摸点落在指定子控件区域内时不拦截
		for (int i = 0; childIds != null && i < childIds.length; i++) {
			// findViewById searches only this pager's hierarchy, so ids of views outside it give
			// null and are skipped.
			View view = this.findViewById(childIds[i]);
			if (view != null) {
				Rect rect = new Rect();
				view.getGlobalVisibleRect(rect);
				// The raw Y is shifted down by 50 px before the test: a touch at raw y 400 is
				// tested as 450, so touches up to 50 px above a child's top edge also count.
				if (rect.contains((int) ev.getRawX(), (int) ev.getRawY() + 50)) {
					return false;// 孩子处理
				}
			}
		}
	       for (int i = 0; childViews != null && i < childViews.length; i++) {
	           if(childViews[i] == null){
	               continue;
	           }
	                Rect rect = new Rect();
	                childViews[i].getGlobalVisibleRect(rect);
	                if (rect.contains((int) ev.getRawX(), (int) ev.getRawY() + 50)) {
	                    return false;// 孩子处理
	                }
	        }
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 设置需要自行处理滑动的子控件id
	 * 
	 * @param childIds
	 *            子控件id
	 */
	public void setChildId(Integer... childIds) {
		// The varargs array is kept as passed; a later call replaces the whole set, and calling
		// with no arguments leaves an empty array that matches nothing.
		this.childIds = childIds;
	}

	/**
	 * 	设置需要自行处理滑动的子控件
	 * @param childViews
	 *            子控件,可在ViewPager区域外
	 */	
	public void setChildView(View... childViews) {
        this.childViews = childViews;
    }	
}

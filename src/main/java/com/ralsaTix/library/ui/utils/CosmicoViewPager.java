/*
 * A ViewPager whose swiping can be turned off. When paging is disabled, both touch interception
 * and touch handling return false, so the pager neither claims nor consumes touch events.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CosmicoViewPager extends ViewPager
{

	private boolean pagingEnabled=false;

	public CosmicoViewPager(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Overrides the false field default, so a pager inflated from layout starts with paging
		// enabled.
		this.pagingEnabled = true;
	}

	public boolean isPagingEnabled() 
	{
		return pagingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		return this.pagingEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return this.pagingEnabled ? super.onTouchEvent(event) : false;
	}

	public void setPagingEnabled(boolean b) {
		this.pagingEnabled = b;
	}
}

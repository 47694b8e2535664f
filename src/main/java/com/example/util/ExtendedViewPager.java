package com.example.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of ViewPager_Activity, inflated from its layout.
 */
public class ExtendedViewPager extends ViewPager {

	/**
	 * Layout inflation calls this two-argument constructor; without it, inflating fails.
	 */
	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

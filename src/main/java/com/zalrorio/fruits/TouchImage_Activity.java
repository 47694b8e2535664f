package com.zalrorio.fruits;

import android.content.Context;
import android.widget.ImageView;

/**
 * One page of ViewPager_Activity: an image view that shows one picture.
 */
public class TouchImage_Activity extends ImageView {

	/**
	 * There is no AttributeSet constructor, so this view cannot be inflated from XML.
	 */
	public TouchImage_Activity(Context context) {
		super(context);
	}
}

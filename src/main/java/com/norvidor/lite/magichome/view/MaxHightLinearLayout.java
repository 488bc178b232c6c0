/*
 * Caps how tall a LinearLayout can measure. While a maximum of zero or more is set, the parent's
 * height spec is replaced outright by an AT_MOST spec of that size, and the initial -1 leaves
 * measuring unchanged.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxHightLinearLayout extends LinearLayout
{
	private int	mMaxHeight = -1;

	public MaxHightLinearLayout(Context context)
	{
		super(context);
	}

	public MaxHightLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MaxHightLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int customHeightSpec = mMaxHeight > -1 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, customHeightSpec);
	}

	public int getMaxHeight()
	{
		return mMaxHeight;
	}

	/**
	 * The new value takes effect at the next measure pass, because no layout is requested here.
	 */
	public void setMaxHeight(int height)
	{
		mMaxHeight = height;
	}
}

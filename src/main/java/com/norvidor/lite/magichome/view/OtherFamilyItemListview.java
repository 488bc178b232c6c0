/*
 * A ListView that always measures with an AT_MOST height of the largest MeasureSpec size, so it
 * grows to fit every item instead of scrolling within the height its parent offers.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class OtherFamilyItemListview extends ListView
{
    public OtherFamilyItemListview(Context context)
    {
        super(context);
    }

    public OtherFamilyItemListview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OtherFamilyItemListview(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is ignored entirely.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}

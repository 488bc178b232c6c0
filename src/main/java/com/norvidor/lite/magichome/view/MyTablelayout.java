/*
 * TableLayout subclass that adds only the plain and XML-inflation constructors.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class MyTablelayout extends TableLayout {

	public MyTablelayout(Context context) {
		super(context);
	}
	
	public MyTablelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

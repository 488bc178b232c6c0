/*
 * A Button that always reports itself focused, whatever its real focus state.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

//始终处于获取焦点状态的button

public class MYbutton extends Button{
    public MYbutton(Context context) {
        super(context);

    }
    public MYbutton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MYbutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Returns true even when another view holds focus, so any code that checks isFocused treats
     * this button as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

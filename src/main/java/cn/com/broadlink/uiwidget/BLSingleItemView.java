/*
 * Builds the row entirely in code: a vertical layout holding a horizontal row and a divider under
 * it. The row holds the name, which takes the leftover width, then the value and the right image.
 * The divider is 1 pixel high and indented by the row's side padding. The setters only change the
 * text or visibility of these child views. The arrow image shows by default.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a name on the left, a value and an arrow (or a picture) on the right, and a
 * divider under it. setPosition("bottom") marks the last row of a group, which has no divider.
 */
public class BLSingleItemView extends LinearLayout {

    /**
     * All four child views are created once in the constructor and never replaced.
     */
    private final TextView mTextView;
    private final TextView mValueView;
    private final ImageView mRightImg;
    private final View mDivider;

    public BLSingleItemView(Context context) {
        this(context, null);
    }

    public BLSingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.selector_single_item_bg);
        // Used both as the row's side padding and as the divider's left margin, so the divider
        // starts under the name.
        int padding = dp(16);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        // The row is at least 52 dp high; text that needs more space makes it taller.
        row.setMinimumHeight(dp(52));

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextView.setTextColor(getResources().getColor(R.color.text_normal));
        // Width 0 with weight 1 gives the name all the space left after the value and the image,
        // so a long name cannot push them out of the row.
        row.addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mValueView = new TextView(context);
        mValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mValueView.setTextColor(getResources().getColor(R.color.text_value));
        row.addView(mValueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightImg = new ImageView(context);
        mRightImg.setImageResource(R.drawable.icon_single_item_arrow);
        LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = dp(8);
        row.addView(mRightImg, imgParams);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDivider = new View(context);
        mDivider.setBackgroundColor(getResources().getColor(R.color.dialog_line));
        // The height is 1 raw pixel, not 1 dp.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.leftMargin = padding;
        addView(mDivider, lineParams);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel. For example, 16 dp at density 1.33 is 21.28; adding 0.5
        // gives 21.78, which truncates to 21.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setValue(String value) {
        mValueView.setText(value);
    }

    public String getValue() {
        return mValueView.getText().toString();
    }

    /** Shows the picture in place of the arrow. */
    public void setRightImg(int resId) {
        mRightImg.setImageResource(resId);
        // Also shows the image again if setRightArrowVisibility(false) hid it.
        mRightImg.setVisibility(VISIBLE);
    }

    public void setRightArrowVisibility(boolean visible) {
        mRightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisibility(int visibility) {
        mDivider.setVisibility(visibility);
    }

    public void setVisibility(boolean visible) {
        // The int argument selects View.setVisibility(int), so this overload does not call itself.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** "bottom": the last row of its group, drawn without the divider; any other: with it. */
    public void setPosition(String position) {
        // The literal is on the left, so a null position keeps the divider. The match is
        // case-sensitive, so "Bottom" also keeps it.
        mDivider.setVisibility("bottom".equals(position) ? GONE : VISIBLE);
    }
}

/*
 * Builds in code a centred horizontal row of an arrow, a spinner and a status text, and switches
 * between them as the pull state changes. PtrClassicRefreshLayout calls onPositionChange on every
 * move, onRefreshBegin when a refresh starts and onRefreshComplete when it ends. All texts come
 * from BLMultiResourceFactory.
 */
package cn.com.broadlink.uiwidget.pull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/** The header of PtrClassicRefreshLayout: pull down / release / refreshing, with arrow or spinner. */
public class PtrClassicDefaultHeader extends LinearLayout {

    private final ImageView mArrow;
    private final ProgressBar mProgress;
    private final TextView mText;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mArrow = new ImageView(context);
        mArrow.setImageResource(R.drawable.icon_single_item_arrow);
        addView(mArrow);
        mProgress = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        // The spinner is a 20dp square and starts hidden, so only the arrow shows until a refresh
        // begins.
        addView(mProgress, new LayoutParams(size, size));
        mProgress.setVisibility(GONE);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mText.setTextColor(getResources().getColor(R.color.text_value));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between icon and text is half the vertical padding, e.g. 7dp when the padding is
        // 14dp.
        textParams.leftMargin = pad / 2;
        addView(mText, textParams);
        mText.setText(BLMultiResourceFactory.text(R.string.uiwidget_ptr_pull_down));
    }

    /** The arrow picture, the text colour and the spinner's drawable. */
    public void setStyle(int arrowResId, int textColor, Drawable progressDrawable) {
        mArrow.setImageResource(arrowResId);
        mText.setTextColor(textColor);
        // A null drawable keeps the spinner's current drawable.
        if (progressDrawable != null) {
            mProgress.setIndeterminateDrawable(progressDrawable);
        }
    }

    void onPositionChange(int offset, int headerHeight, boolean refreshing) {
        // Position updates are ignored while refreshing, so the spinner and the refreshing text
        // set by onRefreshBegin stay in place.
        if (refreshing) {
            return;
        }
        mArrow.setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        // Uses the same threshold as the frame's release check. With a 60 px header, an offset of
        // 60 or more shows the release text. A header height of zero always shows the pull-down
        // text.
        mText.setText(BLMultiResourceFactory.text(offset >= headerHeight && headerHeight > 0
                ? R.string.uiwidget_ptr_release_to_refresh : R.string.uiwidget_ptr_pull_down));
    }

    void onRefreshBegin() {
        mArrow.setVisibility(GONE);
        mProgress.setVisibility(VISIBLE);
        mText.setText(BLMultiResourceFactory.text(R.string.uiwidget_ptr_refreshing));
    }

    void onRefreshComplete() {
        mArrow.setVisibility(VISIBLE);
        mProgress.setVisibility(View.GONE);
        mText.setText(BLMultiResourceFactory.text(R.string.uiwidget_ptr_pull_down));
    }
}

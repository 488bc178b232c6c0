/*
 * Compound view holding an EditText and a right-hand TextView in one horizontal row. The
 * constructor builds both children and a TextWatcher that tells the visibility listener whether
 * the field holds any text. startCount disables the right text and drives a countdown, one tick a
 * second, on a main-looper Handler. When the count reaches zero it restores the text set by
 * setRightTextView. Detaching from the window cancels any pending tick.
 */
package cn.com.broadlink.unify.app.account.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;

/**
 * A verification-code field with a "send" text on its right. After a send, the right text counts
 * down the seconds until the code may be sent again. The visibility listener hears, on each change
 * of the text, whether the field holds any.
 */
public class BLInputCountdownView extends LinearLayout {

    /**
     * Countdown length in seconds: the first value shown is 60s and the last is 1s.
     */
    private static final int COUNT_SECONDS = 60;

    private final EditText mEditText;
    private final TextView mRightTextView;
    private final Handler  mHandler = new Handler(Looper.getMainLooper());

    private String                 mRightText;
    private int                    mCount;
    private OnVisibleChangeListener mVisibleChangeListener;

    public BLInputCountdownView(Context context) {
        this(context, null);
    }

    public BLInputCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // Zero width with weight 1 lets the field take all the width the right text leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightTextView = new TextView(context);
        mRightTextView.setPadding(16, 0, 0, 0);
        addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mVisibleChangeListener != null) {
                    // Called after every edit, including when a setText call changes the text.
                    mVisibleChangeListener.onCallback(s.length() > 0);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The code typed, never null. */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /** The text of the send button, shown again when a countdown ends. */
    public void setRightTextView(String text) {
        mRightText = text;
        mRightTextView.setText(text);
    }

    public void setVisiableListener(OnVisibleChangeListener listener) {
        mVisibleChangeListener = listener;
    }

    public void setOnReSendClickListener(OnSingleClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    /** Starts the countdown; the send text cannot be tapped until it ends. */
    public void startCount() {
        // Clears any running countdown first, so a second call restarts at 60 instead of running
        // two chains that would count twice as fast.
        mHandler.removeCallbacksAndMessages(null);
        mCount = COUNT_SECONDS;
        mRightTextView.setEnabled(false);
        tick();
    }

    private void tick() {
        // Trace: startCount sets 60, so this shows "60s" and leaves 59. Ticks follow once a second
        // down to "1s", which leaves 0. The next tick re-enables the text and restores mRightText,
        // about 60 seconds after the start.
        if (mCount <= 0) {
            mRightTextView.setEnabled(true);
            mRightTextView.setText(mRightText);
            return;
        }
        mRightTextView.setText(mCount + "s");
        mCount--;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending ticks, so the handler stops running and no longer holds this view after
        // it leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface OnVisibleChangeListener {
        void onCallback(boolean visible);
    }
}

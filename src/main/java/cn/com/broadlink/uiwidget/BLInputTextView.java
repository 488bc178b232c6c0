/*
 * Wraps one single-line EditText that is built in code; callers reach it through getEditText or
 * the text helpers. Content listeners are kept in a list and are all fired by the one watcher the
 * constructor adds, with a has-text flag. Each TextChangedListener instead gets its own watcher,
 * attached straight to the EditText. That watcher is not kept in the list, and this class cannot
 * remove it.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field: an EditText inside a frame. Content listeners hear, on every change, whether the
 * field now holds text.
 */
public class BLInputTextView extends FrameLayout {

    private final EditText mEditText;

    /**
     * Called in the order they were added; adding the same listener twice makes it hear each
     * change twice.
     */
    private final List<OnContentChangedListener> mContentListeners = new ArrayList<>();

    public BLInputTextView(Context context) {
        this(context, null);
    }

    public BLInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, so a lone space counts as text.
                boolean hasText = s.length() > 0;
                // Loops over a copy, so a listener that adds another listener during the callback
                // causes no ConcurrentModificationException; the new listener is first called on
                // the next change.
                for (OnContentChangedListener listener : new ArrayList<>(mContentListeners)) {
                    listener.onChanged(hasText);
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The text typed, never null. */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // setText fires the watchers first, so listeners run before the cursor is moved to the end
        // of the new text.
        mEditText.setSelection(mEditText.getText().length());
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void addContentChangedListener(OnContentChangedListener listener) {
        mContentListeners.add(listener);
    }

    public void addTextChangedListener(final TextChangedListener listener) {
        // Each call adds a new watcher, so registering the same listener twice calls it twice per
        // change.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }

    /** Told after each change whether the field holds text. */
    public interface OnContentChangedListener {
        void onChanged(boolean hasText);
    }

    /** Told after each change of the text. */
    public interface TextChangedListener {
        void afterTextChanged(Editable editable);
    }
}

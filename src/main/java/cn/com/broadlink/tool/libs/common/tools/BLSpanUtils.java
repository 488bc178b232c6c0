/*
 * Builds styled text in one SpannableStringBuilder: append records where the new piece starts, and
 * each style call spans from that start to the current end. A style therefore covers only the last
 * appended piece, and only when it is called before the next append.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: append(text) starts a piece, the set* calls style that piece,
 * create() returns the whole.
 */
public class BLSpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private int mStart;

    public BLSpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    public BLSpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public BLSpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public BLSpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    private BLSpanUtils span(Object what) {
        // The span is exclusive at both ends, so text appended later does not extend it. For
        // example, after append("ab").setBold().append("cd"), only "ab" is bold.
        mBuilder.setSpan(what, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}

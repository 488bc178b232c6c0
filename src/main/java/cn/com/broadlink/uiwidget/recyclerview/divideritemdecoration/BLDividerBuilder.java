/*
 * Fills one Divider through chained setters, and passing has as false clears that side. create
 * returns the same instance every time, so setter calls made after create still change the Divider
 * already handed out.
 */
package cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration;

/** Builds the Divider of a cell side by side. */
public class BLDividerBuilder {

    private final Divider mDivider = new Divider();

    public BLDividerBuilder setRightSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mDivider.right = has ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public BLDividerBuilder setBottomSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mDivider.bottom = has ? new Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Divider create() {
        return mDivider;
    }
}

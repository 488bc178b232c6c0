package cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration;

/** The lines drawn around one cell: the right and bottom lines or null for none. */
public class Divider {

    SideLine right;
    SideLine bottom;

    /** One side's line: colour, width and the space left free at its two ends (all in dp). */
    static class SideLine {
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}

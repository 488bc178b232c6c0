package cn.com.broadlink.uiwidget.scrollview;

/**
 * Says whether the scrolling content inside a ScrollableLayout can still scroll in the direction
 * (negative = up). The same contract the legacy views use.
 */
public interface CanScrollVerticallyDelegate extends com.norvidor.lite.magichome.view.CanScrollVerticallyDelegate {
}

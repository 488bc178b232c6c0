/*
 * Callback contract that reports whether content can scroll vertically.
 */
package com.norvidor.lite.magichome.view;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}

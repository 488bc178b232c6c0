package cn.com.broadlink.tool.libs.common.ui.listener;

/**
 * Click listener that answers one click in 500 ms (doOnClick). The app's library code reaches the
 * same listener the legacy views use, under the library's package name.
 */
public abstract class OnSingleClickListener extends com.norvidor.lite.magichome.view.OnSingleClickListener {
}

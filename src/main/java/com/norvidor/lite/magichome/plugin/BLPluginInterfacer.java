package com.norvidor.lite.magichome.plugin;

/**
 * Marks the Cordova plugins that a device page calls into the app through.
 */
public interface BLPluginInterfacer {
}

// The app's Cordova plugin list for the device pages: the pages call the native plugins
// (BLJSBridge and the others in res/xml/config.xml) through cordova.exec, so no JS modules are listed.
cordova.define('cordova/plugin_list', function(require, exports, module) {
    module.exports = [];
    module.exports.metadata = {};
});

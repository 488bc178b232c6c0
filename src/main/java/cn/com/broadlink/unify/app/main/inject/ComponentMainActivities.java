/*
 * Declares one no-argument accessor per activity of the main screens, with no state and no
 * concrete code, so a subclass must supply every returned activity. Each accessor has a matching
 * Dagger module in this package, named ComponentMainActivities_ plus the accessor name with its
 * first letter raised. That module binds an injector factory for the same activity class.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;

public abstract class ComponentMainActivities {

    public abstract LoadingActivity loadingActivity();

    public abstract HomepageActivity homepageActivity();

    public abstract CommonSetActivity commonSetActivity();

    public abstract DataDownloadActivity dataDownloadActivity();

    public abstract GateWayListActivity gateWayListActivity();

    public abstract NightModeActivity nightModeActivity();

    /**
     * Returns CommonQrInputActivity, but its module is ComponentMainActivities_QrInputActivity,
     * which takes its name from this accessor rather than from the type.
     */
    public abstract CommonQrInputActivity qrInputActivity();

    public abstract HomeFamilyDeviceEditActivity homeFamilyDeviceEditActivity();

    public abstract CommonQrCodeScanActivity commonQrCodeScanActivity();

    public abstract RMDeviceListActivity rmDeviceListActivity();

    public abstract ProductInfoActivity productInfoActivity();

    /**
     * Its module is ComponentMainActivities_ScanAppActivateQRCodeActivity, so the word order there
     * follows this accessor, not the type AppActivateScanQRCodeActivity.
     */
    public abstract AppActivateScanQRCodeActivity scanAppActivateQRCodeActivity();

    public abstract AppActivateQRCodeInputActivity appActivateQRCodeInputActivity();
}

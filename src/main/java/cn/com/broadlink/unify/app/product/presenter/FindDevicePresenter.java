/*
 * Tells the device-discovery screen whether any device has been found, and keeps the shared
 * discovery service's polling rate tied to whether a view is attached. Attaching a view sets the
 * service to PERIOD and detaching sets it to SLEEP. findDevice polls the shared
 * ProbeDeviceContainer once a second on the main thread. As soon as any of its four lists holds a
 * device, the combined list goes to the view. After five empty ticks the view is sent to the guide
 * screen instead. Two private helpers classify the current Wi-Fi connection as 2.4 GHz or 5 GHz
 * from its frequency in MHz.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.app.product.view.IFindDeviceView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindDevicePresenter extends IBasePresenter<IFindDeviceView>
{

    @Override
    public void attachView(IFindDeviceView view)
    {
        super.attachView(view);
        // Switching to PERIOD here and back to SLEEP in detachView means discovery runs on the
        // regular schedule only while this screen has a view.
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.PERIOD);
    }

    /**
     * Reads the connected network's frequency in MHz and reports whether it falls in the 2.4 GHz
     * band. It needs an attached view to reach the Context.
     */
    private boolean is24G()
    {
        WifiManager wifiMgr = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        int freq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            freq = wifiInfo.getFrequency();
        } else
        {
            // Before API 21, look up the frequency of the connected SSID among the scan results.
            freq = -1;
            String SSID = wifiInfo.getSSID();
            if (SSID != null && SSID.length() > 2)
            {
                // getSSID normally returns the name wrapped in double quotes, so the first and
                // last characters are dropped before comparing with ScanResult.SSID, which has no
                // quotes. For example, "Home" in quotes becomes Home. The length > 2 guard keeps
                // at least one character between the quotes.
                String ssidToCompare = SSID.substring(1, SSID.length() - 1);

                List<ScanResult> scanResultList = wifiMgr.getScanResults();
                for (ScanResult scanResult : scanResultList)
                {
                    if (scanResult.SSID.equals(ssidToCompare))
                    {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }

        // Both bounds are exclusive. Channel 6 at 2437 gives true, and the -1 left by a failed
        // lookup gives false.
        return freq > 2400 && freq < 2500;
    }

    /**
     * Same frequency lookup as is24G, tested against the 5 GHz range instead.
     */
    private boolean is5G()
    {
        WifiManager wifiMgr = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        int freq;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            freq = wifiInfo.getFrequency();
        } else
        {
            // Before API 21, look up the frequency of the connected SSID among the scan results.
            freq = -1;
            String SSID = wifiInfo.getSSID();
            if (SSID != null && SSID.length() > 2)
            {
                String ssidToCompare = SSID.substring(1, SSID.length() - 1);

                List<ScanResult> scanResultList = wifiMgr.getScanResults();
                for (ScanResult scanResult : scanResultList)
                {
                    if (scanResult.SSID.equals(ssidToCompare))
                    {
                        freq = scanResult.frequency;
                        break;
                    }
                }
            }
        }

        // For example, 5180 (channel 36) gives true, while 2437 or a -1 from a failed lookup gives
        // false.
        return freq > 4900 && freq < 5900;
    }

    @Override
    public void detachView()
    {
        super.detachView();
        // Drops discovery back to SLEEP once the screen has no view, undoing attachView.
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
    }

    public void findDevice()
    {
        final ProbeDeviceContainer deviceContainer = ProbeDeviceContainer.instance();
        // Sets the container's AP-device flag before polling starts, so the first tick already
        // reads the container in that mode.
        deviceContainer.setNeedScanApDevice(true);
        // The first tick arrives after a one-second delay, so a device that is already known is
        // reported about one second after the call.
        Observable.interval(1, 1, TimeUnit.SECONDS)//每1秒轮询一次
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<Long>()
            {
                // Number of empty ticks allowed before giving up; at one tick per second this is
                // roughly five seconds.
                public final int TIME_OUT = 5;

                // Counts only ticks that found nothing, because a tick that finds a device
                // disposes the subscription before reaching the increment.
                public int tickCount = 0;

                @Override
                public void onNext(Long l)
                {
                    // Merged in a fixed order: Wi-Fi devices, then sub-devices, then Fastcon
                    // devices, then AP entries. The view receives this order as-is.
                    ArrayList list = new ArrayList();
                    list.addAll(deviceContainer.getWifiDeviceList());
                    list.addAll(deviceContainer.getSubDeviceList());
                    list.addAll(deviceContainer.getFastconDeviceList());
                    list.addAll(deviceContainer.getApList());
                    if (!list.isEmpty())
                    {
                        if (isViewAttached())
                        {
                            getMvpView().toSelectDevice(list);
                        }
                        // Disposing stops the interval. Without it, the view would get
                        // toSelectDevice again every second.
                        this.dispose();
                        return;
                    }
                    tickCount = tickCount + 1;
                    // Trace: ticks 1 to 5 find nothing, so tickCount reaches 5 on the fifth
                    // second. The guide screen opens and the subscription is disposed, so the
                    // equality test cannot match again.
                    if (tickCount == TIME_OUT)
                    {
                        if (isViewAttached())
                        {
                            getMvpView().toGuideActivity();
                        }
                        this.dispose();
                    }
                }

                // Errors from the interval are ignored, so a failed poll leaves the view without
                // any navigation.
                @Override
                public void onError(Throwable e)
                {

                }

                @Override
                public void onComplete()
                {

                }
            });
    }


}

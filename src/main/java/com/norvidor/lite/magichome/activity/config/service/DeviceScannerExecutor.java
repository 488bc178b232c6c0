/*
 * Runs the device-discovery phase of a Wi-Fi configuration flow on two java.util.Timer threads. A
 * UIRefresher ticks every 500 ms and pushes a progress percentage capped at 98. A DeviceScanner
 * runs every 3 s, polls the application's local Wi-Fi device list and decides which devices count
 * as newly configured. Once a device qualifies or the scan budget runs out, the scanner calls
 * stopScan(true) and reports through ConfigListener, which posts each callback onto the activity's
 * UI thread. The listener is captured when startScan builds the tasks, so setConfigListener must
 * come first.
 */
package com.norvidor.lite.magichome.activity.config.service;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceScannerExecutor {
	private MainApplication mContext;
	/**
	 * Created lazily by startScan and set to null by stopScan(true); while non-null a scanner is
	 * already scheduled, so repeated startScan calls do not stack scanners.
	 */
	private volatile Timer mScanNewDeviceTimer;
	private ConfigListener mConfigListener;
	/**
	 * May be supplied through setRefreshTimeTask; when it is non-null, startScan resumes the
	 * existing UIRefresher instead of building a new one.
	 */
	private volatile Timer mRefreshUITimer;
	private String mSsidStr;
	private String mSsidPwd;
	private BaseActivity mActivity;
	private UIRefresher mUiRefresher;

	/**
	 * Used both as the scanner's initial delay and period and as the time added to its elapsed
	 * counter on each run.
	 */
	public static final int SCAN_TIMEOUT_DEALY = 1000 * 3; // 3s
	/**
	 * Budget shared by both tasks: the refresher divides its elapsed time by it to get a percent,
	 * and the scanner stops once its summed time reaches it.
	 */
	public static final int SCAN_TIMEOUT = 1000 * 70; // 70s
	private boolean isConfigging;

	public DeviceScannerExecutor(MainApplication context, String ssidStr, String pwd, BaseActivity activity) {

		this.mContext = context;
		this.mSsidStr = ssidStr;
		this.mSsidPwd = pwd;
		this.mActivity = activity;

	}

	/**
	 * Both arguments should be non-null together, because startScan calls goon() on mUiRefresher
	 * whenever mRefreshUITimer is non-null.
	 */
	public void setRefreshTimeTask(Timer timer, UIRefresher uiRefresher) {
		this.mRefreshUITimer = timer;
		mUiRefresher = uiRefresher;
	}

	public void setConfigListener(ConfigListener listener) {
		this.mConfigListener = listener;
	}

	// start scann
	public void startScan(ProductInfoResult.ProductDninfo mProductInfo, ConfigDeviceListener secondCallBack, List devList) {

		isConfigging = true;
		// The refresher starts ticking immediately at 500 ms, while the scanner waits one 3 s
		// period before its first poll.
		if (mRefreshUITimer == null) {
			mRefreshUITimer = new Timer();
			mUiRefresher = new UIRefresher(500, SCAN_TIMEOUT, mConfigListener);
			mRefreshUITimer.schedule(mUiRefresher, 0, 500);
		} else {
			mUiRefresher.goon();
		}

		if (mScanNewDeviceTimer == null) {
			mScanNewDeviceTimer = new Timer();
			mScanNewDeviceTimer.schedule(new DeviceScanner(mContext, mProductInfo, 0, SCAN_TIMEOUT_DEALY, SCAN_TIMEOUT,
					mConfigListener, devList, secondCallBack), SCAN_TIMEOUT_DEALY, SCAN_TIMEOUT_DEALY);
		}
	}

	// start scann
	public void startScan(ProductInfoResult.ProductDninfo mProductInfo, int authdata, ConfigDeviceListener secondCallBack, List devList) {

		// Same flow as the other overload, except authdata becomes the scanner's version; 0x63
		// enables the family-membership check, and the other overload passes 0.
		isConfigging = true;
		if (mRefreshUITimer == null) {
			mRefreshUITimer = new Timer();
			mUiRefresher = new UIRefresher(500, SCAN_TIMEOUT, mConfigListener);
			mRefreshUITimer.schedule(mUiRefresher, 0, 500);
		} else {
			mUiRefresher.goon();
		}

		if (mScanNewDeviceTimer == null) {
			mScanNewDeviceTimer = new Timer();
			mScanNewDeviceTimer.schedule(new DeviceScanner(mContext, mProductInfo, authdata, SCAN_TIMEOUT_DEALY,
					SCAN_TIMEOUT, mConfigListener, devList, secondCallBack), SCAN_TIMEOUT_DEALY, SCAN_TIMEOUT_DEALY);
		}
	}

	/**
	 *
	 * @param isStopAll
	 *            true : cancel both timers; false : nothing is stopped
	 */
	public void stopScan(boolean isStopAll) {

		if (isStopAll) {
			isConfigging = false;
			if (mRefreshUITimer != null) {
				// Timer.cancel is allowed from inside a running task; the current run finishes and
				// no further runs occur, which DeviceScanner relies on when it stops itself.
				mRefreshUITimer.cancel();
				mRefreshUITimer = null;
			}
			if (mScanNewDeviceTimer != null) {
				mScanNewDeviceTimer.cancel();
				mScanNewDeviceTimer = null;
			}
		}
	}

	/**
	 * Runs on the scan timer thread, and its lists persist across runs, so a device added to
	 * deviceSuccessList stays there for the task's lifetime.
	 */
	private class DeviceScanner extends TimerTask {
		private volatile ArrayList<BLDNADevice> deviceSuccessList = new ArrayList<BLDNADevice>(); // 新配置成功的设备列表
		private volatile ArrayList<BLDNADevice> deviceCacheList = new ArrayList<BLDNADevice>(); // 缓存的设备列表，防止成功后的设备别某些返回错误消息
		private volatile ArrayList<BLDNADevice> deviceUnknownList = new ArrayList<BLDNADevice>(); // 当前时间配置的设备列表里出现的不存在的设备

		private volatile long configTimeDelay = 0; // 尝试期间的刷新频率
		private volatile long configTimeTotal = 0; // 配置的总延迟时间，超过这个时间后退出
		private volatile long configTimeStart = 0; // 当前计时器启动的时间
		private volatile long configTimeStop = 0; // 当前计时器停止的时间
		private volatile long configTimeUse = 0; // 开启计时器后已用的时间

		private MainApplication application;
		private ProductInfoResult.ProductDninfo productInfo;
		private volatile ConfigListener configProgressListener;
		private ConfigDeviceListener configDeviceListener;
		private int version = 0;

		/**
		 * AP配置 超时时间
		 *
		 * @param appConfig
		 * @param produtInfo
		 * @param timeDelay
		 *            尝试期间的刷新频率
		 * @param timeTotal
		 *            配置的总延迟时间，超过这个时间后退出
		 * @param listener
		 *            返回总配置的进度
		 */
		public DeviceScanner(MainApplication appConfig, ProductInfoResult.ProductDninfo produtInfo, int version, long timeDelay, long timeTotal,
				ConfigListener listener, List list, ConfigDeviceListener configDevListener) {

			this.application = appConfig;
			this.productInfo = produtInfo;
			this.configTimeDelay = timeDelay;
			this.configTimeTotal = timeTotal;
			this.configProgressListener = listener;
			this.configTimeStart = System.currentTimeMillis();
			this.configTimeUse = 0;
			this.configDeviceListener = configDevListener;
			deviceSuccessList.clear();
			deviceUnknownList.clear();
			deviceCacheList.clear();
			// Seeds the cache with the caller's list; it is read only when the unknown-device list
			// is built.
			deviceCacheList.addAll(list);
			this.version = version;
		}

		@Override
		public void run() {

			// Elapsed time is counted by adding the period on each run, not read from the clock:
			// 23 runs give 69000, and the 24th gives 72000, which is at least 70000, so the scan
			// ends.
			this.configTimeUse += configTimeDelay;
			// The whole local device list is re-read on every run rather than tracked
			// incrementally.
			List<BLDNADevice> deviceList = application.mBLDeviceManager.getLoaclWifiDeviceList();

			if (configDeviceListener != null) {
				Logger.info("dev config progress: 搜索设备中... devId::" + configDeviceListener.getDeviceDid() + "  DevAddress::"
						+ configDeviceListener.getDevAddress());
			} else {
				Logger.error("dev config progress: 搜索设备中... configDeviceListener==null");
			}

			// 需要判断版本，version为0x63才走新的判断
			// 取第一个尚未被家庭添加过的设备
			if (version == 0x63) {
				// Asks BLFamily which of the seen DIDs already belong to a family and adds the
				// first device missing from that answer as a success, so this path adds at most
				// one device per run; a null result or a non-zero error skips it.
				List DeviceDids = new ArrayList<String>();
				for (BLDNADevice device : deviceList) {
					DeviceDids.add(device.getDid());
				}
				Logger.info("DeviceDids = " + JSON.toJSONString(DeviceDids));
				if (DeviceDids.size() > 0) {
					BLFamilyConfigedDevicesResult result = BLFamily.chargeDevicesHavaFamilyConfiged(DeviceDids);
					Logger.info("result = " + JSON.toJSONString(result));
					if (null != result && result.getError() == 0) {
						List<String> didList = result.getDidList();
						for (BLDNADevice mDevice : deviceList) {
							boolean fla = true;
							for (String did : didList) {
								if (did.equals(mDevice.getDid())) {
									fla = false;
								}

							}
							if (fla) {
								deviceSuccessList.add(mDevice);
								break;
							}
						}

					} 
					
				}
			}

			// 判断配置成功的设备列表
			for (int j = 0; j < deviceList.size(); j++) {
				BLDNADevice device = deviceList.get(j);
				Logger.info("dev config progress: 搜索设备中...BLDNADevice: " + JSON.toJSONString(device));
				// 如果已经存在了，则去除掉
				String devDid = configDeviceListener != null ? configDeviceListener.getDeviceDid() : null;
				String devAddress = configDeviceListener != null ? configDeviceListener.getDevAddress() : null;
				if (checkIsNewDevice(device, devDid, devAddress)) {
					deviceSuccessList.add(device);
				}
			}

			Logger.info("dev config progress: 搜索设备中...successList: " + JSON.toJSONString(deviceSuccessList));

			// 判断成功设备列表，当列表非空时，则退出倒计时
			if ((this.configTimeUse >= this.configTimeTotal || deviceSuccessList.isEmpty() == false)) {

				// Cancels both timers, including the one running this task; the return below ends
				// this last run.
				stopScan(true);
				if (configProgressListener != null) {
					if (deviceUnknownList.size() == 0) {
						configProgressListener.dispatchChanged(100, deviceSuccessList);
					} else {
						for (BLDNADevice device : deviceCacheList) {
							if (judgeDevicePid(device) && isUnknownDeviceList(device) == false) {
								deviceUnknownList.add(device);
							}

						}
						configProgressListener.dispathcUnknownDevice(deviceUnknownList);
					}
				}

				return;
			}
		}

		private boolean inCacheDeviceList(BLDNADevice device) {
			for (BLDNADevice lastDevice : deviceCacheList) {
				String lastDid = lastDevice.getDid();
				if (device.getDid().equals(lastDid)) {
					Logger.error("inCacheDeviceList:  " + device.getDid());
					return true;
				}
			}
			return false;
		}

		private boolean isUnknownDeviceList(BLDNADevice device) {
			for (BLDNADevice unknownDevice : deviceUnknownList) {
				if (unknownDevice.getDid().equals(device.getDid())) {
					return true;
				}
			}
			return false;
		}

		/**
		 *
		 * @param device
		 * @param devDid
		 *            UDP探测的设备DID
		 */
		private boolean checkIsNewDevice(BLDNADevice device, String devDid, String devAddress) {
			
			// Rejects DIDs already recorded, so a device added by the family check is not added a
			// second time.
			for (BLDNADevice s : deviceSuccessList) {
				if (s.getDid().equals(device.getDid())) {
					return false;
				}
			}

			// 检测是否存在返回的是新设备的表示
			if (device.isNewconfig() && judgeDevicePid(device)) {

				return true;
			}

			// 通过返回的数据做判断
			if (devDid != null && devDid.equals(device.getDid()) && judgeDevicePid(device)) {

				return true;
			}

			// 通过返回数据的IP地址做判断，某些设备的AP模式的GwId地址错误
			if (devAddress != null && isSameAddress(devAddress, device) && judgeDevicePid(device)) {

				return true;
			}

			if (checkAPDevMac(device.getDid()) == true) {

				return true;
			}

			return false;

		}

		// Compares the last six characters of the current AP SSID with those of the device DID
		private boolean checkAPDevMac(String devDid) {

			// Example: an SSID ending in "A1B2C3" matches a DID ending in "A1B2C3", and the
			// comparison is case-sensitive. devDid must be at least six characters long, or
			// substring throws StringIndexOutOfBoundsException.
			String ssid = MainApplication.mCurrentAPSsid;
			if (TextUtils.isEmpty(ssid)) {
				return false;
			}
			if (ssid.length() < 6) {
				return false;
			}
			String apMac = ssid.substring(ssid.length() - 6, ssid.length());
			String macTemp = devDid.substring(devDid.length() - 6, devDid.length());

			if (apMac.equals(macTemp)) {
				return true;
			} else {
				return false;
			}
		}

		private boolean isSameAddress(String address, BLDNADevice device) {

			String devicelanaddr = device.getLanaddr();
			Logger.info("dev config progress: devicelanaddr:" + devicelanaddr);
			String devAddress = devicelanaddr != null && devicelanaddr.indexOf("@80") != -1
					? devicelanaddr.substring(0, devicelanaddr.indexOf("@80"))
					: devicelanaddr;
			if (address.equals(devAddress)) {
				return true;
			}

			return false;
		}

		private boolean judgeDevicePid(BLDNADevice device) {
			// no pid filtering: every device is accepted
			return true;
		}

	}

	/**
	 * Produces progress from elapsed ticks rather than from real configuration state, and keeps
	 * running until its timer is cancelled.
	 */
	public static class UIRefresher extends TimerTask {
		private volatile long refreshTimeDelay = 0; // 尝试期间的刷新频率
		private volatile long refreshTimeTotal = 0; // 尝试的总延迟时间，超过这个时间后退出
		private volatile long refreshTimeUse = 0; // 开启计时器后已用的时间
		private volatile ConfigListener configProgressListener;
		private volatile boolean pauseFlag;

		private long debugStringKey; // 用于调试标示当前UIRefresh的实例

		/**
		 * AP配置 超时时间
		 *
		 * @param timeDelay
		 *            尝试期间的刷新频率
		 * @param timeTotal
		 *            配置的总延迟时间，超过这个时间后退出
		 * @param listener
		 *            返回总配置的进度
		 */
		public UIRefresher(int timeDelay, int timeTotal, ConfigListener listener) {

			this.refreshTimeDelay = timeDelay;
			this.refreshTimeTotal = timeTotal;
			this.refreshTimeUse = 0;
			this.configProgressListener = listener;

			debugStringKey = System.currentTimeMillis();

			pauseFlag = false;
		}

		@Override
		public void run() {
			// While paused, elapsed time does not grow, so after goon() the percent resumes from
			// the value where it stopped.
			if (pauseFlag == false) {

				this.refreshTimeUse += refreshTimeDelay;

				// Example with 500 ms ticks and a 70000 ms total: after 10 ticks, 5000*100/70000 =
				// 7, and at tick 138, 69000*100/70000 = 98. The cap holds the value at 98
				// afterwards, so 100 comes only from the scanner.
				int percent = (int) (this.refreshTimeUse * 100L / refreshTimeTotal);

				if (configProgressListener != null) {
					configProgressListener.dispatchChanged(percent >= 98 ? 98 : percent, null);
				}
			}
		}

		public void pause() {
			pauseFlag = true;
		}

		public void goon() {
			pauseFlag = false;
		}
	}

	/**
	 * The dispatch methods are called from timer threads and post the abstract callbacks onto the
	 * activity's UI thread.
	 */
	public static abstract class ConfigListener {
		/**
		 * 成功的回调
		 *
		 * @param percent
		 */
		public abstract void onConfigChanged(int percent, ArrayList<BLDNADevice> deviceArrayList);

		/**
		 * 是否连接上AP热点
		 *
		 * @param isLinked
		 */
		public abstract void onConfigAPLinked(boolean isLinked);

		public abstract void onConfigUnknownDevice(ArrayList<BLDNADevice> deviceArrayList);

		private Activity activity;

		public ConfigListener(Activity context) {
			this.activity = context;
		}

		public void setActivity(Activity context) {
			activity = context;
		}

		public void dispatchChanged(final int percent, final ArrayList<BLDNADevice> deviceArrayList) {

			// When the activity is null or finishing, the update is dropped without being queued,
			// so no callback runs for it.
			if (activity != null && activity.isFinishing() == false) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onConfigChanged(percent, deviceArrayList);
					}
				});
			}
		}

		public void dispathcUnknownDevice(final ArrayList<BLDNADevice> deviceArrayList) {

			if (activity != null && activity.isFinishing() == false) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onConfigUnknownDevice(deviceArrayList);
					}
				});
			}
		}
	}

	/**
	 * Supplies the DID and network address reported by the device probe, which checkIsNewDevice
	 * compares against each scanned device.
	 */
	public interface ConfigDeviceListener {
		String getDeviceDid();

		String getDevAddress();
	}
}

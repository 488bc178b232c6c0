/*
 * Looks up a device's firmware version through the BroadLink SDK and compares it with versions
 * listed by a cloud HTTP endpoint. queryCloudNewFwVersion chains the other two methods: it reads
 * the device version, passes it with the device type to queryCloudFwVersion, and takes the last
 * filtered cloud entry as the newest. Cloud entries are kept only when their last three digits
 * exceed the device's, within the JSON group named by the device version divided by 1000.
 */
package com.norvidor.lite.magichome.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

import com.norvidor.lite.magichome.data.FwVersionInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.BLHttpGetAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;
import com.norvidor.lite.magichome.mvp.model.BLFwVersionModule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * @类描述：Modle实现类—获取版本信息
 */
public class BLFwVersionParser implements BLFwVersionModule {

	@Override
	public BLFirmwareVersionResult queryFwVersion(String mDeviceId) {
		// 获取版本信息
		return BLLet.Controller.queryFirmwareVersion(mDeviceId);
	}

	@Override
	public ArrayList<FwVersionInfo> queryCloudFwVersion(Context ctx, String mFwVersionStr, int mDeviceType) {
		ArrayList<FwVersionInfo> list = new ArrayList<FwVersionInfo>();
		// The device type is appended to the endpoint URL; a null or empty response skips parsing
		// and an empty list is returned.
		String mResJson = BLHttpGetAccessor.execute(BLApiUrls.FW_VERSION + mDeviceType, new BaseHeadParam(), String.class);// 获取所有的云端版本信息
		if (!TextUtils.isEmpty(mResJson)) {
			try {
				int mFwVersionNum = Integer.parseInt(mFwVersionStr); //本地版本号
				// Worked example: device version "20025" gives group key 20 and local number 25,
				// so the array is read from jobj["20"].versions.
				int mFwVersionToken = mFwVersionNum / 1000;
				int mLocalVersionNum = mFwVersionNum % 1000;
				JsonParser paser = new JsonParser();
				JsonObject jobj = paser.parse(mResJson).getAsJsonObject();// 转换成Json对象
				// A missing group key, a non-numeric version or any other exception ends parsing,
				// returning whatever entries were added before it.
				JsonArray json = jobj.get(String.valueOf(mFwVersionToken)).getAsJsonObject().get("versions").getAsJsonArray();
				Gson gson = new Gson();
				ArrayList<FwVersionInfo> mCloudFwVersionList = gson.fromJson(json, new TypeToken<ArrayList<FwVersionInfo>>() {
				}.getType());
				for (FwVersionInfo fwVersionInfo : mCloudFwVersionList) {
					int mCvVersionNum = Integer.parseInt(fwVersionInfo.getVersion());
					int mCvLocalVersionNum = mCvVersionNum % 1000;
					// Only the low three digits are compared: with local 25, cloud "20027" (27) is
					// kept while "20025" and "20020" are dropped.
					if((mCvLocalVersionNum - mLocalVersionNum) > 0){
						list.add(fwVersionInfo);//过滤掉之前的所有版本信息
					}
				}
			} catch (Exception e) {
			}
		}
		return list;
	}

	@Override
	public FwVersionInfo queryCloudNewFwVersion(Context ctx, BLDeviceInfo mDev) {
		BLFirmwareVersionResult mVersionResult = queryFwVersion(mDev.getDid());
		if (mVersionResult != null && mVersionResult.succeed()) {
			ArrayList<FwVersionInfo> list = queryCloudFwVersion(ctx, mVersionResult.getVersion(), mDev.getDeviceType());
			if (!list.isEmpty()) {
				// The last entry is taken as newest, so this relies on the cloud array being in
				// ascending order.
				FwVersionInfo fwVersionInfo = list.get(list.size()-1);//获取最新版本
				// String comparison; a matching version yields null rather than an update.
				if (!fwVersionInfo.getVersion().equals(mVersionResult.getVersion())) {
					return fwVersionInfo;
				}
			}
		}
		return null;
	}

}

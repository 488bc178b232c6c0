/*
 * Wraps BroadLink SDK controller calls for putting a gateway into sub-device scan mode, listing
 * discovered and paired sub-devices, and adding one. The list queries page through results and
 * merge later pages into the first result's list, so callers get one combined result. Adding a
 * sub-device sleeps in a polling loop, so it must not run on the UI thread.
 */
package com.norvidor.lite.magichome.mvp.presenter;

import android.os.SystemClock;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevAddResult;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import com.norvidor.lite.magichome.mvp.model.BLGetwayAddSubDevModule;

/**
 * Description:网关添加子设备实现类
 */
public class BLGetwayAddSubDevPresenter implements BLGetwayAddSubDevModule {

    @Override
    public BLBaseResult intoAddSubDev(String gwDevId, String scanKey) {
        return BLLet.Controller.subDevScanStart(gwDevId, scanKey);
    }

    @Override
    public BLBaseResult exitAddSubDev(String gwDevId) {
        return BLLet.Controller.subDevScanStop(gwDevId);
    }

    @Override
    public BLSubDevListResult queryNewSubDevList(String gwDevId) {

        // A null scan key is passed straight to the SDK.
        return queryNewSubDevList(gwDevId, null);
    }

    @Override
    public BLSubDevListResult queryNewSubDevList(String gwDevId, String scanKey) {
        int index = 0;
        int size = 5;
        BLSubDevListResult result = BLLet.Controller.devSubDevNewListQuery(gwDevId, scanKey, index, size);

        if (result != null && result.succeed()
                && (result.getData() != null && result.getData().getList() != null)) {
            int total = result.getData().getTotal();

            if (total > size && total > result.getData().getList().size()) {
                // Counts the remaining pages after the first: total 12 gives n=2 (indices 5 and
                // 10); total 10 gives n=1 (index 5).
                int n = total % size == 0 ? (total / size - 1) : (total / size);

                for (int i = 0; i < n; i++) {
                    index = (i + 1) * size;
                    BLSubDevListResult tmpResult = BLLet.Controller.devSubDevNewListQuery(gwDevId, scanKey, index, size);
                    if (tmpResult != null && tmpResult.succeed()
                            && (tmpResult.getData() != null && tmpResult.getData().getList() != null)) {

                        // A page that fails or has no list is skipped, so the merged list can hold
                        // fewer than total entries.
                        result.getData().getList().addAll(tmpResult.getData().getList());
                    }
                }
            }
        }

        return result;
    }

    @Override
    public BLBaseResult addSubDevToGetway(String gwDevId, BLDNADevice subDev) {
        BLBaseResult result = BLLet.Controller.subDevAdd(gwDevId, subDev);
        if (result != null && result.succeed()) {
            // Polls up to 40 times at 800 ms, about 32 seconds, until the gateway reports both
            // statuses as 0.
            for (int i = 0; i < 40; i++) {
                SystemClock.sleep(800);
                BLSubDevAddResult r = BLLet.Controller.devSubDevAddResultQuery(gwDevId, subDev.getDid());
                if (r != null && r.succeed() && r.getSubdevStatus() == 0
                        && r.getDownload_status() == 0) {
                    // Scanning is stopped only after a confirmed add, and the poll result rather
                    // than the add result is returned.
                    BLLet.Controller.subDevScanStop(gwDevId);
                    return r;
                }
            }
            // Timeout gives null, while a failed or null add result is returned as is.
            return null;
        }
        return result;
    }

    @Override
    public BLSubDevListResult querySubDevList(String gwDevId) {
        int index = 0;
        int size = 8;
        BLSubDevListResult result = BLLet.Controller.devSubDevListQuery(gwDevId, index, size);
        // Paging runs only when the first page is non-empty and shorter than the reported total.
        if (result != null && result.succeed()
                && result.getData() != null && result.getData().getList() != null && !result.getData().getList().isEmpty()
                && result.getData().getList().size() < result.getData().getTotal()) {
            int total = result.getData().getTotal();
            BLSubDevListResult tmpResult = null;
            do {
                tmpResult = null;
                // The next offset is the number of entries gathered so far, so it stays right even
                // if a page returns fewer than 8.
                index = result.getData().getList().size();
                // Each page is tried up to 3 times before giving up.
                for (int i = 0; i < 3; i++) {
                    tmpResult = BLLet.Controller.devSubDevListQuery(gwDevId, index, size);
                    if (tmpResult != null && tmpResult.succeed()) {
                        break;
                    }
                }
                if (tmpResult != null && tmpResult.succeed()) {
                    if (tmpResult.getData() != null && tmpResult.getData().getList() != null && !tmpResult.getData().getList().isEmpty()) {
                        result.getData().getList().addAll(tmpResult.getData().getList());
                        result.getData().setIndex(tmpResult.getData().getIndex());
                    } else {
                        // An empty page ends paging and keeps the pages gathered so far.
                        break;
                    }
                } else {
                    // A page that still fails after retries replaces the whole result, so callers
                    // get that failure (possibly null) instead of a partial list.
                    result = tmpResult;
                    break;
                }
            } while (result.getData().getList().size() < total);
        }
        return result;
    }

    /**
     * Returns only the first page of up to 8 entries, without paging.
     */
    public BLSubDevListResult querySubDevListsize(String gwDevId) {
        int index = 0;
        int size = 8;
        BLSubDevListResult result = BLLet.Controller.devSubDevListQuery(gwDevId, index, size);
        return result;
    }
}

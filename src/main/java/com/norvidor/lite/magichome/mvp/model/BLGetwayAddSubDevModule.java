package com.norvidor.lite.magichome.mvp.model;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

/**
 * Adding a sub device: intoAddSubDev puts the gateway into add state, then the device lists are
 * queried and addSubDevToGetway is called, and exitAddSubDev leaves that state.
 */
public interface BLGetwayAddSubDevModule {

    /**
     * Code -90001 marks a gateway that cannot take more sub devices.
     */
    public static final int GETWAY_SUBDEV_OVERFLOW = -90001;  //The gateway equipment overflow

    /**
     * query getway now has sub device maybe old and new all, force update list
     * @param getwayDid    common getway did
     * @return BLSubDevListResult
     */
    public BLSubDevListResult querySubDevList(String getwayDid);

    /**
     * query getway new added sub device string by event ex: 802
     * @param getwayDid  common getway did
     * @return BLSubDevListResult
     */
    public BLSubDevListResult queryNewSubDevList(String getwayDid);

    /**
     * query getway new added sub device string by event ex: 802
     * @param getwayDid    common getway did
     * @param event        common getway subDev event
     * @return BLSubDevListResult
     */
    public BLSubDevListResult queryNewSubDevList(String getwayDid, String event);

    /**
     * add sub dev to getway
     * @param getwayDid      common getway did
     * @param bldnaDevice    ready add sub device
     * @return BLBaseResult
     */
    public BLBaseResult addSubDevToGetway(String getwayDid, BLDNADevice bldnaDevice);

    /**
     * make common getway into add sub device state
     * @param getwayDid       common getway did
     * @param nickName     common getway nick name
     * @return add sub dev state
     */
    public BLBaseResult intoAddSubDev(String getwayDid, String nickName);


    /**
     * exit add sub device state
     * @param getwayDid   common getway did
     * @return add sub dev state
     */
    public BLBaseResult exitAddSubDev(String getwayDid);


    /**
     * The boolean from onFail says whether the overflow message should be shown.
     */
    public interface AddSubDevListener {
        /**
         * add subdev failure
         *
         * @return is toast over flow string
         */
        public boolean onFail();
    }

}

package com.norvidor.lite.magichome.mvp.model;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;

import java.util.List;

/**
 * Family operations. Results come back through the listener interfaces below, not through return
 * values.
 */
public interface BLFamilyManagerModule {

    /**
     * query family whole info
     *
     * @param familyId      family id
     * @param isShowLoading is show loading
     */
    public void loadFamilyInfo(String familyId, boolean isShowLoading);

    /**
     * create and update job
     */

    public void createOrUpdateFamilyModule(String jobText, String jobid, String fid, CreateModuleListener createroomlistener);

    /**
     * EditModuleListener has no failure callback, so only success can be reported to it.
     */
    public void modifyFamilyModule(BLModuleInfo blModuleInfo, boolean enable, EditModuleListener editModuleListener);

    /**
     * Uses EditModuleListener2, which gets the full BLBaseResult on success and also has editFail.
     */
    public void deleteFamilyModule(BLModuleInfo blModuleInfo, EditModuleListener2 editModuleListener);



    /**
     * This listener both supplies the input (moduleContent, selectRoom, deviceInfo) and takes the
     * outcome (createSuccess with the module id, or fail).
     */
    public interface CreateModuleListener {

        /**
         * module content
         *
         * @return job content
         */
        public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent();

        /**
         * target selected room
         *
         * @return room
         */
        public BLRoomInfo selectRoom();

        public BLDNADevice deviceInfo();
        /**
         * create success
         *
         * @param moduleId moduleid
         */
        public void createSuccess(String moduleId);

        /**
         * fail
         *
         * @param msg message
         */
        public void fail(String msg);

    }

    /**
     * Used by modifyFamilyModule; editSuccess receives the module id.
     */
    public interface EditModuleListener {

        /**
         * job content
         *
         * @return job content
         */
        public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent();

        /**
         * edit success
         */
        public void editSuccess(String moduleId);

    }

    /**
     * Used by deleteFamilyModule.
     */
    public interface EditModuleListener2 {

        /**
         * job content
         *
         * @return job content
         */
        public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent();

        /**
         * edit success
         */
        public void editSuccess(BLBaseResult baseResult);

        /**
         * Failure callback; it takes no message, unlike CreateModuleListener.fail.
         */
        public void editFail();
    }


    public interface CreateOrEditRoomListener {

        /**
         * create or edit success
         */
        public void CreateOrEditSuccess();

    }


}

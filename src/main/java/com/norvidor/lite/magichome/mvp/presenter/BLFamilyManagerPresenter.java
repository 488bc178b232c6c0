/*
 * Keeps the signed-in user's families in step between the BLFamily cloud service and the local
 * database, and runs room, module and scene edits as background tasks. Loading first picks the
 * family ids whose names start with the magicHome prefix, from local rows or from the cloud list,
 * and creates a new family when none match. It then fetches the full family data, and
 * createOrUpdateFamilyDate rewrites rooms, devices, modules and module-device rows, and may
 * replace MainApplication.currentFamilyInfo. Each task shows a LoadingDialog, calls the cloud off
 * the main thread, and on FAMILY_VISION_INVALID reloads the family to get a fresh version and
 * retries once. On the main thread it then dismisses the dialog and either notifies its listener
 * or shows a toast. Most paths read MainApplication.currentFamilyInfo without a null check, so it
 * must be set before they run.
 */
package com.norvidor.lite.magichome.mvp.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import cn.com.broadlink.family.result.BLAllFamilyInfoResult;
import cn.com.broadlink.family.result.BLFamilyIdListGetResult;
import cn.com.broadlink.family.result.BLFamilyInfoResult;
import cn.com.broadlink.family.result.BLManageRoomResult;
import cn.com.broadlink.family.result.BLModuleControlResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.dao.BLFamilyInfoDao;
import com.norvidor.lite.magichome.db.dao.BLModuleDevTableDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.view.LoadingDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BLFamilyManagerPresenter implements BLFamilyManagerModule {

    /**
     * Used to build dialogs, show toasts, turn error codes into messages and reach the
     * DeviceManager singleton.
     */
    private Context        mContext;

    /**
     * Passed to every DAO here; cleanDB on it wipes local data before a full reload.
     */
    private DatabaseHelper mDBHelper;

    /**
     * Name prefix used to pick families. Families created here are named prefix + "_" + current
     * milliseconds, and that numeric suffix is compared later when choosing the current family.
     */
    private String magicHome = "魔法家";

    /**
     * Stores collaborators only; no loading starts until a method is called.
     */
    public BLFamilyManagerPresenter(Context context, DatabaseHelper dbHelper) {
        mContext = context;
        mDBHelper = dbHelper;
    }

    /**
     * 查询云端家庭数据
     */
    @Override
    public void loadFamilyInfo(String familyId, boolean updateLocalDate) {

        // Works synchronously, making blocking cloud calls, so it must run off the main thread.
        // When updateLocalDate is true, local rows returned by queryAllHomeFamily are tried first.
        // If that gives nothing, or updateLocalDate is false, the cloud id list is used instead.
        List<BLFamilyInfo> familyInfos = null;

        try {

            if (updateLocalDate) {
                familyInfos = new BLFamilyInfoDao(mDBHelper).queryAllHomeFamily(magicHome);
            }

            // A null or empty local list sends the flow to the cloud id list, so a fresh install
            // always asks the cloud.
            if (familyInfos == null || familyInfos.size() == 0) {

                List<String> familyIds = new ArrayList<String>();
                // Blocking cloud call; its result is returned directly rather than through a
                // callback.
                BLFamilyIdListGetResult allFamilyList = BLFamily.queryLoginUserFamilyIdList();
                Logger.info("allFamilyList: " + JSON.toJSONString(allFamilyList));
                // A null result or a non-zero error leaves the database as it is and creates
                // nothing.
                if (allFamilyList != null && allFamilyList.getError() == 0) {

                    List<BLFamilyIdInfo> idInfoList = allFamilyList.getIdInfoList();

                    // A user with no families at all gets the local data wiped and one new
                    // prefixed family created.
                    if (idInfoList.isEmpty()) {
                        mDBHelper.cleanDB();
                        createMagicHomeFamily(magicHome);
                    } else {
                        // Keeps only ids whose family name starts with the prefix. For example,
                        // names prefix+"_123" and "Office" give just the first id.
                        familyIds = haveMagicHome(idInfoList, magicHome);
                        // Families exist but none carry the prefix, so local data is wiped and a
                        // prefixed family is created, just as for an empty list.
                        if (familyIds.size() == 0) {
                            mDBHelper.cleanDB();
                            createMagicHomeFamily(magicHome);
                        } else {
                            // queryAllFamilyInfos takes a String array, so the filtered ids are
                            // copied across in the same order.
                            String[] familyIdArray = new String[familyIds.size()];
                            for (int i = 0; i < familyIds.size(); i++) {
                                familyIdArray[i] = familyIds.get(i);
                            }
                            // Fetches every matching family in one call; the database is cleared
                            // only if that call succeeds.
                            loadALLFamilyData(familyIdArray);
                        }
                    }

                }
            } else {
                Logger.info("familyInfos: " + JSON.toJSONString(familyInfos));

                // Local rows are filtered again by name prefix, so unprefixed rows do not count as
                // a usable family.
                List<String> familyIds = haveMagicHome2(familyInfos, magicHome);
                // No prefixed local row: wipe and create, the same as the cloud path.
                if (familyIds.size() == 0) {
                    mDBHelper.cleanDB();
                    createMagicHomeFamily(magicHome);
                } else {
                    String[] familyIdArray = new String[familyIds.size()];
                    for (int i = 0; i < familyIds.size(); i++) {
                        familyIdArray[i] = familyIds.get(i);
                    }
                    loadALLFamilyData(familyIdArray);
                }
            }
        } catch (Exception e) {
            // Any exception, including a null id list from the SDK, is printed and swallowed;
            // callers get no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * Cloud-only refresh of all prefixed families. Unlike loadFamilyInfo, it never wipes data or
     * creates a family when nothing matches; it simply returns. Called after a room change
     * succeeds and after a new family is created.
     */
    public void loadallFamilyInfo() {

        try {

            BLFamilyIdListGetResult allFamilyList = BLFamily.queryLoginUserFamilyIdList();

            if (allFamilyList != null && allFamilyList.getError() == 0) {

                List<BLFamilyIdInfo> idInfoList = allFamilyList.getIdInfoList();

                // Empty id list or no prefixed names means no query, so local data is left as it
                // was.
                if (!idInfoList.isEmpty()) {
                    List<String> familyIds = haveMagicHome(idInfoList, magicHome);
                    if (familyIds.size() != 0) {
                        String[] familyIdArray = new String[familyIds.size()];
                        for (int i = 0; i < familyIds.size(); i++) {
                            familyIdArray[i] = familyIds.get(i);
                        }
                        // Same full reload as loadFamilyInfo: clear the database on success, then
                        // rebuild from the result.
                        loadALLFamilyData(familyIdArray);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增FamilyModule
     */
    @Override
    public void createOrUpdateFamilyModule(String moduleName, String moduleIcon, String moduleExtend, CreateModuleListener listener) {
        // AsyncTask execution has to start on the main thread; the shared thread pool lets several
        // tasks here run at the same time.
        new CreateModuleTask(moduleName, moduleIcon, moduleExtend, listener).executeOnExecutor(MainApplication.threadPool);

    }

    public void createSceneModule(BLFamilyModuleInfo familyModuleInfo, CreateModuleListener listener) {

        // The caller supplies the whole module payload; no device is attached.
        new CreateSceneTask(familyModuleInfo, listener).executeOnExecutor(MainApplication.threadPool);

    }

    /**
     * 删除FamilyModule
     */
    @Override
    public void deleteFamilyModule(BLModuleInfo moduleInfo, final EditModuleListener2 listener) {

        // Removes the module's device from its family, which may differ from the current family.
        new DeleteModuleTask(moduleInfo, listener).executeOnExecutor(MainApplication.threadPool);

    }

    public void deleteSubDevModule(BLModuleInfo moduleInfo, final EditModuleListener2 listener) {

        // Deletes the sub-device on its gateway, then removes the module itself.
        new DeleteSubdevModuleTask(moduleInfo, listener).executeOnExecutor(MainApplication.threadPool);

    }

    /**
     * Deletes a module by id, always within the current family.
     */
    public void DeleteScreenTask(String moduleid, final EditModuleListener listener) {

        new DeleteScreenTask(moduleid, listener).executeOnExecutor(MainApplication.threadPool);

    }

    /**
     * 修改FamilyModule
     */
    @Override
    public void modifyFamilyModule(BLModuleInfo moduleInfo, boolean isMoveRoom, EditModuleListener listener) {

        // isMoveRoom adds a room-move call after the module is modified.
        new EditModuleTask(moduleInfo, isMoveRoom, listener).executeOnExecutor(MainApplication.threadPool);

    }

    public void modifyFamilySence(BLModuleInfo moduleInfo, EditModuleListener listener) {

        // Scene edits always target the current family.
        new EditSenceTask(moduleInfo, listener).executeOnExecutor(MainApplication.threadPool);

    }

    public void CreateorEditRoom(BLFamilyRoomInfo role, CreateOrEditRoomListener listener) {

        // The same call serves both creating and editing, depending on what the room info holds.
        new CreateRoomTask(role, listener).executeOnExecutor(MainApplication.threadPool);

    }

    /**
     * Sends one room to manageFamilyRooms for the current family. On success it reloads all
     * prefixed families and stores the version the server returned.
     */
    private class CreateRoomTask extends AsyncTask<Void, Void, BLManageRoomResult> {

        private BLFamilyRoomInfo          roomInfo;

        private LoadingDialog           mProgressDialog;

        private CreateOrEditRoomListener mListener;

        public CreateRoomTask(BLFamilyRoomInfo BLFamilyRoomInfo, CreateOrEditRoomListener listener) {
            roomInfo = BLFamilyRoomInfo;
            mListener = listener;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (mProgressDialog == null) {
                // Built and shown in onPreExecute on the main thread; onPostExecute dismisses it
                // whatever the outcome.
                mProgressDialog = LoadingDialog.create(mContext, R.string.cube_ptr_refreshing);
                mProgressDialog.show();
            }

        }

        @Override
        protected BLManageRoomResult doInBackground(Void... params) {
            // manageFamilyRooms takes a list, so the single room is wrapped.
            List<BLFamilyRoomInfo> roomInfos = new ArrayList<BLFamilyRoomInfo>();
            roomInfos.add(roomInfo);

            // Uses the version cached in currentFamilyInfo. The server reports a stale one with
            // FAMILY_VISION_INVALID.
            BLManageRoomResult result = BLFamily.manageFamilyRooms(MainApplication.currentFamilyInfo.getFamilyId(),
                    MainApplication.currentFamilyInfo.getFamilyVersion(), roomInfos);

            // After loadCloudFamilyData, currentFamilyInfo can be replaced by a fresh object for
            // the same id, so the retry reads the id and version again. Only one retry is made.
            if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                loadCloudFamilyData(MainApplication.currentFamilyInfo.getFamilyId());
                result = BLFamily.manageFamilyRooms(MainApplication.currentFamilyInfo.getFamilyId(), MainApplication.currentFamilyInfo.getFamilyVersion(),
                        roomInfos);

            }

            try {
                // Waits about a second before the reload below; an interrupt just ends the wait
                // early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            if ((result != null) && (result.getError() == 0)) {
                // Full reload. It clears the database and rebuilds every prefixed family, not only
                // the current one.
                loadallFamilyInfo();
            }

            return result;
        }

        @Override
        protected void onPostExecute(BLManageRoomResult result) {

            super.onPostExecute(result);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {

                // Keeps the in-memory version in step with the server so the next edit does not
                // start stale.
                MainApplication.currentFamilyInfo.setVersion(result.getFamilyVersion());
                mListener.CreateOrEditSuccess();

            } else if (result != null && mContext != null) {

                // Error text comes from BLHttpErrCode, which uses the server message as input.
                String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());

                CommonUtils.showToast(mContext, errorMsg);
            } else {
                // Null result; this toast text is fixed and not localized.
                CommonUtils.showToast(mContext, "create room result null.");
            }

        }
    }

    /*********************************************************************************
     * private
     *********************************************************************************/

    /*******************************************************************
     * 新增FamilyModule
     ******************************************************************/
    private class CreateModuleTask extends AsyncTask<Void, Void, BLModuleControlResult> {

        private String mModuleName;

        private String mModuleIcon;

        private String mModuleExtend;

        /**
         * Taken from the listener in the background. onPostExecute reads it to register the device
         * locally.
         */
        private BLDNADevice     deviceInfo;

        private LoadingDialog mProgressDialog;

        /**
         * Set in doInBackground. Read by packageFamilyDeviceInfo and by onPostExecute, so it must
         * be set before either runs.
         */
        private String roomId;
        
        /**
         * Free name suggested when the requested name is taken. Only the name-clash path sets it,
         * and onPostExecute uses it to tell that case apart from a plain null result.
         */
        private String modifyname;

        private CreateModuleListener mListener;

        public CreateModuleTask(String moduleName, String moduleIcon, String moduleExtend, CreateModuleListener listener) {
            this.mModuleName = moduleName;
            this.mModuleIcon = moduleIcon;
            this.mModuleExtend = moduleExtend;
            this.mListener = listener;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (mProgressDialog == null) {
                // Built only in onPreExecute, so it is shown once per task.
                mProgressDialog = LoadingDialog.create(mContext, R.string.str_common_device_init);
                mProgressDialog.show();
            }

        }

        @Override
        protected BLModuleControlResult doInBackground(Void... params) {

            // Listener callbacks here run on the background thread, not the main thread.
            deviceInfo = this.mListener.deviceInfo();
            
            // Refreshes first, so the name check and the version used below reflect the latest
            // cloud data.
            loadCloudFamilyData(MainApplication.currentFamilyInfo.getFamilyId());

            // Both start as empty objects; below, exactly one is replaced by the packed device,
            // depending on whether it has a sub-device id.
            BLFamilyDeviceInfo familyDeviceInfo = new BLFamilyDeviceInfo();
            BLFamilyDeviceInfo familySubDeviceInfo = new BLFamilyDeviceInfo();

            // No device means a null result. With modifyname unset, this ends in the "create
            // module result null." toast.
            if (deviceInfo == null) {
                return null;
            }

            BLRoomInfo roomInfo = this.mListener.selectRoom();
            // A null room leaves roomId null, and the module is then created without a room.
            roomId = roomInfo == null ? null : roomInfo.getRoomId();
            
            // Checks the requested module name against local data for the current family.
            boolean repeatModule = ModuleNameChecker.isNameUsed(mModuleName, MainApplication.currentFamilyInfo.getFamilyId(), mDBHelper);
            if(repeatModule){   //判断设备是否重名

                // Suggestions are built from the device name, not the requested module name. For
                // device "Lamp": try "Lamp(1)"; if that is used, "Lamp(2)", and so on until a free
                // one is found. Nothing is created: returning null sends onPostExecute to the
                // suggestion toast.
                modifyname = deviceInfo.getName()+"(1)";//设备重名，优先起名device(1),以此类推
                int index = 1;
                while(ModuleNameChecker.isNameUsed(modifyname, MainApplication.currentFamilyInfo.getFamilyId(), mDBHelper)){

                    index++;
                    modifyname = deviceInfo.getName()+"("+index+")";
                }
                return null;
            }


            // A device with a parent packs a non-empty sDid and goes in as the sub-device;
            // otherwise it goes in as the main device.
            BLFamilyDeviceInfo packedDeviceInfo = packageFamilyDeviceInfo();

            if (TextUtils.isEmpty(packedDeviceInfo.getsDid())) {
                familyDeviceInfo = packedDeviceInfo;
            } else {
                familySubDeviceInfo = packedDeviceInfo;
            }

            cn.com.broadlink.family.params.BLFamilyInfo sdkFamilyInfo = packageBLFamilyInfo();

            BLFamilyModuleInfo familyModuleInfo = packageFamilyModule(roomInfo);

            // Module device contents come straight from the listener.
            familyModuleInfo.setModuleDevs(this.mListener.moduleContent());

            Logger.info("add>> familyModuleInfo: " + JSON.toJSONString(familyModuleInfo));
            Logger.info("add>> familyInfo: " + JSON.toJSONString(sdkFamilyInfo));
            // Only identifiers are logged; the device infos carry the AES key.
            Logger.info("add>> familyDeviceInfo: " + familyDeviceInfo.getDid());
            Logger.info("add>> familySubDeviceInfo: " + familySubDeviceInfo.getsDid());

            // Both device objects are always non-null here; the unused one is an empty
            // BLFamilyDeviceInfo.
            BLModuleControlResult result = BLFamily.addModuleToFamily(familyModuleInfo, sdkFamilyInfo, familyDeviceInfo, familySubDeviceInfo);

            // Stale version: refresh, rebuild the family object from the refreshed
            // currentFamilyInfo, and retry once. Only a successful retry triggers another refresh.
            if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                loadCloudFamilyData(sdkFamilyInfo.getFamilyId());

                sdkFamilyInfo = packageBLFamilyInfo();

                result = BLFamily.addModuleToFamily(familyModuleInfo, sdkFamilyInfo, familyDeviceInfo, familySubDeviceInfo);

                if ((result != null) && (result.getError() == 0)) {
                    // Refreshes after a successful add so the new module and device appear in the
                    // local database.
                    loadCloudFamilyData(sdkFamilyInfo.getFamilyId());
                }
            } else if ((result != null) && (result.getError() == 0)) {

                // On a first-try success the new module is stored locally the same way.
                loadCloudFamilyData(sdkFamilyInfo.getFamilyId());

            }

            return result;
        }

        @Override
        protected void onPostExecute(BLModuleControlResult result) {

            super.onPostExecute(result);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {
                // Registers the device with its room and the current family, so it is usable
                // before any other reload.
                if (deviceInfo != null) {
                    DeviceManager.getInstance(mContext).addDevice(deviceInfo, roomId, MainApplication.currentFamilyInfo.getFamilyId());
                }

                // The new module id is passed on to the caller.
                mListener.createSuccess(result.getModuleId());

            } else if (result != null && mContext != null) {

                String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                CommonUtils.showToast(mContext, errorMsg);

            } else if (mContext != null) {
                
                // Only the name-clash path sets modifyname; every other null result falls to the
                // generic toast.
                if(!TextUtils.isEmpty(modifyname)){
                    
                    CommonUtils.showToast(mContext, mContext.getString(R.string.str_same_module_name, modifyname));
                    
                    // The suggestion reaches the listener only when shorter than 30 characters.
                    // Longer ones are shown in the toast only.
                    if(modifyname.length()< 30){
                        this.mListener.fail(modifyname);
                    }
                    
                }else{
                    CommonUtils.showToast(mContext, "create module result null.");
                }
            }

        }

        /**
         * Follows the parent/child id convention. With a parent (pDid "P1", did "S1") it gives did
         * "P1" and sDid "S1"; without one (did "D1") it gives did "D1" and sDid null. Reads roomId
         * and currentFamilyInfo, so it must run after roomId is set.
         */
        private BLFamilyDeviceInfo packageFamilyDeviceInfo() {

            String did = TextUtils.isEmpty(deviceInfo.getpDid()) ? deviceInfo.getDid() : deviceInfo.getpDid();

            String sDid = TextUtils.isEmpty(deviceInfo.getpDid()) ? null : deviceInfo.getDid();
            BLFamilyDeviceInfo familyDeviceInfo = new BLFamilyDeviceInfo();
            familyDeviceInfo.setName(deviceInfo.getName());
            familyDeviceInfo.setMac(deviceInfo.getMac());
            familyDeviceInfo.setsDid(sDid);
            familyDeviceInfo.setDid(did);
            familyDeviceInfo.setPid(deviceInfo.getPid());
            familyDeviceInfo.setRoomId(roomId);
            familyDeviceInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            familyDeviceInfo.setAeskey(deviceInfo.getKey());
            familyDeviceInfo.setExtend(deviceInfo.getExtend());
            familyDeviceInfo.setLock(deviceInfo.isLock());
            familyDeviceInfo.setWifimac(deviceInfo.getLanaddr());
            familyDeviceInfo.setType(deviceInfo.getType());
            familyDeviceInfo.setTerminalId(deviceInfo.getId());
            return familyDeviceInfo;
        }

        /**
         * Fixed values: flag 0, module type 3, followDev 1. When no room was picked the room id is
         * left unset.
         */
        private BLFamilyModuleInfo packageFamilyModule(BLRoomInfo roomInfo) {

            BLFamilyModuleInfo familyModuleInfo = new BLFamilyModuleInfo();
            familyModuleInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            if (roomInfo != null) {
                familyModuleInfo.setRoomId(roomInfo.getRoomId());
            }

            familyModuleInfo.setName(mModuleName);
            familyModuleInfo.setExtend(mModuleExtend);
            familyModuleInfo.setIconPath(mModuleIcon);
            familyModuleInfo.setFlag(0);
            familyModuleInfo.setModuleType(3);
            familyModuleInfo.setFollowDev(1);

            return familyModuleInfo;
        }

        /**
         * Copies currentFamilyInfo into the SDK's family type. The int casts drop the fraction of
         * latitude and longitude, so 31.9 becomes 31. It is rebuilt after each refresh to pick up
         * the new version.
         */
        private cn.com.broadlink.family.params.BLFamilyInfo packageBLFamilyInfo() {

            BLFamilyInfo currentBLFamilyInfo = MainApplication.currentFamilyInfo;

            cn.com.broadlink.family.params.BLFamilyInfo familyInfo = new cn.com.broadlink.family.params.BLFamilyInfo();

            familyInfo.setFamilyName(currentBLFamilyInfo.getName());
            familyInfo.setFamilyVersion(currentBLFamilyInfo.getFamilyVersion());
            familyInfo.setFamilyId(currentBLFamilyInfo.getFamilyId());
            familyInfo.setFamilyOrder(currentBLFamilyInfo.getOrderIndex());
            familyInfo.setFamilyMailaddress(currentBLFamilyInfo.getAddress());
            familyInfo.setFamilyCity(currentBLFamilyInfo.getCity());
            familyInfo.setFamilyArea(currentBLFamilyInfo.getArea());
            familyInfo.setFamilyCountry(currentBLFamilyInfo.getCountry());
            familyInfo.setFamilyDescription(currentBLFamilyInfo.getDescription());
            familyInfo.setFamilyIconPath(currentBLFamilyInfo.getIconPath());
            familyInfo.setFamilyLatitude((int) currentBLFamilyInfo.getLatitude());
            familyInfo.setFamilyLongitude((int) currentBLFamilyInfo.getLongitude());
            familyInfo.setFamilyProvince(currentBLFamilyInfo.getProvince());
            familyInfo.setFamilyPostcode(currentBLFamilyInfo.getPostcode());

            return familyInfo;
        }

    }

    /**
     * Adds a caller-built module with no device attached. After success the family is refreshed so
     * the module is stored locally.
     */
    private class CreateSceneTask extends AsyncTask<Void, Void, BLModuleControlResult> {

        private BLFamilyModuleInfo familyModuleInfo;

        private CreateModuleListener mListener;

        private LoadingDialog mProgressDialog;

        public CreateSceneTask(BLFamilyModuleInfo familyModuleInfo, CreateModuleListener listener) {

            this.familyModuleInfo = familyModuleInfo;
            this.mListener = listener;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (mProgressDialog == null) {

                // The dialog has an empty message and is shown each time onPreExecute runs.
                mProgressDialog = LoadingDialog.create(mContext, "");
            }

            mProgressDialog.show();
        }

        @Override
        protected BLModuleControlResult doInBackground(Void... params) {
            // Only logged; the add call passes null for both device arguments.
            BLFamilyDeviceInfo familyDeviceInfo = new BLFamilyDeviceInfo();
            cn.com.broadlink.family.params.BLFamilyInfo sdkFamilyInfo = packageBLFamilyInfo();
            Logger.info("add>> familyModuleInfo: " + JSON.toJSONString(familyModuleInfo));
            Logger.info("add>> familyInfo: " + JSON.toJSONString(sdkFamilyInfo));
            Logger.info("add>> familySubDeviceInfo: " + JSON.toJSONString(familyDeviceInfo));

            // Uses the current family's cached version, with the same stale-version retry as
            // module creation.
            BLModuleControlResult result = BLFamily.addModuleToFamily(familyModuleInfo, sdkFamilyInfo, null, null);

            if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                loadCloudFamilyData(sdkFamilyInfo.getFamilyId());

                sdkFamilyInfo = packageBLFamilyInfo();

                result = BLFamily.addModuleToFamily(familyModuleInfo, sdkFamilyInfo, null, null);

                if ((result != null) && (result.getError() == 0)) {
                    // Only a successful retry refreshes local data; a failed retry leaves it as it
                    // was.
                    loadCloudFamilyData(sdkFamilyInfo.getFamilyId());
                }
            } else if ((result != null) && (result.getError() == 0)) {

                loadCloudFamilyData(sdkFamilyInfo.getFamilyId());

            }

            return result;

        }

        @Override
        protected void onPostExecute(BLModuleControlResult result) {

            super.onPostExecute(result);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {

                mListener.createSuccess(result.getModuleId());

            } else if (result != null && mContext != null) {

                String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                CommonUtils.showToast(mContext, errorMsg);

            } else {
                CommonUtils.showToast(mContext, "create module result null.");
            }

        }

        /**
         * Same mapping as in CreateModuleTask, including the int truncation of coordinates.
         */
        private cn.com.broadlink.family.params.BLFamilyInfo packageBLFamilyInfo() {

            BLFamilyInfo currentBLFamilyInfo = MainApplication.currentFamilyInfo;

            cn.com.broadlink.family.params.BLFamilyInfo familyInfo = new cn.com.broadlink.family.params.BLFamilyInfo();

            familyInfo.setFamilyName(currentBLFamilyInfo.getName());
            familyInfo.setFamilyVersion(currentBLFamilyInfo.getFamilyVersion());
            familyInfo.setFamilyId(currentBLFamilyInfo.getFamilyId());
            familyInfo.setFamilyOrder(currentBLFamilyInfo.getOrderIndex());
            familyInfo.setFamilyMailaddress(currentBLFamilyInfo.getAddress());
            familyInfo.setFamilyCity(currentBLFamilyInfo.getCity());
            familyInfo.setFamilyArea(currentBLFamilyInfo.getArea());
            familyInfo.setFamilyCountry(currentBLFamilyInfo.getCountry());
            familyInfo.setFamilyDescription(currentBLFamilyInfo.getDescription());
            familyInfo.setFamilyIconPath(currentBLFamilyInfo.getIconPath());
            familyInfo.setFamilyLatitude((int) currentBLFamilyInfo.getLatitude());
            familyInfo.setFamilyLongitude((int) currentBLFamilyInfo.getLongitude());
            familyInfo.setFamilyProvince(currentBLFamilyInfo.getProvince());
            familyInfo.setFamilyPostcode(currentBLFamilyInfo.getPostcode());

            return familyInfo;
        }

    }

    /*******************************************************************
     * 删除FamilyModule
     ******************************************************************/
    private class DeleteModuleTask extends AsyncTask<String, Void, BLBaseResult> {

        private LoadingDialog mBLProgressDialog;

        /**
         * editSuccess or editFail is called on every outcome, so callers can always clear their
         * pending state.
         */
        private BLFamilyManagerModule.EditModuleListener2 mListener;

        private BLModuleInfo              moduleInfo;

        public DeleteModuleTask(BLModuleInfo moduleInfo, BLFamilyManagerModule.EditModuleListener2 listener) {

            this.moduleInfo = moduleInfo;
            this.mListener = listener;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mBLProgressDialog = LoadingDialog.create(mContext, "");
            mBLProgressDialog.show();

        }

        @Override
        protected BLBaseResult doInBackground(String... params) {

            // The module's family may not be the current one. In that case its version comes from
            // the local family row; if the lookup fails or finds nothing, the current family's
            // version is sent instead.
            String familyId = moduleInfo.getFamilyId();
            String familyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();
            
            if(!MainApplication.currentFamilyInfo.getFamilyId().equals(familyId)){
                try {
                    List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                            mDBHelper).queryFamilyByFamilyid(familyId);
                    if(familys !=null && familys.size() >0){
                        familyVersion  = familys.get(0).getFamilyVersion();
                    }
                } catch (SQLException e) {
                }
            }

            Logger.info("delete>> deviceId: " + moduleInfo.getDid());
            Logger.info("delete>> familyId: " + familyId);
            Logger.info("delete>> familyVersion: " + familyVersion);

            // Removes the device by did. The module id is not used here.
            BLBaseResult deleteResult = BLFamily.removeDeviceFromFamily(moduleInfo.getDid(), familyId, familyVersion);

            Logger.info("delete>> deleteResult1: " + JSON.toJSONString(deleteResult));

            // Stale version: refresh the module's family, then resolve the version again in the
            // same way as above, and retry once.
            if ((deleteResult != null) && (deleteResult.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                loadCloudFamilyData(familyId);
                String modifyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();
                
                if(!MainApplication.currentFamilyInfo.getFamilyId().equals(familyId)){
                    try {
                        List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                                mDBHelper).queryFamilyByFamilyid(familyId);
                        if(familys !=null && familys.size() >0){
                            modifyVersion  = familys.get(0).getFamilyVersion();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                deleteResult = BLFamily.removeDeviceFromFamily(moduleInfo.getDid(), familyId, modifyVersion);

                // Refreshes after the retry whatever its result, and the else branch refreshes
                // even after a failure, so local data follows the cloud either way.
                loadCloudFamilyData(familyId);
            } else {

                loadCloudFamilyData(familyId);
            }

            return deleteResult;

        }

        @Override
        protected void onPostExecute(BLBaseResult result) {

            super.onPostExecute(result);

            Logger.info("delete>> deleteResult2: " + JSON.toJSONString(result));

            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {

                mListener.editSuccess(result);
            } else if (result != null && mContext != null) {

                Logger.debug("result = " + JSON.toJSONString(result));

                // Permission-denied and not-found are reported as success, so the caller drops the
                // item as if the delete worked.
                if (result.getError() == BLHttpErrCode.UN_PERMISSION || result.getError() == BLHttpErrCode.NOT_FOUND) {
                    mListener.editSuccess(result);
                } else {
                    mListener.editFail();
                    String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                    CommonUtils.showToast(mContext, errorMsg);
                }

            } else {
                // A null result counts as failure and gets the fixed toast.
                mListener.editFail();
                CommonUtils.showToast(mContext, "delete familyModule null !");
            }
        }

    }

    /*******************************************************************
     * 删除SubdevModule
     ******************************************************************/
    private class DeleteSubdevModuleTask extends AsyncTask<String, Void, BLBaseResult> {

        private LoadingDialog mBLProgressDialog;

        private BLFamilyManagerModule.EditModuleListener2 mListener;

        private BLModuleInfo              moduleInfo;

        public DeleteSubdevModuleTask(BLModuleInfo moduleInfo, BLFamilyManagerModule.EditModuleListener2 listener) {

            this.mListener = listener;
            this.moduleInfo = moduleInfo;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mBLProgressDialog = LoadingDialog.create(mContext, "");
            mBLProgressDialog.show();

        }

        @Override
        protected BLBaseResult doInBackground(String... params) {

            // Resolves the version the same way as DeleteModuleTask: the local row for another
            // family, otherwise the current family's version.
            String familyId = moduleInfo.getFamilyId();
            String familyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

            if(!MainApplication.currentFamilyInfo.getFamilyId().equals(familyId)){
                try {
                    List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                            mDBHelper).queryFamilyByFamilyid(familyId);
                    if(familys !=null && familys.size() >0){
                        familyVersion  = familys.get(0).getFamilyVersion();
                    }
                } catch (SQLException e) {
                }
            }

            Logger.info("delete>> familyId: " + familyId);
            Logger.info("delete>> familyVersion: " + familyVersion);

            // Asks the gateway given by did to drop the sub-device before the cloud delete. Its
            // result is not checked, and it runs even if the module delete below fails.
            BLLet.Controller.subDevDel(moduleInfo.getDid(), moduleInfo.getSubDevId());

            // Deletes the module by its module id. The device record is not removed from the
            // family.
            BLModuleControlResult deleteResult = BLFamily.delModuleFromFamily(moduleInfo.getModuleId(), familyId, familyVersion);

            if ((deleteResult != null) && (deleteResult.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                loadCloudFamilyData(familyId);
                String modifyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

                if(!MainApplication.currentFamilyInfo.getFamilyId().equals(familyId)){
                    try {
                        List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                                mDBHelper).queryFamilyByFamilyid(familyId);
                        if(familys !=null && familys.size() >0){
                            modifyVersion  = familys.get(0).getFamilyVersion();
                        }
                    } catch (SQLException e) {
                    }
                }

                // Single retry with the refreshed version; local data is refreshed after it either
                // way.
                deleteResult = BLFamily.delModuleFromFamily(moduleInfo.getModuleId(), familyId, modifyVersion);

                loadCloudFamilyData(familyId);
            } else {

                loadCloudFamilyData(familyId);
            }

            return deleteResult;

        }

        @Override
        protected void onPostExecute(BLBaseResult result) {

            super.onPostExecute(result);

            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {

                mListener.editSuccess(result);
            } else if (result != null && mContext != null) {

                Logger.debug("delete>>  result = " + JSON.toJSONString(result));

                // Same treatment as DeleteModuleTask: permission-denied and not-found count as
                // success.
                if (result.getError() == BLHttpErrCode.UN_PERMISSION || result.getError() == BLHttpErrCode.NOT_FOUND) {
                    mListener.editSuccess(result);
                } else {
                    mListener.editFail();
                    String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                    CommonUtils.showToast(mContext, errorMsg);
                }

            } else {
                mListener.editFail();
                if (mContext != null) {
                    // A localized failure message, shown only when a context exists.
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.str_del_fail));
                }
            }
        }

    }

    /*******************************************************************
     * 修改FamilyModule
     ******************************************************************/
    private class EditModuleTask extends AsyncTask<Void, Void, BLModuleControlResult> {

        private BLModuleInfo moduleInfo;

        private LoadingDialog mBLProgressDialog;

        private EditModuleListener mListener;

        /**
         * When true, a successful modify is followed by a room move that uses the version the
         * modify returned.
         */
        private boolean mIsMoveRoom;

        /**
         * Local row of the module's family when it differs from the current family. It is looked
         * up in onPreExecute, so that DB query runs on the main thread.
         */
        private BLFamilyInfo familyInfo;

        public EditModuleTask(BLModuleInfo moduleInfo, boolean isMoveRoom, EditModuleListener listener) {

            this.moduleInfo = moduleInfo;
            this.mListener = listener;
            this.mIsMoveRoom = isMoveRoom;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mBLProgressDialog = LoadingDialog.create(mContext, "");
            mBLProgressDialog.show();
            // A failed or empty lookup leaves familyInfo null, and doInBackground then returns
            // null.
            if(!MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())){
                try {
                    List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                            mDBHelper).queryFamilyByFamilyid(moduleInfo.getFamilyId());
                    if(familys !=null && familys.size() >0){
                        familyInfo = familys.get(0);
                    }
                } catch (SQLException e) {
                }
            }

        }

        @Override
        protected BLModuleControlResult doInBackground(Void... params) {

            // The payload, the family id and the version passed alongside all refer to the
            // module's own family.
            BLFamilyModuleInfo familyModuleInfo = packageFamilyModule(moduleInfo, mListener);

            String familyId = moduleInfo.getFamilyId();

            // A module with no family id gives a null result and the "modify familyModule null !"
            // toast.
            if (familyId == null) {
                return null;
            }

            String familyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

            // Another family's version can only come from its local row; without that row the task
            // gives up.
            if(!MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())){
                if(familyInfo == null){
                    return null;
                }else{
                    familyVersion  = familyInfo.getFamilyVersion();
                }
            }

            Logger.info("modify>> familyModuleInfo: " + JSON.toJSONString(familyModuleInfo));
            Logger.info("modify>> familyId: " + familyId);
            Logger.info("modify>> familyVersion: " + familyVersion);

            BLModuleControlResult result;

            if (mIsMoveRoom) {

                // Modify first, then move. The move is attempted only after a successful modify.
                result = BLFamily.modifyModuleFromFamily(familyModuleInfo, familyId, familyVersion);

                if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                    loadCloudFamilyData(familyId);

                    String modifyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

                    if(!MainApplication.currentFamilyInfo.getFamilyId().equals(familyId)){
                        try {
                            List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                                    mDBHelper).queryFamilyByFamilyid(familyId);
                            if(familys !=null && familys.size() >0){
                                modifyVersion  = familys.get(0).getFamilyVersion();
                            }
                        } catch (SQLException e) {
                        }
                    }

                    // Retries with a version resolved again after the refresh: current family in
                    // memory, otherwise its local row.
                    result = BLFamily.modifyModuleFromFamily(familyModuleInfo, familyId, modifyVersion);

                    if ((result != null) && (result.getError() == 0)) {
                        // The move passes the version the retried modify returned, not the one it
                        // was sent with.
                        return BLFamily.moveModuleRoomFromFamily(familyModuleInfo.getModuleId(), familyModuleInfo.getRoomId(), familyId, result.getVersion());
                    }
                    return result;
                } else if ((result != null) && (result.getError() == 0)) {

                    // No retry was needed; the move uses the version from the first modify.
                    return BLFamily.moveModuleRoomFromFamily(familyModuleInfo.getModuleId(), familyModuleInfo.getRoomId(), familyId, result.getVersion());
                }
                return result;

            } else {
                // Plain edit. A stale version is refreshed and retried once, and the retry's
                // result is returned as it is.
                result = BLFamily.modifyModuleFromFamily(familyModuleInfo, familyId, familyVersion);

                if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                    loadCloudFamilyData(familyId);

                    String modifyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

                    if(!MainApplication.currentFamilyInfo.getFamilyId().equals(familyId)){
                        try {
                            List<BLFamilyInfo> familys = new BLFamilyInfoDao(
                                    mDBHelper).queryFamilyByFamilyid(familyId);
                            if(familys !=null && familys.size() >0){
                                modifyVersion  = familys.get(0).getFamilyVersion();
                            }
                        } catch (SQLException e) {
                        }
                    }
                    return BLFamily.modifyModuleFromFamily(familyModuleInfo, familyId, modifyVersion);
                }
                return result;
            }
        }

        @Override
        protected void onPostExecute(BLModuleControlResult result) {

            super.onPostExecute(result);
            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {
                
                // Stores the new version: for the current family both in memory and in the
                // database, for another family in its local row only.
                if(MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())){
                    
                    MainApplication.currentFamilyInfo.setVersion(result.getVersion());
                    List<BLFamilyInfo> familyInfos = new ArrayList<>();
                    familyInfos.add(MainApplication.currentFamilyInfo);
                    createFamilyInfo(mDBHelper, familyInfos);
                }else if(familyInfo != null){
                    
                    familyInfo.setFamilyVersion(result.getVersion());
                    List<BLFamilyInfo> familyInfos = new ArrayList<>();
                    familyInfos.add(familyInfo);
                    createFamilyInfo(mDBHelper, familyInfos);
                }

                // Listener gets the module id from the result.
                mListener.editSuccess(result.getModuleId());

            } else if (result != null && mContext != null) {

                Logger.info("modify>> result: " + JSON.toJSONString(result));
                String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                CommonUtils.showToast(mContext, errorMsg);
            } else {
                CommonUtils.showToast(mContext, "modify familyModule null !");
            }
        }

        /**
         * Builds the payload for the module's own family. Flag 0, type 3 and followDev 1 are
         * fixed; order and scene type come from the stored module, devices from the listener.
         */
        private BLFamilyModuleInfo packageFamilyModule(BLModuleInfo moduleInfo, EditModuleListener editModuleListener) {

            BLFamilyModuleInfo familyModuleInfo = new BLFamilyModuleInfo();
            familyModuleInfo.setFamilyId(moduleInfo.getFamilyId());
            familyModuleInfo.setRoomId(moduleInfo.getRoomId());
            familyModuleInfo.setName(moduleInfo.getName());
            familyModuleInfo.setExtend(moduleInfo.getExtend());
            familyModuleInfo.setIconPath(moduleInfo.getIconPath());
            familyModuleInfo.setFlag(0);
            familyModuleInfo.setOrder(moduleInfo.getOrderIndex());
            familyModuleInfo.setModuleType(3);
            familyModuleInfo.setScenceType(moduleInfo.getSceneType());
            familyModuleInfo.setFollowDev(1);
            familyModuleInfo.setModuleDevs(editModuleListener.moduleContent());
            familyModuleInfo.setModuleId(moduleInfo.getModuleId());

            return familyModuleInfo;
        }

    }

    /*******************************************************************
     * 修改场景
     ******************************************************************/
    private class EditSenceTask extends AsyncTask<Void, Void, BLModuleControlResult> {

        private BLModuleInfo moduleInfo;

        private LoadingDialog mBLProgressDialog;

        private EditModuleListener mListener;

        public EditSenceTask(BLModuleInfo moduleInfo, EditModuleListener listener) {

            this.moduleInfo = moduleInfo;
            this.mListener = listener;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mBLProgressDialog = LoadingDialog.create(mContext, "");
            mBLProgressDialog.show();

        }

        @Override
        protected BLModuleControlResult doInBackground(Void... params) {

            // The payload, family id and version all come from the current family, whatever family
            // the module records.
            BLFamilyModuleInfo familyModuleInfo = packageFamilyModule(moduleInfo, mListener);

            String familyId = MainApplication.currentFamilyInfo.getFamilyId();
            String familyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

            Logger.info("modify>> familyModuleInfo: " + JSON.toJSONString(familyModuleInfo));
            Logger.info("modify>> familyId: " + familyId);
            Logger.info("modify>> familyVersion: " + familyVersion);

            BLModuleControlResult result = BLFamily.modifyModuleFromFamily(familyModuleInfo, familyId, familyVersion);

            if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                // Only the current family is involved, so the refreshed version comes straight
                // from currentFamilyInfo. One retry, returned as it is.
                loadCloudFamilyData(familyId);

                String modifyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

                return BLFamily.modifyModuleFromFamily(familyModuleInfo, familyId, modifyVersion);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BLModuleControlResult result) {

            super.onPostExecute(result);
            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {

                // Only the in-memory version is updated; no database write follows here.
                MainApplication.currentFamilyInfo.setVersion(result.getVersion());
                mListener.editSuccess(result.getModuleId());

            } else if (result != null && mContext != null) {

                Logger.info("modify>> result: " + JSON.toJSONString(result));
                String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                CommonUtils.showToast(mContext, errorMsg);
            } else {
                CommonUtils.showToast(mContext, "modify familyModule null !");
            }
        }

        /**
         * Scene payload: flag 2 and module type 5, with no followDev set. Devices come from the
         * listener.
         */
        private BLFamilyModuleInfo packageFamilyModule(BLModuleInfo moduleInfo, EditModuleListener editModuleListener) {

            BLFamilyModuleInfo familyModuleInfo = new BLFamilyModuleInfo();
            familyModuleInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            familyModuleInfo.setRoomId(moduleInfo.getRoomId());
            familyModuleInfo.setName(moduleInfo.getName());
            familyModuleInfo.setExtend(moduleInfo.getExtend());
            familyModuleInfo.setIconPath(moduleInfo.getIconPath());
            familyModuleInfo.setFlag(2);
            familyModuleInfo.setOrder(moduleInfo.getOrderIndex());
            familyModuleInfo.setModuleType(5);
            familyModuleInfo.setScenceType(moduleInfo.getSceneType());

            familyModuleInfo.setModuleDevs(editModuleListener.moduleContent());
            familyModuleInfo.setModuleId(moduleInfo.getModuleId());

            return familyModuleInfo;
        }

    }

    /**
     * Removes a module by id from the current family, with the usual single retry on a stale
     * version. No local refresh is made afterwards.
     */
    private class DeleteScreenTask extends AsyncTask<String, Void, BLModuleControlResult> {

        private LoadingDialog mBLProgressDialog;

        private EditModuleListener mListener;
        
        private String moduleid;

        public DeleteScreenTask(String moduleid, EditModuleListener listener) {

            this.moduleid = moduleid;
            this.mListener = listener;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mBLProgressDialog = LoadingDialog.create(mContext, "");
            mBLProgressDialog.show();

        }

        @Override
        protected BLModuleControlResult doInBackground(String... params) {


            // Always the current family; no local lookup for other families.
            String familyId = MainApplication.currentFamilyInfo.getFamilyId();
            String familyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

            BLModuleControlResult result = BLFamily.delModuleFromFamily(moduleid, familyId, familyVersion);

            if ((result != null) && (result.getError() == BLHttpErrCode.FAMILY_VISION_INVALID)) {

                loadCloudFamilyData(familyId);

                String modifyVersion = MainApplication.currentFamilyInfo.getFamilyVersion();

                // The retry result is returned as it is, success or not.
                return BLFamily.delModuleFromFamily(moduleid, familyId, modifyVersion);
            }
            return result;


        }

        @Override
        protected void onPostExecute(BLModuleControlResult result) {

            super.onPostExecute(result);
            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }

            if ((result != null) && (result.getError() == 0)) {

                MainApplication.currentFamilyInfo.setVersion(result.getVersion());
                // editSuccess receives the server message, not a module id.
                mListener.editSuccess(result.getMsg());

            } else if (result != null && mContext != null) {

                String errorMsg = BLHttpErrCode.getErrorMsg(mContext, result.getError(), result.getMsg());
                CommonUtils.showToast(mContext, errorMsg);
            } else {
                CommonUtils.showToast(mContext, "delete scene null !");
            }
        }

    }

    /**
     * Returns the ids of cloud families whose names start with prefix, in list order. Null or
     * empty names are skipped. Example: prefix "P" with names "P_1", "Q", "" gives only the id of
     * "P_1".
     */
    private List<String> haveMagicHome(List<BLFamilyIdInfo> info, String prefix) {

        List<String> familyID = new ArrayList<>();
        for(BLFamilyIdInfo id : info){

            String homename = id.getFamilyName();
            
            if(!TextUtils.isEmpty(homename) && homename.startsWith(prefix)){

                familyID.add(id.getFamilyId());

            }
        }

        return familyID;
    }

    /**
     * Same filter as haveMagicHome, applied to local rows.
     */
    private List<String> haveMagicHome2(List<BLFamilyInfo> info, String prefix) {

        List<String> familyID = new ArrayList<>();
        for(BLFamilyInfo id : info){

            String homename = id.getName();
            if(!TextUtils.isEmpty(homename)&& homename.startsWith(prefix)){

                familyID.add(id.getFamilyId());

            }
        }

        return familyID;
    }

    /**
     * The suffix is the current millisecond count, for example prefix + "_1700000000000", so a
     * later-created family has a larger suffix. createOrUpdateFamilyDate relies on that when
     * choosing between two prefixed families.
     */
    private void createMagicHomeFamily(String name) {

        String familyname = name + "_" + System.currentTimeMillis();

        Logger.debug("======>create magicHome: " + familyname);

        // Creates the family with only a name; the other arguments are null.
        BLFamilyInfoResult createDefaultFamilyResult = BLFamily.createDefaultFamily(familyname, null, null, null);

        Logger.info("======>createDefaultFamily : " + JSON.toJSONString(createDefaultFamilyResult));

        // Only a successful create triggers the reload. A failure is logged and nothing else
        // happens.
        if ((createDefaultFamilyResult != null) && (createDefaultFamilyResult.getError() == 0)) {

            // The new family reaches the database through the normal full reload, which clears the
            // database first.
            loadallFamilyInfo();
        }
    }

    /**
     * Refreshes one family without clearing the database; only this family's rooms, devices and
     * modules are rewritten. Blocking, and called only from background work.
     */
    private void loadCloudFamilyData(String familyId) {

        Logger.debug("======>save magicHome: " + familyId);

        String[] queryFamilyList = { familyId };

        int times = 0;

        // Up to three attempts, stopping at the first success. Example: two failures and a success
        // make three calls, then stop. Three failures write nothing and report nothing.
        while (times < 3) {
            BLAllFamilyInfoResult familyInfoResult = BLFamily.queryAllFamilyInfos(queryFamilyList);

            // Only the error code is logged; the result carries device keys.
            Logger.debug("======>cloud familyInfoResult: " + (familyInfoResult == null ? null : familyInfoResult.getError()));

            if ((familyInfoResult != null) && (familyInfoResult.getError() == 0)) {

                List<BLFamilyAllInfo> familyList = familyInfoResult.getAllInfos();

                // A successful but empty answer also stops the loop, without writing anything.
                if (familyList.size() > 0) {
                    // 更新数据库
                    createOrUpdateFamilyDate(familyList);
                }
                break;
            }

            times++;
        }

    }

    /**
     * Same as loadCloudFamilyData but public, with at most two attempts.
     */
    public void loadFamilyData(String familyId) {

        Logger.debug("======>save magicHome: " + familyId);

        String[] queryFamilyList = { familyId };

        int times = 0;

        while (times < 2) {
            BLAllFamilyInfoResult familyInfoResult = BLFamily.queryAllFamilyInfos(queryFamilyList);

            // Only the error code is logged; the result carries device keys.
            Logger.debug("======>cloud familyInfoResult: " + (familyInfoResult == null ? null : familyInfoResult.getError()));

            if ((familyInfoResult != null) && (familyInfoResult.getError() == 0)) {

                List<BLFamilyAllInfo> familyList = familyInfoResult.getAllInfos();

                if (familyList.size() > 0) {
                    // 更新数据库

                    createOrUpdateFamilyDate(familyList);
                }
                break;
            }

            times++;
        }

    }

    /**
     * One attempt only. The database is cleared only after a successful query, and then rebuilt.
     * If the result list is empty it stays empty.
     */
    private void loadALLFamilyData(String[] familyId) {

        BLAllFamilyInfoResult familyInfoResult = BLFamily.queryAllFamilyInfos(familyId);

        // Only the error code is logged; the result carries device keys.
        Logger.debug("======>cloud familyInfoResult: " + (familyInfoResult == null ? null : familyInfoResult.getError()));

        if ((familyInfoResult != null) && (familyInfoResult.getError() == 0)) {
            mDBHelper.cleanDB();
            List<BLFamilyAllInfo> familyList = familyInfoResult.getAllInfos();

            if (familyList.size() > 0) {

                createOrUpdateFamilyDate(familyList);
            }
        }

    }

    /**
     * 创建或更新family相关数据
     */
    private synchronized boolean createOrUpdateFamilyDate(List<BLFamilyAllInfo> familyList) {
        // Synchronized on this presenter, so tasks sharing it write one at a time. Returns true
        // after every family is written, false on an SQL or number-format error; families handled
        // before the error stay written. timeStap only feeds the timing logs.
        long timeStap = System.currentTimeMillis();

        // Collected across the loop and written in one call at the end; an exception skips that
        // write.
        List<BLFamilyInfo> familyInfos = new ArrayList<BLFamilyInfo>();

        try {

            for (int i = 0; i < familyList.size(); i++) {

                BLFamilyAllInfo familyInfo = familyList.get(i);

                cn.com.broadlink.family.params.BLFamilyInfo sdkFamilyInfo = familyInfo.getFamilyInfo();

                List<BLFamilyDeviceInfo> familyDevInfos = familyInfo.getDeviceInfos();

                List<BLFamilyRoomInfo> familyRoomInfos = familyInfo.getRoomInfos();

                List<BLFamilyDeviceInfo> familySubDevInfos = familyInfo.getSubDeviceInfos();

                List<BLFamilyModuleInfo> familyModuleInfos = familyInfo.getModuleInfos();

                // Only families created by the signed-in user can become the current family.
                if (familyInfo.getCreateUser().equals(UserSession.getInstance().getUserId())) {// 创建者为当前登录用户

                    // Nothing chosen yet: the first own family seen becomes the current one.
                    if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getName() == null) {// 首次获取家庭信息

                        MainApplication.currentFamilyInfo = createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());

                    } else if (MainApplication.currentFamilyInfo.getFamilyId().equals(sdkFamilyInfo.getFamilyId())) {// familyid相同家庭

                        // Same id: replaced with a fresh object carrying the new version, which is
                        // how refreshes pick up version changes.
                        MainApplication.currentFamilyInfo = createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());

                    } else if ((MainApplication.currentFamilyInfo.getName().indexOf("_") > 0)
                            && (sdkFamilyInfo.getFamilyName().indexOf("_") > 0)) {

                        // Both names carry a suffix: the text after the last "_" is parsed as a
                        // number, and the smaller one wins. Current "P_200" against incoming
                        // "P_100" switches to the incoming family. A suffix that is not a number
                        // throws NumberFormatException, which ends the whole update.
                        String name1[] = MainApplication.currentFamilyInfo.getName().split("_");
                        String name2[] = sdkFamilyInfo.getFamilyName().split("_");
                        if (Long.parseLong(name1[name1.length - 1]) >= Long.parseLong(name2[name2.length - 1])) {

                            MainApplication.currentFamilyInfo = createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());

                        }

                    } else if ((MainApplication.currentFamilyInfo.getName().indexOf("_") > 0)
                            && (sdkFamilyInfo.getFamilyName().indexOf("_") < 0)) {

                        // Current has a suffix and the incoming family does not: the incoming
                        // family is preferred.
                        MainApplication.currentFamilyInfo = createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());

                    } else if ((MainApplication.currentFamilyInfo.getName().indexOf("_") < 0)
                            && (sdkFamilyInfo.getFamilyName().indexOf("_") < 0)) {

                        // Neither name has a suffix: the ids are compared as hexadecimal. Current
                        // "1f" (31) against incoming "0a" (10) switches to the incoming family, so
                        // the smaller id wins. An id that is not hex throws and ends the update.
                        if (Long.parseLong(MainApplication.currentFamilyInfo.getFamilyId(), 16) > Long.parseLong(sdkFamilyInfo.getFamilyId(), 16)) {//取familyid较小的家庭

                            MainApplication.currentFamilyInfo = createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());

                        } else {

                            createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());
                        }
                    } else {

                        createFamilyInfo(sdkFamilyInfo, UserSession.getInstance().getUserId());
                    }

                }

                // Holds exactly one entry per loop pass, keyed by this family's id.
                HashMap<String, List<BLRoomInfo>> roomsMap = new HashMap<String, List<BLRoomInfo>>();// 根据familyId存放房间信息

                List<BLDeviceInfo> deviceInfos = new ArrayList<BLDeviceInfo>();// 设备列表

                List<BLModuleInfo> moduleInfos = new ArrayList<BLModuleInfo>();// 模块信息列表

                List<BLModuleDevInfo> moduleDevInfos = new ArrayList<BLModuleDevInfo>();// 模块设备信息列表

                // The local row takes the creator as admin id and is added for every family,
                // whether or not it is the user's own.
                BLFamilyInfo localFamilyInfo = createFamilyInfo(sdkFamilyInfo, familyInfo.getCreateUser());

                familyInfos.add(localFamilyInfo);

                List<BLRoomInfo> roomInfos = new ArrayList<BLRoomInfo>();

                // A null room list stores an empty list for this family.
                if (familyRoomInfos != null) {
                    for (int j = 0; j < familyRoomInfos.size(); j++) {
                        BLFamilyRoomInfo familyRoomInfo = familyRoomInfos.get(j);

                        BLRoomInfo roomInfo = new BLRoomInfo();
                        roomInfo.setName(familyRoomInfo.getName());
                        roomInfo.setOrderIndex(familyRoomInfo.getOrder());
                        roomInfo.setRoomId(familyRoomInfo.getRoomId());
                        roomInfo.setType(familyRoomInfo.getType());

                        roomInfos.add(roomInfo);
                    }
                }
                
                Logger.debug("FamilyDataUpdateTime InitData:" + (System.currentTimeMillis() - timeStap) + "ms");

                roomsMap.put(sdkFamilyInfo.getFamilyId(), roomInfos);
                // Modules are built before devices because createOrUpdateDeviceInfo keeps only
                // devices that some single-device module points to.
                Logger.debug("FamilyDataUpdateTime RoomList::" + (System.currentTimeMillis() - timeStap) + "ms");

                // 模块
                createOrUpdateModuleInfo(mDBHelper, moduleDevInfos, moduleInfos, familyModuleInfos);
                Logger.info("createOrUpdateModuleInfo moduleDevList:" + JSON.toJSONString(moduleDevInfos));
                Logger.debug("FamilyDataUpdateTime Module::" + (System.currentTimeMillis() - timeStap) + "ms");
                // 设备
                createOrUpdateDeviceInfo(deviceInfos, familyDevInfos, sdkFamilyInfo.getFamilyId(), moduleInfos);
                Logger.debug("FamilyDataUpdateTime Device::" + (System.currentTimeMillis() - timeStap) + "ms");
                // 子设备
                createOrUpdateDeviceInfo(deviceInfos, familySubDevInfos, sdkFamilyInfo.getFamilyId(), moduleInfos);
                Logger.debug("FamilyDataUpdateTime SubDevice::" + (System.currentTimeMillis() - timeStap) + "ms");

                // Drops single-device modules whose device did not survive. Types 0, 2, 4 and 5
                // are never dropped. Example: a type 3 module with sub id "S1" and did "P1" stays
                // only if a device with did "S1" and pdid "P1" exists. j-- keeps the next module
                // from being skipped after a removal.
                for (int j = 0; j < moduleInfos.size(); j++) {
                    String did = TextUtils.isEmpty(moduleInfos.get(j).getSubDevId()) ? moduleInfos.get(j).getDid() : moduleInfos.get(j).getSubDevId();
                    String pid = TextUtils.isEmpty(moduleInfos.get(j).getSubDevId()) ? null : moduleInfos.get(j).getDid();

                    boolean subdev = true;

                    for (int a = 0; a < deviceInfos.size(); a++) {
                        if (deviceInfos.get(a).getDid().equals(did)
                                && ((TextUtils.isEmpty(pid) && TextUtils.isEmpty(deviceInfos.get(a).getPdid())) || (!TextUtils.isEmpty(pid)
                                        && !TextUtils.isEmpty(deviceInfos.get(a).getPdid()) && pid
                                        .equals(deviceInfos.get(a).getPdid())))) {
                            subdev = false;
                        }
                    }

                    if (moduleInfos.get(j).getType() != 2 && moduleInfos.get(j).getType() != 4 && moduleInfos.get(j).getType() != 0
                            && moduleInfos.get(j).getType() != 5) {
                        if (subdev) {
                            moduleInfos.remove(j);
                            j--;
                        }
                    }
                }

                // Writes are ordered rooms, devices, modules, module-device rows.
                new BLRoomInfoDao(mDBHelper).createRoomList(roomsMap);
                
                new BLDeviceInfoDao(mDBHelper).insertData(deviceInfos);

                BLModuleInfoDao deviceInfoUtilModuleDao = new BLModuleInfoDao(mDBHelper);
                // Deleting all of the family's modules before inserting means modules removed in
                // the cloud disappear locally too.
                deviceInfoUtilModuleDao.deleteModuleByFamilyId(sdkFamilyInfo.getFamilyId()); // 删除该家庭下所有模块
                deviceInfoUtilModuleDao.createOrUpdate(moduleInfos);

                new BLModuleDevTableDao(mDBHelper).insertData(moduleDevInfos);
                
                // Refreshed once per family, after that family's rows are written.
                DeviceManager.getInstance(mContext.getApplicationContext()).refresh();
            }

            // Family rows are written only after every family succeeds.
            createFamilyInfo(mDBHelper, familyInfos);

            return true;

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes the given family rows. SQL errors are printed and not passed to the caller.
     */
    public void createFamilyInfo(DatabaseHelper dbHelper, List<BLFamilyInfo> familyInfos) {
        try {
            new BLFamilyInfoDao(dbHelper).createFamilyList(familyInfos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an SDK family to a local row, with the owner id supplied by the caller. The family
     * limit is stored as permissions, and the version is copied so later edits can send it.
     */
    private BLFamilyInfo createFamilyInfo(cn.com.broadlink.family.params.BLFamilyInfo familyInfo, String adminid) {

        BLFamilyInfo localFamilyInfo = new BLFamilyInfo();
        localFamilyInfo.setAddress(familyInfo.getFamilyMailaddress());
        localFamilyInfo.setAdminId(adminid);
        localFamilyInfo.setDescription(familyInfo.getFamilyDescription());
        localFamilyInfo.setFamilyId(familyInfo.getFamilyId());
        localFamilyInfo.setIconPath(familyInfo.getFamilyIconPath());
        localFamilyInfo.setLatitude(familyInfo.getFamilyLatitude());
        localFamilyInfo.setLongitude(familyInfo.getFamilyLongitude());
        localFamilyInfo.setName(familyInfo.getFamilyName());
        localFamilyInfo.setOrderIndex(familyInfo.getFamilyOrder());
        localFamilyInfo.setPermissions(familyInfo.getFamilyLimit());
        localFamilyInfo.setPostcode(familyInfo.getFamilyPostcode());
        localFamilyInfo.setVersion(familyInfo.getFamilyVersion());
        localFamilyInfo.setCountry(familyInfo.getFamilyCountry());
        localFamilyInfo.setProvince(familyInfo.getFamilyProvince());
        localFamilyInfo.setCity(familyInfo.getFamilyCity());
        localFamilyInfo.setArea(familyInfo.getFamilyArea());
        return localFamilyInfo;
    }

    /**
     * Appends to deviceInfos each device that a single-device module points to, and registers it
     * with DeviceManager. Devices no module points to are skipped.
     */
    private void createOrUpdateDeviceInfo(List<BLDeviceInfo> deviceInfos, List<BLFamilyDeviceInfo> familyDevInfos, String familyId, List<BLModuleInfo> moduleInfos) {
        if (familyDevInfos != null) {

            for (int i = 0; i < familyDevInfos.size(); i++) {
                BLFamilyDeviceInfo familyDeviceInfo = familyDevInfos.get(i);

                // Same convention as packageFamilyDeviceInfo: with an sDid, the device's own id is
                // sDid and did is its parent.
                String did = TextUtils.isEmpty(familyDeviceInfo.getsDid()) ? familyDeviceInfo.getDid() : familyDeviceInfo.getsDid();

                String pdid = TextUtils.isEmpty(familyDeviceInfo.getsDid()) ? null : familyDeviceInfo.getDid();

                BLDeviceInfo deviceInfo = new BLDeviceInfo();
                deviceInfo.setDid(did);
                deviceInfo.setPdid(pdid);

                if (!TextUtils.isEmpty(pdid)) {
                    // The combined key concatenates both ids, for example did "S1" and pdid "P1"
                    // give "S1P1"; a plain device uses its did alone.
                    deviceInfo.setDidpdid(did + pdid);
                } else {
                    deviceInfo.setDidpdid(did);
                }

                deviceInfo.setTerminalId(familyDeviceInfo.getTerminalId());

                deviceInfo.setKey(familyDeviceInfo.getAeskey());
                deviceInfo.setLock(familyDeviceInfo.isLock());
                deviceInfo.setMac(familyDeviceInfo.getMac());
                deviceInfo.setName(familyDeviceInfo.getName());
                deviceInfo.setPassword(familyDeviceInfo.getPassword());
                deviceInfo.setDeviceType(familyDeviceInfo.getType());
                deviceInfo.setPid(familyDeviceInfo.getPid());
                deviceInfo.setExtend(familyDeviceInfo.getExtend());
                deviceInfo.setFamilyid(familyId);
                deviceInfo.setDevicetypeflag(familyDeviceInfo.getDevicetypeflag());

                // Stays true until a module is found that points to this device.
                boolean subdev = true;

                for (int a = 0; a < moduleInfos.size(); a++) {

                    BLModuleInfo moudleInfo = moduleInfos.get(a);

                    // Only single-device modules with a did can own a device
                    if (TextUtils.isEmpty(moudleInfo.getDid())
                            || moudleInfo.getType() == 2 || moudleInfo.getType() == 4 || moudleInfo.getType() == 0 || moudleInfo.getType() == 5)
                        continue;

                    String did2 = TextUtils.isEmpty(moudleInfo.getSubDevId()) ? moudleInfo.getDid() : moudleInfo.getSubDevId();

                    String pid = TextUtils.isEmpty(moudleInfo.getSubDevId()) ? null : moudleInfo.getDid();

                    // Matches when the ids are equal and either both parent ids match or both are
                    // empty.
                    if (did2.equals(did) && (!TextUtils.isEmpty(pid) ? pid.equals(deviceInfo.getPdid()) : TextUtils.isEmpty(deviceInfo.getPdid()))) {
                        subdev = false;
                        break;
                    }
                }

                if (!subdev) {
                    deviceInfos.add(deviceInfo);

                    // Registered during the rebuild, before the database write and the refresh
                    // that follow.
                    DeviceManager.getInstance(mContext.getApplicationContext()).addDevice(deviceInfo, familyId);
                }
            }
        }

    }

    /**
     * Multi-device types 0, 2, 4 and 5 with no devices are skipped completely; otherwise their
     * device rows go into moduleDevInfos. Other types take their did and sub id from the first
     * listed device only.
     */
    private void createOrUpdateModuleInfo(DatabaseHelper dbHelper, List<BLModuleDevInfo> moduleDevInfos, List<BLModuleInfo> moduleInfos, List<BLFamilyModuleInfo> moduleInfosp) {
        if (moduleInfosp != null) {
            for (int i = 0; i < moduleInfosp.size(); i++) {
                BLFamilyModuleInfo familyModuleInfo = moduleInfosp.get(i);

                BLModuleInfo moduleInfo = new BLModuleInfo();

                moduleInfo.setFamilyId(familyModuleInfo.getFamilyId());
                moduleInfo.setFlag(familyModuleInfo.getFlag());
                moduleInfo.setIconPath(familyModuleInfo.getIconPath());
                moduleInfo.setModuleId(familyModuleInfo.getModuleId());
                moduleInfo.setName(familyModuleInfo.getName());
                moduleInfo.setOrderIndex(familyModuleInfo.getOrder());
                // An empty room id is stored as null, so "" and a missing room read the same.
                moduleInfo.setRoomId((familyModuleInfo.getRoomId() == null || familyModuleInfo.getRoomId().equals("") ? null : familyModuleInfo.getRoomId()));
                moduleInfo.setType(familyModuleInfo.getModuleType());
                moduleInfo.setFollowDev(familyModuleInfo.getFollowDev());
                moduleInfo.setSceneType(familyModuleInfo.getScenceType());
                moduleInfo.setExtend(familyModuleInfo.getExtend());

                if (moduleInfo.getType() == 2 || moduleInfo.getType() == 4 || moduleInfo.getType() == 0 || moduleInfo.getType() == 5) {

                    if (familyModuleInfo.getModuleDevs() == null || familyModuleInfo.getModuleDevs().isEmpty()) {
                        continue;
                    }
                    moduleDevInfos.addAll(createOrUpdateModule(mDBHelper, moduleInfo, familyModuleInfo.getModuleDevs(), familyModuleInfo));
                } else {
                    if (familyModuleInfo.getModuleDevs() != null && !familyModuleInfo.getModuleDevs().isEmpty()) {
                        // Only the first device counts; any further entries are ignored for
                        // single-device modules.
                        moduleInfo.setDid(familyModuleInfo.getModuleDevs().get(0).getDid());
                        moduleInfo.setSubDevId(familyModuleInfo.getModuleDevs().get(0).getSdid());
                    }

                }

                moduleInfos.add(moduleInfo);

            }
        }
    }

    /**
     * Builds one row per device with the module id, ids and order. Only type 5 modules keep each
     * device's content, stored as extend. An exception returns the rows built so far.
     */
    private List<BLModuleDevInfo> createOrUpdateModule(DatabaseHelper dbHelper, BLModuleInfo moduleInfo, List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDeviceInfos,
            BLFamilyModuleInfo familyModuleInfo) {
        Logger.debug("createOrUpdateModule");
        List<BLModuleDevInfo> modulesDevInfos = new ArrayList<>();

        try {
            for (BLFamilyModuleInfo.ModuleDeviceInfo familyDeviceInfo : moduleDeviceInfos) {

                BLModuleDevInfo moduleDevInfo = new BLModuleDevInfo();
                moduleDevInfo.setModuleId(moduleInfo.getModuleId());
                moduleDevInfo.setSdid(familyDeviceInfo.getSdid());
                moduleDevInfo.setDid(familyDeviceInfo.getDid());
                moduleDevInfo.setOrderIndex(familyDeviceInfo.getOrder());

                if (familyModuleInfo.getModuleType() == 5) {

                    moduleDevInfo.setExtend(familyDeviceInfo.getContent());
                } else {

                    if (!TextUtils.isEmpty(familyDeviceInfo.getContent())) {

                    }
                }

                modulesDevInfos.add(moduleDevInfo);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return modulesDevInfos;

    }
}

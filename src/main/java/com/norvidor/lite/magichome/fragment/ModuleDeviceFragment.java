/*
 * Shows the device modules of one room as a reorderable list inside a parent DeviceFragment,
 * hosted by a HomePageActivity. On each resume the modules for the current family and the room
 * from the arguments are read from the local database and handed to the adapter. Module ids of
 * entries with no device id are filtered out. Device taps open either the control page or, in edit
 * mode, a settings screen. Power taps send a standard control command in the background and cache
 * the new power state, while a repeating timer redraws the list every three seconds so that cached
 * state shows. Drag reordering is saved when edit mode ends, and deletion asks for confirmation
 * before removing the module remotely and locally.
 */
package com.norvidor.lite.magichome.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.device.CommonModuleMoreActivity;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.adapter.DevListHomeRecyclerAdapter;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.BLDevCtrDataUtils;
import com.norvidor.lite.magichome.common.app.BLDevStatusUtils;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.devstatus.DevicePwrStatusInfo;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.BLProgressDialog;
import com.norvidor.lite.magichome.view.PullRefreshRecyclerView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ModuleDeviceFragment extends ConfigStep {

    /**
     * Created only by startRefreshDevTimer and nulled by stopRefreshDevTimer, so null means no
     * redraw timer is running and a second resume cannot start a second timer.
     */
    private Timer mRefreshTimer;

    private PullRefreshRecyclerView mDeviceListView;

    private DevListHomeRecyclerAdapter mDevListAdapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Shared by the adapter, the drag callback, the click handlers and the deletion flow;
     * queryFamilyModuleList replaces this reference, which is why initData passes the new list to
     * the adapter through refreshDevList.
     */
    private List<BLModuleInfo> mModuleList = new ArrayList<BLModuleInfo>();

    private BLFamilyManagerPresenter mFamilyManagerPresenter;

    /**
     * Read from the "INTENT_ROOM" argument; the lifecycle logs and the module query dereference
     * it, so the fragment must be created with that argument.
     */
    private BLRoomInfo mRoomInfo;

    /**
     * Mirrors the edit state set in setEditViewEnable and decides what a device tap opens.
     */
    private boolean isdelete = false;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = this.getArguments();
        if (args != null) {
            mRoomInfo = (BLRoomInfo) args.getSerializable("INTENT_ROOM");
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_module_layout, container, false);
        // Created before any listener can fire; it serves both pull-to-refresh loading and module
        // deletion.
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(getActivity(), getHelper());
        findView(view);
        // Only the refresh listener is attached here; the adapter, drag helper and item listeners
        // are built lazily in initData once modules have been loaded.
        setlistener();

        return view;
    }

    private void findView(View rootView) {

        mDeviceListView = (PullRefreshRecyclerView) rootView.findViewById(R.id.dev_list_view);
    }

    private void setlistener() {

        mDeviceListView.setOnRefreshListener(new PullRefreshRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                new LoadFamilyInfoTask().executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
            }

        });
    }

    private void initView(boolean isRefresh) {
        Logger.warn("init module>> mModuleList: " + JSON.toJSONString(mModuleList));
        // An empty room disables device editing in the host, which must be a HomePageActivity for
        // this cast to succeed.
        if (mModuleList.size() == 0) {
            ((HomePageActivity) getActivity()).disableDeviceEdit();
            // isRefresh is true only when called after a deletion, so the parent re-queries its
            // own module list only when a deletion has just emptied this room.
            if (isRefresh) {
                ((DeviceFragment) getParentFragment()).queryFamilyModuleList();
            }
        }
        initData();
    }

    private void initData() {

        // The first call builds the list machinery once; later calls only push the freshly queried
        // list to the existing adapter.
        if (mDevListAdapter == null) {
            mDevListAdapter = new DevListHomeRecyclerAdapter(getActivity(), getHelper(), mModuleList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mDeviceListView.setLayoutManager(layoutManager);
            mDeviceListView.setAdapter(mDevListAdapter);

            // The helper allows only manual dragging, started from onTouchClick, because
            // long-press drag is turned off in the callback.
            ItemTouchHelper.Callback callback = new ItemTouchCallback();
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mDeviceListView);

            setListener();
        } else {
            mDevListAdapter.refreshDevList(mModuleList);
        }
    }

    private void setListener() {
        mDevListAdapter.setOnItemClickListener(new DevListHomeRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, DevListHomeRecyclerAdapter.ViewName viewName, int position) {
                if (viewName.equals(DevListHomeRecyclerAdapter.ViewName.DEVICE)) {
                    if (isdelete) {
                        BLModuleInfo module = mModuleList.get(position);
                        String did = module.getDid();
                        // A sub-device id takes precedence for the cache lookup; for example, a
                        // module with device id A and sub-device id B looks up B.
                        if (!TextUtils.isEmpty(module.getSubDevId())) {
                            did = module.getSubDevId();
                        }

                        BLDeviceInfo device = mApplication.mBLDeviceManager.queryDeivceFromCache(did);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CommonModuleMoreActivity.class);
                        intent.putExtra("INTENT_MODEL", module);
                        intent.putExtra("INTENT_DEVICE", device);
                        startActivity(intent);
                    } else {
                        BLModuleInfo module = mModuleList.get(position);
                        String did = module.getDid();
                        if (!TextUtils.isEmpty(module.getSubDevId())) {
                            did = module.getSubDevId();
                        }

                        BLDeviceInfo device = mApplication.mBLDeviceManager.queryDeivceFromCache(did);
                        toDeviceH5Activity(module, device);
                    }
                } else if (viewName.equals(DevListHomeRecyclerAdapter.ViewName.DELETE)) {
                    // Deletion goes through a confirmation dialog first; nothing is removed on the
                    // tap itself.
                    deleteDevice(position);
                }
            }

            @Override
            public void onTouchClick(DevListHomeRecyclerAdapter.ViewHolder viewHolder,
                    DevListHomeRecyclerAdapter.ViewName viewName, MotionEvent ev) {
                if (viewName.equals(DevListHomeRecyclerAdapter.ViewName.DRAG_ENABLE)) {
                    // Dragging must be started explicitly here because isLongPressDragEnabled
                    // returns false.
                    itemTouchHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void onStatusClick(DevListHomeRecyclerAdapter.ViewHolder viewHolder,
                    DevListHomeRecyclerAdapter.ViewName viewName, int position, int pwrValue) {
                if (viewName.equals(DevListHomeRecyclerAdapter.ViewName.SNAPSHOT)) {
                    BLModuleInfo module = mModuleList.get(position);
                    BLStdControlParam param = new BLStdControlParam();
                    // Code 1002 opens the control page instead of toggling; 1 means on and sends
                    // pwr 0; any other value sends pwr 1, so a value of 0 turns the device on.
                    if (pwrValue == 1002) {
                        String did = module.getDid();
                        if (!TextUtils.isEmpty(module.getSubDevId())) {
                            did = module.getSubDevId();
                        }
                        BLDeviceInfo device = mApplication.mBLDeviceManager.queryDeivceFromCache(did);
                        toDeviceH5Activity(module, device);
                    } else if (pwrValue == 1) {
                        param = BLDevCtrDataUtils.setDevStatus("pwr", Integer.valueOf(0));
                        // The task receives the device id and sub-device id separately, while the
                        // status cache in updateStatus is keyed by the device id only.
                        DeviceControlTask task = new DeviceControlTask(module.getDid(), module.getSubDevId(), param, position);
                        task.executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
                    } else {
                        param = BLDevCtrDataUtils.setDevStatus("pwr", Integer.valueOf(1));
                        DeviceControlTask task = new DeviceControlTask(module.getDid(), module.getSubDevId(), param, position);
                        task.executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
                    }
                }
            }

        });

    }

    public void setEditViewEnable(boolean enable, boolean hideMore) {
        // Needs the adapter to exist, so this must not be called before the module list has been
        // loaded once.
        mDevListAdapter.setEditState(enable);
        isdelete = enable;
        // Pull-to-refresh is disabled during editing so that a reload cannot replace the list
        // while it is being reordered.
        mDeviceListView.setRefreshable(!enable);
        // Order is persisted only when leaving edit mode with hideMore false; enabling edit mode
        // or leaving it with hideMore true saves nothing.
        if (!enable && !hideMore) {
            saveLocalModuleOrder();
        }
    }

    public boolean getEditViewEnable() {
        // Reports the adapter's own edit state rather than isdelete, though setEditViewEnable
        // keeps the two in step.
        return  mDevListAdapter.getEditState();
    }


    private class ItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drag only; with swipe flags at zero the user cannot trigger onSwiped.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;

            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // The callback treats adapter position p as list index p - 1, so both positions are
            // shifted by one before the swap.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Both positions are clamped to 1..size; for example, with three modules a target of 5
            // becomes 3 and swaps with list index 2.
            if (fromPosition < 1){
                fromPosition = 1;
            }
            if (toPosition < 1){
                toPosition = 1;
            }

            if (fromPosition > mModuleList.size()){
                fromPosition = mModuleList.size();
            }

            if (toPosition > mModuleList.size()){
                toPosition = mModuleList.size();
            }

            Collections.swap(mModuleList, fromPosition - 1, toPosition - 1);
            // The view is told about the same clamped positions that were swapped, keeping rows
            // and list entries in step.
            mDevListAdapter.notifyItemMoved(fromPosition, toPosition);

            // Returning true accepts each step; onMove is called once per row passed, so a long
            // drag becomes a chain of adjacent swaps.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            // Uses the same one-row offset as onMove when mapping the adapter position to a list
            // index.
            mModuleList.remove(position - 1);
            mDevListAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

    }

    private class DeviceControlTask extends AsyncTask<Void, Void, BLStdControlResult> {

        private int mPosition;
        private BLProgressDialog mProgressDialog;

        private String mDid;
        private String mSdid;
        private BLStdControlParam mControlParams;

        DeviceControlTask(String did, String sdid, BLStdControlParam params, int position) {
            mDid = did;
            mSdid = sdid;
            mControlParams = params;
            mPosition = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up for the whole command and is dismissed in onPostExecute whatever
            // the outcome.
            mProgressDialog = BLProgressDialog.createDialog(getActivity(), "");
            mProgressDialog.show();
        }

        @Override
        protected BLStdControlResult doInBackground(Void... params) {
            Logger.debug("mDid: " + mDid);
            Logger.debug("mSdid: " + mSdid);
            Logger.debug("mControlParams: " + JSON.toJSONString(mControlParams));
            // This call blocks on the background thread; an error code of 0 means success, and on
            // success the status cache is updated before onPostExecute redraws the list.
            BLStdControlResult result = BLLet.Controller.dnaControl(mDid, mSdid, mControlParams);
            if (result.getError() == 0) {
                updateStatus(result);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BLStdControlResult result) {
            super.onPostExecute(result);

            if (result != null) {
                Logger.debug("result: " + JSON.toJSONString(result));
                if (result.getError() == 0) {
                    mDevListAdapter.notifyDataSetChanged();
                } else {
                    // A nonzero error code is turned into a readable message and shown as a toast;
                    // the cached status is left unchanged.
                    String errorStr = BLHttpErrCode.getErrorMsg(getActivity(), result.getError(), null);
                    CommonUtils.showToast(getActivity(), errorStr);
                }
            } else {
                Logger.error("result: null");
            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }

        /**
         * @param result
         * @Description: 更新设备状态
         */
        private void updateStatus(BLStdControlResult result) {
            // The device is looked up in the database by the main device id, not the sub-device
            // id; with no record the cache is not touched.
            BLDeviceInfo info = ((MainApplication) getActivity().getApplicationContext()).mBLDeviceManager
                    .queryDeivceFromDB(mDid);
            if (info == null) {
                return;
            }

            // The Wi-Fi flag comes from the product profile matched by the device's pid and is
            // stored together with the power value.
            boolean isWiFi = BLDevSrvConstans.isWiFi(ProfileManager.queryProfileByPid(info.getPid()));

            Object pwr = BLDevCtrDataUtils.checkOutItfValue(result.getData(), "pwr");
            if (pwr != null) {
                // Assumes the returned pwr value is an Integer; a pwr value that is absent leaves
                // the cache untouched.
                int pwrValue = (Integer) pwr;
                // Reading, changing and writing back the shared status map happen under the
                // singleton's lock, so other code locking the same object sees a whole update.
                synchronized (BLDevStatusUtils.getInstance()) {
                    HashMap<String, Object> devStatMap = BLDevStatusUtils.getInstance().getCacheDevState();
                    devStatMap.put(mDid, new DevicePwrStatusInfo(pwrValue, isWiFi, System.currentTimeMillis()));
                    BLDevStatusUtils.getInstance().setCacheDevState(devStatMap);
                }
            }
        }

    }

    private void saveLocalModuleOrder() {
        try {
            // Each module gets its current list index as orderIndex, 0 to n - 1, and all modules
            // are written in a single createOrUpdate call.
            List<BLModuleInfo> modules = new ArrayList<BLModuleInfo>();
            BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
            for (int i = 0; i < mModuleList.size(); i++) {
                BLModuleInfo module = mModuleList.get(i);
                // For example, after the third module is dragged to the top it is stored with
                // index 0 and the former first module with index 1.
                module.setOrderIndex(i);
                modules.add(module);
            }
            dao.createOrUpdate(modules);
        } catch (Exception e) {
            // Any failure is only printed, so the new order can stay unsaved without the user
            // being told.
            e.printStackTrace();
        }
    }

    /**
     * @param position
     * @Description: 删除设备确认Dialog
     */
    private void deleteDevice(final int position) {
        ConfirmDialog.show(getActivity(), getResources().getString(R.string.str_common_hint), getResources().getString(R.string.str_dev_delete_hint), getResources().getString(R.string.str_common_sure), getResources().getString(R.string.str_common_cancel), new DialogCallback() {

            @Override
            public void onPositiveClick() {
                // The module is read from the list when the user confirms, by the position
                // captured at tap time.
                BLModuleInfo module = mModuleList.get(position);
                delDeviceFromFamily(module);
            }

            @Override
            public void onNegative() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts the redraw timer and reloads modules from the database; onPause
        // and onDestroy stop the timer again.
        Logger.debug("------ModuleDeviceFragment  onResume------" + mRoomInfo.getName());
        startRefreshDevTimer();
        // Passes false, so an empty room found on resume does not make the parent re-query.
        queryFamilyModuleList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("------ModuleDeviceFragment  onDestroy------"  + mRoomInfo.getName());
        stopRefreshDevTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.warn("------ModuleDeviceFragment  onPause------"  + mRoomInfo.getName());
        stopRefreshDevTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info("------ModuleDeviceFragment  onHiddenChanged------" + mRoomInfo.getName() + ": " + hidden);
    }

    /**
     * @Description: 查询房间内显示的模块列表，去掉没有设备的模块
     */
    private void queryFamilyModuleList(boolean isRefresh) {
        try {
            List<String> deviceModule = new ArrayList<>();

            // Modules are selected by the current family id and this room's id; a null result
            // becomes an empty list so the steps below can run.
            mModuleList = new BLModuleInfoDao(getHelper()).queryHomeShowModuleList(MainApplication.currentFamilyInfo.getFamilyId(), mRoomInfo.getRoomId());
            if (mModuleList == null){
                mModuleList = new ArrayList<>();
            }

            // Collects the module ids of entries that have no device id.
            for (int i = 0; i < mModuleList.size(); i++) {
                if (mModuleList.get(i).getDid() == null) {
                    deviceModule.add(mModuleList.get(i).getModuleId());
                }
            }

            // For each collected id, the first module with that id is removed and the inner loop
            // stops; for example, [A with device x, B with no device] becomes [A].
            for (int i = 0; i < deviceModule.size(); i++) {
                for (int j = 0; j < mModuleList.size(); j++) {
                    if (mModuleList.get(j).getModuleId().equals(deviceModule.get(i))) {
                        mModuleList.remove(j);
                        break;
                    }
                }
            }

            // On SQLException this call is skipped, so the list view keeps its previous content.
            initView(isRefresh);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param module
     * @Description: 从家庭删除设备
     */
    private void delDeviceFromFamily(final BLModuleInfo module) {
        String did = module.getDid();
        // Modules with a sub-device id are removed through deleteSubDevModule, all others through
        // deleteFamilyModule.
        if (!TextUtils.isEmpty(module.getSubDevId())){
            // The cached device is captured before the asynchronous call so the success callback
            // can remove it from the device manager.
            final BLDeviceInfo localDeviceInfo = mApplication.mBLDeviceManager.queryDeivceFromCache(module.getSubDevId());
            mFamilyManagerPresenter.deleteSubDevModule(module, new BLFamilyManagerModule.EditModuleListener2() {

                @Override
                public void editFail() {
                }

                @Override
                public void editSuccess(BLBaseResult result) {
                    mApplication.mBLDeviceManager.deleteDevice(localDeviceInfo);
                    try {
                        // After the local row is deleted the room is reloaded with isRefresh true,
                        // so a room left empty also makes the parent re-query.
                        new BLModuleInfoDao(getHelper()).delete(module);
                        queryFamilyModuleList(true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }

            });
        } else {
            final BLDeviceInfo localDeviceInfo = mApplication.mBLDeviceManager.queryDeivceFromCache(did);
            mFamilyManagerPresenter.deleteFamilyModule(module, new BLFamilyManagerModule.EditModuleListener2() {

                @Override
                public void editFail() {
                }

                @Override
                public void editSuccess(BLBaseResult result) {
                    mApplication.mBLDeviceManager.deleteDevice(localDeviceInfo);
                    try {
                        BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                        // Every module of the family whose device id equals this module's device
                        // id is deleted, which also removes the modules of that device's
                        // sub-devices.
                        List<BLModuleInfo> subDevList = dao.queryAllModuleListByFamilyId(module.getFamilyId());
                        if (subDevList != null) {
                            for (int i = 0; i < subDevList.size(); i++) {
                                if (subDevList.get(i).getDid() != null) {
                                    if (module.getDid().equals(subDevList.get(i).getDid())) {
                                        dao.delete(subDevList.get(i));
                                    }
                                }
                            }
                        }
                        dao.delete(module);
                        queryFamilyModuleList(true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }

            });
        }
    }

    /**
     * @Description: 刷新设备状态Timer
     */
    private void startRefreshDevTimer() {
        if (mRefreshTimer == null) {
            mRefreshTimer = new Timer();
            // The first run comes after 3000 ms and then every 3000 ms; each run hops to the UI
            // thread and redraws only while the fragment is marked visible to the user.
            mRefreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()){
                                // Redrawing lets the adapter pick up power states that the control
                                // task or other code has written to the status cache.
                                mDevListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }, 3000, 3000);
        }
    }

    /**
     * @Description: 停止设备状态刷新Timer
     */
    private void stopRefreshDevTimer() {
        if (mRefreshTimer != null) {
            // cancel stops future runs, and nulling the field lets the next startRefreshDevTimer
            // create a fresh timer, since a cancelled Timer cannot be reused.
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }

    /**
     * @param module
     * @Description: 跳转到设备H5控制页
     */
    private void toDeviceH5Activity(BLModuleInfo module, BLDeviceInfo device) {
        Intent intent = new Intent();
        // Uses the same extra keys as the edit-mode settings screen, so both screens receive the
        // module and its cached device the same way.
        intent.setClass(getActivity(), DeviceH5Activity.class);
        intent.putExtra("INTENT_MODEL", module);
        intent.putExtra("INTENT_DEVICE", device);
        startActivity(intent);
    }

    /**
     * 分割线
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every row except adapter position 0 gets mSpace above it, so with a space of 10
            // there are gaps between rows but none above the first.
            int pos = parent.getChildAdapterPosition(view);
            if (pos > 0) {
                outRect.top = mSpace;
            }

        }
    }

    /**
     * Pull-to-refresh work: family info is loaded in the background, the success indicator is
     * shown on the UI thread through progress, and the parent is asked to re-query once the task
     * finishes.
     */
    private class LoadFamilyInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String familyName = getResources().getString(R.string.magic_home_name);
            // Runs on the executor thread, so the presenter call does not block the UI.
            mFamilyManagerPresenter.loadFamilyInfo(familyName, false);
            // publishProgress runs onProgressUpdate on the UI thread, showing the success state
            // while this thread is still sleeping.
            publishProgress();

            try {
                // Keeps the success state on screen for about 300 ms before onPostExecute ends the
                // refresh; an interrupt just cuts that wait short.
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            mDeviceListView.showRefreshSuccess();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The parent must be a DeviceFragment. It re-queries its module list after every
            // pull-to-refresh.
            mDeviceListView.refreshComplete();
            ((DeviceFragment) getParentFragment()).queryFamilyModuleList();
        }
    }

}

/*
 * Lets the user pick devices, listed under room header rows, to form a device group. It then
 * either creates a new virtual group device or saves the member list of an existing endpoint
 * passed in the intent. Each row in mDatas has a check status: "1" for selected, "0" for
 * selectable, and "-1" for disabled because the row's functions cover none of the remaining
 * candidate products. Every tap narrows or rebuilds mSelectGroupProductInfos, re-disables or
 * re-enables device rows, recomputes the header rows and refreshes the title and Next button. In
 * create mode Next asks the presenter for a virtual id and continues in onVirtulDid; in edit mode
 * it writes the members into the endpoint and asks the presenter to update it.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.adapter.GroupDeviceListSelectAdater;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.app.device_group.view.IGroupDevListSelectMvpView;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;

public class GroupDeviceListSelectActivity extends TitleActivity implements IGroupDevListSelectMvpView {

    /**
     * Request code for GroupDeviceListSelectActivity's tip screen; only a RESULT_OK answer with
     * this code goes on to createVirtualDev.
     */
    public static final int REQUEST_DILOG_CODE        = 1;
    /**
     * The BLViewInject fields are bound by view id, and those with a textKey also get their
     * localized text from that key.
     */
    @BLViewInject(id = R.id.tv_no_dev_tip, textKey = R.string.common_main_group_no_device_creat)
    public TextView                     mNoDevTip;
    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_main_group_choose_device)
    public TextView                     mTvTip;
    @BLViewInject(id = R.id.tv_next, textKey = R.string.common_device_discover_choose_room)
    public TextView                     mTvNext;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_main_group_include_device)
    public TextView                     mTvTitle;
    @BLViewInject(id = R.id.rv_device)
    public RecyclerView                 mRvDevice;
    @BLViewInject(id = R.id.ll_no_data)
    public LinearLayout                 mNoDataLayout;
    @BLViewInject(id = R.id.ll_data_layout)
    public LinearLayout                 mDataLayout;

    /**
     * Holds both kinds of row, shared by reference with the adapter: headers have a null did and
     * device rows have a did. The presenter replaces the contents through updateView.
     */
    public List<DeviceGroupSelectData>  mDatas                = new ArrayList<>();
    /**
     * Candidate products for the group, always a subset of mGroupProductInfos. Each kept product's
     * profile functions are all contained in the function list of every selected device, and the
     * list is empty while nothing is selected.
     */
    public List<BLProductInfo>          mSelectGroupProductInfos = new ArrayList<>();
    public BLRoomDataManager mBLRoomMangaer;
    public GroupDeviceListSelectAdater  mGroupDevListSelectAdapter;
    public GroupDeviceListSelectPresenter mGroupDevListSelectPresnter;
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * Non-null means edit mode, for an existing group endpoint; null means a new group is being
     * created. Most branches in this class switch on it.
     */
    public BLEndpointInfo mEndpointInfo;
    public String                       mCategoryId;
    public String                       mGroupName;
    /**
     * Full candidate list from the INTENT_ARRAY extra; reUpdateSelectGroupProductInfo and the
     * first selection always start again from this list.
     */
    public ArrayList<BLProductInfo> mGroupProductInfos;
    public ArrayList<String>          mSupportPids;

    /**
     * Decodes the base64 cookie as JSON, overwrites its "profile" key with the parsed profile
     * serialized by fastjson, and stores it back encoded. If the profile does not parse, or the
     * cookie is not valid JSON, the cookie is left as it was.
     */
    private void changeEndpointProfile(BLProductInfo groupDevice) {
        BLProductProfileInfo mBLProductProfileInfo = BLProductProfileParser.parseObject(groupDevice.getProfile());
        String old = EndpointUtils.getFromBase64(mEndpointInfo.getCookie());
        if (mBLProductProfileInfo != null) {
            try {
                JSONObject jSONObject = new JSONObject(old);
                jSONObject.put("profile", JSON.toJSONString(mBLProductProfileInfo));
                mEndpointInfo.setCookie(EndpointUtils.getBase64(jSONObject.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the candidate with the most functions. The presenter reports the created device through
     * onVirtulDid, so nothing more happens here.
     */
    private void createVirtualDev() {
        BLProductInfo productInfo = getMaxFuncProductInfo();
        mGroupDevListSelectPresnter.getVirtualId(2, productInfo);
    }

    /**
     * Runs after the device page has been opened. It finishes every activity in the app's list
     * except HomepageActivity instances, so back returns to the home page.
     */
    private void finishActivity() {
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (!(activity instanceof HomepageActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Returns only the device rows of the given room; header rows are skipped by their null did.
     */
    private List<DeviceGroupSelectData> getDeviceGroupDataByRoomId(String roomId) {
        ArrayList<DeviceGroupSelectData> result = new ArrayList<>();
        for (DeviceGroupSelectData temp : mDatas) {
            if (temp.getDid() == null) {
                continue;
            }
            if (temp.getRoomId().equals(roomId)) {
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * Builds one item per selected device, in selection order, copying endpoint id, gateway id and
     * extend from the presenter's endpoint. groupDid is the existing endpoint id in edit mode and
     * the new virtual did in create mode.
     */
    private ArrayList<BLGroupItemInfo> getGroupItemInfos(String groupDid) {
        List<DeviceGroupSelectData> mSelectGroupDatas = getSelectDeviceGroupData();
        ArrayList<BLGroupItemInfo> groupItemInfos = new ArrayList<>();
        for (DeviceGroupSelectData groupDevice : mSelectGroupDatas) {
            BLEndpointInfo mBLEndpointInfo = mGroupDevListSelectPresnter.getEndpointInfo(
                    groupDevice.getDid());
            BLGroupItemInfo mBLGroupItemInfo = new BLGroupItemInfo();
            mBLGroupItemInfo.setEndpointId(mBLEndpointInfo.getEndpointId());
            mBLGroupItemInfo.setGroupDid(groupDid);
            mBLGroupItemInfo.setGatewayId(mBLEndpointInfo.getGatewayId());
            mBLGroupItemInfo.setExtend(mBLEndpointInfo.getExtend());
            groupItemInfos.add(mBLGroupItemInfo);
        }
        return groupItemInfos;
    }

    /**
     * Needs at least one candidate, since it starts from index 0. It replaces the pick only on a
     * strictly larger function count, so ties keep the earlier product: counts 3, 5, 5 pick the
     * second product.
     */
    private BLProductInfo getMaxFuncProductInfo() {
        BLProductInfo productInfo = mSelectGroupProductInfos.get(0);
        List<String> controlList = mGroupDevListSelectPresnter.getFunctionByProfile(
                productInfo.getProfile());
        for (BLProductInfo mBLProductInfo : mSelectGroupProductInfos) {
            if (mGroupDevListSelectPresnter.getFunctionByProfile(mBLProductInfo.getProfile()).size() > controlList.size()) {
                productInfo = mBLProductInfo;
                controlList = mGroupDevListSelectPresnter.getFunctionByProfile(
                        productInfo.getProfile());
            }
        }
        return productInfo;
    }

    /**
     * Returns the highest order among selected rows plus one, or 1 when none is selected. For
     * example, orders 1 and 4 give 5. A tapped row gets its order before it is marked "1", so its
     * own old order does not count.
     */
    private int getMaxSelectOrder() {
        List<DeviceGroupSelectData> mSelectGroupDatas = getSelectDeviceGroupData();
        int order = 0;
        if (mSelectGroupDatas.size() > 0) {
            for (DeviceGroupSelectData mData : mSelectGroupDatas) {
                if (mData.getOrder() > order) {
                    order = mData.getOrder();
                }
            }
        }
        return order + 1;
    }

    /**
     * Sorting ascending by order keeps the selected rows in the order they were tapped, which
     * getGroupItemInfos then keeps.
     */
    private List<DeviceGroupSelectData> getSelectDeviceGroupData() {
        List<DeviceGroupSelectData> groupSelectData = new ArrayList<>();
        for (DeviceGroupSelectData temp : mDatas) {
            if (temp.getDid() == null) {
                continue;
            }
            if (temp.getCheckStatus().equals("1")) {
                groupSelectData.add(temp);
            }
        }
        Collections.sort(groupSelectData, new Comparator<DeviceGroupSelectData>() {
            @Override
            public int compare(DeviceGroupSelectData arg0, DeviceGroupSelectData arg1) {
                return arg0.getOrder() - arg1.getOrder();
            }
        });
        return groupSelectData;
    }

    /**
     * Selectable but unselected device rows of one room; rows marked "-1" are not returned.
     */
    private List<DeviceGroupSelectData> getUnSelectDeviceGroupData(String roomId) {
        ArrayList<DeviceGroupSelectData> result = new ArrayList<>();
        for (DeviceGroupSelectData temp : mDatas) {
            if (temp.getDid() == null) {
                continue;
            }
            if (temp.getRoomId().equals(roomId) && temp.getCheckStatus().equals("0")) {
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * The presenter builds the rows from these inputs and hands them back through updateView.
     */
    private void initData() {
        mGroupDevListSelectPresnter.initData(mGroupProductInfos, mEndpointInfo, mSupportPids);
    }

    /**
     * The adapter gets the same mDatas list, so later status changes show after the adapter is
     * told of new candidates. Edit mode labels Next as save and allows swipe back; create mode
     * labels it as choosing a room and turns swipe back off.
     */
    private void initView() {
        mGroupDevListSelectAdapter = new GroupDeviceListSelectAdater(this, mDatas,
                mBLRoomMangaer, mEndpointDataManager);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvDevice.setAdapter(mGroupDevListSelectAdapter);
        if (mEndpointInfo != null) {
            mTvTip.setText(
                    BLMultiResourceFactory.text(R.string.common_main_group_choose_device, mEndpointInfo.getFriendlyName()));
        } else {
            mTvTip.setText(BLMultiResourceFactory.text(R.string.common_main_group_choose_device, mGroupName));
        }
        if (mEndpointInfo != null) {
            mTvNext.setText(BLMultiResourceFactory.text(R.string.common_general_button_save));
        } else {
            mTvNext.setText(BLMultiResourceFactory.text(R.string.common_device_discover_choose_room));
        }
        setSwipeBackEnable(mEndpointInfo != null);
    }

    /**
     * True when no device row in the room is "1" or "0", meaning all of them are "-1". It is also
     * true for a room with no device rows.
     */
    private boolean isAllDeviceGroupDataUnEnable(String roomId) {
        List<DeviceGroupSelectData> Datas = getDeviceGroupDataByRoomId(roomId);
        for (DeviceGroupSelectData data : Datas) {
            if (data.getCheckStatus().equals("1") || data.getCheckStatus().equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the pid's function list contains every function of at least one candidate product.
     * With no candidates it is false.
     */
    private boolean isHasSameGroupProductInfo(String pid) {
        List<String> controlList = mGroupDevListSelectPresnter.getFunctionsByPid(pid);
        for (BLProductInfo mBLProductInfo : mSelectGroupProductInfos) {
            if (controlList.containsAll(mGroupDevListSelectPresnter.getFunctionByProfile(
                    mBLProductInfo.getProfile()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the room still has a selectable device that is not yet selected.
     */
    private boolean isRoomHasUnSelectedDeviceGroupData(String roomId) {
        List<DeviceGroupSelectData> mDeviceGroupDatas = getDeviceGroupDataByRoomId(roomId);
        for (DeviceGroupSelectData data : mDeviceGroupDatas) {
            if (data.getCheckStatus().equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only lifts "-1" back to "0" for rows that match a candidate again. It never disables a row,
     * so it suits deselection, where the candidate set can only grow.
     */
    private void reUnEnabeleNoSupportDevice() {
        for (DeviceGroupSelectData temp : mDatas) {
            if (temp.getDid() == null) {
                continue;
            }
            if (isHasSameGroupProductInfo(temp.getPid())) {
                if (temp.getCheckStatus().equals("-1")) {
                    temp.setCheckStatus("0");
                }
            }
        }
    }

    /**
     * Resets every row, headers included, to "0". It is used once nothing is selected, so all
     * devices become selectable again.
     */
    private void setAllSelectedDeviceGroupUnSelected() {
        for (DeviceGroupSelectData temp : mDatas) {
            temp.setCheckStatus("0");
        }
    }

    private void setListener() {
        // In create mode leaving needs confirmation through a cancel button; in edit mode the
        // plain back button is shown.
        if (mEndpointInfo == null) {
            addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
                    new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            showCancelDialogtTip();
                        }
                    });
        } else {
            setBackBlackVisible();
        }
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip screen is shown only in create mode, when two or more devices are
                // selected and the stored flag is still false.
                boolean isShowTip = BLPreferencesUtils.getBoolean(GroupDeviceListSelectActivity.this, GroupDeviceDialogTipActivity.SHOWDEVICEDIALOGTIP, false);
                if (mEndpointInfo != null) {
                    // The new member list is set on the endpoint before the product check, so both
                    // the confirm path and the direct update save it.
                    ArrayList<BLGroupItemInfo> mList = getGroupItemInfos(
                            mEndpointInfo.getEndpointId());
                    mEndpointInfo.setGroupdevice(mList);
                    // When the best candidate's pid differs from the endpoint's product, the user
                    // must confirm. Only the confirm button switches the product id and the cookie
                    // profile, and then updates.
                    if (!mEndpointInfo.getProductId().equals(getMaxFuncProductInfo().getPid())) {
                        BLAlertDialog.Builder(GroupDeviceListSelectActivity.this).setMessage(BLMultiResourceFactory.text(R.string.common_main_group_device_change))
                                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm),
                                        new BLAlertDialog.OnBLDialogBtnListener() {
                                            @Override
                                            public void onClick(Button button) {
                                                mEndpointInfo.setProductId(
                                                        getMaxFuncProductInfo().getPid());
                                                changeEndpointProfile(getMaxFuncProductInfo());
                                                mGroupDevListSelectPresnter.updateEndpoint(
                                                        mEndpointInfo);
                                            }
                                        }).show();
                    } else {
                        mGroupDevListSelectPresnter.updateEndpoint(mEndpointInfo);
                    }
                } else {
                    // Otherwise, with fewer than two selected or the tip already marked, creation
                    // starts at once.
                    if (getSelectDeviceGroupData().size() >= 2 && !isShowTip) {
                        Intent mIntent = new Intent(GroupDeviceListSelectActivity.this, GroupDeviceDialogTipActivity.class);
                        startActivityForResult(mIntent, REQUEST_DILOG_CODE);
                    } else {
                        createVirtualDev();
                    }

                }
            }
        });
        mGroupDevListSelectAdapter.setOnItemClickListener(
                new GroupDeviceListSelectAdater.OnItemClickListener() {
                    @Override
                    public void onItemClick(DeviceGroupSelectData data, String tag,
                                            int position) {
                        // Position -1 stands for no valid row, so the tap is dropped.
                        if (position == -1) {
                            return;
                        }
                        // A header row, which has an empty did, cannot be tapped before any device
                        // is selected, because no candidates exist yet to filter by.
                        if (TextUtils.isEmpty(data.getDid()) && mSelectGroupProductInfos.size() == 0) {
                            return;
                        }
                        // Disabled rows only get a toast; their status is left as it is.
                        if (data.getCheckStatus().equals("-1")) {
                            Toast.makeText(GroupDeviceListSelectActivity.this,
                                    BLMultiResourceFactory.text(R.string.common_main_group_creat_device_cannot_same),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Selecting: the order is taken before the row is marked, so it becomes
                        // the newest in selection order.
                        if (data.getCheckStatus().equals("0")) {
                            data.setOrder(getMaxSelectOrder());
                            if (!TextUtils.isEmpty(data.getDid())) {
                                List<String> controlList = mGroupDevListSelectPresnter.getFunctionsByPid(
                                        data.getPid());
                                // The first selection seeds the candidates from the full list and
                                // later ones intersect them. Devices matching no remaining
                                // candidate are then disabled.
                                updateSelectGroupProducInfos(controlList);
                                unEnableNoSuppportDevice();
                            } else {
                                // Selecting a header selects its room's selectable devices one at
                                // a time. The list is queried again on every pass because
                                // unEnableNoSuppportDevice may turn remaining "0" rows into "-1".
                                // Example: in a room with A and B, if B no longer fits after A is
                                // chosen, B becomes "-1" and the loop stops.
                                while (getUnSelectDeviceGroupData(data.getRoomId()).size() > 0) {
                                    DeviceGroupSelectData unSelectData = getUnSelectDeviceGroupData(
                                            data.getRoomId()).get(0);
                                    unSelectData.setCheckStatus("1");
                                    unSelectData.setOrder(getMaxSelectOrder());
                                    List<String> controlList = mGroupDevListSelectPresnter.getFunctionsByPid(
                                            unSelectData.getPid());
                                    updateSelectGroupProducInfos(controlList);
                                    unEnableNoSuppportDevice();
                                }
                            }
                            // The tapped row itself, device or header, is marked selected last.
                            data.setCheckStatus("1");
                        } else {
                            // Deselecting a header also deselects every selected device in that
                            // room.
                            data.setCheckStatus("0");
                            if (TextUtils.isEmpty(data.getDid())) {
                                setSelectedDeviceGroupToUnSelected(data.getRoomId());
                            }
                            // If some devices stay selected, candidates are rebuilt from the full
                            // list and matching rows are re-enabled. If none remain, candidates
                            // are cleared and every row becomes selectable.
                            if (getSelectDeviceGroupData().size() > 0) {
                                reUpdateSelectGroupProductInfo();
                                reUnEnabeleNoSupportDevice();
                            } else {
                                mSelectGroupProductInfos.clear();
                                setAllSelectedDeviceGroupUnSelected();
                            }
                        }
                        // Header states are recomputed after every change, and the adapter gets
                        // the current candidate list so it can redraw.
                        updateAllRoomSelectStatus();
                        mGroupDevListSelectAdapter.setSelectGroupProductInfos(
                                mSelectGroupProductInfos);
                        // The title shows the selected count, or the creation hint when nothing is
                        // selected.
                        if (getSelectDeviceGroupData().size() > 0) {
                            mTvTitle.setText(
                                    BLMultiResourceFactory.text(R.string.common_main_group_choose_device_num,
                                            getSelectDeviceGroupData().size()));
                        } else {
                            mTvTitle.setText(BLMultiResourceFactory.text(R.string.common_main_group_creat_tip));
                        }
                        // Next is enabled only with two or more selected devices.
                        setNextBtnEnableStatus();
                    }
                });
    }

    /**
     * Turns only the selected device rows of one room back to "0"; rows marked "-1" stay disabled.
     */
    private void setSelectedDeviceGroupToUnSelected(String roomId) {
        for (DeviceGroupSelectData temp : mDatas) {
            if (temp.getDid() == null) {
                continue;
            }
            if (temp.getRoomId().equals(roomId) && temp.getCheckStatus().equals("1")) {
                temp.setCheckStatus("0");
            }
        }
    }

    /**
     * The confirm button opens the "/common/home" route through ARouter and then closes this
     * screen.
     */
    private void showCancelDialogtTip() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_main_group_leave_confirm))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_main_group_leave_continue))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_group_leave_cancel),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                ARouter.getInstance().build("/common/home").navigation();
                                back();
                            }
                        }).show();
    }

    /**
     * Only sets "-1" and never re-enables a row. With an empty candidate list every device row
     * becomes "-1", selected ones included.
     */
    private void unEnableNoSuppportDevice() {
        for (DeviceGroupSelectData temp : mDatas) {
            if (temp.getDid() == null) {
                continue;
            }
            if (!isHasSameGroupProductInfo(temp.getPid())) {
                temp.setCheckStatus("-1");
            }
        }
    }

    /**
     * Skipped while there are no candidates, so header statuses stay as they are. A header becomes
     * "-1" if none of its devices is enabled, "0" if any is unselected, and "1" otherwise.
     * Example: one selected device and one disabled device give "1".
     */
    private void updateAllRoomSelectStatus() {
        if (mSelectGroupProductInfos.size() > 0) {
            for (DeviceGroupSelectData mData : mDatas) {
                // Entries without a did are room headers; their state follows the room's devices
                if (mData.getDid() != null) {
                    continue;
                }
                if (isAllDeviceGroupDataUnEnable(mData.getRoomId())) {
                    mData.setCheckStatus("-1");
                } else {
                    if (isRoomHasUnSelectedDeviceGroupData(mData.getRoomId())) {
                        mData.setCheckStatus("0");
                    } else {
                        mData.setCheckStatus("1");
                    }
                }
            }
        }

    }

    /**
     * Reached when the tip screen returns. Only RESULT_OK with REQUEST_DILOG_CODE continues to
     * creation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_DILOG_CODE) {
            createVirtualDev();
        }
    }

    /**
     * Create mode asks before leaving; edit mode simply goes back.
     */
    @Override
    public void onBackPressed() {
        if (mEndpointInfo == null) {
            showCancelDialogtTip();
        } else {
            back();
        }
    }

    /**
     * Injection has to run before attachView, since the presenter field is used right after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_group_device_list_select);
        mGroupDevListSelectPresnter.attachView(this);
        // The extras are read before initView, initData and setListener, because all three branch
        // on mEndpointInfo or use these lists.
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mGroupProductInfos = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mGroupName = getIntent().getStringExtra("INTENT_NAME");
        mCategoryId = getIntent().getStringExtra("INTENT_ID");
        mSupportPids = getIntent().getStringArrayListExtra("INTENT_PIDS");
        initView();
        initData();
        setListener();
    }

    @Override
    public void onUpdateEndpointSuc() {
        Toast.makeText(GroupDeviceListSelectActivity.this,
                BLMultiResourceFactory.text(R.string.common_main_group_update),
                Toast.LENGTH_SHORT).show();
        new IntoDeviceMainPageHelper(this).navigation(mEndpointInfo);
        finishActivity();
    }

    @Override
    public void onVirtulDid(BLDNADevice createBLDNASubDevice,
                            BLProductInfo bLProductInfo) {
        Intent intent = new Intent(this, FindDeviceChooseRoomActivity.class);
        ArrayList<BLGroupItemInfo> groupItemInfos = getGroupItemInfos(
                createBLDNASubDevice.getDid());
        intent.putExtra("INTENT_DEVICE", createBLDNASubDevice);
        intent.putExtra("mProductInfo", bLProductInfo);
        intent.putExtra("INTENT_CATEGORYID", mCategoryId);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", groupItemInfos);
        startActivity(intent);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /**
     * Rebuilds candidates from the full list, keeping each product whose functions are all
     * contained in every selected device's functions. Example: devices offering {pwr,dim} and
     * {pwr} keep a {pwr} product and drop a {pwr,dim} one. With nothing selected, every product is
     * kept.
     */
    public void reUpdateSelectGroupProductInfo() {
        List<DeviceGroupSelectData> mSelectGroupDatas = getSelectDeviceGroupData();
        List<BLProductInfo> tempInfos = new ArrayList<>();
        tempInfos.addAll(mGroupProductInfos);
        for (Iterator<BLProductInfo> it = tempInfos.iterator(); it.hasNext(); ) {
            BLProductInfo temp = it.next();
            List<String> controlList = mGroupDevListSelectPresnter.getFunctionByProfile(
                    temp.getProfile());
            boolean isSame = true;
            for (DeviceGroupSelectData data : mSelectGroupDatas) {
                List<String> controlList2 = mGroupDevListSelectPresnter.getFunctionsByPid(
                        data.getPid());
                if (!controlList2.containsAll(controlList)) {
                    isSame = false;
                    break;
                }
            }
            if (!isSame) {
                it.remove();
            }
        }
        mSelectGroupProductInfos.clear();
        mSelectGroupProductInfos.addAll(tempInfos);
    }

    /**
     * Driven only by the count of selected device rows; header rows never count.
     */
    public void setNextBtnEnableStatus() {
        List<DeviceGroupSelectData> mSelectGroupDatas = getSelectDeviceGroupData();
        mTvNext.setEnabled(mSelectGroupDatas.size() >= 2);
    }

    /**
     * While the list is empty, it seeds from the full list with the products that newFuncs fully
     * covers. Otherwise it keeps only current candidates that newFuncs covers, so the set can only
     * shrink.
     */
    public void updateSelectGroupProducInfos(List<String> newFuncs) {
        if (mSelectGroupProductInfos.size() == 0) {
            for (BLProductInfo temp : mGroupProductInfos) {
                List<String> controlList = mGroupDevListSelectPresnter.getFunctionByProfile(
                        temp.getProfile());
                if (newFuncs.containsAll(controlList)) {
                    mSelectGroupProductInfos.add(temp);
                }
            }
        } else {
            List<BLProductInfo> temps = new ArrayList<>();
            for (BLProductInfo temp : mSelectGroupProductInfos) {
                List<String> controlList = mGroupDevListSelectPresnter.getFunctionByProfile(
                        temp.getProfile());
                if (newFuncs.containsAll(controlList)) {
                    temps.add(temp);
                }
            }
            mSelectGroupProductInfos.clear();
            mSelectGroupProductInfos.addAll(temps);
        }
    }

    @Override
    public void updateView(List<DeviceGroupSelectData> datas) {
        if (datas.size() > 0) {
            mDatas.clear();
            mDatas.addAll(datas);
            if (mEndpointInfo != null) {
                reUpdateSelectGroupProductInfo();
                unEnableNoSuppportDevice();
                updateAllRoomSelectStatus();
                if (getSelectDeviceGroupData().size() > 0) {
                    mTvTitle.setText(BLMultiResourceFactory.text(R.string.common_main_group_choose_device_num,
                            getSelectDeviceGroupData().size()));
                } else {
                    mTvTitle.setText(
                            BLMultiResourceFactory.text(R.string.common_main_group_creat_tip));
                }
            }
            mGroupDevListSelectAdapter.setSelectGroupProductInfos(mSelectGroupProductInfos);
        } else {
            mDataLayout.setVisibility(View.INVISIBLE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            if (mEndpointInfo != null) {
                mNoDevTip.setText(
                        BLMultiResourceFactory.text(R.string.common_main_group_no_device_creat, mEndpointInfo.getFriendlyName()));
            } else {
                mNoDevTip.setText(
                        BLMultiResourceFactory.text(R.string.common_main_group_no_device_creat, mGroupName));
            }
        }
    }
}

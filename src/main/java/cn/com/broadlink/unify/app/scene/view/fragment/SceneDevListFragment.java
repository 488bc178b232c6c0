/*
 * Lists a room's endpoints, or every cached endpoint when the room id is "ID_ALL_DEVICE". It sorts
 * them into a selectable list and an unsupported list, and one DeviceListAdapter shows both.
 * filterSupportSceneDevList does the sorting and reruns on resume, when the fragment becomes
 * visible, and on each MessageEndpointUiResInfo event from EventBus. The optional product-id and
 * protocol filters and the callback URI come through the constructor and are kept in the
 * saved-instance Bundle, so they survive re-creation. A tap on a selectable row opens the
 * "/device/h5" route; a tap on an unsupported row opens a scene page or shows a not-supported
 * dialog.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.adapter.DeviceListAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the devices of a room, split into selectable and unsupported ones
 */
public class SceneDevListFragment extends BaseFragment {

    public String            mRoomID;

    public BLEndpointDataManager     mEndpointDataManager;

    /**
     * Only passed on to the adapter.
     */
    public BLRoomDataManager        mRoomDataManger;

    public List<BLEndpointInfo> mEndpointList = new ArrayList<>();

    public List<BLEndpointInfo> mInvalidEndpointList = new ArrayList<>();

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView     mRvContent;

    public DeviceListAdapter mDeviceListAdapter;

    /**
     * Product ids accepted by the filter; an empty list means no product-id filtering.
     */
    public ArrayList<String>                        mPidList            = new ArrayList<>();
    /**
     * Protocol names accepted by the filter; an empty list means no protocol filtering.
     */
    public ArrayList<String>                        mProtocolList       = new ArrayList<>();
    /**
     * Profiles keyed by product id, so a later refresh can reuse a profile loaded earlier.
     */
    public HashMap<String, BLProductProfileInfo> mCachedProfileMap = new HashMap<>();

    /**
     * Class name of the calling screen. isFromScene compares it with SceneEditActivity, and it is
     * forwarded as callBackUrl on both click paths.
     */
    public String            mCallBackUri;

    /**
     * Rebuilds both lists in place from the endpoint cache, then hands them to the adapter. A
     * device goes to the unsupported list in three cases: its parameter file path is empty or the
     * file is missing on disk; filters are set and it matches none of them; or, for scene-edit
     * callers, its profile is not scene-capable. The two filters are ORed. With protocols ["a"]
     * and pids ["p1"], a device with protocol "a" and pid "p9" passes, and so does one with pid
     * "p1" and protocol "b".
     */
    private void filterSupportSceneDevList() {
        List<BLEndpointInfo> endpointList = mRoomID.equals("ID_ALL_DEVICE") ? mEndpointDataManager.endpointCacheList() : mEndpointDataManager.endpointCacheListByRoom(mRoomID);
        mEndpointList.clear();
        mInvalidEndpointList.clear();
        boolean hasProtocolFilterList = mProtocolList != null && !mProtocolList.isEmpty();
        boolean hasPidFilterList = mPidList != null && !mPidList.isEmpty();
        for (BLEndpointInfo endpointInfo : endpointList) {
            String devParamPath = EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId());
            // The local parameter file is checked before any filter, so a device without it is
            // unsupported whatever the filters say.
            if(TextUtils.isEmpty(devParamPath) || !new File(devParamPath).exists()){
                mInvalidEndpointList.add(endpointInfo);
                continue;
            }
            boolean isProtocolMatchFilters = false;
            if (hasProtocolFilterList) {
                // The map is checked first, and a freshly loaded profile is stored under the
                // product id.
                BLProductProfileInfo profileInfo = mCachedProfileMap.get(endpointInfo.getProductId());
                if(profileInfo == null){
                    profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                    mCachedProfileMap.put(endpointInfo.getProductId(), profileInfo);
                }
                if(profileInfo != null){
                    // The protocol is read from the profile's services. If there is no profile,
                    // the protocol match stays false, and the device can still pass through the
                    // product-id filter.
                    String protocol = EndpointProfileTools.getDevProtocol(profileInfo.getSrvs());
                    isProtocolMatchFilters = mProtocolList.contains(protocol);
                }
            }
            boolean isPidMatchFilters = false;
            if (hasPidFilterList) {
                isPidMatchFilters = mPidList.contains(endpointInfo.getProductId());
            }

            boolean matchesProtocol = hasProtocolFilterList && isProtocolMatchFilters;
            boolean matchesPid = hasPidFilterList && isPidMatchFilters;
            // With neither filter set, every device that has a parameter file moves on to the
            // scene check.
            boolean noFilters = !hasProtocolFilterList && !hasPidFilterList;
            if (matchesProtocol || matchesPid || noFilters) {
                // Only callers identified as SceneEditActivity get the scene-capability check; for
                // any other caller, every matched device is selectable.
                if(isFromScene()){
                    BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                    if(EndpointResPathProvider.isSupportSceneDevice(profileInfo)){
                        mEndpointList.add(endpointInfo);
                    }else{
                        mInvalidEndpointList.add(endpointInfo);
                    }
                }else{
                    mEndpointList.add(endpointInfo);
                }
            } else {
                mInvalidEndpointList.add(endpointInfo);
            }
        }
        // The adapter receives both lists together, so its row layout reflects the selectable and
        // unsupported sets at once.
        mDeviceListAdapter.notifyDataSetChanged(mEndpointList, mInvalidEndpointList);
    }

    public SceneDevListFragment(){

    }

    /**
     * Copies the given lists instead of keeping the caller's objects; a null list leaves that
     * filter empty. When the framework re-creates the fragment, it uses the no-argument
     * constructor, so these values come back only through the Bundle read in onCreate.
     */
    @SuppressLint("ValidFragment")
    public SceneDevListFragment(String callBackUri, ArrayList<String> pidList, ArrayList<String> protocolList){
        mCallBackUri = callBackUri;
        if(pidList != null){
            mPidList.addAll(pidList);
        }
        if(protocolList != null){
            mProtocolList.addAll(protocolList);
        }
    }

    /**
     * True only when the callback URI equals SceneEditActivity's class name exactly; a null URI
     * gives false.
     */
    private boolean isFromScene(){
        return SceneEditActivity.class.getName().equals(mCallBackUri);
    }

    // ========================================================================
    // ============================ Fragment life ======================
    // ========================================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomID = bundle.getString("INTENT_ID");
        }
        // Restored values replace what the constructor put in, so filters passed at first creation
        // persist after the fragment is rebuilt.
        if (savedInstanceState != null) {
            mCallBackUri = savedInstanceState.getString("SAVED_CALLBACK_URI");
            ArrayList<String> savedPidList = savedInstanceState.getStringArrayList("SAVED_PID_LIST");
            if (savedPidList != null) {
                mPidList.clear();
                mPidList.addAll(savedPidList);
            }
            ArrayList<String> savedProtocolList = savedInstanceState.getStringArrayList("SAVED_PROTOCOL_LIST");
            if (savedProtocolList != null) {
                mProtocolList.clear();
                mProtocolList.addAll(savedProtocolList);
            }
        }
        // Paired with the unregister in onDestroy. Events keep triggering refreshes for the whole
        // life of the fragment, even while it is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SAVED_CALLBACK_URI", mCallBackUri);
        outState.putStringArrayList("SAVED_PID_LIST", mPidList);
        outState.putStringArrayList("SAVED_PROTOCOL_LIST", mProtocolList);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            filterSupportSceneDevList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up cache changes made while another screen was in front.
        filterSupportSceneDevList();
    }

    /**
     * Runs on the main thread, because the refresh changes the lists the adapter is drawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo uiResInfo) {
        filterSupportSceneDevList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceListAdapter = new DeviceListAdapter(getActivity(), mEndpointList, mInvalidEndpointList, mRoomID, mRoomDataManger);
        mRvContent.setAdapter(mDeviceListAdapter);

        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // View type 1 is a selectable row, and its adapter position is used directly as
                // the index into mEndpointList.
                if (mDeviceListAdapter.getItemViewType(position) == 1) {
                    ARouter.getInstance()
                            .build("/device/h5")
                            .withString("urlParams", "?type=scene")
                            .withInt("action", 1)
                            .withString("callBackUrl", mCallBackUri)
                            .withString("did", mEndpointList.get(position).getEndpointId())
                            .navigation(SceneDevListFragment.this.getActivity(), 1002);
                } else if (mDeviceListAdapter.getItemViewType(position) == 3) {
                    // The code counts one extra row ahead of the unsupported entries. With 3
                    // selectable devices, position 5 maps to index 5 - 1 - 3 = 1 in
                    // mInvalidEndpointList.
                    int invalidBaseIndex = 1;
                    int toIndex = position - invalidBaseIndex - mEndpointList.size();
                    BLEndpointInfo endpointInfo = mInvalidEndpointList.get(toIndex);
                    // When h5ResIsMissing is true, the helper opens the device's scene page with
                    // the callback URI; otherwise a dialog reports that the device cannot be
                    // selected.
                    if(EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
                        new IntoDeviceMainPageHelper(getActivity()).toScenePage(endpointInfo, mCallBackUri);
                    }else{
                        BLAlertDialog promptDialog = BLAlertDialog.Builder(getActivity())
                                .setMessage(BLMultiResourceFactory.text(R.string.common_scene_select_device_not_support_pop_up_content));
                        promptDialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
                    }
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

}

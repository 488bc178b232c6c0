/*
 * Lists the endpoints of one room, or of all rooms, so the user can pick a device for a linkage.
 * The endpoints are split into a supported list and an unsupported list, and the rule for the
 * split depends on mType. The room id and keep-time flag come from the arguments; mType comes from
 * the constructor or from saved state. filterSupportDevList rebuilds both lists from the endpoint
 * cache on resume, when the fragment becomes visible, and on each MessageEndpointUiResInfo event
 * from EventBus. Tapping a supported row opens LinkageDeviceH5Activity for a result; tapping an
 * unsupported row either opens the device's IFTTT page or shows a not-supported dialog.
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageHelpActivity;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageDeviceListAdapter;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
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

import dagger.android.support.AndroidSupportInjection;

import java.io.File;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkageRoomDeviceListFragment extends BaseFragment {
    /**
     * Keep-time flag from the arguments; it is forwarded to event and condition pages and to the
     * IFTTT page, but not to action pages.
     */
    public boolean             mKeep;
    /**
     * Room to list, or ConstantsLinkage.ID_ALL_DEVICE for all rooms; filterSupportDevList calls
     * equals on it, so the arguments have to supply it.
     */
    public String              mRoomID;
    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager mRoomDataManger;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView  mRvContent;
    public LinkageDeviceListAdapter mDeviceListAdapter;

    /**
     * Rows the user can pick, in adapter order starting at position 0; filterSupportDevList
     * rebuilds it in place.
     */
    public List<BLEndpointInfo> mEndpointList        = new ArrayList<>();
    /**
     * Devices that fail the filter; in the adapter they come after the supported rows and one
     * extra row.
     */
    public List<BLEndpointInfo> mInvalidEndpointList = new ArrayList<>();
    public HashMap<String, BLProductProfileInfo> mCachedProfileMap = new HashMap<>();

    /**
     * Role the chosen device will play; it stays ACTION for the no-arg constructor unless saved
     * state says otherwise.
     */
    public ConstantsLinkage.Type mType = ConstantsLinkage.Type.ACTION;

    public LinkageRoomDeviceListFragment() {
    }

    /**
     * The system recreates fragments through the no-arg constructor, so mType is kept in the
     * saved state and restored in onCreate.
     */
    @SuppressLint("ValidFragment")
    public LinkageRoomDeviceListFragment(ConstantsLinkage.Type type)
    {
        mType = type;
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof test also rejects a missing entry, so on first creation mType keeps the
        // value set by the constructor.
        if (null != savedInstanceState && savedInstanceState.getSerializable(STATE_TYPE) instanceof ConstantsLinkage.Type) {
            mType = (ConstantsLinkage.Type) savedInstanceState.getSerializable(STATE_TYPE);
        }

        Bundle data = getArguments();

        if (null != data) {
            mRoomID = data.getString(ConstantsLinkage.INTENT_ID);
            mKeep = data.getBoolean(ConstantsLinkage.INTENT_SELECT_KEEPTIME);
        }

        // Paired with unregister in onDestroy; while registered, onUIResSyn receives events.
        EventBus.getDefault().register(this);
    }

    private static final String STATE_TYPE = "linkage_room_device_list_type";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mType under STATE_TYPE so onCreate can restore it.
        outState.putSerializable(STATE_TYPE, mType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets both lists and the type; filterSupportDevList later passes the refilled
        // lists again through notifyDataSetChanged.
        mDeviceListAdapter = new LinkageDeviceListAdapter(getActivity(), mEndpointList, mInvalidEndpointList, mRoomID, mRoomDataManger, mType);

        mRvContent.setAdapter(mDeviceListAdapter);

        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {

            @Override
            public void onClick(int position) {
                // view type 1: supported device, 3: unsupported device
                if(mDeviceListAdapter.getItemViewType(position)==1)
                {
                    // Each type picks its own URL suffix and action code: ACTION uses the scene
                    // suffix with action 1, while EVENT and CONDITION use their own suffixes with
                    // action 2 and also pass the keep-time flag.
                    if(mType==ConstantsLinkage.Type.ACTION)
                    {
                        Intent intent = new Intent(getActivity(), LinkageDeviceH5Activity.class);

                        intent.putExtra("urlParams", ConstantsLinkage.H5_PARAM_SCENE);

                        intent.putExtra("action", 1);

                        // Supported rows start at position 0, so the position indexes
                        // mEndpointList directly.
                        intent.putExtra("did", mEndpointList.get(position).getEndpointId());

                        intent.putExtra(ConstantsLinkage.INTENT_TYPE, mType);

                        // Started from the host activity, so the result goes to the activity's
                        // onActivityResult under REQUEST_CODE_DEVICE, not to this fragment.
                        getActivity().startActivityForResult(intent, ConstantsLinkage.REQUEST_CODE_DEVICE);
                    }
                    else if(mType==ConstantsLinkage.Type.EVENT)
                    {
                        Intent intent = new Intent(getActivity(), LinkageDeviceH5Activity.class);

                        intent.putExtra("urlParams", ConstantsLinkage.H5_PARAM_EVENT);

                        intent.putExtra("action", 2);

                        intent.putExtra("did", mEndpointList.get(position).getEndpointId());

                        intent.putExtra(ConstantsLinkage.INTENT_SELECT_KEEPTIME, mKeep);

                        intent.putExtra(ConstantsLinkage.INTENT_TYPE, mType);

                        getActivity().startActivityForResult(intent, ConstantsLinkage.REQUEST_CODE_DEVICE);
                    }
                    else if(mType==ConstantsLinkage.Type.CONDITION)
                    {
                        Intent intent = new Intent(getActivity(), LinkageDeviceH5Activity.class);

                        intent.putExtra("urlParams", ConstantsLinkage.H5_PARAM_CONDITION);

                        intent.putExtra("action", 2);

                        intent.putExtra("did", mEndpointList.get(position).getEndpointId());

                        intent.putExtra(ConstantsLinkage.INTENT_SELECT_KEEPTIME, mKeep);

                        intent.putExtra(ConstantsLinkage.INTENT_TYPE, mType);

                        getActivity().startActivityForResult(intent, ConstantsLinkage.REQUEST_CODE_DEVICE);
                    }
                } else if(mDeviceListAdapter.getItemViewType(position)==3){
                    // Unsupported rows follow the supported rows plus one extra row; with 3
                    // supported devices, position 5 gives offset 5 - 1 - 3 = 1, the second
                    // unsupported device.
                    int offset = position - 1 - mEndpointList.size();

                    BLEndpointInfo endpointInfo = mInvalidEndpointList.get(offset);

                    // When h5ResIsMissing returns true for the product, the endpoint goes to its
                    // IFTTT page with the type and keep-time flag; otherwise a not-supported
                    // dialog is shown.
                    if(EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())){

                        new IntoDeviceMainPageHelper(getActivity()).toIFTTTPage(endpointInfo, mType, mKeep);

                    } else {
                        BLAlertDialog dialog = BLAlertDialog.Builder(getActivity()).setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));

                        dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
                    }
                }
            }
        });


        mDeviceListAdapter.setOnHelpClickListener(new LinkageDeviceListAdapter.OnHelpClickListener() {
            @Override
            public void onHelpClick() {
                Intent intent = new Intent(getActivity(), LinkageHelpActivity.class);
                startActivity(intent);
            }
        });

        // The adapter is created before this base call; filterSupportDevList dereferences
        // mDeviceListAdapter, so no refresh may run before the adapter exists.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            filterSupportDevList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        filterSupportDevList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo messageProductUiResInfo) {
        filterSupportDevList();
    }

    private void filterSupportDevList() {
        List<BLEndpointInfo> srcList;

        // ID_ALL_DEVICE reads the whole endpoint cache; any other id reads only that room's cache.
        if (mRoomID.equals(ConstantsLinkage.ID_ALL_DEVICE)) {
            srcList = mEndpointDataManager.endpointCacheList();
        } else {
            srcList = mEndpointDataManager.endpointCacheListByRoom(mRoomID);
        }

        // Both lists are cleared and refilled in place, then handed to the adapter together.
        mEndpointList.clear();

        mInvalidEndpointList.clear();

        for (BLEndpointInfo endpointInfo : srcList) {
            // ACTION needs an existing device parameter file and a profile that passes
            // isSupportSceneDevice; a device whose file exists but whose profile fails that check
            // goes to the unsupported list.
            if (mType == ConstantsLinkage.Type.ACTION) {
                String devActionPath = EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId());

                if (TextUtils.isEmpty(devActionPath) || !new File(devActionPath).exists()) {
                    mInvalidEndpointList.add(endpointInfo);

                    continue;
                }

                BLProductProfileInfo blProductProfileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());

                if (EndpointResPathProvider.isSupportSceneDevice(blProductProfileInfo)) {
                    mEndpointList.add(endpointInfo);
                } else {
                    mInvalidEndpointList.add(endpointInfo);
                }
            } else if(mType == ConstantsLinkage.Type.EVENT || mType == ConstantsLinkage.Type.CONDITION) {
                String resPath = EndpointResPathProvider.deviceIftttPath(endpointInfo.getProductId());

                if (TextUtils.isEmpty(resPath) || !new File(resPath).exists()) {
                    mInvalidEndpointList.add(endpointInfo);

                    continue;
                }  else {
                    mEndpointList.add(endpointInfo);

                    continue;
                }
            }
        }

        mDeviceListAdapter.notifyDataSetChanged(mEndpointList, mInvalidEndpointList);
    }
}

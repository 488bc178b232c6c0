/*
 * Lists the device categories that can form a group and starts group creation for the one tapped.
 * On create the presenter is attached, the adapter is bound to a shared backing list, and a
 * category request goes out with a fixed product id list. The presenter answers through
 * updateView, which fills the list or shows the no-data panel. A tap asks for that category's
 * member products, which come back in toDeviceSelectPage and open the selection page with a
 * default group name.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.adapter.DeviceGroupTypeSelectAdapter;
import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;
import cn.com.broadlink.unify.app.device_group.view.IGroupTypeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class GroupTypeActivity extends TitleActivity implements IGroupTypeView {

    @BLViewInject(id = R.id.tv_title,textKey = R.string.common_main_creat_group)
    public TextView mTvTitle;

    @BLViewInject(id = R.id.tv_tip,textKey = R.string.common_main_group_creat_tip)
    public TextView mTvTip;

    @BLViewInject(id = R.id.data_layout)
    public LinearLayout mDataLayout;

    @BLViewInject(id = R.id.rv_group)
    public RecyclerView mRvGroup;

    public GroupTypePresenter mGroupTypePresenter;

    public DeviceGroupTypeSelectAdapter mDevGroupSelectAdapter;
    /**
     * Backing list shared with the adapter; updateView appends to it and notifies the adapter, so
     * the list object must not be replaced.
     */
    public List<CategoryInfo> mDevGroupCategroyList = new ArrayList<>();

    @BLViewInject(id = R.id.ll_no_data)
    public LinearLayout mNoDataLayout;

    @BLViewInject(id = R.id.tv_nodata_title,textKey = R.string.common_main_creat_cannot_group)
    public TextView mNoDataTitle;

    @BLViewInject(id = R.id.tv_nodata_tip,textKey = R.string.common_main_creat_not_support_home_group)
    public TextView mNoDataTip;

    /**
     * The category tapped last. toDeviceSelectPage reads its name and id, so it must be set before
     * the presenter replies.
     */
    public CategoryInfo mCurrCategoryInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection of the presenter
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_group_type);

        // Attached before initData sends its request, so the reply has a view to call.
        mGroupTypePresenter.attachView(this);
        initView();
        initData();
        setListener();
    }

    private void initData(){
        ArrayList<String> pids = new ArrayList<>();
        // The category request always carries this one fixed id in its list.
        pids.add("18");
        mGroupTypePresenter.getGroupCategoryList(pids);
    }

    private void initView(){
        setBackBlackVisible();
        mRvGroup.setLayoutManager(new LinearLayoutManager(this));
        mDevGroupSelectAdapter = new DeviceGroupTypeSelectAdapter(this, mDevGroupCategroyList);
        mRvGroup.setAdapter(mDevGroupSelectAdapter);
    }

    private void setListener(){
        mDevGroupSelectAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores clicks that have no valid adapter position, which arrive as -1.
                if (position == -1){
                    return;
                }
                mCurrCategoryInfo = mDevGroupCategroyList.get(position);
                mGroupTypePresenter.getGroupPidList(mCurrCategoryInfo.getCategoryid());
            }
        });
    }

    @Override
    public BLProgressDialog getProgessDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void updateView(List<CategoryInfo> categoryInfoList) {
        // A null result and an empty result both hide the list and show the no-data panel.
        if (categoryInfoList == null || categoryInfoList.size() == 0){
            mDataLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            mDataLayout.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            // Appends without clearing first, so a second reply adds to the entries already shown.
            mDevGroupCategroyList.addAll(categoryInfoList);
            mDevGroupSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toDeviceSelectPage(ArrayList<BLProductInfo> devGroupPidList, ArrayList<String> pidList) {
        // An empty product list opens nothing, and this method gives no feedback for it.
        if (devGroupPidList.size() > 0){
            Intent intent = new Intent(this, GroupDeviceListSelectActivity.class);
            intent.putParcelableArrayListExtra("INTENT_ARRAY", devGroupPidList);
            // The default group name is the category name, a space, then the localized group word:
            // a category "Light" becomes "Light Group".
            intent.putExtra("INTENT_NAME", mCurrCategoryInfo.getName() + " " + BLMultiResourceFactory.text(R.string.common_main_group_name_group));
            intent.putExtra("INTENT_ID", mCurrCategoryInfo.getCategoryid());
            intent.putStringArrayListExtra("INTENT_PIDS", pidList);
            startActivity(intent);
        }
    }
}

/*
 * Shows what a scanned share code offers and lets the user accept it. The code and the device list
 * arrive as intent extras. The list feeds a RecyclerView, and the first entry's sharer id goes to
 * DeviceShareInfoPresenter to resolve a display name. Accepting passes only the code to addShare.
 * The presenter answers through IDeviceShareInfoMvpView: success routes to the home page and
 * closes this one, and failure shows the server message or a default text.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceShareInfoPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceShareInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

/**
 * The devices a scanned share code ("qrCode") offers ("endpointInfoList") and who shares them;
 * accepting adds them to the user's shared devices and opens the home's shared-devices tab.
 */
@Route(path = "/device/share")
public class DeviceShareInfoActivity extends TitleActivity implements IDeviceShareInfoMvpView {

    @BLViewInject(id = R.id.tv_share_from)
    public TextView mTvShareFrom;

    @BLViewInject(id = R.id.rv_share_device)
    public RecyclerView mRvShareDevice;

    @BLViewInject(id = R.id.btn_accept, textKey = R.string.common_device_share_accept)
    public Button mBtnAccept;

    public DeviceShareInfoPresenter mDeviceShareInfoPresenter;

    public String mQrCode;

    public ArrayList<ResultGetEndpointInfoListByQrCode.EndpointInfo> mEndpointInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_info);
        setTitle(R.string.common_device_share_accept_title);
        setBackBlackVisible();
        mQrCode = getIntent().getStringExtra("qrCode");
        mEndpointInfoList = getIntent().getParcelableArrayListExtra("endpointInfoList");
        // A missing extra becomes an empty list, so the adapter and the isEmpty check below always
        // have a list.
        if (mEndpointInfoList == null) {
            mEndpointInfoList = new ArrayList<>();
        }
        mDeviceShareInfoPresenter.attachView(this);
        mRvShareDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvShareDevice.setAdapter(new BLBaseRecyclerAdapter<ResultGetEndpointInfoListByQrCode.EndpointInfo>(mEndpointInfoList, R.layout.item_sub_device) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                holder.setText(R.id.tv_sub_device_name, getItem(position).getFriendlyName());
                // Cleared explicitly so a recycled row never keeps room text from an earlier
                // binding.
                holder.setText(R.id.tv_sub_device_room, "");
                BLImageLoader.load(DeviceShareInfoActivity.this, getItem(position).getIcon()).placeholder(R.mipmap.icon_homepage_equ)
                        .into((ImageView) holder.get(R.id.iv_sub_device_icon));
            }
        });
        mBtnAccept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Only the code is sent; the displayed list is for showing and is not part of the
                // request.
                mDeviceShareInfoPresenter.addShare(mQrCode);
            }
        });
        // Only the first device's sharer is looked up, and that name stands for the whole list.
        // With no devices, no lookup happens and mTvShareFrom keeps its layout text.
        if (!mEndpointInfoList.isEmpty()) {
            mDeviceShareInfoPresenter.queryShareUserName(mEndpointInfoList.get(0).getShareFrom());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceShareInfoPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog on each call.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onShareUserName(String nickName) {
        // The nickname is filled into a localized template rather than shown bare.
        mTvShareFrom.setText(BLMultiResourceFactory.text(R.string.common_device_share_from, nickName));
    }

    @Override
    public void onAddShareSuccess() {
        // Navigates by route path with SHARE_DEVICE_PAGE set to true. The page then finishes, so
        // going back does not return to a code that was already accepted.
        ARouter.getInstance().build("/common/home").withBoolean("SHARE_DEVICE_PAGE", true).navigation();
        finish();
    }

    @Override
    public void onAddShareFailed(BaseResult result) {
        // Prefers the server's message; a null result or a null message falls back to the
        // localized failure text.
        BLToastUtils.show(result != null && result.getMsg() != null ? result.getMsg() : BLMultiResourceFactory.text(R.string.common_device_share_accept_failed));
    }
}

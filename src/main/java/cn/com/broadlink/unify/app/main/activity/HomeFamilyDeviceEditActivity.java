/*
 * Editing screen for the home device list. It hosts a HomeEditFragment in the body container and
 * can stack a HomeGroupDevEditFragment on top for one device group, recording in mCurrFragment
 * which one is in front. The finish button in the title asks the injected presenter to save the
 * endpoint order, and onModifyEndpointListOrderSuccess then leaves the screen. Public methods let
 * other code toggle the title buttons, refresh rooms, open a group and reset the front-fragment
 * record.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;
import cn.com.broadlink.unify.app.main.view.IHomePageDeviceEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

public class HomeFamilyDeviceEditActivity extends TitleActivity implements IHomePageDeviceEditMvpView {

    public HomePageDeviceEditPresenter mHomePagePresenter;

    public HomeEditFragment mHomeEditFragment;

    public BaseFragment mCurrFragment;

    /**
     * Read from the intent as "INTENT_ROOM_INDEX" and falls back to 0 when that extra is absent.
     */
    public int mCurIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate but before attachView, which would throw NullPointerException
        // on an uninjected presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_home_family_device_edit);
        setSwipeBackEnable(false);
        setTitle(R.string.common_main_button_edit);
        mHomePagePresenter.attachView(this);
        mCurIndex = getIntent().getIntExtra("INTENT_ROOM_INDEX", 0);
        intView();

        setListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomePagePresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    private void intView() {
        mHomeEditFragment = new HomeEditFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction =  manager.beginTransaction();
        // The first fragment is added without a back-stack entry, so back cannot pop it off.
        transaction.add(R.id.body, mHomeEditFragment);
        transaction.commit();

        mCurrFragment = mHomeEditFragment;

    }

    public void setListener() {
        addRightBtn();
    }

    public void addRightBtn() {
        // Clears the right area first, so repeated calls do not pile up several finish buttons.
        removeRightAllViews();
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_finish),  getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mHomePagePresenter.endpointListOrderSave();
            }
        });
    }

    public void removeRightBtn() {
        removeRightAllViews();
    }

    /**
     * Both branches clear the left area; only the visible branch adds the return icon, wired to
     * the caller's listener.
     */
    public void setBackButtonVisible(boolean isVisible, final OnSingleClickListener onSingleClickListener) {
        if (isVisible) {
            removeLeftAllViews();
            addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_return), onSingleClickListener);
        } else {
            removeLeftAllViews();
        }

    }

    @Override
    public void onModifyEndpointListOrderSuccess() {
        back();
    }

    public void refreshRoomList() {
        // The event is posted with a null payload before the hosted fragment reloads its own room
        // list.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        mHomeEditFragment.initRoomList();
    }

    public void toGroupSubDevFragment(DeviceGroupInfo groupInfo) {
        HomeGroupDevEditFragment fragment = new HomeGroupDevEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_GROUP", groupInfo);
        fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction =  manager.beginTransaction();
        // The transaction goes on the back stack and only hides HomeEditFragment, so popping it
        // shows the edit list again with its state kept.
        transaction.addToBackStack(null);
        transaction.add(R.id.body, fragment);
        transaction.hide(mHomeEditFragment);
        transaction.commit();

        mCurrFragment = fragment;
    }

    /**
     * Resets only the record of the front fragment; it does not touch the fragment back stack.
     */
    public void backCurFragment() {
        mCurrFragment = mHomeEditFragment;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the group fragment is in front, the back key is consumed and handed to its
        // onBackkeyDown; in every other case the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCurrFragment instanceof HomeGroupDevEditFragment) {
                ((HomeGroupDevEditFragment) mCurrFragment).onBackkeyDown();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

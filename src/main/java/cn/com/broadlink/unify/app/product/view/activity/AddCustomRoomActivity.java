/*
 * Screen for creating a room with a single name field. Save stays disabled until the name is
 * non-blank and has no emoji or special characters. Save sends the family ID and name to the
 * injected RoomAddPresenter, which reports back through onAddRoomResult or onExitRoomName. On
 * success it posts a room-list refresh event, returns the new room ID as a result and closes. The
 * presenter is attached in onCreate after injection and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.product.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 添加自定义房间<br/>
 */
public class AddCustomRoomActivity extends TitleActivity implements IRoomAddMvpView {
    /**
     * Null when the intent has no "INTENT_VALUE" extra; save then falls back to the cached current
     * family ID.
     */
    public String mFamilyId; //接收需要创建房间的家庭ID

    /**
     * Null until AndroidInjection.inject runs, so it must not be used before that line in
     * onCreate.
     */
    public RoomAddPresenter mRoomAddPresenter;

    @BLViewInject(id = R.id.input_roomname, hintKey = R.string.common_roomset_input_room_name)
    public BLInputTextView mInputRoomname;

    @BLViewInject(id = R.id.tv_error_roomname)
    public TextView mTvErrorRoomname;
    public Button   mSaveBtn;//保存按钮的索引

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before attachView below, because the presenter field is filled only by this
        // injection.
        AndroidInjection.inject(this);
        this.setContentView(R.layout.activity_add_custom_room);
        mFamilyId = this.getIntent().getStringExtra("INTENT_VALUE");
        mRoomAddPresenter.attachView(this);

        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomAddPresenter.detachView();
    }

    private void initView() {
        this.setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_title_add_custom_room));
        this.setBackBlackVisible();
    }

    private void setListener() {
        // The button starts in the disabled colour; the colour and enabled state change only
        // through the content listener below or onExitRoomName.
        mSaveBtn = this.addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.text_disable), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {

                // The raw, untrimmed text is sent; trimming is used only for the empty check.
                String roomName = mInputRoomname.getText();
                String familyId = mFamilyId == null ? BLFamilyCacheHelper.curtFamilyID() : mFamilyId;
                mRoomAddPresenter.createRoom(familyId, roomName);
            }
        });
        // Disabled until the first content change confirms a valid name.
        mSaveBtn.setEnabled(false); // 初始设置为false

        mInputRoomname.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {

            @Override
            public void onChanged(boolean typing) {
                // Clears any earlier error on each edit, including the duplicate-name message from
                // onExitRoomName.
                mTvErrorRoomname.setVisibility(View.GONE); // 默认隐藏错误提示信息
                // A name of only spaces trims to empty, so save is disabled but no error text is
                // shown; only emoji or special characters show the message below.
                boolean emptyname = TextUtils.isEmpty(mInputRoomname.getText().trim());
                boolean isEmoji = BLRegexUtils.isEmoji(mInputRoomname.getText());
                boolean isSpecialChar = BLRegexUtils.isSpecialChar(mInputRoomname.getText());

                boolean nameRestrict = !emptyname && !isEmoji && !isSpecialChar;
                // 根据名称是否有效设置颜色
                mSaveBtn.setTextColor(getResources().getColor(nameRestrict ? R.color.theme_normal : R.color.text_disable));
                mSaveBtn.setEnabled(nameRestrict);

                // 不符合条件需要给出不同的提示
                if (isEmoji || isSpecialChar) {
                    mTvErrorRoomname.setVisibility(View.VISIBLE);
                    mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                }
            }
        });
    }

    /**
     * Creates a new dialog with the saving text on each call; showing and dismissing it is left to
     * the caller.
     */
    @Override
    public BLProgressDialog addRoomProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onAddRoomResult(BaseDataResult<DataEditRoom> result) {
        // A null or failed result does nothing here, so the screen stays open with the input
        // unchanged.
        if (result != null && result.isSuccess()) {
            //通知房间列表界面刷新
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            Intent intent = new Intent();
            // Takes the room ID from the first entry of the added-room list in the response and
            // returns it under INTENT_ID with RESULT_OK.
            intent.putExtra("INTENT_ID",result.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid());
            setResult(RESULT_OK,intent);
            back();
        }
    }

    @Override
    public void onExitRoomName() {
        // Shows the rename message and disables save until the user edits the name again, which
        // re-runs the validity check.
        mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.common_roomset_remame_the_room));
        mTvErrorRoomname.setVisibility(View.VISIBLE);
        mSaveBtn.setEnabled(false);
        mSaveBtn.setTextColor(getResources().getColor(R.color.text_disable));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 获得焦点时弹出键盘
        if (hasFocus) {
            // Opens the soft keyboard on the name field each time the window gains focus.
            BLKeyboardUtils.showSoftInput(mInputRoomname.getEditText());
        }
    }
}

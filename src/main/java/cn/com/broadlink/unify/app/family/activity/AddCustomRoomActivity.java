/*
 * Screen where the user names a new room and saves it through RoomAddPresenter. The room goes to
 * the family id from the intent or, when that is absent, to the current cached family. A content
 * listener enables Save only while the name is valid. The presenter reports back through
 * IRoomAddMvpView: a successful add broadcasts a room-list event and returns the new room id to
 * the caller, while onExitRoomName shows the rename message and disables saving. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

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
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

public class AddCustomRoomActivity extends TitleActivity implements IRoomAddMvpView {

    @BLViewInject(id = R.id.input_roomname, hintKey = R.string.common_roomset_input_room_name)
    public BLInputTextView mInputRoomname;
    @BLViewInject(id = R.id.tv_error_roomname)
    public TextView        mTvErrorRoomname;
    public Button          mSaveBtn;

    /**
     * Assigned by AddCustomRoomActivity_MembersInjector during AndroidInjection.inject and null
     * before that. This is why inject runs before attachView in onCreate.
     */
    public RoomAddPresenter mRoomAddPresenter;

    /**
     * Taken from the "INTENT_VALUE" extra. When it is null, the save click uses
     * BLFamilyCacheHelper.curtFamilyID() instead.
     */
    public String mFamilyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_add_custom_room);
        mFamilyId = getIntent().getStringExtra("INTENT_VALUE");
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
        setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_title_add_custom_room));
        setBackBlackVisible();
    }

    private void setListener() {
        // Save starts disabled in the text_hint colour. The content listener below is the only
        // place in this class that enables it again.
        mSaveBtn = addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String inputtext = mInputRoomname.getText();
                String familyId = mFamilyId == null ? BLFamilyCacheHelper.curtFamilyID() : mFamilyId;
                mRoomAddPresenter.createRoom(familyId, inputtext);
            }
        });
        mSaveBtn.setEnabled(false);

        mInputRoomname.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean b) {
                // Each edit first hides the error text, so a message set by onExitRoomName clears
                // as soon as the user types. Emptiness is tested on the trimmed text, but the
                // emoji and special-character checks use the raw text. Example: "   " disables
                // Save with no message, while a name containing an emoji disables Save and shows
                // the special-character message.
                mTvErrorRoomname.setVisibility(View.GONE);
                boolean isEmpty = TextUtils.isEmpty(mInputRoomname.getText().trim());
                boolean isEmoji = BLRegexUtils.isEmoji(mInputRoomname.getText());
                boolean isSpecialChar = BLRegexUtils.isSpecialChar(mInputRoomname.getText());
                boolean enable = !isEmpty && !isEmoji && !isSpecialChar;
                mSaveBtn.setTextColor(getResources().getColor(enable ? R.color.theme_normal : R.color.text_hint));
                mSaveBtn.setEnabled(enable);
                if(isEmoji||isSpecialChar) {
                    mTvErrorRoomname.setVisibility(View.VISIBLE);
                    mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                }
            }
        });
    }

    @Override
    public BLProgressDialog addRoomProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onAddRoomResult(BaseDataResult<DataEditRoom> baseDataResult) {
        // On success, posts MessageRoomListInfo(null) on the default EventBus, puts the first
        // added room's id under "INTENT_ID", and finishes with RESULT_OK. A null or failed result
        // leaves the screen open and does nothing here.
        if (baseDataResult != null && baseDataResult.isSuccess()) {
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            Intent i = new Intent();
            i.putExtra("INTENT_ID", baseDataResult.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid());
            setResult(RESULT_OK, i);
            back();
        }
    }

    @Override
    public void onExitRoomName() {
        mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.common_roomset_remame_the_room));
        mTvErrorRoomname.setVisibility(View.VISIBLE);
        mSaveBtn.setEnabled(false);
        mSaveBtn.setTextColor(getResources().getColor(R.color.text_hint));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus, the soft keyboard is shown for the room name field.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mInputRoomname.getEditText());
        }
    }
}

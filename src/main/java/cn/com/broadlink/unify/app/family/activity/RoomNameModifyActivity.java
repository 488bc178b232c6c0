/*
 * Lets the user rename the one room passed in through the intent, checking the input as it is
 * typed and sending an accepted name to RoomInfoPresenter. onCreate reads the BLRoomInfo extra,
 * attaches the presenter and registers listeners, then writes the current name into the field.
 * Validation happens in two places: the content listener enables Save and shows the error hint
 * live, and saveRoomName repeats the special-character and emoji check before calling the
 * presenter. The presenter answers through onModifyRoomNameSuccess, which posts a room-list
 * message and closes the screen, or through onExitRoomName, which shows a rename hint.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

public class RoomNameModifyActivity extends TitleActivity implements IRoomInfoMvpView {

    @BLViewInject(id = R.id.tv_error_hint, textKey = R.string.common_general_cannot_cantain_special_characters)
    public TextView      mTvErrorHint;
    @BLViewInject(hintKey = R.string.common_roomset_input_room_name, id = R.id.itv_content)
    public BLInputTextView mItvRoomName;

    public RoomInfoPresenter mRoomInfoPresenter;

    /**
     * The room being renamed. It is set from the "INTENT_ID" extra in onCreate and passed to the
     * presenter together with the new name.
     */
    public BLRoomInfo mBLRoomInfo;
    /**
     * Right-hand title button created in setListener, so it is null until then. The content
     * listener toggles its enabled state and its colour.
     */
    public Button     mSaveBtn;

    private void initView() {
        mItvRoomName.setText(mBLRoomInfo.getName());
    }

    /**
     * Shared by the content listener. saveRoomName repeats the same two checks inline.
     */
    private boolean nameUnValid(String name){
        return BLRegexUtils.isSpecialChar(name) || BLRegexUtils.isEmoji(name);
    }

    private void saveRoomName(String name){
        // Only a null or zero-length name is skipped, with no hint and no presenter call. A name
        // of spaces reaches the regex checks, although the trimmed-length rule in the content
        // listener normally keeps Save disabled for it.
        if (!TextUtils.isEmpty(name)){
            if (BLRegexUtils.isSpecialChar(name) || BLRegexUtils.isEmoji(name)){
                mTvErrorHint.setVisibility(View.VISIBLE);
                mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
            } else {
                mRoomInfoPresenter.modifyRoomName(mBLRoomInfo, name);
            }
        }
    }

    private void setListener() {
        mSaveBtn = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                saveRoomName(mItvRoomName.getText());
            }
        });
        // Caps entry at 14 characters on the inner EditText, so longer input is cut while typing
        // rather than rejected on save.
        InputFilter[] filters = {new InputFilter.LengthFilter(14)};
        mItvRoomName.getEditText().setFilters(filters);
        mItvRoomName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isLegal) {
                // Save is enabled only when the widget reports legal content, the trimmed text is
                // non-empty and the text has no special characters or emoji. For example, "  "
                // trims to length 0 and keeps Save disabled.
                boolean btnEnable = isLegal && mItvRoomName.getText().trim().length() > 0 && !nameUnValid(mItvRoomName.getText());
                mSaveBtn.setEnabled(btnEnable);
                mSaveBtn.setTextColor(getResources().getColor(btnEnable ? R.color.theme_normal : R.color.text_disable));
                // Only the special-character message is shown here. Typing a legal or empty name
                // hides the hint, which also hides any rename hint set by onExitRoomName.
                mTvErrorHint.setVisibility(nameUnValid(mItvRoomName.getText()) ? View.VISIBLE : View.GONE);
                if (nameUnValid(mItvRoomName.getText())){
                    mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_room_name_modify);
        setBackBlackVisible();
        // Must come before initView, which dereferences mBLRoomInfo. A missing extra leaves it
        // null.
        mBLRoomInfo = getIntent().getParcelableExtra("INTENT_ID");
        setTitle(BLMultiResourceFactory.text(R.string.common_roomset_room_name));
        // Attached before any listener can reach modifyRoomName.
        mRoomInfoPresenter.attachView(this);
        setListener();
        initView();
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onModifyRoomNameSuccess() {
        // Hands a MessageRoomListInfo with null content to EventBus before leaving the screen.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        back();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reopens the keyboard on the name field every time the window regains focus, not only
            // on first show.
            BLKeyboardUtils.showSoftInput(mItvRoomName.getEditText());
        }
    }

    @Override
    public void onExitRoomName() {
        // Presenter callback that reuses the error hint view for the rename message instead of the
        // special-character one.
        mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_roomset_remame_the_room));
        mTvErrorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }
}

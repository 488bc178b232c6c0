/*
 * Builds a two-button alert dialog from an inflated layout and exposes chainable setters for
 * title, message, custom body view, buttons and window margins. The constructor resolves a default
 * button text colour, inflates the views and wires the click handlers once. Button setters keep
 * the divider, button backgrounds and cancel text colour consistent whichever button is set first.
 * Clicks first decide whether to dismiss, through an optional dismiss listener, and then call the
 * per-button listener. show() sets the window gravity and content view and returns the underlying
 * Dialog.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tools.UIWidgetTextResourceProvider;
import cn.com.broadlink.uiwidget.R;

public class BLAlertDialog {
    public Context                mContext;

    public Button                 mConfimBtn;

    public Button                 mCancelBtn;

    public Dialog                 mDialog;

    public OnBLDialogBtnListener  mOnConfimBtnListener;

    public OnBLDialogBtnListener  mOnCancelBtnListener;

    public FrameLayout            mBodyView;

    public TextView               mTitleView;

    public TextView               mMsgView;

    public View                   mLineView;

    public LinearLayout           mLyDialogWindow;

    public LinearLayout           mDialogLayout;

    public BLDialogDismissListener mBLDialogDismissListener;

    /**
     * Default text colour for the buttons, taken from the theme or from text_normal when the theme
     * gives 0.
     */
    public int                    colorBackgroundDefault;

    /**
     * Views and listeners are ready once the constructor returns, so setters may be chained
     * straight away.
     */
    public BLAlertDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.BLTheme_Dialog);

        //颜色基准值，如果没有设置就用这个
        TypedValue attr = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.dialogBtnTextColor, attr, true);
        // With resolveRefs true, attr.data holds the resolved value, so a colour given by
        // reference still lands here.
        colorBackgroundDefault = attr.data;

        // A theme colour that is fully transparent black is also 0 and falls back to text_normal.
        if (colorBackgroundDefault == 0) {
            colorBackgroundDefault = context.getResources().getColor(R.color.text_normal);
        }

        initView();
        setListener();
    }

    /**
     * Only a static factory returning a new instance; configuration happens through the setters
     * that follow.
     */
    public static BLAlertDialog Builder(Context context) {
        return new BLAlertDialog(context);
    }

    private void initView() {

        mDialogLayout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.layout_dialog_custom_alert, null);
        mDialogLayout.setMinimumWidth(10000);

        // Every view lookup below assumes these ids exist in layout_dialog_custom_alert; the casts
        // fail at construction otherwise.
        mLyDialogWindow = (LinearLayout) mDialogLayout.findViewById(R.id.ly_dialog_window);
        mBodyView = (FrameLayout) mDialogLayout.findViewById(R.id.body_view);

        mTitleView = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
        mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
        mConfimBtn = (Button) mDialogLayout.findViewById(R.id.dialog_yes);
        mCancelBtn = (Button) mDialogLayout.findViewById(R.id.dialog_no);
        mLineView = mDialogLayout.findViewById(R.id.line_view);
    }
    
    private void setListener() {
        mConfimBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // With no dismiss listener the dialog always closes; a listener returning false
                // keeps it open while the button listener below still runs.
                if(mBLDialogDismissListener == null || mBLDialogDismissListener.confimBtnDismiss()){
                        mDialog.dismiss();
                }
                
                if (mOnConfimBtnListener != null) {
                    // The dialog has already been dismissed, or kept open, before this callback
                    // runs, so the listener cannot change that choice.
                    mOnConfimBtnListener.onClick(mConfimBtn);
                }
            }
        });

        mCancelBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if(mBLDialogDismissListener == null || mBLDialogDismissListener.cancelBtnDismiss()){
                    mDialog.dismiss();
                }
                
                if (mOnCancelBtnListener != null) {
                    mOnCancelBtnListener.onClick(mCancelBtn);
                }
            }
        });
    }

    /**
     * Unlike isShowing(), this guards against a null mDialog, which matters only if the public
     * field is reassigned.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public Button getCancelButton() {
        return mCancelBtn;
    }

    public Button getConfimButton() {
        return mConfimBtn;
    }

    public TextView getMsgView() {
        return mMsgView;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public BLAlertDialog setBLDialogDismissListener(BLDialogDismissListener dismissListener){
        this.mBLDialogDismissListener = dismissListener;
        return this;
    }

    /**
     * 取消
     * 
     * @param contentId 提示文本
     */
    public BLAlertDialog setCacelButton(int contentId, OnBLDialogBtnListener onBLDialogBtnListener) {
        // The id is turned into text by UIWidgetTextResourceProvider rather than by
        // Context.getString.
        return setCacelButton(UIWidgetTextResourceProvider.getInstance().getText(contentId),onBLDialogBtnListener);
    }

    public BLAlertDialog setConfimButton(int contentId, OnBLDialogBtnListener onBLDialogBtnListener){
        // Uses colorBackgroundDefault for the text; the overload with contentColor lets callers
        // pick another colour.
        return setConfimButton(UIWidgetTextResourceProvider.getInstance().getText(contentId),colorBackgroundDefault, onBLDialogBtnListener);
    }

    public BLAlertDialog setDialogWindowMargin(int marginLeft, int marginBottom) {
        // The cast requires the dialog window view to sit inside a LinearLayout; the same left
        // margin is mirrored to the right.
        LinearLayout.LayoutParams windowLayoutParams = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
        windowLayoutParams.leftMargin = marginLeft;
        windowLayoutParams.rightMargin = marginLeft;
        windowLayoutParams.bottomMargin = marginBottom;
        mLyDialogWindow.setLayoutParams(windowLayoutParams);
        return this;
    }

    public BLAlertDialog setMessage(int msg) {
        return setMessage(UIWidgetTextResourceProvider.getInstance().getText(msg));
    }

    public BLAlertDialog setMessageGravity(int gravity) {
        mMsgView.setGravity(gravity);
        return this;
    }

    public BLAlertDialog setTitle(int title) {
        return setTitle(UIWidgetTextResourceProvider.getInstance().getText(title));
    }

    /**
     * Clears any earlier custom view, so only the last view passed is shown; the message view's
     * visibility is left as it was.
     */
    public BLAlertDialog setView(View view) {
        mBodyView.setVisibility(View.VISIBLE);
        mBodyView.removeAllViews();
        mBodyView.addView(view);
        return this;
    }

    public Dialog show() {
        return show(Gravity.CENTER);
    }

    public BLAlertDialog setCacelButton(String content, OnBLDialogBtnListener onBLDialogBtnListener) {
        setCacelButton(content);
        mOnCancelBtnListener = onBLDialogBtnListener;
        return this;
    }

    public BLAlertDialog setConfimButton(int contentId,int contentColor, OnBLDialogBtnListener onBLDialogBtnListener){
        return setConfimButton(UIWidgetTextResourceProvider.getInstance().getText(contentId),contentColor, onBLDialogBtnListener);
    }

    public BLAlertDialog setMessage(String msg) {
        // Hides the custom body, so setMessage and setView override each other and the last call
        // decides the body.
        mBodyView.setVisibility(View.GONE);
        // An empty or null message hides the text view instead of leaving a blank gap.
        mMsgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        mMsgView.setText(msg);
        return this;
    }

    public BLAlertDialog setTitle(String title) {
        // Empty or null hides the title, matching setMessage.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleView.setText(title);
        return this;
    }

    @SuppressWarnings("deprecation")
    public Dialog show(int gravity) {
        // For bottom placement the window stretches to full width; other gravities keep the
        // layout's own width.
        if (gravity == Gravity.BOTTOM) {
            LinearLayout.LayoutParams windowLayoutParams = (LinearLayout.LayoutParams) mLyDialogWindow.getLayoutParams();
            windowLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mLyDialogWindow.setLayoutParams(windowLayoutParams);
        }

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.x = 0;
        params.gravity = gravity;

        // Pushes the changed gravity and offset to the window before the content is attached.
        mDialog.onWindowAttributesChanged(params);
        mDialog.setCanceledOnTouchOutside(true);
        // Runs after setCanceledOnTouchOutside(true), which turns cancelability on, so this call
        // wins and the back key does not cancel the dialog.
        mDialog.setCancelable(false);
        // The same inflated layout is reattached on every show, so settings changed between shows
        // remain in effect.
        mDialog.setContentView(mDialogLayout);
        mDialog.show();

        return mDialog;
    }

    public BLAlertDialog setConfimButton(String content, OnBLDialogBtnListener onBLDialogBtnListener){
        return setConfimButton(content,colorBackgroundDefault, onBLDialogBtnListener);
    }

    public BLAlertDialog setCacelButton(String content) {
        // A null label leaves the cancel button untouched; unlike setConfimButton, null does not
        // hide it.
        if(content != null){
            mCancelBtn.setText(content);
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setTextColor(colorBackgroundDefault);
            // Pairing is done by whichever button is set second. For example,
            // setConfimButton("OK") then setCacelButton("Cancel") reaches this branch: the divider
            // shows, the buttons get left and right backgrounds, and the cancel text turns
            // text_normal, replacing the default colour set just above.
            if (mConfimBtn.getVisibility() == View.VISIBLE) {
                mCancelBtn.setTextColor(mContext.getResources().getColor(R.color.text_normal));
                mLineView.setVisibility(View.VISIBLE);
                mCancelBtn.setBackgroundResource(R.drawable.selector_alert_dialog_left_btn);
                mConfimBtn.setBackgroundResource(R.drawable.selector_alert_dialog_right_btn);
            }
        }
        return this;
    }

    public BLAlertDialog setConfimButton(String content,int contentColor, OnBLDialogBtnListener onBLDialogBtnListener){
        // The text is applied before the listener is stored; a null label hides the button yet
        // still stores the listener.
        setConfimButton(content,contentColor);
        mOnConfimBtnListener = onBLDialogBtnListener;
        return this;
    }

    public BLAlertDialog setConfimButton(String content) {
        return setConfimButton(content, colorBackgroundDefault);
    }

    public BLAlertDialog setConfimButton(String content, int textColor) {
        if(content != null){
            mConfimBtn.setText(content);
            mConfimBtn.setVisibility(View.VISIBLE);
            mConfimBtn.setTextColor(textColor);
            // Mirror of the pairing in setCacelButton for when the cancel button was set first.
            if (mCancelBtn.getVisibility() == View.VISIBLE) {
                mLineView.setVisibility(View.VISIBLE);//处理分隔线
                mCancelBtn.setBackgroundResource(R.drawable.selector_alert_dialog_left_btn);
                mConfimBtn.setBackgroundResource(R.drawable.selector_alert_dialog_right_btn);
                mCancelBtn.setTextColor(mContext.getResources().getColor(R.color.text_normal));
            }
        }else{
            //没有确定按钮，就取消分割线。
            mConfimBtn.setVisibility(View.GONE);
            if (mCancelBtn.getVisibility() == View.VISIBLE) {
                mLineView.setVisibility(View.GONE);//处理分隔线
                mCancelBtn.setBackgroundResource(R.drawable.selector_alert_dialog_single_btn);
            }
        }
        return this;
    }

    public interface OnBLDialogBtnListener {
        void onClick(Button btn);
    }

    /**
     * Both methods default to true, so a subclass overrides only the button whose click should
     * keep the dialog open.
     */
    public abstract static class BLDialogDismissListener {
        
        public boolean confimBtnDismiss(){
            return true;
        }
        
        public boolean cancelBtnDismiss(){
            return true;
        }
    }
}

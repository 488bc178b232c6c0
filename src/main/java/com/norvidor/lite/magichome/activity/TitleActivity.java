/*
 * Provides a shared screen frame: a title bar with a title, subtitle, left and right buttons, a
 * body area that receives each subclass's layout, and a drop-down list shown over the content.
 * onCreate installs title_layout, looks up its views, wires the left button to back(), colours the
 * bar and, on API 19 and later, moves the bar and list below the status bar. Subclasses call the
 * setter methods after super.onCreate to fill the bar. The body's top padding is kept equal to the
 * bar's height by applyStatusBarHeight, showTitleBar and hideTitleBar. Touches outside a visible
 * list close it, and the status bar icon colour is switched through reflection on some window
 * implementations.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TitleActivity extends BaseActivity {

    private TextView         titleView;
    private TextView         viceTitleView;
    private RelativeLayout   titleBar;
    private Button           leftButton;
    private Button           rightButton;
    private FrameLayout      bodyLayout;
    protected ListView       moreListView;
    private View             moreShadowView;

    protected FrameLayout            contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed here because this class overrides setContentView to
        // inflate into bodyLayout, which is still null at this point; the frame must exist before
        // findView can look up its views.
        super.setContentView(R.layout.title_layout);
        // findView must run before setListener, adjustForStatusBar and every setter, since all of
        // them dereference the fields it fills.
        findView();
        setListener();
        setTitleBarColor(getResources().getColor(R.color.title_bar_color));
        adjustForStatusBar();
        setDarkStatusBarIcons(this);
        getWindow().getDecorView().setFilterTouchesWhenObscured(false);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the subclass layout as a child of the body frame below the title bar instead of
        // replacing the whole window, so subclasses must call super.onCreate before calling
        // setContentView.
        getLayoutInflater().inflate(layoutResID, bodyLayout, true);
    }

    private void findView() {
        moreShadowView = findViewById(R.id.more_shadow_view);
        bodyLayout     = (FrameLayout) findViewById(R.id.body);
        contentLayout  = (FrameLayout) findViewById(R.id.content_layout);
        titleBar       = (RelativeLayout) findViewById(R.id.title_layout);
        moreListView   = (ListView) findViewById(R.id.more_list_view);
        leftButton     = (Button) findViewById(R.id.btn_left);
        rightButton    = (Button) findViewById(R.id.btn_right);
        titleView      = (TextView) findViewById(R.id.title_view);
        viceTitleView  = (TextView) findViewById(R.id.vice_title_view);

    }

    private void setListener() {
        // The left button defaults to back(); setLeftButtonListener and the setLeftButton
        // overloads that take a non-null listener replace this.
        leftButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                TitleActivity.this.back();
            }
        });
    }

    private void adjustForStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            // The list's top margin grows by the status bar height so it opens below the status
            // bar; this runs once per onCreate, and a second call would add the height again.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) moreListView.getLayoutParams();
            lp.topMargin += AppState.statusBarHeight;
            moreListView.setLayoutParams(lp);
            // Only in immersive mode does the title bar itself extend under the status bar, and
            // system-window fitting is switched off so the body padding alone positions the
            // content.
            if (immersiveHelper.isImmersive()) {
                applyStatusBarHeight(AppState.statusBarHeight);
                setContentFitsSystemWindows(false);
            }
        }
    }

    public void setViceTitle(String text, int color) {
        // An empty or null subtitle hides the view so it takes no space; any other text shows it.
        viceTitleView.setVisibility(TextUtils.isEmpty(text)?View.GONE:View.VISIBLE);
        viceTitleView.setText(text);
        viceTitleView.setTextColor(color);
    }

    public void setTitleText(String text, int titleColor) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
        // A colour of 0 keeps the current text colour, so a fully transparent colour (value 0)
        // cannot be set through this method or the other title setters.
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
    }

    public void setTitleRes(int titleRes, int titleColor) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleRes);
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
    }

    public void setTitleText(String text) {
        setTitleText(text, 0);
    }

    @Override
    public void setTitle(int titleRes) {
        setTitleRes(titleRes, 0);
    }

    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setLeftButtonTitle(int titleRes) {
        setLeftButton(titleRes, 0, 0);
    }

    public void showWhiteBackButton() {
        setLeftButton(0, 0, R.mipmap.btn_back_white);
    }

    public void showBlackBackButton() {
        setLeftButton(0, 0, R.mipmap.btn_back_black);
    }

    public void setLeftButtonListener(SafeClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButton(int titleRes, int textColor, int drawableRes) {
        leftButton.setVisibility(View.VISIBLE);
        // A titleRes of 0 or less keeps the button's previous text, while drawableRes 0 removes
        // any left icon, so showWhiteBackButton keeps the old text but replaces the icon.
        if (titleRes > 0) {
            leftButton.setText(titleRes);
        }
        if (textColor != 0) {
            leftButton.setTextColor(textColor);
        }
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setLeftButton(int titleRes, int textColor, int drawableRes, SafeClickListener listener) {
        leftButton.setVisibility(View.VISIBLE);
        if (titleRes > 0) {
            leftButton.setText(titleRes);
        }
        if (textColor != 0) {
            leftButton.setTextColor(textColor);
        }
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        // A null listener keeps whatever listener the button already had, by default the back()
        // call set in setListener.
        if (listener != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setLeftButton(String title, int textColor, Drawable icon, SafeClickListener listener) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(title);
        // Unlike the int overloads, a colour of 0 here means white rather than keeping the current
        // colour; a null icon clears the left drawable.
        leftButton.setTextColor(textColor == 0 ? Color.WHITE : textColor);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (listener != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setLeftBackButton(SafeClickListener listener) {
        setLeftButton(0, 0, R.mipmap.btn_back_black);
        if (listener != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightButton(int titleRes, int textColor, SafeClickListener listener) {
        setRightButton(titleRes, textColor, 0, listener);
    }

    public void setRightButtonText(int titleRes) {
        if (titleRes > 0) {
            rightButton.setText(titleRes);
        }
    }

    public void setRightButtonText(String title) {
        rightButton.setText(title);
    }

    public void setRightButtonIcon(Drawable drawable) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setLeftButtonText(int titleRes) {
        if (titleRes > 0) {
            leftButton.setText(titleRes);
        }
    }

    public void setLeftButtonText(String title) {
        leftButton.setText(title);
    }

    public void setLeftButtonTextColor(int color) {
        leftButton.setTextColor(color);
    }

    public void setLeftButtonIcon(Drawable drawable) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setRightButtonIcon(int drawableRes, SafeClickListener listener) {
        setRightButton(0, 0, drawableRes, listener);
    }

    public void setRightButton(String title, int textColor, Drawable icon, SafeClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
        // A colour of 0 means black here, and the icon goes on the left side of the right button,
        // whereas setRightButtonIcon(Drawable) puts it on the right side.
        rightButton.setTextColor(textColor == 0 ? Color.BLACK : textColor);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightButton(int titleRes, int textColor, int drawableRes, SafeClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        // Unlike setLeftButton, a titleRes of 0 or less clears the text, so setRightButtonIcon
        // produces an icon-only button.
        if (titleRes > 0) {
            rightButton.setText(titleRes);
        } else {
            rightButton.setText(null);
        }
        if (textColor != 0) {
            rightButton.setTextColor(textColor);
        }
        rightButton.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonEnabled(boolean enable) {
        rightButton.setEnabled(enable);
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightButton(String title, SafeClickListener listener) {
        // Passing Color.BLACK means this overload always colours the text black.
        setRightButton(title, Color.BLACK, listener);
    }

    public void setRightButton(String title, int textColor, SafeClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
        if (textColor != 0) {
            rightButton.setTextColor(textColor);
        }
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setContentFitsSystemWindows(boolean fitSystemWindows) {
        contentLayout.setFitsSystemWindows(fitSystemWindows);
    }

    public void applyStatusBarHeight(int statusBarHeight) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        // Adds to the current height, so a second call stacks the status bar height again; the sum
        // only makes sense when the title bar has a fixed pixel height rather than the negative
        // MATCH_PARENT or WRAP_CONTENT constants. Example: a 135 px bar with a 72 px status bar
        // becomes 207 px.
        lp.height += statusBarHeight;
        titleBar.setLayoutParams(lp);
        // The top padding keeps the bar's title and buttons below the status bar while its
        // background fills behind it; the body is then padded by the full new height, 207 px in
        // the example, so content starts under the bar.
        titleBar.setPadding(0, statusBarHeight, 0, 0);
        bodyLayout.setPadding(0, lp.height, 0, 0);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void resetBodyPadding() {
        bodyLayout.setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // onTouchReleased runs for every up or cancel event before the list check, so it fires
        // even when the event is consumed below.
        if (ev.getAction() == MotionEvent.ACTION_UP
            || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            onTouchReleased();
        }
        // While the list is open, any event outside it, as judged by isTouchInView, closes the
        // list and is consumed, so the tap that closes it does not also reach the view beneath.
        if (moreListView.getVisibility() == View.VISIBLE && !isTouchInView(moreListView, ev)) {
            hideMoreList();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        // Clearing the padding lets the body take the space the bar used.
        resetBodyPadding();
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = AppState.statusBarHeight;
        }
        // Restores the bar's 45 dp plus the status bar height on API 19 and later; with density 3
        // and a 72 px status bar this is 135 + 72 = 207 px. The status bar part is added whether
        // or not the screen is immersive.
        bodyLayout.setPadding(0, CommonUtils.dp2px(this, 45.0F) + statusBarHeight, 0, 0);
    }

    public Button getRightButton(){
        return rightButton;
    }

    public void showMoreList() {
        // The shadow view is set GONE here as well as in hideMoreList, so this class never makes
        // it visible.
        moreShadowView.setVisibility(View.GONE);
        moreListView.setVisibility(View.VISIBLE);
    }

    public void hideMoreList() {
        moreShadowView.setVisibility(View.GONE);
        moreListView.setVisibility(View.GONE);
    }

    public void setMoreListAdapter(final BaseAdapter adapter) {
        moreListView.setAdapter(adapter);
        moreListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is captured so the clicked item is fetched from it by position; a
                // subclass overriding onMoreItemClick must call super or hide the list itself for
                // the list to close.
                TitleActivity.this.onMoreItemClick(position, adapter.getItem(position));
            }
        });
    }

    public void setDarkStatusBarIcons(Activity activity) {
        // Compares MainApplication.uuid against the two literal tags; any other value leaves the
        // status bar icons unchanged.
        if ("sys_miui".equals(MainApplication.uuid)){
            setMiuiDarkStatusBar(true, activity);
        } else if("sys_flyme".equals(MainApplication.uuid)) {
            setFlymeDarkStatusBar(activity.getWindow(), true);
        }
    }

    /**
     * 设置小米手机状态栏深色(Dark)模式
     * @param dark dark or exit DarkMode
     */
    public void setMiuiDarkStatusBar(boolean dark, Activity activity){
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // Below API 23 the dark flag is read from the reflected
                // MiuiWindowManager$LayoutParams class and applied with setExtraFlags(value,
                // mask): passing the flag as both arguments sets it, while passing 0 with the flag
                // as mask clears only that bit.
                if (Build.VERSION.SDK_INT < 23) {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    // The field is static, so the object passed to getInt is ignored.
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (dark){
                        //状态栏黑色字体
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    } else{
                        //清除黑色字体
                        extraFlagField.invoke(window, 0, darkModeFlag);
                    }
                }else {
                    // API 23 and later use the platform SYSTEM_UI_FLAG_LIGHT_STATUS_BAR instead of
                    // reflection.
                    if (dark){
                        //状态栏亮色且黑色字体
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }else{
                        // Setting 0 clears every system UI flag on the decor view, not only the
                        // light status bar flag.
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
                // Any reflection failure, such as the class or method not existing on the device,
                // is printed and ignored, leaving the window unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置魅族手机状态栏深色(Dark)模式
     * @param window window
     * @param dark dark or exit DarkMode
     */
    public static boolean setFlymeDarkStatusBar(Window window, boolean dark){
        boolean result = false;
        if (window != null) {
            try {
                // Reads a static flag constant and the per-instance field meizuFlags from
                // WindowManager.LayoutParams by reflection, sets or clears that bit, and writes
                // the attributes back, since setAttributes is what applies the change. The result
                // is true only when every step succeeded, and false for a null window or a missing
                // field.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field runtimeFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                runtimeFlag.setAccessible(true);
                // getInt(null) works because the flag field is static, while meizuFlags belongs to
                // the instance and is read from lp.
                int darkFlag = field.getInt(null);
                int oldFlag = runtimeFlag.getInt(lp);
                if (dark) {
                    //状态栏黑色字体
                    oldFlag |= darkFlag;
                } else {
                    oldFlag &= ~darkFlag;
                }
                runtimeFlag.setInt(lp, oldFlag);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void onMoreItemClick(int position, Object item) {
        // The default handling only closes the list; subclasses override it to act on the chosen
        // item.
        hideMoreList();
    }
}

package cn.com.broadlink.unify.base.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

/**
 * A screen with the app's title bar: the title in the middle, buttons on the left (back, cancel)
 * and on the right (save, more). The screen's own layout, given to setContentView, goes under the
 * bar, and its BLViewInject fields are bound then. The back button, the system back key and
 * the swipe-back gesture all end in back() (BLBaseActivity's: it closes the screen), which screens
 * override to ask first or to go elsewhere.
 */
public class TitleActivity extends BaseActivity {

    private View mTitleBar;
    private TextView mTitleView;
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private FrameLayout mBody;

    @Override
    public int provideLayout() {
        return R.layout.activity_title;
    }

    private void findTitleViews() {
        if (mTitleBar == null) {
            mTitleBar = findViewById(R.id.title_bar_layout);
            mTitleView = findViewById(R.id.title_bar_title);
            mLeftLayout = findViewById(R.id.title_bar_left);
            mRightLayout = findViewById(R.id.title_bar_right);
            mBody = findViewById(R.id.title_bar_body);
        }
    }

    /** Puts the screen's layout under the title bar and binds its BLViewInject fields. */
    @Override
    public void setContentView(int layoutResID) {
        findTitleViews();
        mBody.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mBody, true);
        mBLViewTextInjectUtils.injectViews(this);
    }

    /** The title from a string resource, in the app's language. */
    @Override
    public void setTitle(int titleId) {
        setTitle(BLMultiResourceFactory.text(titleId));
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        findTitleViews();
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** Shows the black back arrow on the left; it calls back(). */
    public ImageView setBackBlackVisible() {
        return setBackVisible(getResources().getDrawable(R.drawable.icon_title_back_black));
    }

    /** Shows a back button with the picture on the left; it calls back(). */
    public ImageView setBackVisible(Drawable drawable) {
        ImageView back = addLeftBtn(drawable, new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
        back.setId(R.id.title_bar_back);
        back.setContentDescription(BLMultiResourceFactory.text(R.string.common_general_button_back));
        return back;
    }

    /** Shows a back button with the text on the left; it calls back(). */
    public Button setBackVisible(String text) {
        Button back = addLeftBtn(text, new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
        back.setId(R.id.title_bar_back);
        return back;
    }

    public Button addLeftBtn(int textId, OnSingleClickListener listener) {
        return addLeftBtn(BLMultiResourceFactory.text(textId), listener);
    }

    public Button addLeftBtn(int textId, int textColor, OnSingleClickListener listener) {
        return addLeftBtn(BLMultiResourceFactory.text(textId), textColor, listener);
    }

    public Button addLeftBtn(String text, OnSingleClickListener listener) {
        return addTextBtn(leftLayout(), text, null, listener);
    }

    public Button addLeftBtn(String text, int textColor, OnSingleClickListener listener) {
        return addTextBtn(leftLayout(), text, ColorStateList.valueOf(textColor), listener);
    }

    public ImageView addLeftBtn(Drawable drawable, OnSingleClickListener listener) {
        return addImageBtn(leftLayout(), drawable, listener);
    }

    public Button addRightBtn(int textId, int textColor, OnSingleClickListener listener) {
        return addRightBtn(BLMultiResourceFactory.text(textId), textColor, listener);
    }

    public Button addRightBtn(int textId, ColorStateList textColor, OnSingleClickListener listener) {
        return addRightBtn(BLMultiResourceFactory.text(textId), textColor, listener);
    }

    public Button addRightBtn(String text, OnSingleClickListener listener) {
        return addTextBtn(rightLayout(), text, null, listener);
    }

    public Button addRightBtn(String text, int textColor, OnSingleClickListener listener) {
        return addTextBtn(rightLayout(), text, ColorStateList.valueOf(textColor), listener);
    }

    public Button addRightBtn(String text, ColorStateList textColor, OnSingleClickListener listener) {
        return addTextBtn(rightLayout(), text, textColor, listener);
    }

    public ImageView addRightBtn(Drawable drawable, OnSingleClickListener listener) {
        return addImageBtn(rightLayout(), drawable, listener);
    }

    /**
     * A button on the right that opens a menu of the items under it; choosing one closes the menu
     * and tells the listener its position.
     */
    public ImageView addMoreBtn(Drawable drawable, final String[] items, final OnSingleItemClickListener listener) {
        return addImageBtn(rightLayout(), drawable, new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                final ListPopupWindow popup = new ListPopupWindow(TitleActivity.this);
                popup.setAdapter(new ArrayAdapter<>(TitleActivity.this, android.R.layout.simple_list_item_1, items));
                popup.setAnchorView(v);
                popup.setWidth(getResources().getDimensionPixelSize(R.dimen.title_bar_menu_width));
                popup.setModal(true);
                popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popup.dismiss();
                        listener.onItemClick(parent, view, position, id);
                    }
                });
                popup.show();
            }
        });
    }

    public void removeLeftAllViews() {
        leftLayout().removeAllViews();
    }

    public void removeRightAllViews() {
        rightLayout().removeAllViews();
    }

    /** Hides the title bar; the screen's layout takes the whole window. */
    public void titleBarGone() {
        findTitleViews();
        mTitleBar.setVisibility(View.GONE);
    }

    public void setTitleBackgroundColor(int color) {
        findTitleViews();
        mTitleBar.setBackgroundColor(color);
    }

    /** The colours of the title text and of the bar. */
    public void setStyle(int titleColor, int backgroundColor) {
        findTitleViews();
        mTitleView.setTextColor(titleColor);
        mTitleBar.setBackgroundColor(backgroundColor);
    }

    private LinearLayout leftLayout() {
        findTitleViews();
        return mLeftLayout;
    }

    private LinearLayout rightLayout() {
        findTitleViews();
        return mRightLayout;
    }

    private Button addTextBtn(LinearLayout parent, String text, ColorStateList textColor, OnSingleClickListener listener) {
        Button button = new Button(this, null, 0, R.style.TitleBarButton);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        if (textColor != null) {
            button.setTextColor(textColor);
        }
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private ImageView addImageBtn(LinearLayout parent, Drawable drawable, OnSingleClickListener listener) {
        ImageView image = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int padding = size / 4;
        image.setPadding(padding, padding, padding, padding);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setImageDrawable(drawable);
        image.setBackgroundResource(R.drawable.selector_title_bar_btn);
        image.setOnClickListener(listener);
        parent.addView(image, new LinearLayout.LayoutParams(size, size));
        return image;
    }
}

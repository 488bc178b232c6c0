package cn.com.broadlink.tool.libs.common.ui.activity;

import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

/**
 * The base of the app's screens. A screen can be closed by swiping from its left edge to the right
 * (on by default; setSwipeBackEnable(false) turns it off for screens that must not be left that
 * way).
 */
public class BLBaseActivity extends AppCompatActivity {

    /** The application the screen runs in. */
    public Application mApplication;

    /** The status bar over this screen's window. */
    public SystemBarTintManager mSystemBarTintManager;

    private boolean mSwipeBackEnable = true;

    private float mDownX = -1;
    private float mDownY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = getApplication();
        mSystemBarTintManager = new SystemBarTintManager(this);
    }

    /** Leaves the screen. Screens override it to ask first or to go elsewhere. */
    public void back() {
        finish();
    }

    /** Hands a permission answer to BLAppPermissionUtils, which asked for it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BLAppPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /** The swipe-back gesture: a touch that starts at the left edge and travels a third of the width. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            float edge = 20 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX() <= edge ? ev.getX() : -1;
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDownX >= 0) {
                        float dx = ev.getX() - mDownX;
                        float dy = Math.abs(ev.getY() - mDownY);
                        mDownX = -1;
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dy < dx) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            onBackPressed();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mDownX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

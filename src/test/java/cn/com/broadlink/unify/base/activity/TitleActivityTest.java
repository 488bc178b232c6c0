/*
 * Starts screens built on TitleActivity under Robolectric and checks how the title bar and a
 * screen's own layout fit together. SampleScreen binds its BLViewInject fields and sets its
 * layout, title and back view in onCreate. GuardedScreen overrides back() to count calls instead
 * of finishing. That lets the tests tell whether the back view, the back key and an edge swipe
 * each go through back(). The language test writes a strings pack and switches the shared language
 * service before starting a screen, so that screen's bound texts come from the pack.
 */
package cn.com.broadlink.unify.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResFolder;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * A screen on TitleActivity: its layout goes under the title bar and its BLViewInject fields are
 * bound with their texts; the title bar's title, back (button, key, swipe) and right button reach
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class TitleActivityTest {

    /** A screen as the app writes them: fields bound by annotation, layout set in onCreate. */
    public static class SampleScreen extends TitleActivity {
        /**
         * Bound by id and given the text under textKey. The start test shows the binding has not
         * happened yet when onCreate copies this field.
         */
        @BLViewInject(id = R.id.dialog_title, textKey = R.string.common_general_button_cancel)
        public TextView mTitleText;
        /**
         * hintKey sets the hint rather than the text, so the test reads getHint() for this view.
         */
        @BLViewInject(id = R.id.dialog_msg, hintKey = R.string.common_general_network_failure)
        public TextView mMsgText;
        @BLViewInject(id = R.id.dialog_yes)
        public Button mYesButton;
        /**
         * This id is not in layout_dialog_custom_alert, so the field stays null and no exception
         * is thrown while binding.
         */
        @BLViewInject(id = R.id.list_alert_cancel)
        public Button mNotInLayout;

        /**
         * Only GuardedScreen's back() raises this, so on a plain SampleScreen it stays at zero.
         */
        public int mBackCalls;
        public TextView mTitleAtCreate;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Copied before setContentView so the test can prove that fields are not bound by
            // super.onCreate; the copy is null.
            mTitleAtCreate = mTitleText;
            // The layout goes into the title bar's body. The test walks up from mTitleText: its
            // parent, then the body LinearLayout, whose parent must have the id title_bar_body.
            setContentView(R.layout.layout_dialog_custom_alert);
            setTitle(R.string.common_general_network_failure);
            setBackBlackVisible();
        }
    }

    /** A screen that asks before leaving, as screens with unsaved edits do. */
    public static class GuardedScreen extends SampleScreen {
        @Override
        public void back() {
            // Does not call super, so the screen never finishes. The tests use the count to see
            // which inputs reached back().
            mBackCalls++;
        }
    }

    private <T extends SampleScreen> T start(Class<T> cls) {
        // setup() drives the activity through create, start, resume and visible. Because of that,
        // fields are bound and the decor view is measured before any test reads them.
        return Robolectric.buildActivity(cls).setup().get();
    }

    @Test
    public void screenLayoutIsInflatedUnderTheTitleBarWithItsViewsBound() {
        SampleScreen screen = start(SampleScreen.class);

        // bound only once the screen's own layout is in
        assertNull(screen.mTitleAtCreate);
        assertNotNull(screen.mTitleText);
        assertSame(screen.findViewById(R.id.dialog_yes), screen.mYesButton);
        assertNull(screen.mNotInLayout);
        // mTitleText's parent is the root of the inflated layout, that root's parent is the body,
        // and the body's parent is checked next.
        LinearLayout body = (LinearLayout) ((View) screen.mTitleText.getParent()).getParent();
        assertEquals(R.id.title_bar_body, ((View) body.getParent()).getId());

        assertEquals("Cancel", screen.mTitleText.getText().toString());
        assertEquals("No connection to the server. Please check your network and try again.", screen.mMsgText.getHint().toString());
        // The title set from a string id in onCreate shows in title_bar_title.
        assertEquals("No connection to the server. Please check your network and try again.", ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString());
    }

    @Test
    public void textsComeFromTheChosenLanguagePackWhenItHasThem() {
        // Writes a one-entry strings file into the fr-fr language folder, so only
        // common_general_button_cancel is translated.
        File pack = new File(AppI18NResFolder.languageResPath("fr-fr"), AppI18NResFolder.STRINGS_FILE);
        assertTrue(BLFileIOUtils.writeFileFromString(pack, "{\"common_general_button_cancel\":\"Annuler\"}"));
        // fr-fr switches because its pack now exists. de-de has no pack and returns false, and the
        // later assertions show fr-fr is still the chosen language.
        assertTrue(AppI18NResourceServicer.getInstance().switchLanguage("fr-fr"));
        assertFalse(AppI18NResourceServicer.getInstance().switchLanguage("de-de"));

        SampleScreen screen = start(SampleScreen.class);

        assertEquals("Annuler", screen.mTitleText.getText().toString());
        // a name the pack lacks falls back to the app's own text
        assertEquals("No connection to the server. Please check your network and try again.", screen.mMsgText.getHint().toString());
        // BLMultiResourceFactory.text resolves outside any screen with the same fallback to the
        // app's own text.
        assertEquals("Close", BLMultiResourceFactory.text(R.string.common_general_button_close));
    }

    @Test
    public void backButtonAndBackKeyCloseTheScreenThroughBack() {
        SampleScreen plain = start(SampleScreen.class);
        plain.findViewById(R.id.title_bar_back).performClick();
        // Without an override of back(), clicking the back view finishes the screen.
        assertTrue(plain.isFinishing());

        GuardedScreen guarded = start(GuardedScreen.class);
        guarded.findViewById(R.id.title_bar_back).performClick();
        guarded.onBackPressed();
        // The back view's click and onBackPressed each went through back() once, so the count is 2
        // and nothing finished the screen.
        assertEquals(2, guarded.mBackCalls);
        assertFalse(guarded.isFinishing());
    }

    @Test
    public void swipeFromTheLeftEdgeGoesBackUnlessTheScreenTurnedItOff() {
        GuardedScreen screen = start(GuardedScreen.class);
        // The decor view has been measured after setup(); the swipe positions below are fractions
        // of this width.
        int width = screen.getWindow().getDecorView().getWidth();
        assertTrue(width > 0);

        // Starting at x=2, at the very left edge, and lifting at 80% of the width counts as a back
        // swipe, so the count becomes 1.
        swipe(screen, 2, width * 0.8f);
        assertEquals(1, screen.mBackCalls);
        // A swipe that starts at mid-screen is not an edge swipe, so the count stays at 1 even
        // though the finger ends further right.
        swipe(screen, width / 2f, width * 0.9f);
        assertEquals(1, screen.mBackCalls);

        // With swipe-back turned off, the same edge swipe that worked before no longer reaches
        // back().
        screen.setSwipeBackEnable(false);
        swipe(screen, 2, width * 0.8f);
        assertEquals(1, screen.mBackCalls);
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down at y=300 and up at y=310, 100 ms later, so the movement is almost entirely
        // horizontal.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 310, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        // Events from obtain() are handed back to the pool once they have been dispatched.
        down.recycle();
        up.recycle();
    }

    @Test
    public void rightButtonShowsItsTextAndColourAndCallsItsListener() {
        SampleScreen screen = start(SampleScreen.class);
        final int[] clicks = {0};

        // addRightBtn takes a string id, a text colour and a click listener, and returns the
        // button it adds on the title bar's right side.
        Button save = screen.addRightBtn(R.string.common_general_button_close, Color.RED, new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                clicks[0]++;
            }
        });

        LinearLayout right = screen.findViewById(R.id.title_bar_right);
        // The returned button is the first child of title_bar_right.
        assertSame(save, right.getChildAt(0));
        assertEquals("Close", save.getText().toString());
        assertEquals(Color.RED, save.getCurrentTextColor());
        // A single performClick reaches doOnClick exactly once.
        save.performClick();
        assertEquals(1, clicks[0]);

        // Clearing the right side leaves title_bar_right with no children. titleBarGone then hides
        // the whole title_bar_layout.
        screen.removeRightAllViews();
        assertEquals(0, right.getChildCount());
        screen.titleBarGone();
        assertEquals(View.GONE, screen.findViewById(R.id.title_bar_layout).getVisibility());
    }
}

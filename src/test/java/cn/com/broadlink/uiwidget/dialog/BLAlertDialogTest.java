/*
 * Drives BLAlertDialog on a Robolectric activity. Each test configures the dialog through the
 * builder chain, shows it, and reads back the title, message, buttons and divider. The tests then
 * tap the confirm button and check the dismiss state and the mRecord callback, which collects
 * every reported button in mClicked.
 */
package cn.com.broadlink.uiwidget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.uiwidget.R;

/** The shared alert dialog: title, message, one or two buttons, and what a tap does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class BLAlertDialogTest {

    private Activity mActivity;
    /**
     * Each tapped button is appended here, so the tests can check both the number of calls and the
     * button identity.
     */
    private final List<Button> mClicked = new ArrayList<>();

    private final BLAlertDialog.OnBLDialogBtnListener mRecord = new BLAlertDialog.OnBLDialogBtnListener() {
        @Override
        public void onClick(Button btn) {
            mClicked.add(btn);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create/start/resume, so a dialog can be attached to
        // its window.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsTitleMessageAndBothButtonsAndATapClosesAndReports() {
        // Text comes from resources for the title and buttons and from a literal for the message;
        // both buttons report to mRecord.
        BLAlertDialog alert = BLAlertDialog.Builder(mActivity)
                .setTitle(R.string.common_general_network_failure)
                .setMessage("Leave setup?")
                .setCacelButton(R.string.common_general_button_cancel, mRecord)
                .setConfimButton(R.string.common_general_button_close, mRecord);
        Dialog dialog = alert.show();

        // show() is expected to return the dialog that Robolectric recorded as shown most
        // recently.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // The title string resource resolves to this English text under the default locale.
        assertEquals("No connection to the server. Please check your network and try again.", alert.mTitleView.getText().toString());
        assertEquals(View.VISIBLE, alert.getMsgView().getVisibility());
        assertEquals("Leave setup?", alert.getMsgView().getText().toString());
        assertEquals("Cancel", alert.getCancelButton().getText().toString());
        assertEquals("Close", alert.getConfimButton().getText().toString());
        // The divider between the buttons is expected only when both buttons are present.
        assertEquals(View.VISIBLE, alert.mLineView.getVisibility());

        // Tapping confirm should both close the dialog and pass that same Button to the listener,
        // once.
        alert.getConfimButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, mClicked.size());
        assertSame(alert.getConfimButton(), mClicked.get(0));
    }

    @Test
    public void withoutAConfirmTextOnlyTheCancelButtonShows() {
        BLAlertDialog alert = BLAlertDialog.Builder(mActivity)
                .setMessage("")
                .setCacelButton("Cancel")
                .setConfimButton(null);
        alert.show();

        assertEquals(View.GONE, alert.getMsgView().getVisibility());
        assertEquals(View.GONE, alert.getConfimButton().getVisibility());
        assertEquals(View.VISIBLE, alert.getCancelButton().getVisibility());
        assertEquals(View.GONE, alert.mLineView.getVisibility());
    }

    @Test
    public void aDismissListenerCanKeepTheDialogOpenWhileTheButtonStillReports() {
        BLAlertDialog alert = BLAlertDialog.Builder(mActivity)
                .setConfimButton("Retry", mRecord)
                .setBLDialogDismissListener(new BLAlertDialog.BLDialogDismissListener() {
                    @Override
                    public boolean confimBtnDismiss() {
                        return false;
                    }
                });
        Dialog dialog = alert.show();

        alert.getConfimButton().performClick();

        assertTrue(dialog.isShowing());
        assertEquals(1, mClicked.size());
    }
}

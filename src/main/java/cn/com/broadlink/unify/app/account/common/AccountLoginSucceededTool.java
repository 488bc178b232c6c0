package cn.com.broadlink.unify.app.account.common;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The last step of every login path: the home screen (route /common/home) opens as a fresh task, so back from it does
 * not return to the login screens. A login screen another screen started for a result (App Flip's consent page) hands
 * RESULT_OK back to it and closes instead.
 */
public class AccountLoginSucceededTool {

    private static final AccountLoginSucceededTool INSTANCE = new AccountLoginSucceededTool();

    private AccountLoginSucceededTool() {
    }

    public static AccountLoginSucceededTool getInstance() {
        return INSTANCE;
    }

    public void toHomePage(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        ARouter.getInstance().build("/common/home")
               .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
               .navigation(activity);
        activity.finish();
    }
}

/*
 * Checks a tapped push notice with the app closed, under Robolectric with ARouter class lookups
 * shadowed. PopupPushActivity is created from "title" and "summary" extras and finishes at once.
 * It starts LoadingActivity with the id of a message it placed in PushMessagePool. The test then
 * marks that message opened, as the loading screen would, and runs
 * HomePagePresenter.dealPushMessage on a bare Activity. The message must leave the pool, and the
 * dialog's yes button must start a page carrying the message's URL.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import com.alibaba.android.arouter.launcher.ARouter;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import start.ShadowARouterClassUtils;

/**
 * A tapped push notice with the app closed starts the app through the loading screen with
 * the message kept in the pool; once home shows, the message is shown and its "I know" opens the
 * web page it carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowARouterClassUtils.class)
public class PopupPushActivityTest {

    /**
     * Held in a field so the home view stays reachable while the presenter holds it.
     */
    private IHomePageMvpView view;

    @After
    public void tearDown() {
        // Clears the static ORMLite helper so the next test does not reuse this one's database
        // helper.
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void tappedNoticeColdStartsAndHomeShowsItThenOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        BLAppUtils.init(app);
        // ARouter must be initialised before the popup and the presenter route to other screens.
        ARouter.init(app);
        Intent notice = new Intent(app, PopupPushActivity.class);
        notice.putExtra("title", "News");
        // The summary is the message JSON: "msg" is the text the message exposes, and the WEB_URL
        // type makes "msgInfo" the page to open.
        notice.putExtra("summary", "{\"msg\":\"See what is new\",\"msgType\":\"WEB_URL\",\"msgInfo\":\"https://example.com/news\"}");
        // Only create() is run; the activity has already finished by then, having handed the
        // message on.
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, notice).create().get();
        assertTrue(popup.isFinishing());

        // getNextStartedActivity returns the earliest recorded start and removes it, so the later
        // call at the end sees the web page start.
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // The intent carries only the message id; the content is read back from the pool by that
        // id.
        String messageId = loading.getStringExtra("INTENT_MESSAGE_ID");
        PushMessageInfo message = PushMessagePool.getInstance().getMessage(messageId);
        assertEquals("See what is new", message.getMsg());
        assertTrue(message.isShowDialog());

        // The loading screen marks it opened; the home screen then deals with it.
        PushMessagePool.getInstance().setOpenMessage(messageId);
        // setup() takes the activity through create, start and resume, so it can host the dialog
        // that dealPushMessage shows.
        final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePagePresenter presenter = new HomePagePresenter(new BLFamilyDataManager(), new BLRoomDataManager(),
                new BLEndpointDataManager(new EndpointServiceAPI()), new BLSceneDataManager());
        // The presenter holds its view weakly: the screen keeps it.
        view = new IHomePageMvpView() {
            @Override
            public void onFamilySwitch(BLFamilyInfo familyInfo, boolean isAccountInfoReload) {
            }

            @Override
            public void initMenu(List<MenuInfo> menuInfos) {
            }

            @Override
            public void networkStatusChange(boolean isAvailable) {
            }

            @Override
            public void onFamilyDataLoadComplete(String errorCode, boolean isSuccess) {
            }

            @Override
            public void onFamilyListLoadComplete() {
            }

            @Override
            public void toCreateFamilyActivity() {
            }

            @Override
            public void accessibilityPermission(boolean isStart) {
            }

            @Override
            public BLProgressDialog progressDialog() {
                return null;
            }

            @Override
            public Context getActivity() {
                // The dialog and the page start use this activity, and the page start is later
                // read from the application's recorded starts.
                return home;
            }

            @Override
            public BLProgressDialog loadFamilyDataProgressDialog() {
                return null;
            }
        };
        presenter.attachView(view);
        // dealPushMessage takes the opened message out of the pool; after the looper is idled, a
        // lookup by its id returns null.
        presenter.dealPushMessage();
        ShadowLooper.idleMainLooper();
        assertEquals(null, PushMessagePool.getInstance().getMessage(messageId));
        ShadowDialog.getLatestDialog().findViewById(cn.com.broadlink.uiwidget.R.id.dialog_yes).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The started page carries the summary's msgInfo URL as its "url" extra.
        assertEquals("https://example.com/news", page.getStringExtra("url"));
    }
}

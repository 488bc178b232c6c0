/*
 * Signs up one account in CloudStore, caches its session, logs in through BLAccountService against
 * a local CloudServer and creates a family. It then asks DataDownloadPresenter to export the
 * user's data. The result reaches the view through the main looper, so the test idles and sleeps
 * in a bounded loop until downloadResult reports. It then checks that the export succeeded, that
 * the same view is still attached, and that the DCIM folder under external storage holds exactly
 * one .gif file. The finally block stops the server and clears shared state even when an assertion
 * fails.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IDataDownloadMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/** The user's families and devices are exported as an image report into the gallery folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataDownloadPresenterTest {

    @Test
    public void familiesAndDevicesAreSavedAsAnImageInTheGallery() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        try {
            BLLet.init(RuntimeEnvironment.getApplication());
            // The code returned by sendCode is passed straight back to register, so no mail step
            // is needed.
            CloudStore.Account me = store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me@example.com", null);
            BLAccountCacheHelper.saveUserInfo(me.userid, store.openSession(me.userid).loginsession, me.account, me.nickname, null);
            // blockingFirst waits for the login's first emission, so the login has completed
            // before the family is created.
            new BLAccountService().login(me.account, "secret1").blockingFirst();
            store.createFamily(me.userid, "Home");
            // The single-file check below assumes this folder held nothing before the export.
            File gallery = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);

            List<Boolean> results = new ArrayList<>();
            DataDownloadPresenter presenter = new DataDownloadPresenter(new BLFamilyDataManager(), new BLEndpointDataManager(new EndpointServiceAPI()));
            // The presenter holds its view weakly, as a screen would be held by the app: kept here.
            IDataDownloadMvpView view = new IDataDownloadMvpView() {
                @Override
                public BLProgressDialog progressDialog() {
                    return null;
                }

                @Override
                public void downloadResult(BLProgressDialog progressDialog, boolean isSuccess) {
                    results.add(isSuccess);
                }
            };
            presenter.attachView(view);
            presenter.downloadUserData();
            // At most 1500 rounds of 20 ms, about 30 seconds; the loop stops as soon as a result
            // has been recorded.
            for (int i = 0; i < 1500 && results.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // "[true]" also shows that downloadResult was called exactly once.
            assertEquals("[true]", results.toString());
            // Reference equality shows the weakly held view was still attached when the work
            // ended.
            assertTrue(presenter.getMvpView() == view);
            String[] saved = gallery.list();
            // File.list returns null when the folder does not exist, which fails here as well.
            assertTrue(saved != null && saved.length == 1 && saved[0].endsWith(".gif"));
        } finally {
            server.stop();
            System.clearProperty("cloud.base");
            OpenHelperManager.setHelper(null);
        }
    }
}

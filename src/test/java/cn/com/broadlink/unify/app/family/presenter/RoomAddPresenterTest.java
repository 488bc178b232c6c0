/*
 * Checks RoomAddPresenter.createRoom against BLRoomDataManager and a local CloudServer. The
 * master's session is written straight into the account cache rather than obtained through a
 * login, and the family exists only in the cloud when a test starts. A RecordingView counts the
 * two outcomes the presenter reports: a result for each request, and onExitRoomName for a name the
 * family already has. The view hands out a real progress dialog built on a Robolectric activity.
 * Trampoline schedulers make each createRoom call finish, cache update included, before the next
 * line runs.
 */
package cn.com.broadlink.unify.app.family.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IRoomAddMvpView;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Adding a custom room: AddCustomRoomActivity's presenter over the real room data manager and
 * the stand-in cloud. A new name becomes a room of the family in the cloud and the cache; a name
 * the family already has is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomAddPresenterTest {

    private CloudServer server;
    private CloudStore.Family family;
    private BLRoomDataManager manager;
    private RoomAddPresenter presenter;
    private RecordingView view;

    /**
     * Keeps the last result and how often each callback fired; the counts show whether a second
     * request was sent.
     */
    private static class RecordingView implements IRoomAddMvpView {
        /**
         * A fully set-up activity, because BLProgressDialog.createDialog builds the dialog that
         * addRoomProgressDialog returns on top of one.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDataResult<DataEditRoom> result;
        int results;
        int exitNames;

        @Override
        public BLProgressDialog addRoomProgressDialog() {
            return BLProgressDialog.createDialog(activity);
        }

        @Override
        public void onAddRoomResult(BaseDataResult<DataEditRoom> result) {
            this.result = result;
            results++;
        }

        @Override
        public void onExitRoomName() {
            exitNames++;
        }
    }

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "master@example.com";
        // The nickname is the email address itself; registration takes the code that sendCode
        // issued.
        CloudStore.Account master = store.register(email, "secret1", store.sendCode(email), null, email, null);
        family = store.createFamily(master.userid, "Home");
        // Saves a session opened directly in the store, so the room manager's requests carry a
        // valid login without any login call.
        BLAccountCacheHelper.saveUserInfo(master.userid, store.openSession(master.userid).loginsession,
                master.account, master.nickname, null);
        manager = new BLRoomDataManager();
        presenter = new RoomAddPresenter(manager);
        view = new RecordingView();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void newNameBecomesARoomOfTheFamily() {
        presenter.createRoom(family.familyId, "Study");

        assertEquals(1, view.results);
        assertTrue(view.result.isSuccess());
        // The new room's id is taken from the reply's addroom list, then looked up in both the
        // manager's cache and the cloud store.
        BLRoomInfo added = view.result.dataInfo(DataEditRoom.class).getAddroom().get(0);
        assertEquals("Study", manager.roomInfo(added.getRoomid()).getName());
        assertEquals("Study", CloudStore.get().room(family, added.getRoomid()).name);
        // Exactly one room is cached for the family: the one just added.
        assertEquals(1, manager.roomCacheList(family.familyId).size());
    }

    @Test
    public void nameTheFamilyHasIsRefusedWithoutARequest() {
        presenter.createRoom(family.familyId, "Study");
        // The same name a second time is refused: onExitRoomName fires once, results stays at 1
        // and the cache still holds one room, so no second request went out.
        presenter.createRoom(family.familyId, "Study");

        assertEquals(1, view.exitNames);
        assertEquals(1, view.results);
        assertEquals(1, manager.roomCacheList(family.familyId).size());
    }
}

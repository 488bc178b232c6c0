/*
 * Exercises PushMessagePool and PushManager under Robolectric. The pool test stays in memory. The
 * two PushManager tests first start a CloudServer on a free port, point the "cloud.base" system
 * property at it, register an account in CloudStore, and init the manager with that account's
 * userid and session before any query. PushManager answers through callbacks, so every wait idles
 * the shadow main looper and polls an AtomicReference for up to five seconds. The last test checks
 * that MyX509TrustManager accepts a chain the platform's default trust manager accepts under the
 * TLS 1.3 auth type.
 */
package cn.com.broadlink.unify.libs.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.notification.http.MyX509TrustManager;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.interfaces.QueryPushEnableCallback;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageResponse;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryPushEnableResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryUnreadMsgResponse;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.cloud.routes.CommonRoutes;
import standin.store.CloudStore;

/**
 * The pool that hands a tapped notification to the home screen, and the push registration of
 * PushManager against the stand-in push service (token report turns push on, sign-out turns it off);
 * unread counts per device and a device's history, which reading marks read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void openedMessageIsHandedOverOnce() {
        // getInstance returns one shared pool, so entries put here are still there in later tests
        // of the same run; "k1" is never removed.
        PushMessagePool pool = PushMessagePool.getInstance();
        PushMessageInfo first = new PushMessageInfo();
        first.setMsg("Door opened");
        PushMessageInfo second = new PushMessageInfo();
        second.setMsg("Window opened");
        pool.putMessage("k1", first);
        pool.putMessage("k2", second);

        // Two messages are pooled but none has been opened yet, so there is no open message.
        assertNull(pool.getOpenMessageInfo());
        pool.setOpenMessage("k2");
        assertSame(second, pool.getOpenMessageInfo());

        // Clearing the open message also drops its pooled entry ("k2" is gone afterwards), while
        // other entries such as "k1" stay.
        pool.clearOpenMessage();
        assertNull(pool.getOpenMessageInfo());
        assertNull(pool.getMessage("k2"));
        assertSame(first, pool.getMessage("k1"));
        // A key that was never put opens nothing.
        pool.setOpenMessage("unknown");
        assertNull(pool.getOpenMessageInfo());
        pool.clearOpenMessage();
    }

    /**
     * Returns the enable flag from onEnableResult, or null when the query fails or five seconds
     * pass; because onFail stores null, a failure does not end the loop and the wait runs to its
     * timeout.
     */
    private static Boolean pushEnabled(PushManager manager) throws InterruptedException {
        AtomicReference<Boolean> enabled = new AtomicReference<>();
        manager.queryPushEnable(new QueryPushEnableCallback() {
            @Override
            public void onEnableResult(boolean enable) {
                enabled.set(enable);
            }

            @Override
            public void onFail(QueryPushEnableResponse response) {
                enabled.set(null);
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (enabled.get() == null && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, which is where the callback runs; the
            // sleep gives the request thread time to finish between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return enabled.get();
    }

    @Test
    public void tokenReportTurnsPushOnAndSignOutOff() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        // Port 0 lets the OS choose a free port, and baseUrl reports the address actually bound.
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        try {
            String email = "me@example.com";
            // The code returned by sendCode is passed straight to register, so no mail step is
            // involved.
            CloudStore.Account me = store.register(email, "secret1", store.sendCode(email), null, email, null);
            String session = store.openSession(me.userid).loginsession;

            PushManager manager = PushManager.getInstance();
            manager.init(me.userid, session, store.licenseId, "en", "google-app", "ali-app", "push.cloud.example",
                    false, true);
            // Straight after init no token has been reported, so push reads as off.
            assertFalse(pushEnabled(manager));

            // The token report completes asynchronously, so one query right after it can still
            // read false; the loop below re-queries until it reads true or five seconds pass.
            manager.refreshToken("device-token-1", PushManager.SYSTEM_ANDROID_ALI);
            long end = System.currentTimeMillis() + 5000;
            Boolean enabled = false;
            while (!Boolean.TRUE.equals(enabled) && System.currentTimeMillis() < end) {
                enabled = pushEnabled(manager);
            }
            assertTrue(enabled);

            AtomicReference<BaseResponse> signedOut = new AtomicReference<>();
            // Success and failure both store the response, so the status check below tells them
            // apart; an exception leaves the reference null and the wait runs its full five
            // seconds.
            manager.destroy(new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    signedOut.set(response);
                }

                @Override
                public void onFail(BaseResponse response) {
                    signedOut.set(response);
                }

                @Override
                public void onException(String message) {
                }
            });
            end = System.currentTimeMillis() + 5000;
            while (signedOut.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(0, signedOut.get().getStatus());
            // After sign-out the same query reads push as off again.
            assertFalse(pushEnabled(manager));
        } finally {
            // Runs even when an assertion fails, so the server and the property do not leak into
            // later tests.
            server.stop();
            System.clearProperty("cloud.base");
        }
    }

    /**
     * Same polling loop as pushEnabled, for any reference; returns null if nothing arrives within
     * five seconds.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /**
     * Only onSuccess fills the reference; a failure or exception leaves it null, so await times
     * out and the caller's next dereference throws.
     */
    private static <T> Callback<T> into(AtomicReference<T> ref) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T response) {
                ref.set(response);
            }

            @Override
            public void onFail(T response) {
            }

            @Override
            public void onException(String message) {
            }
        };
    }

    @Test
    public void unreadCountsAndHistoryPerDevice() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        try {
            String email = "reader@example.com";
            CloudStore.Account me = store.register(email, "secret1", store.sendCode(email), null, email, null);
            String familyId = store.createFamily(me.userid, "Home").familyId;
            // Two messages for "did-door" and one for "did-window", added in this order; "Door
            // closed" is the later door message.
            CommonRoutes.addMessage(me.userid, familyId, "did-door", null, "Door opened");
            CommonRoutes.addMessage(me.userid, familyId, "did-door", null, "Door closed");
            CommonRoutes.addMessage(me.userid, familyId, "did-window", null, "Window opened");

            PushManager manager = PushManager.getInstance();
            manager.init(me.userid, store.openSession(me.userid).loginsession, store.licenseId, "en", "google-app",
                    "ali-app", "push.cloud.example", false, true);

            AtomicReference<QueryUnreadMsgResponse> unread = new AtomicReference<>();
            manager.queryUnreadMessageCount(Arrays.asList("did-door", "did-window"), familyId, into(unread));
            // The expected order is not the request order: "did-door" is at index 1 and
            // "did-window" at index 0. The door's count is 2 and its first info is the later
            // message, "Door closed".
            List<QueryUnreadMsgResponse.UnreadMsgData> data = await(unread).getData();
            assertEquals(2, data.size());
            assertEquals("did-door", data.get(1).getDid());
            assertEquals(2, data.get(1).getNotqueried());
            assertEquals("Door closed", data.get(1).getFirstinfo().getContent());
            assertEquals(1, data.get(0).getNotqueried());

            DeviceMessageRequest request = new DeviceMessageRequest();
            request.setDid("did-door");
            // Asks for up to 20 door records; record 0 is expected to be the newest, "Door
            // closed".
            request.setCount(20);
            AtomicReference<List<DeviceMessageResponse>> history = new AtomicReference<>();
            manager.queryDeviceMessage(Collections.singletonList(request), familyId, into(history));
            DeviceMessageResponse door = await(history).get(0);
            assertEquals(0, door.getStatus());
            assertEquals(2, door.getMessageRecordList().size());
            assertEquals("Door closed", door.getMessageRecordList().get(0).getContent());

            // Cleared so that await waits for the new answer instead of returning the previous one
            // at once.
            unread.set(null);
            manager.queryUnreadMessageCount(Collections.singletonList("did-door"), familyId, into(unread));
            // Reading the door's history marked both of its messages read, so its count drops from
            // 2 to 0.
            assertEquals(0, await(unread).getData().get(0).getNotqueried());
        } finally {
            server.stop();
            System.clearProperty("cloud.base");
        }
    }

    @Test
    public void chainThePlatformTrustsPassesOnTls13() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        X509TrustManager platform = (X509TrustManager) factory.getTrustManagers()[0];
        // The first accepted issuer is a certificate the platform trusts, used alone as a
        // one-element chain.
        X509Certificate[] chain = {platform.getAcceptedIssuers()[0]};
        // TLS 1.3 hands the trust manager the auth type GENERIC; the platform trusts the chain.
        platform.checkServerTrusted(chain, "GENERIC");
        // Neither call may throw for the test to pass; MyX509TrustManager is built with null and
        // given the same chain and auth type.
        new MyX509TrustManager(null).checkServerTrusted(chain, "GENERIC");
    }
}

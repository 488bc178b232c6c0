/*
 * Keeps a WebSocket connection to the scene server while the service runs, and turns each
 * successful server message into a map of scene run tasks posted on the default EventBus.
 * onStartCommand either resends the status query on an open socket or creates a client. The
 * client's onOpen sends the query, and onMessage feeds parseReciverData. A close with code 1006,
 * or any error, asks reConnectService for one delayed rebuild. The client and timer fields are
 * shared by the main thread, the socket callbacks and the timer thread, and every change to them
 * happens under the service's monitor.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.data.DataSceneExecuteTasksInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import com.alibaba.fastjson.JSON;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneExecuteStatusService extends Service {

    final public static String TAG                 = "executeScene Service";

    /**
     * Current client. It is null before the first connect, after a URI error and after destroy,
     * and is only replaced by destroying it and then creating a new one.
     */
    public SceneWebSocketClient mSceneWebSocketClient;
    /**
     * Pending reconnect timer. It is non-null only from scheduling until its run takes the monitor
     * or onDestroy cancels it.
     */
    public Timer mReConnectTimer;
    /**
     * Set once in onDestroy so that a late socket error cannot schedule a new connection
     * afterwards.
     */
    private boolean mDestroyed;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is driven only through
        // onStartCommand.
        return null;
    }

    private synchronized void createWebSocketClient() {
        // This early return is why the reconnect path must destroy the old client first. It also
        // makes a repeated start command harmless while a socket is still connecting.
        if (mSceneWebSocketClient != null) {
            return;
        }

        // This WebSocket library logs through slf4j, which stays silent without a binding, so
        // there is no debug switch to turn off here.
        URI uri = null;
        try {
            // A URISyntaxException leaves the client null and schedules no reconnect, so only the
            // next onStartCommand tries again.
            uri = new URI(AppServiceFactory.SCENE_WEB_SOCKET_URL);
            mSceneWebSocketClient = new SceneWebSocketClient(uri, genDefaultHeader());
            // connect() does not wait for the handshake, so the query is sent from onOpen rather
            // than here.
            mSceneWebSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private synchronized void destroyWebSocketClient() {
        if (mSceneWebSocketClient != null) {
            mSceneWebSocketClient.close();
            mSceneWebSocketClient = null;
        }
    }

    /**
     * userid, loginsession and familyId are added only when non-empty, while licenseid and
     * language are always sent. The values are read each time a client is created, so a reconnect
     * picks up a changed session or family.
     */
    private HashMap<String, String> genDefaultHeader() {
        HashMap<String, String> header = new HashMap<>();
        if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getUserId())) {
            header.put("userid", BLAccountCacheHelper.userInfo().getUserId());
        }
        if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getSession())) {
            header.put("loginsession", BLAccountCacheHelper.userInfo().getSession());
        }
        if (!TextUtils.isEmpty(BLFamilyCacheHelper.curtFamilyID())) {
            header.put("familyId", BLFamilyCacheHelper.curtFamilyID());
        }
        header.put("licenseid", BLLet.getLicenseId());
        header.put("language", BLPhoneUtils.getLanguage());
        return header;
    }

    /**
     * Builds the query message: a header object with the account and current family, a msgid taken
     * from the current time in milliseconds, and msgtype query. Unlike the handshake headers, the
     * family key here is lower-case familyid, and values are put without an emptiness check.
     */
    private String packageHeateData() {
        JSONObject object = new JSONObject();
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("userid", BLAccountCacheHelper.userInfo()
                                                      .getUserId());
            dataObj.put("loginsession", BLAccountCacheHelper.userInfo()
                                                            .getSession());
            dataObj.put("familyid", BLFamilyCacheHelper.curtFamilyID());

            object.put("header", dataObj);
            object.put("msgid", String.valueOf(System.currentTimeMillis()));
            object.put("msgtype", "query");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Every callback goes back to the enclosing service, whose methods use the current client
     * field rather than this instance.
     */
    public class SceneWebSocketClient extends WebSocketClient {

        private SceneWebSocketClient(URI serverUri, Map<String, String> httpHeaders) {
            super(serverUri, httpHeaders);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            BLLogUtils.i(TAG, "onOpen:" + String.format("[Welcome\uff1a%s]", getURI()));
            // Querying on every open means the server is asked again after each reconnect.
            sendInitQuerySceneData();
        }

        @Override
        public void onMessage(String message) {
            BLLogUtils.i(TAG, "onMessage:" + message);
            parseReciverData(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            BLLogUtils.i(TAG, "onClose->code:" + code + ", reason:" + reason + ", remote:" + remote);
            // 1006: connection closed abnormally, try to reconnect
            if(code == 1006){
                // Other codes, including the normal close sent by destroyWebSocketClient, do not
                // reconnect.
                reConnectService();
            }
        }

        @Override
        public void onError(Exception ex) {
            BLLogUtils.e(TAG, ex.getMessage(), ex);
            ex.printStackTrace();
            // If onClose then also reports 1006, the pending timer turns that second request into
            // a no-op.
            reConnectService();
        }
    }

    /**
     * Only messages that BaseDataResult marks as successful are forwarded. Empty strings return
     * early, and any parsing or cast failure, including a missing data block, is caught and
     * printed.
     */
    private void parseReciverData(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            BaseDataResult result = JSON.parseObject(message, BaseDataResult.class);
            if (result != null && result.isSuccess()) {
                DataSceneExecuteTasksInfo tasksInfo = (DataSceneExecuteTasksInfo) result.dataInfo(DataSceneExecuteTasksInfo.class);
                ArrayList<SceneExecuteTaskInfo> taskList = (ArrayList<SceneExecuteTaskInfo>) tasksInfo.getTasklist();
                postSceneExecuteData(taskList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbers the steps of each task and indexes tasks by sceneid, so subscribers receive a
     * HashMap keyed by scene id.
     */
    private void postSceneExecuteData(ArrayList<SceneExecuteTaskInfo> taskList) {
        HashMap<String, SceneExecuteTaskInfo> result = null;
        if (taskList != null) {
            for (SceneExecuteTaskInfo taskInfo : taskList) {
                List<SceneExecuteDetailInfo> taskDetails = taskInfo.getDetail();
                // Steps are numbered by list position; for example, details [a, b, c] get order 0,
                // 1, 2.
                for (int i = 0; i < taskDetails.size(); i++) {
                    taskDetails.get(i)
                               .setOrder(i);
                }
            }
            result = new HashMap<>();
            // When two tasks share a sceneid, the later one wins; tasks t1 then t2 for scene s1
            // leave only t2 under s1.
            for (SceneExecuteTaskInfo task : taskList) {
                result.put(task.getSceneid(), task);
            }
        }

        EventBus.getDefault()
                .post(result);
    }

    /**
     * Allows at most one pending reconnect: calls made while a timer exists return at once. The
     * timer is cleared before the new client is created, so a request made during that run
     * schedules a fresh timer.
     */
    private synchronized void reConnectService() {
        if (mReConnectTimer != null || mDestroyed) {
            return;
        }
        // Recreate the connection after a delay of 5 seconds
        final Timer timer = new Timer();
        // Keeping the local reference lets run compare identities: if onDestroy cleared the field
        // before run takes the monitor, the check below ends the run.
        mReConnectTimer = timer;
        mReConnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SceneExecuteStatusService.this) {
                    if (mReConnectTimer != timer) {
                        return;
                    }
                    // Cancelling from inside the task lets this Timer's thread end once the task
                    // returns, since each reconnect creates a new Timer.
                    timer.cancel();
                    mReConnectTimer = null;
                    try {
                        // Destroy must come before create, because createWebSocketClient does
                        // nothing while a client is still set. Both lock the monitor already held
                        // here, which Java allows.
                        destroyWebSocketClient();
                        createWebSocketClient();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Sends through whichever client is current. Nothing is sent when it is null, and an exception
     * from send is caught and printed.
     */
    private void sendInitQuerySceneData() {
        try {
            if (mSceneWebSocketClient != null) {
                mSceneWebSocketClient.send(packageHeateData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Holding the monitor makes the flag, the timer cancel and the close one step, so a timer
        // that has already fired finds a null field and returns.
        synchronized (this) {
            mDestroyed = true;
            if (mReConnectTimer != null) {
                mReConnectTimer.cancel();
                mReConnectTimer = null;
            }
            destroyWebSocketClient();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An open socket only needs a fresh query. Otherwise createWebSocketClient connects, or
        // does nothing if a client exists but is not open yet.
        if (mSceneWebSocketClient != null && mSceneWebSocketClient.isOpen()) {
            sendInitQuerySceneData();
        } else {
            createWebSocketClient();
        }

        return super.onStartCommand(intent, START_STICKY, startId);
    }
}

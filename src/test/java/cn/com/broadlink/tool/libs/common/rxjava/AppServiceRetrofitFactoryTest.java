/*
 * Runs AppServiceRetrofitFactory against an in-process JDK HttpServer. The setUp method points the
 * cloud.base system property at that server, and each request's path, query and
 * userid/loginsession headers are logged into mSeen. The tests check that relative and absolute
 * URLs both reach the configured server with the cached user's headers, and how the replies parse
 * into BaseResult and BaseDataResult. A last test clears the property and checks urlCorrect on its
 * own.
 */
package cn.com.broadlink.tool.libs.common.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The cloud services' Retrofit: requests go to the server the {@code cloud.base} setting names
 * (also full URLs to other hosts), carry the signed-in user, and their answers are read as
 * BaseResult / BaseDataResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class AppServiceRetrofitFactoryTest {

    /**
     * The first method uses a path relative to the base URL; the second takes whatever URL the
     * caller passes.
     */
    interface SampleService {
        @GET("ec4/v1/sample/info")
        Observable<BaseDataResult<Info>> info(@Query("id") String id);

        @GET
        Observable<BaseResult> byUrl(@Url String url);
    }

    /**
     * The public fields match the keys of the data object in the /info reply, so dataInfo can fill
     * them.
     */
    public static class Info {
        public String name;
        public int count;
    }

    private HttpServer mServer;
    /**
     * The server thread writes to this list while the test thread reads it, hence a thread-safe
     * list.
     */
    private final List<String> mSeen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; the real port is read back when the property is
        // set.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // A missing header is concatenated as the string "null", which is what the signed-out
            // test expects.
            mSeen.add(exchange.getRequestURI() + " user=" + exchange.getRequestHeaders().getFirst("userid")
                    + " session=" + exchange.getRequestHeaders().getFirst("loginsession"));
            // Paths ending in /info get status 0 with data; every other path gets status -14061
            // with no data.
            String body = exchange.getRequestURI().getPath().endsWith("/info")
                    ? "{\"status\":0,\"msg\":\"ok\",\"data\":{\"name\":\"lamp\",\"count\":2}}"
                    : "{\"status\":-14061,\"msg\":\"not released\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is sent up front, so the body must be exactly these bytes before
            // close().
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        mServer.start();
        // This must be set before the factory builds its Retrofit, because the base URL comes from
        // it.
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // The property is cleared here so later tests that read it do not keep pointing at this
        // stopped server.
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
        mServer.stop(0);
    }

    @Test
    public void requestsGoToTheConfiguredServerWithTheSignedInUser() {
        // The cached user id and session are expected back as the userid and loginsession headers
        // (u-1 and s-1).
        BLAccountCacheHelper.saveUserInfo("u-1", "s-1", "me@example.com", "Me", null);
        SampleService service = new AppServiceRetrofitFactory().get().create(SampleService.class);

        // blockingFirst waits for the HTTP reply, so mSeen already holds the request by the next
        // line.
        BaseDataResult<Info> result = service.info("7").blockingFirst();

        assertEquals("/ec4/v1/sample/info?id=7 user=u-1 session=s-1", mSeen.get(0));
        assertTrue(result.isSuccess());
        Info info = result.dataInfo(Info.class);
        assertEquals("lamp", info.name);
        assertEquals(2, info.count);
    }

    @Test
    public void aFullUrlToAnotherHostIsSentToTheConfiguredServerToo() {
        // With no cached user, both headers are absent and are logged as null.
        BLAccountCacheHelper.clean();
        SampleService service = new AppServiceRetrofitFactory().showToastError(true).get().create(SampleService.class);

        // The foreign host is expected to be swapped for the local server, while the path and
        // query stay the same.
        BaseResult result = service.byUrl("https://region-7.cloud.example/ec4/v1/other?x=1").blockingFirst();

        assertEquals("/ec4/v1/other?x=1 user=null session=null", mSeen.get(0));
        assertEquals(-14061, result.getError());
        assertFalse(result.isSuccess());
    }

    @Test
    public void withoutTheSettingUrlsKeepTheirHost() {
        // Without the setting, an absolute URL is kept, a relative one gets BASE_URL plus "/" in
        // front, and null stays null.
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
        assertEquals("https://fw.cloud.example/a.bin", AppServiceFactory.urlCorrect("https://fw.cloud.example/a.bin"));
        assertEquals(AppServiceFactory.BASE_URL + "/icons/a.png", AppServiceFactory.urlCorrect("icons/a.png"));
        assertNull(AppServiceFactory.urlCorrect(null));
    }
}

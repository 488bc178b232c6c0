/*
 * Checks a family's weather from start to end. setUp writes a one-line weather file, points the
 * local cloud server at it through system properties and clears the helper's singleton. The test
 * asks WeatherCacheHelper to update a family's weather and polls the cache, idling the main
 * looper, until the answer lands. It then stops the server and reads the same place back through
 * the listener. Finally it asks a restarted server for a city the file doesn't list, and the
 * listener gets a failure with no weather.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The home header's weather for the family address, through WeatherCacheHelper and the data
 * layer's BLWeatherManager to the cloud stand-in's weather route; a location the cloud has no
 * weather for asks for the address instead, and a second ask is answered from the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherCacheHelperTest {

    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards, so the weather
     * file never outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CloudServer server;
    /**
     * Each listener callback appends one entry ending in ';', such as "true:Clear/21.5;", and
     * waitForCalls counts those semicolons.
     */
    private final StringBuilder calls = new StringBuilder();

    private final WeatherCacheHelper.OnWeatherCheckoutListener listener = new WeatherCacheHelper.OnWeatherCheckoutListener() {
        @Override
        public void onNetworkError() {
            calls.append("error;");
        }

        @Override
        public void onCheckout(boolean isSuccess, GetWeatherResult.WeatherInfo weather) {
            // A null weather is written as "-", so the unknown-city case reads "false:-;".
            calls.append(isSuccess).append(':')
                    .append(weather == null ? "-" : weather.getWeather().get(0).getMain() + "/" + weather.getMain().getTemp())
                    .append(';');
        }
    };

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Among its columns are the country, province and city, and the condition and temperature
        // that the assertions read back as Clear and 21.5.
        File weather = tmp.newFile("weather.txt");
        Files.write(weather.toPath(), "China, Zhejiang, Hangzhou, 800, Clear, 21.5, 40\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.weather", weather.getPath());
        // The shared cloud state is reset before the server starts. Port 0 lets the server pick a
        // free port, and its base URL reaches the app through "cloud.base".
        CloudStore.reset();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // Clearing the singleton drops any weather cached by an earlier test, so the first lookup
        // must go to the cloud.
        WeatherCacheHelper.mInstance = null;
    }

    @After
    public void tearDown() {
        // Stops whichever server is current, including the one restarted in the test body.
        // Clearing both properties keeps them out of other tests in the same JVM.
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.weather");
    }

    /**
     * Polls for up to 20 s until count entries have arrived, idling the main looper each round so
     * callbacks posted there can run. It returns quietly on timeout and leaves the failure to the
     * assertion that follows.
     */
    private void waitForCalls(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (calls.chars().filter(c -> c == ';').count() < count && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void familyCityWeatherIsFetchedThenCachedAndAnUnknownCityAsksForTheAddress() throws Exception {
        // Because setUp cleared mInstance, this is a new helper with an empty cache.
        WeatherCacheHelper helper = WeatherCacheHelper.getInstance();
        // As the home screen does for the current family: its address's weather is fetched and kept.
        BLFamilyInfo family = new BLFamilyInfo();
        family.setFamilyId("family-1");
        // The extend info is read, given a Weather place and set back, so the family carries a
        // country, province and city.
        BLFamilyExtendInfo extendInfo = family.getExtendInfo();
        BLFamilyExtendInfo.Weather place = new BLFamilyExtendInfo.Weather();
        place.setCountry("China");
        place.setProvince("Zhejiang");
        place.setCity("Hangzhou");
        extendInfo.setWeather(place);
        family.setExtendInfo(extendInfo);
        helper.updateWeatherInfo(family);
        // The fetch is asynchronous, so this waits up to 20 s. If the weather never arrives, the
        // assertion below fails on a null.
        long end = System.currentTimeMillis() + 20000;
        while (helper.getCacheWeatherInfo(family) == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(21.5, helper.getCacheWeatherInfo(family).getMain().getTemp(), 0.001);

        // Answered from the cache at once, even with the cloud gone.
        server.stop();
        // The server is stopped and the listener has already written its entry when this call
        // returns, so the answer came from the cache.
        helper.getCacheWeatherInfo("China", "Zhejiang", "Hangzhou", listener);
        assertEquals("true:Clear/21.5;", calls.toString());

        // The new server listens on a new port, so the property is updated before the next lookup.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        calls.setLength(0);
        // Guangdong/Nowhere isn't in the weather file. The cloud's answer is recorded as
        // onCheckout(false, null), not as a network error.
        helper.getCacheWeatherInfo("China", "Guangdong", "Nowhere", listener);
        waitForCalls(1);
        assertEquals("false:-;", calls.toString());
    }
}

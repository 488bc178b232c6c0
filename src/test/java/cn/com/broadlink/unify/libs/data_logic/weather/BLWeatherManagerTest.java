/*
 * One test writes a weather table to a temporary file, names it in "standin.weather" before
 * starting CloudServer, and points BLWeatherManager at the server through "cloud.base". Each row
 * holds a country, province and city, then the weather id, a description, temperature and humidity
 * that the test reads back from getWeather.
 */
package cn.com.broadlink.unify.libs.data_logic.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The weather of a family's location comes from the weather service; a location it has no weather
 * for answers -14002, which the app treats as "weather not shown".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLWeatherManagerTest {

    @Test
    public void weatherByLocation() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        File table = File.createTempFile("weather", ".txt");
        // The second row leaves province and city blank; it answers the request that passes null
        // for both.
        Files.write(table.toPath(), "US, CA, LA, 800, Clear, 25.9, 40\nUS, , , 500, Rain, 12, 90\n"
                .getBytes(StandardCharsets.UTF_8));
        // Set before CloudServer.start, along with the table written above.
        System.setProperty("standin.weather", table.getAbsolutePath());
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // The finally block stops the server, clears both properties and deletes the table even
        // when an assertion fails.
        try {
            BLWeatherManager manager = new BLWeatherManager();
            GetWeatherResult la = manager.getWeather("US", "CA", "LA").blockingFirst();
            assertTrue(la.isSuccess());
            // Row one gives id 800, temperature 25.9 and humidity 40, compared with a 0.001
            // tolerance for the doubles.
            assertEquals(800, la.getWeather().getWeather().get(0).getId());
            assertEquals(25.9, la.getWeather().getMain().getTemp(), 0.001);
            assertEquals(40, la.getWeather().getMain().getHumidity(), 0.001);

            // Province and city may be left out.
            assertEquals(500, manager.getWeather("US", null, null).blockingFirst().getWeather().getWeather().get(0).getId());

            // No row names SF, so this lookup misses.
            GetWeatherResult unknown = manager.getWeather("US", "CA", "SF").blockingFirst();
            assertFalse(unknown.isSuccess());
            assertEquals(-14002, unknown.getStatus());
        } finally {
            server.stop();
            System.clearProperty("cloud.base");
            System.clearProperty("standin.weather");
            table.delete();
        }
    }
}

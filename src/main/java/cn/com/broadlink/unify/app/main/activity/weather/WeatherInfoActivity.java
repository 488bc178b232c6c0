/*
 * Shows a weather reading handed over in the opening intent. The icon resource, weather name,
 * temperature and humidity extras are read once in onCreate and put into the injected views. The
 * temperature is converted to Fahrenheit when the user's setting is not Celsius.
 */
package cn.com.broadlink.unify.app.main.activity.weather;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The weather of the family's place, opened from the home weather banner: its picture and name,
 * temperature (in the unit the user set) and humidity, as the banner passed them.
 */
public class WeatherInfoActivity extends TitleActivity {

    @BLViewInject(id = R.id.iv_weather)
    public ImageView mIVWeather;
    @BLViewInject(id = R.id.tv_weather)
    public TextView mTVWeather;
    @BLViewInject(id = R.id.tv_temp)
    public TextView mTVTemp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_info);
        setTitle(R.string.main_weather_title);
        setBackBlackVisible();

        // Without an icon extra the sunny-day picture is shown.
        mIVWeather.setImageResource(getIntent().getIntExtra("INTENT_WEATHER_ICON", R.mipmap.icon_sunnyday));
        mTVWeather.setText(getIntent().getStringExtra("INTENT_WEATHER_NAME"));
        // Missing temperature or humidity extras read as 0, so an empty intent shows 0 Celsius or
        // 32 Fahrenheit.
        int temp = getIntent().getIntExtra("INTENT_TEMP", 0);
        int hum = getIntent().getIntExtra("INTENT_HUM", 0);
        if (APPUserSetting.info().tempUnitIsC()) {
            mTVTemp.setText(BLMultiResourceFactory.text(R.string.common_weather_show, temp, hum));
        } else {
            // Integer arithmetic multiplies before dividing: 25 gives 225 / 5 + 32 = 77, while 21
            // gives 189 / 5 = 37 (truncated) + 32 = 69.
            mTVTemp.setText(BLMultiResourceFactory.text(R.string.common_weather_show_fahrenheit, temp * 9 / 5 + 32, hum));
        }
    }
}

/*
 * Shows a weather card for the current family. initView first puts up a placeholder: a sunny icon,
 * a welcome text, a "set weather" prompt with an arrow, and a tap that opens the family address
 * editor. weatherDataShow then overwrites it when both a current family and cached weather exist.
 * It sets the icon, the weather name, the temperature in the user's unit with the humidity, and a
 * tap that opens the weather detail page. A MessageWeatherInfo event reruns both steps in the same
 * order. Two parallel switches map weather ids to icons and names.
 */
package cn.com.broadlink.unify.app.main.fragment.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.main.activity.weather.WeatherInfoActivity;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeatherFragment extends BaseFragment {
    /**
     * Filled from the view with this id in the fragment_weather layout.
     */
    @BLViewInject(id = R.id.tv_weather)
    public TextView     mTVWeather;
    @BLViewInject(id = R.id.tv_area)
    public TextView     mTVArea;
    @BLViewInject(id = R.id.iv_weather)
    public ImageView    mIVWeather;
    @BLViewInject(id = R.id.rl_weather)
    public RelativeLayout mRLWeather;

    @Override
    public int provideLayout() {
        return R.layout.fragment_weather;
    }

    /**
     * Resets every view that weatherDataShow may change. A rerun after an event that finds no
     * family or cache therefore falls back to the placeholder instead of keeping old weather.
     */
    private void initView() {
        mIVWeather.setImageResource(R.mipmap.icon_sunnyday);
        mTVWeather.setText(BLMultiResourceFactory.text(R.string.common_general_guide_welcome_home));
        mTVArea.setText(BLMultiResourceFactory.text(R.string.common_general_set_weather));
        mTVArea.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_arrow_right), null);
        mRLWeather.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                // Passes the current family, which can be null, as weatherDataShow's check shows.
                intent.putExtra("INTENT_FAMILY", BLFamilySwitchHelper.familyInfo());
                intent.setClass(getActivity(), FamilyAddressModifyActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and the registration lasts until
        // onDestroy. A recreated view would hit that without this guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        weatherDataShow();

    }

    private void weatherDataShow() {
        BLFamilyInfo familyInfo = BLFamilySwitchHelper.familyInfo();
        // No family or no cache leaves the placeholder from initView in place.
        if (familyInfo == null) {
            return;
        }
        GetWeatherResult.WeatherInfo weatherInfo = WeatherCacheHelper.getInstance().getCacheWeatherInfo(familyInfo);
        if (weatherInfo == null) {
            return;
        }

        // Only the first weather entry decides the icon and name.
        final long weatherId = weatherInfo.getWeather().get(0).getId();
        // The cast truncates toward zero, so 23.8 becomes 23 and -2.7 becomes -2.
        final int temp = (int) weatherInfo.getMain().getTemp();
        final int hum = (int) weatherInfo.getMain().getHumidity();
        mIVWeather.setImageResource(getWeatherIconIdByWeatherId((int) weatherId));
        mTVWeather.setText(getWeatherNameByWeatherId((int) weatherId));
        if (!APPUserSetting.info().tempUnitIsC()) {
            // Integer math on the truncated value: 23 gives 23*9=207, 207/5=41, 41+32=73. Division
            // also truncates, so -2 gives -18/5=-3, then 29.
            int tempInt = temp * 9 / 5 + 32;
            mTVArea.setText(BLMultiResourceFactory
                    .text(R.string.common_weather_show_fahrenheit, tempInt, hum));
        } else {
            mTVArea.setText(BLMultiResourceFactory
                    .text(R.string.common_weather_show, temp, hum));
        }
        // Removes the arrow, which is shown only with the placeholder prompt.
        mTVArea.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Replaces the address-editor listener set in initView; the final values are captured for
        // the detail page.
        mRLWeather.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), WeatherInfoActivity.class);
                intent.putExtra("INTENT_WEATHER_ICON", getWeatherIconIdByWeatherId((int) weatherId));
                intent.putExtra("INTENT_WEATHER_NAME", getWeatherNameByWeatherId((int) weatherId));
                intent.putExtra("INTENT_TEMP", temp);
                intent.putExtra("INTENT_HUM", hum);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed lets the registration outlive
        // view recreation, which the guard in onViewCreated allows for.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageWeatherInfo messageWeatherInfo) {
        initView();
        weatherDataShow();
    }

    /**
     * Maps a weather id to an icon, using the same cases as getWeatherNameByWeatherId; a new id
     * must be added to both.
     */
    private int getWeatherIconIdByWeatherId(int weatherId) {
        switch (weatherId) {
            case 200:
            case 201:
            case 202:
            case 210:
            case 211:
            case 212:
            case 221:
            case 230:
            case 231:
            case 232:
                return R.mipmap.icon_thundershower;//雷阵雨
            case 500:
                return R.mipmap.icon_lightrain;//小雨
            case 501:
            case 520:
            case 521:
            case 522:
            case 531:
                return R.mipmap.icon_moderatecloudy;//中雨
            case 502:
            case 503:
            case 504:
                return R.mipmap.icon_heavyrainy;//大雨
            case 511:
            case 600:
            case 601:
            case 602:
            case 611:
            case 612:
            case 613:
            case 615:
            case 616:
            case 620:
            case 621:
            case 622:
                return R.mipmap.icon_snowing;//下雪
            case 701:
            case 711:
            case 721:
            case 741:
                return R.mipmap.icon_foggy;//云雾
            case 731:
            case 751:
            case 761:
            case 762:
                return R.mipmap.icon_sandstorm;//沙尘
            case 771:
            case 781:
                return R.mipmap.icon_tornado;//龙卷风
            case 800:
                return R.mipmap.icon_sunnyday;//晴天
            case 801:
            case 802:
                return R.mipmap.icon_fewcloudy;//少云
            case 803:
            case 804:
                return R.mipmap.icon_scatteredcloudy;//散云
            // Any unlisted id, such as 300 or 900, shows the sunny icon.
            default:
                return R.mipmap.icon_sunnyday;//晴天
        }
    }

    /**
     * Returns the localized name for the same id groups as the icon switch, so the icon and text
     * agree.
     */
    private String getWeatherNameByWeatherId(int weatherId) {
        switch (weatherId) {
            case 200:
            case 201:
            case 202:
            case 210:
            case 211:
            case 212:
            case 221:
            case 230:
            case 231:
            case 232:
                return BLMultiResourceFactory
                        .text(R.string.common_weather_thunder_shower);//雷阵雨
            case 500:
                return BLMultiResourceFactory
                        .text(R.string.common_weather_light_rain);//小雨
            case 501:
            case 520:
            case 521:
            case 522:
            case 531:
                return BLMultiResourceFactory.text(R.string.common_weather_rain);//中雨
            case 502:
            case 503:
            case 504:
                return BLMultiResourceFactory
                        .text(R.string.common_weather_heavy_rain);//大雨
            case 511:
            case 600:
            case 601:
            case 602:
            case 611:
            case 612:
            case 613:
            case 615:
            case 616:
            case 620:
            case 621:
            case 622:
                return BLMultiResourceFactory.text(R.string.common_weather_snow);//下雪
            case 701:
            case 711:
            case 721:
            case 741:
                return BLMultiResourceFactory.text(R.string.common_weather_fog);//云雾
            case 731:
            case 751:
            case 761:
            case 762:
                return BLMultiResourceFactory
                        .text(R.string.common_weather_sand_storm);//沙尘
            case 771:
            case 781:
                return BLMultiResourceFactory.text(R.string.common_weather_tornado);//龙卷风
            case 800:
                return BLMultiResourceFactory.text(R.string.common_weather_sunny);//晴天
            case 801:
            case 802:
                return BLMultiResourceFactory
                        .text(R.string.common_weather_sunny_to_cloudy);//少云
            case 803:
            case 804:
                return BLMultiResourceFactory.text(R.string.common_weather_cloudy);//散云
            // Unlisted ids show the sunny name, matching the icon default.
            default:
                return BLMultiResourceFactory.text(R.string.common_weather_sunny);//晴天
        }
    }
}

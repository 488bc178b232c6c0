package cn.com.broadlink.unify.app.account.common;

import android.content.Context;
import android.net.Uri;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

/**
 * The address of the account server's web sign-in page for a third-party service, used where the
 * service's own app or SDK is not available (Apple always, Google without Play services). The page
 * ends by going to a {@link #CALLBACK_PATH} address whose result_data parameter holds the result.
 */
public class ThirdH5OauthUrl {

    public static final String PATH          = "/account/oauth/h5";
    public static final String CALLBACK_PATH = "/account/oauth/h5/callback";

    private static final ThirdH5OauthUrl INSTANCE = new ThirdH5OauthUrl();

    private String mPackageName;

    private ThirdH5OauthUrl() {
    }

    public static ThirdH5OauthUrl getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.mPackageName = context.getPackageName();
    }

    public String auhtURl(String thirdType) {
        Uri.Builder builder = Uri.parse(AppServiceFactory.urlCorrect(PATH)).buildUpon()
                .appendQueryParameter("thirdtype", thirdType);
        if (mPackageName != null) {
            builder.appendQueryParameter("appid", mPackageName);
        }
        return builder.build().toString();
    }
}

/*
 * Reads app settings from a private preferences file and caches the vibrate flag, a login flag and
 * a city when constructed. It writes the gesture password and an empty-device id back to the same
 * file.
 */
package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.content.SharedPreferences;

public class BLSettingUitls
{

    private boolean vibrateEnabled;

    private SharedPreferences prefs;

    private boolean hikLogin;
    private String city;

    public BLSettingUitls(Context context)
    {

        prefs = context.getSharedPreferences("magicHomeConfigFile", Context.MODE_PRIVATE);
        // Read only here, so isVibrateEnabled does not see later writes made through another
        // instance. The default is on.
        vibrateEnabled = prefs.getBoolean("RM_VIBRATE", true);
        hikLogin = prefs.getBoolean("HIK_LOGIN", false);
        city = prefs.getString("city", "杭州");
    }

    public boolean setGesturePassword(String password)
    {
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putString("GESTURE_PASSWORD", password);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
    
    public String getEmptyDevId()
    {
        // Null when no id has been saved.
        return prefs.getString("emptyDevId", null);
    }
    
    public void setEmptyDevId (String s)
    {
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putString("emptyDevId" , s);
        editor.commit();
    }

   

    public boolean isVibrateEnabled()
    {
        return vibrateEnabled;
    }

}

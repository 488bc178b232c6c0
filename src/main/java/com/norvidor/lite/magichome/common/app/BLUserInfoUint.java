/*
 * Keeps the signed-in user's profile and brand details in a private preferences file and mirrors
 * them in fields. The constructor loads the stored values once. Getters return the fields, and
 * each setter writes the preference and updates the matching field. The user id and session are
 * stored encrypted with CryptoUtils under AppConstants.ENCRYPT_KEY and decrypted on load.
 * clearUser deletes the cached start-page and logo files, blanks the stored values and resets the
 * account held by UserSession.
 */
package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;

import com.norvidor.lite.magichome.common.CryptoUtils;

import java.io.File;

public class BLUserInfoUint
{
    private SharedPreferences prefs;
    private String userId;
    private String userName;
    private String nickname;
    private String icon;
    private String sex;
    private String birth;
    private String session;
    private String area;
    private String brandId;
    private String brandName;
    private String brandCompany;
    private String brandLogo;
    private String startPage;
    private String brandWebsite;
    private String brandAddr;
    private String brandTel;
    private String brandVersion;
    /**
     * Holds the account flag stored under "user_pwd", not a password. -1 means no user is saved,
     * and updateAccountFlag sets it to 1 or 0.
     */
    private int password;
    private String phoneCode;

    public BLUserInfoUint(Context context)
    {
        prefs = context.getSharedPreferences("magicHomeUserInfoFile", Context.MODE_PRIVATE);
        
        // A missing or empty stored value leaves userId null without trying to decrypt.
        String cryptouserId = prefs.getString("user_id", null);
        
        if (!android.text.TextUtils.isEmpty(cryptouserId))
        {
            try
            {
                userId = CryptoUtils.decrypt(cryptouserId, AppConstants.ENCRYPT_KEY);
            } catch (Exception e)
            {
                e.printStackTrace();
                // A stored value that fails to decrypt is treated as no user id rather than
                // stopping construction.
                userId = null;
            }
        }
        

        userName = prefs.getString("user_name", null);

        nickname = prefs.getString("user_nickname", null);
        icon = prefs.getString("user_icon", null);

        String cryptosession = prefs.getString("session", null);
        
        if (!android.text.TextUtils.isEmpty(cryptosession))
        {
            try
            {
                session = CryptoUtils.decrypt(cryptosession, AppConstants.ENCRYPT_KEY);
            } catch (Exception e1)
            {
                e1.printStackTrace();
                // As with the user id, a session that fails to decrypt loads as null.
                session = null;
            }
        }
        
        area = prefs.getString("area", null);
        
        brandId = prefs.getString("brand_id", null);
        brandName = prefs.getString("brand_name", null);
        brandCompany = prefs.getString("brand_company", null);
        brandLogo = prefs.getString("brand_logo", null);
        startPage = prefs.getString("start_page", null);
        brandWebsite = prefs.getString("brand_website", null);
        brandAddr = prefs.getString("brand_addr", null);
        brandTel = prefs.getString("brand_tel", null);
        brandVersion = prefs.getString("brand_version", null);
        // Defaults to -1 when no user has been saved, which matches the value clearUser writes.
        password = prefs.getInt("user_pwd", -1);
    }

    /**
     * Stores nickname and icon in one commit, then updates both fields.
     */
    public void setProfile (String nickName, String icon)
    {
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putString("user_nickname" , nickName);
        editor.putString("user_icon" , icon);
        editor.commit();
        
        this.nickname = nickName;
        this.icon = icon;
    }
    
    /**
     * Delegates with a null phone code, which removes any stored phone code.
     */
    public void saveUser(String userId, String userName, String password, String nickname, String icon, String sex, String
            birth, String session, int type)
    {
        saveUserWithPhoneCode(userId, userName, password, nickname, icon, sex, birth, session, type, null);
    }

    public void saveUserWithPhoneCode(String userId, String userName, String password, String nickname, String icon, String sex, String
            birth, String session, int type, String phoneCode)
    {
        SharedPreferences.Editor editor = prefs.edit();
        
        try
        {
            // If encryption throws, the user id is left out of this commit. The previously stored
            // id then stays in the file, while the field still takes the new value.
            editor.putString("user_id", CryptoUtils.encrypt(userId, AppConstants.ENCRYPT_KEY));
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        editor.putString("user_name", userName);
        // The stored password, sex and birth are written as null, while the sex and birth
        // arguments are kept only in the fields.
        editor.putString("user_password", null);
        editor.putString("user_nickname", nickname);
        editor.putString("user_icon", icon);
        editor.putString("user_sex", null);
        editor.putString("user_birth", null);
        
        try
        {
            editor.putString("session", CryptoUtils.encrypt(session, AppConstants.ENCRYPT_KEY));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The type argument becomes the account flag, which is read back into password.
        editor.putInt("user_pwd", type);
        editor.putString("phone_code", phoneCode);
        editor.commit();

        // Fields are updated after the commit, so the getters of this instance report the new user
        // without reloading the file.
        this.userId = userId;
        this.userName = userName;
        this.nickname = nickname;
        this.icon = icon;
        this.sex = sex;
        this.birth = birth;
        this.session = session;
        this.password = type;
        this.phoneCode = phoneCode;
    }
   
    public void clearUser()
    {
        
        // Both paths come from UserSession. Each file is deleted only if it exists.
        File startPageFile = new File(UserSession.getInstance().getStartPagePath());
        if (startPageFile.exists())
        {
            startPageFile.delete();
        }
        
        File logoFile = new File(UserSession.getInstance().getLogoPath());
        if (logoFile.exists())
        {
            logoFile.delete();
        }
        
        
        SharedPreferences.Editor editor = this.prefs.edit();
        // Writing null through putString removes the key, so a later constructor reads the default
        // values.
        editor.putString("user_id", null);
        editor.putString("user_password", null);
        editor.putString("user_nickname", null);
        editor.putString("user_icon", null);
        editor.putString("user_sex", null);
        editor.putString("user_birth", null);
        editor.putString("session", null);
        // Restores -1, the "no user" value the constructor uses as its default.
        editor.putInt("user_pwd", -1);
        editor.putString("phone_code", null);
        
        editor.putString("brand_id", null);
        editor.putString("brand_name", null);
        editor.putString("brand_company", null);
        editor.putString("brand_logo", null);
        editor.putString("start_page", null);
        editor.putString("brand_website", null);
        
        editor.putString("brand_addr", null);
        editor.putString("brand_tel", null);
        editor.putString("brand_version", null);
        editor.commit();
        
        userId = null;
        nickname = null;
        icon = null;
        sex = null;
        birth = null;
        session = null;
        password = -1;
        phoneCode = null;
        
        brandId = null;
        brandName = null;
        brandCompany = null;
        brandLogo = null;
        startPage = null;
        brandWebsite = null;
        brandAddr = null;
        brandWebsite = null;
        brandVersion = null;
        
        // Also resets the account held by UserSession, so the in-memory session matches the
        // cleared file.
        UserSession.getAccountHolder().setAccount(null);

    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getNickName()
    {
        return nickname;
    }

    public String getUserIcon()
    {
        return icon;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_nickname", nickname);
        editor.commit();
    }

    public void setIcon(String icon)
    {
        this.icon = icon;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_icon", icon);
        editor.commit();
    }

    public void setArea(String area)
    {
        this.area = area;
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("area", area);
        editor.commit();
    }
    
    public String getLoginSession()
    {
        return session;
    }


    public String getArea()
    {
        return area;
    }

    /**
     * Writes the flag to the field and to "user_pwd" in one step. updateAccountFlag derives the
     * value from the account's contact details.
     */
    public void setPassword(int flag)
    {
        password = flag;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("user_pwd", password);
        editor.commit();
    }

    /**
     * A null result changes nothing. With both email and phone empty the flag becomes 1, otherwise
     * 0. For example, an account with only a phone number gets 0.
     */
    public void updateAccountFlag(BLGetUserPhoneAndEmailResult result)
    {
        if (result != null)
        {
            if (TextUtils.isEmpty(result.getEmail()) && TextUtils.isEmpty(result.getPhone()))
            {
                setPassword(1);
            }
            else
            {
                setPassword(0);
            }
        }
    }
    
    /**
     * Returns an empty string instead of null, so callers can use the value directly. The logo and
     * start-page getters do the same.
     */
    public String getBrandId()
    {
        return brandId == null?"":brandId;
    }
    
    public String getBrandLogo()
    {
        return brandLogo == null?"":brandLogo;
    }
    
    public String getStartPage()
    {
        return startPage == null?"":startPage;
    }

}

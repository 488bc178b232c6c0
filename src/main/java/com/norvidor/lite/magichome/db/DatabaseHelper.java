/*
 * Opens the app's SQLite database through ORMLite and keeps its schema at version 8. On first
 * creation every entity table is made. On a version change the stored rows are cleared, and the
 * device and module-device tables are dropped when coming from below 8. onCreate then rebuilds
 * whatever is missing. Two static helpers derive a hex key from a phone id, taken from the session
 * or the device, mixed with the session key bytes.
 */
package com.norvidor.lite.magichome.db;

import android.content.Context;

import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.CryptoUtils2;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.BLSDKInfo;
import com.norvidor.lite.magichome.db.data.FamilyDeviceRelation;
import com.norvidor.lite.magichome.db.data.FamilyRoomRelation;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.nio.charset.Charset;
import java.sql.SQLException;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME       = "MagicHomeNew.db";
    /**
     * Raising this number makes Android call onUpgrade with the old and new values on the next
     * open.
     */
    private static final int DATABASE_VERSION    = 8;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets onUpgrade reuse this method: tables that survived are
            // left alone and only dropped ones are rebuilt. The first SQLException skips the
            // remaining creates and is only printed.
            TableUtils.createTableIfNotExists(connectionSource, BLDeviceInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BLModuleInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BLSDKInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BLRoomInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BLFamilyInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FamilyRoomRelation.class);
            TableUtils.createTableIfNotExists(connectionSource, FamilyDeviceRelation.class);
            TableUtils.createTableIfNotExists(connectionSource, BLModuleDevInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties seven tables without dropping them; BLSDKInfo is not in the list, so its rows
     * survive. An SQLException stops at that table and is only printed.
     */
    public void cleanDB(){
        try {
            TableUtils.clearTable(this.connectionSource, BLDeviceInfo.class);
            TableUtils.clearTable(this.connectionSource, BLModuleInfo.class);
            TableUtils.clearTable(this.connectionSource, BLRoomInfo.class);
            TableUtils.clearTable(this.connectionSource, BLFamilyInfo.class);
            TableUtils.clearTable(this.connectionSource, FamilyRoomRelation.class);
            TableUtils.clearTable(this.connectionSource, FamilyDeviceRelation.class);
            TableUtils.clearTable(this.connectionSource, BLModuleDevInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        // Every upgrade wipes the cached rows first, whatever the old version. Example: oldVer 7
        // clears, drops the device and module-device tables (true ignores errors), and onCreate
        // recreates them; from 8 upward only the clear happens.
        cleanDB();
        if(oldVer < 8){
            try {
                TableUtils.dropTable(connectionSource, BLDeviceInfo.class, true);
                TableUtils.dropTable(connectionSource, BLModuleDevInfo.class, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        onCreate(sqLiteDatabase, connectionSource);
    }

    /**
     * Uses the phone id cached in UserSession. If none is cached, it asks CommonUtils, falls back
     * to an empty string on null, and stores the result so later calls skip the lookup.
     */
    private static String getKey(Context context) {
        String keyString = UserSession.getInstance().getPhoneId();
        if (keyString == null){
            keyString = CommonUtils.getPhoneId(context);
            if (keyString == null){
                keyString = "";
            }
            UserSession.getInstance().setPhoneId(keyString);
        }
        return getPhoneKey(context, keyString);
    }

    /**
     * Joins phoneId, a dash and the session key bytes read as UTF-8, digests that string and
     * returns the digest as hex, so equal inputs give equal keys.
     */
    public static String getPhoneKey(Context context, String phoneId){
        return CryptoUtils2.toHexString(CryptoUtils2.digest(phoneId + "-" + new String(UserSession.getKeyBytes(), Charset.forName("UTF-8"))));
    }
}

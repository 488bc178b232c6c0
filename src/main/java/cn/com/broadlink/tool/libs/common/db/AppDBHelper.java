/*
 * Opens app_data.db and has six table helpers create their tables when the file is new. When
 * DB_VERSION is higher than the version recorded in an existing file, onUpgrade drops those tables
 * and creates them again.
 */
package cn.com.broadlink.tool.libs.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * The app's one ORMLite database. Each table helper creates its own tables through its static
 * init(ConnectionSource) and drops them through dropTable(ConnectionSource); an upgrade drops the
 * tables and creates them again, since every row is a cache of cloud data.
 */
public class AppDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME    = "app_data.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number rises above the stored one. A table
     * helper added later needs both its init in onCreate and its dropTable in onUpgrade.
     */
    public static final int    DB_VERSION = 1;

    public AppDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            DBFamilyHelper.init(connectionSource);
            DBRoomHelper.init(connectionSource);
            DBEndpointHelper.init(connectionSource);
            DBSceneHelper.init(connectionSource);
            DBProductHelper.init(connectionSource);
            DBIRCodeHelper.init(connectionSource);
        } catch (SQLException e) {
            // These overrides cannot throw the checked SQLException, so a failure is rethrown
            // unchecked and opening the database fails.
            throw new IllegalStateException("create tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            DBFamilyHelper.dropTable(connectionSource);
            DBRoomHelper.dropTable(connectionSource);
            DBEndpointHelper.dropTable(connectionSource);
            DBSceneHelper.dropTable(connectionSource);
            DBProductHelper.dropTable(connectionSource);
            DBIRCodeHelper.dropTable(connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException("drop tables", e);
        }
        // Reached only after every drop succeeded; a failed drop throws before any table is made
        // again.
        onCreate(database, connectionSource);
    }
}

package cn.com.broadlink.tool.libs.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

/**
 * The app's one ORMLite database. Each table helper creates its own tables through its static
 * init(ConnectionSource) and drops them through dropTable(ConnectionSource); an upgrade drops the
 * tables and creates them again, since every row is a cache of cloud data. The helpers of the
 * device, scene and product modules are reached by name, so the database opens with whichever of
 * those modules the build holds.
 */
public class AppDBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME    = "app_data.db";
    public static final int    DB_VERSION = 1;

    private static final String[] MODULE_DB_HELPERS = {
            "cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper",
            "cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper",
            "cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper"
    };

    public AppDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            DBFamilyHelper.init(connectionSource);
            DBRoomHelper.init(connectionSource);
            callModuleHelpers("init", connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException("create tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            DBFamilyHelper.dropTable(connectionSource);
            DBRoomHelper.dropTable(connectionSource);
            callModuleHelpers("dropTable", connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException("drop tables", e);
        }
        onCreate(database, connectionSource);
    }

    private static void callModuleHelpers(String method, ConnectionSource connectionSource) throws SQLException {
        for (String helperName : MODULE_DB_HELPERS) {
            Class<?> helperClass;
            try {
                helperClass = Class.forName(helperName);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                helperClass.getMethod(method, ConnectionSource.class).invoke(null, connectionSource);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof SQLException) {
                    throw (SQLException) e.getCause();
                }
                throw new IllegalStateException(helperName + "." + method, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(helperName + "." + method, e);
            }
        }
    }
}

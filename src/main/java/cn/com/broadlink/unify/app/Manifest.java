/*
 * Constants for custom Android permission name strings, grouped under a nested permission class so
 * code can refer to them by name.
 */
package cn.com.broadlink.unify.app;

public final class Manifest {
    public  static final class permission {
        public static final String MIPUSH_RECEIVE = "com.norvidor.lite.magichome.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.norvidor.lite.magichome.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.norvidor.lite.magichome.permission.C2D_MESSAGE";
    }
}

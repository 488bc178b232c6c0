/*
 * Route path constants for the family screens. Each nested class builds its PATH by appending one
 * segment to the shared "/family" prefix, giving "/family/list", "/family/qrCode" and
 * "/family/familyJoinInfo".
 */
package cn.com.broadlink.unify.app.family.constants;

public class ActivityPathFamily {
    public static final String PATH = "/family";

    public final class FamilyList {
        public static final String PATH = ActivityPathFamily.PATH + "/list";
    }

    public final class FamilyQrCode {
        public static final String PATH = ActivityPathFamily.PATH + "/qrCode";
    }

    public final class FamilyJoinInfo {
        public static final String PATH = ActivityPathFamily.PATH + "/familyJoinInfo";

        /**
         * Argument key names used with the join-info route.
         */
        public final class Params {
            public static final String qrCode = "qrCode";
            public static final String familyInfo = "familyInfo";
        }
    }
}

/*
 * Holds the route strings for the device screens. Each nested class gives one screen's PATH and,
 * where it has one, a Params class with the extra keys that a caller sets and that screen reads
 * back. The values are plain constants, so nothing here checks that a caller supplies them.
 */
package cn.com.broadlink.unify.app.device.common;

public class ActivityPathDevice {
    /**
     * Each nested PATH spells out this prefix in its own literal, so changing this value leaves
     * the nested routes unchanged.
     */
    public static final String PATH = "/device";

    public final class DeviceVGroupSet {
        public static final String PATH = "/device/vGroupSet";

        public final class Params {
            public static final String DID = "did";
            public static final String GROUP = "group";
        }
    }

    public final class AccessibilityPermissionSet {
        public static final String PATH = "/device/accessibilityPermissionSet";

        public final class Params {
            public static final String DID = "did";
        }
    }

    /**
     * VirtualExperience has no Params class, so no extra keys are defined for its route.
     */
    public final class VirtualExperience {
        public static final String PATH = "/device/virtualExperience";
    }

    public final class ShareAttribute {
        public static final String PATH = "/device/shareAttribute";

        public final class Params {
            public static final String DID = "did";
        }
    }

    public final class DeviceShareInfo {
        public static final String PATH = "/device/share";

        public final class Params {
            public static final String ENDPOINT_INFO_LIST = "endpointInfoList";
            public static final String QR_CODE = "qrCode";
        }
    }

    public final class H5 {
        public static final String PATH = "/device/h5";

        /**
         * Sender and screen have to use these exact strings; CALLBACK_URL maps to "callBackUrl",
         * with a capital B.
         */
        public final class Params {
            public static final String DID = "did";
            public static final String ACTION = "action";
            public static final String URL_PARAMS = "urlParams";
            public static final String CALLBACK_URL = "callBackUrl";
            public static final String DEVICEINFO = "deviceInfo";
        }
    }

    public final class Attribute {
        public static final String PATH = "/device/attribute";

        public final class Params {
            public static final String DID = "did";
            public static final String DEVICEINFO = "deviceInfo";
        }
    }
}

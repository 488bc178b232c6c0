/*
 * Holds route path strings for the product screens, grouped by screen. It also holds the param
 * keys and type values that some of those screens read.
 */
package cn.com.broadlink.unify.app.product.constants;

public class ActivityPathProduct {
    public final class ProductAddList {
        public final static String PATH = "/product/addlist";

        public final class Params {
            public static final String DEVICE_LIST = "deviceList";
            public static final String TYPE = "type";
        }

        /**
         * Values for the ProductAddList TYPE param: 0 AUTO_DISCOVER, 1 FASTCON, 2 PROBE_DISCOVER.
         * They are declared out of numeric order.
         */
        public final class ParamsTypeValue {
            public static final int PROBE_DISCOVER = 2;
            public static final int AUTO_DISCOVER = 0;
            public static final int FASTCON = 1;
        }
    }

    public final class AddDeviceGuide1 {
        public final static String PATH = "/product/guide1";

    }

    public final class AddDeviceGuide2 {
        public final static String PATH = "/product/guide2";

    }

    public final class AddDevice {
        public final static String PATH = "/product/adddevice";
    }

    public final class ProductAdd {
        public final static String PATH = "/product/add";

        public final class Params {
            public static final String DEVICE = "device";
            public static final String PRODUCT = "product";
        }
    }

    /**
     * Prefix that every nested screen path above starts with.
     */
    public final static String PATH = "/product";
    /**
     * Unlike the other fields, this one is not final. It is a mutable static that starts as the
     * empty string and can be reassigned at run time.
     */
    public static String CATEGORY_ID = "";
}

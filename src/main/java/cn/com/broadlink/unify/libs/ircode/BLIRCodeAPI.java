package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.unify.libs.ircode.service.IIRCodeService;

/**
 * IR code module start, run with the SDK: opens the cloud IR code service the managers use.
 */
public class BLIRCodeAPI {

    private static volatile IIRCodeService sService;

    public static void init() {
        sService = IIRCodeService.Creater.newService();
    }

    /**
     * The open service; built on demand when init has not run.
     */
    static IIRCodeService service() {
        IIRCodeService service = sService;
        if (service == null) {
            service = IIRCodeService.Creater.newService();
            sService = service;
        }
        return service;
    }
}

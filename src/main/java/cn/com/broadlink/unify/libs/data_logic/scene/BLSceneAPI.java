package cn.com.broadlink.unify.libs.data_logic.scene;

import cn.com.broadlink.unify.libs.data_logic.scene.service.ISceneService;

/**
 * Scene module start and stop, run with the SDK: init opens the cloud scene service the data
 * managers use, destroy drops it so the next init builds it for the current server.
 */
public class BLSceneAPI {

    private static volatile ISceneService sSceneService;

    public static void init() {
        sSceneService = ISceneService.Creater.newService();
    }

    public static void destroy() {
        sSceneService = null;
    }

    /**
     * The open service; built on demand when init has not run.
     */
    static ISceneService service() {
        ISceneService service = sSceneService;
        if (service == null) {
            service = ISceneService.Creater.newService();
            sSceneService = service;
        }
        return service;
    }
}

/*
 * Process-wide registry of scene execution results, keyed by scene ID. A lazily created singleton
 * holds one map; later entries for the same ID replace earlier ones, and callers add, query,
 * remove or clear entries.
 */
package cn.com.broadlink.unify.app.scene.common;

import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import java.util.HashMap;

public class SceneExecuteFailContainer {

    public static volatile SceneExecuteFailContainer mInstance;

    public HashMap<String, SceneExecuteTaskInfo>     mSceneResultMap = new HashMap<>();

    public static SceneExecuteFailContainer instance() {
        if (mInstance == null) {
            // Double-checked creation with a volatile field; the lock is the ProbeDeviceContainer
            // class object, so this shares that monitor with any other code synchronizing on it.
            synchronized (ProbeDeviceContainer.class) {
                if (mInstance == null) {
                    mInstance = new SceneExecuteFailContainer();
                }
            }
        }
        return mInstance;
    }

    public void addFailInfo(String sceneID, SceneExecuteTaskInfo taskInfo) {
        mSceneResultMap.put(sceneID, taskInfo);
    }

    public HashMap<String, SceneExecuteTaskInfo> getFailMap() {
        // Returns the live map, not a copy, so callers' changes alter the container's state.
        return mSceneResultMap;
    }
    
    public void removeFailInfo(String sceneID) {
        mSceneResultMap.remove(sceneID);
    }
    
    public boolean  existFailInfo(String sceneID) {
        // False both for an unknown ID and for an ID stored with a null value.
        return mSceneResultMap.get(sceneID) != null;
    } 
    
    public void clear() {
        mSceneResultMap.clear();
    }

}

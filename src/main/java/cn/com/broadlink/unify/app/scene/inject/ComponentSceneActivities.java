/*
 * Declares, as abstract accessors with no arguments, one method per scene activity type, eleven in
 * all: list, info, edit, type, name, property, category, time, device list, one-key device
 * selection and history. None of them has a body, so every result comes only from a concrete
 * subclass.
 */
package cn.com.broadlink.unify.app.scene.inject;

import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

/**
 * Each accessor here has a matching ComponentSceneActivities_ class in this package that declares
 * the injector builder for the same activity type.
 */
public abstract class ComponentSceneActivities {

    public abstract SceneListActivity sceneListActivity();

    public abstract SceneInfoActivity sceneInfoActivity();

    public abstract SceneEditActivity sceneEditActivity();

    public abstract SceneSelectTypeActivity sceneSelectTypeActivity();

    public abstract SceneEditNameActivity sceneEditNameActivity();

    public abstract ScenePropertyActivity scenePropertyActivity();

    public abstract SceneSelectCatActivity sceneSelectCatActivity();

    public abstract SceneSelectTimeActivity sceneSelectTimeActivity();

    public abstract SceneDevListActivity sceneDevListActivity();

    public abstract SceneOneKeySelectDevActivity sceneOneKeySelectDevActivity();

    /**
     * sceneHistoryActivity is the last accessor, and it pairs with
     * ComponentSceneActivities_SceneHistoryActivity.
     */
    public abstract SceneHistoryActivity sceneHistoryActivity();

}

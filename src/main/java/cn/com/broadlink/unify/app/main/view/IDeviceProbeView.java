/*
 * View contract that gives a probing presenter a Context and says whether dialogs should appear.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceProbeView extends IBaseMvpView {

    Context getContext();

    boolean shouldShowDialog();

}

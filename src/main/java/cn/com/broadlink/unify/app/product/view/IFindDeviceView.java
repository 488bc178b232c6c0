/*
 * Callbacks for the find-device screen: go to selection with found devices, or to the guide.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;
import android.os.Parcelable;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.ArrayList;

public interface IFindDeviceView extends IBaseMvpView {
    void toSelectDevice(ArrayList<Parcelable> arrayList);

    Context getContext();

    void toGuideActivity();
}

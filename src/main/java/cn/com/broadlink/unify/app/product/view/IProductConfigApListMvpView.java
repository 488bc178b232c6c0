/*
 * A single callback that delivers a list of BLAPInfo entries together with a start index.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;

import java.util.List;

public interface IProductConfigApListMvpView extends IProgressBarMvpView {

    void onConfigApListFound(List<BLAPInfo> apList, final int apStartIndex);
}

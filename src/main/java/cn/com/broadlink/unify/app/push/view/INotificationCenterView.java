package cn.com.broadlink.unify.app.push.view;

import cn.com.broadlink.unify.app.push.model.NotificationCenterListItem;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * The notification center: the automations' row (null when they sent nothing) and one row per
 * device with messages.
 */
public interface INotificationCenterView extends IBaseMvpView {

    void updateNotificationInfo(NotificationCenterListItem linkageItem, List<NotificationCenterListItem> deviceItems);

    void onRefreshComplete();
}

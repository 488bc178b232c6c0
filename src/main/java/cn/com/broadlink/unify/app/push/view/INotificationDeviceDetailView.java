package cn.com.broadlink.unify.app.push.view;

import cn.com.broadlink.unify.app.push.model.NotificationListItem;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * One device's (or the automations') messages, newest first, loaded a page at a time.
 */
public interface INotificationDeviceDetailView extends IBaseMvpView {

    void updateNotification(List<NotificationListItem> items);

    void onRefreshComplete();

    void loadMoreFinish(boolean empty, boolean hasMore);

    void loadMoreError(String message);
}

/*
 * Pages through one device's push message records from PushManager, turns them into display items
 * and hands the accumulated list to the view. setNotificationCenterItem must run before
 * updateNotifications, which reads the item's did and type. A refresh (isLatest true) restarts
 * from cursor 0 and replaces the list once a non-empty page arrives. A load-more continues from
 * the last held record id and appends. Every exit path goes through dismissLoading, which closes
 * the dialog or the pull-to-refresh state and tells the view whether another page may exist.
 */
package cn.com.broadlink.unify.app.push.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.push.model.NotificationCenterListItem;
import cn.com.broadlink.unify.app.push.model.NotificationListItem;
import cn.com.broadlink.unify.app.push.tools.PushTimeTransferUtil;
import cn.com.broadlink.unify.app.push.view.INotificationDeviceDetailView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.PushMessageRecord;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationDeviceDetailPresenter extends IBasePresenter<INotificationDeviceDetailView> {

    /**
     * Read without a null check by updateNotifications, so it has to be set first.
     */
    public NotificationCenterListItem notificationCenterListItem;

    /**
     * Paging cursor sent as the request's current id. It is 0 for the newest page; otherwise it is
     * the record id of the last item already held.
     */
    public int currentId = 0;

    public static final int PAGE_SIZE = 20;

    /**
     * The same list object is passed to the view's updateNotification. A refresh clears it and
     * each page appends to it.
     */
    public List<NotificationListItem> items = new ArrayList<>();
    public PushManager mPushManager;

    public void setNotificationCenterItem(NotificationCenterListItem notificationCenterListItem){
        this.notificationCenterListItem = notificationCenterListItem;
    }

	public NotificationDeviceDetailPresenter(){
        mPushManager = PushManager.getInstance();
    }

    /**
     * Ends whichever loading indicator is active: the dialog when one was passed, otherwise the
     * view's refresh state. Both paths then report canLoadMore to loadMoreFinish, and isLatest is
     * not read here.
     */
    private void dismissLoading( final BLProgressDialog progressDialog,boolean isLatest,boolean canLoadMore) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            getMvpView().loadMoreFinish(false, canLoadMore);
        } else {
            getMvpView().onRefreshComplete();
            getMvpView().loadMoreFinish(false, canLoadMore);
        }
    }
    public void updateNotifications(final BLProgressDialog progressDialog,final boolean isLatest) {
        // With no push manager the query is skipped, but loading still ends and more is reported
        // as loadable.
        if(mPushManager == null) {
            dismissLoading(progressDialog, isLatest, true);
            return;
        }
        if (progressDialog != null) {
            progressDialog.show();
        }

        // Load-more needs a non-empty items list, since getLastItem indexes the last position.
        if(isLatest){
            currentId = 0;
        }else{
            currentId = getLastItem(items).getRecordId();
        }

        DeviceMessageRequest request = new DeviceMessageRequest();
        request.setDid(notificationCenterListItem.getDid());
        request.setCurrentId(currentId);
        request.setCount(PAGE_SIZE);
        request.setReadMark(true);
        // 1 marks a linkage notification
        if(notificationCenterListItem.getType() == 1){
            request.setTag("linkage");
        }
        // Without a current family id no query is sent, but the already shown dialog is still
        // dismissed.
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        if(TextUtils.isEmpty(familyId)){
            dismissLoading(progressDialog, isLatest, true);
            return;
        }
        // Only one request is sent, so the callbacks read only the first response.
        mPushManager.queryDeviceMessage(Collections.singletonList(request), familyId, new Callback<List<DeviceMessageResponse>>() {
            @Override
            public void onException(String s) {
                dismissLoading(progressDialog, isLatest, true);
            }
            @Override
            public void onFail(List<DeviceMessageResponse> messageResponses) {
                dismissLoading(progressDialog, isLatest, true);
                // A failure message reaches the view only for load-more. A failed refresh just
                // ends loading.
                if (!isLatest) {
                    getMvpView().loadMoreError(messageResponses.get(0).getMsg());
                }
            }
            @Override
            public void onSuccess(List<DeviceMessageResponse> messageResponses) {
                if(messageResponses == null || messageResponses.isEmpty() || messageResponses.get(0) == null) {
                    dismissLoading(progressDialog, isLatest, true);
                    return;
                }
                List<PushMessageRecord> messageRecordList = messageResponses.get(0).getMessageRecordList();
                // More pages are assumed only after a full page. For example, 20 records keep
                // canLoadMore true, while 7 records or an empty or null list make it false.
                boolean canLoadMore = messageRecordList != null && !messageRecordList.isEmpty();
                if(messageRecordList != null && !messageRecordList.isEmpty()) {
                    if(messageRecordList.size() < PAGE_SIZE) {
                        canLoadMore = false;
                    }
                    // Clearing waits for a non-empty refresh page, so an empty refresh keeps the
                    // old items.
                    if(isLatest){
                        items.clear();
                    }
                    NotificationListItem item;
                    for (PushMessageRecord record : messageRecordList) {
                        item = new NotificationListItem();
                        item.setNotificationContent(record.getContent());
                        String time = record.getPushtime();
                        // An empty push time is stored unchanged, and any other value is converted
                        // by PushTimeTransferUtil.
                        if(!TextUtils.isEmpty(time)){
                            time = PushTimeTransferUtil.transferDate(time);
                        }
                        item.setTime(time);
                        // This id becomes the cursor for the next load-more.
                        item.setRecordId(record.getRecordid());
                        items.add(item);
                    }
                }
                dismissLoading(progressDialog, isLatest, canLoadMore);
                // While the list is still empty the view receives no updateNotification call.
                if(items.isEmpty()){
                    return;
                }
                getMvpView().updateNotification(items);
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    private NotificationListItem getLastItem(List<NotificationListItem> items) {
        return items.get(items.size() - 1);
    }
}

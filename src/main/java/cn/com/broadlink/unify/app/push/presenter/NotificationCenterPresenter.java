package cn.com.broadlink.unify.app.push.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.push.model.NotificationCenterListItem;
import cn.com.broadlink.unify.app.push.tools.PushTimeTransferUtil;
import cn.com.broadlink.unify.app.push.view.INotificationCenterView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.PushMessageRecord;
import cn.com.broadlink.unify.libs.notification.model.requests.QueryPushRecordRequest;
import cn.com.broadlink.unify.libs.notification.model.response.QueryPushRecordResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryUnreadMsgResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the notification center list: one row per device with unread messages, plus an
 * optional linkage row built from the newest linkage push.
 */
public class NotificationCenterPresenter extends IBasePresenter<INotificationCenterView> {

    public PushManager              mPushManager;
    public BLEndpointDataManager     mEndpointDataManager;
    public BLRoomDataManager        mRoomDataManager;

    /**
     * The managers are created on attach, not in the constructor, so mPushManager stays null until
     * a view is attached; updateNotificationInfo checks for that.
     */
    @Override
    public void attachView(INotificationCenterView view) {
        super.attachView(view);
        mPushManager = PushManager.getInstance();
        mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());
        mRoomDataManager = new BLRoomDataManager();
    }

    /**
     * Loads the device rows first, then the latest linkage message, and hands both to the view in
     * one updateNotificationInfo call. A non-null progressDialog means a blocking load; null means
     * pull-to-refresh, which is ended with onRefreshComplete.
     */
    public void updateNotificationInfo(final BLProgressDialog progressDialog) {
        // Without a push manager only a refresh (null dialog) needs ending; with a dialog nothing
        // has been shown yet.
        if(mPushManager == null) {
            if(progressDialog == null){
            	updateFromQueryResult(null);
                getMvpView().onRefreshComplete();
            }
            return;
        }
        if(progressDialog!=null) {
            progressDialog.show();
        }
        final List<NotificationCenterListItem> deviceMassageList = new ArrayList<>();
        List<String> didList = new ArrayList<>();
        List<BLEndpointInfo> endpointInfoList = mEndpointDataManager.endpointCacheList();
        for (BLEndpointInfo info : endpointInfoList) {
            didList.add(info.getEndpointId());
        }

        // With no cached endpoints the unread-count query is skipped and only the linkage row is
        // fetched, alongside an empty device list.
        if (didList.isEmpty()) {
            queryLinkagePushMessage(progressDialog, deviceMassageList);
        } else {
            String familyId = BLFamilyCacheHelper.curtFamilyID();
            // Unread counts are scoped to the current family; with no family selected the load
            // ends without updating the view.
            if(TextUtils.isEmpty(familyId)){
                dismissLoading(progressDialog);
                return;
            }

            mPushManager.queryUnreadMessageCount(didList, familyId, new Callback<QueryUnreadMsgResponse>() {
                @Override
                public void onException(String s) {
                    dismissLoading(progressDialog);
                    getMvpView().updateNotificationInfo(null,new ArrayList<NotificationCenterListItem>());
                }

                @Override
                public void onFail(QueryUnreadMsgResponse queryUnreadMsgResponse) {
                    dismissLoading(progressDialog);
                    getMvpView().updateNotificationInfo(null,new ArrayList<NotificationCenterListItem>());
                }

                @Override
                public void onSuccess(QueryUnreadMsgResponse queryUnreadMsgResponse) {
                    // This local list shadows the outer empty one; the sorted, enriched rows are
                    // what reach the view.
                    List<NotificationCenterListItem> deviceMassageList = updateFromQueryResult(queryUnreadMsgResponse.getData());
                    queryLinkagePushMessage(progressDialog, deviceMassageList);
                }
            });
        }
    }

	/**
	 * Ends whichever loading indicator is active: the dialog for a blocking load, the refresh
	 * state otherwise.
	 */
	private void dismissLoading( final BLProgressDialog progressDialog) {
		if(progressDialog!=null ){
			progressDialog.dismiss();
		}else{
			getMvpView().onRefreshComplete();
		}
	}
	
	/**
	 * Only the newest linkage record is used, though up to 10 are requested; the linkage row is
	 * passed as null when none come back.
	 */
	private void queryLinkagePushMessage(final BLProgressDialog progressDialog, final List<NotificationCenterListItem> deviceMassageList) {
		QueryPushRecordRequest request = new QueryPushRecordRequest();
		request.setPushmtag("linkage");
		request.setCount(10);
		mPushManager.queryPushMessage(request, BLFamilyCacheHelper.curtFamilyID(), new Callback<QueryPushRecordResponse>() {
			@Override
			public void onFail(QueryPushRecordResponse response) {
				dismissLoading(progressDialog);
				getMvpView().updateNotificationInfo(null, new ArrayList<NotificationCenterListItem>());
			}
			@Override
			public void onException(String message) {
				dismissLoading(progressDialog);
				getMvpView().updateNotificationInfo(null, new ArrayList<NotificationCenterListItem>());
			}
			@Override
			public void onSuccess(QueryPushRecordResponse object) {
				// Loading is ended before the view is updated, in every branch.
				dismissLoading(progressDialog);
				NotificationCenterListItem centerListItem = null;
				if (object.getData() != null && !object.getData().isEmpty()) {
					PushMessageRecord record = object.getData().get(0);
					centerListItem = new NotificationCenterListItem();
					centerListItem.setLastNotifyTime(PushTimeTransferUtil.transferDate(record.getPushtime()));
					centerListItem.setLastNotifyContent(record.getContent());
					// 1 marks a linkage notification
					centerListItem.setType(1);
				}
				getMvpView().updateNotificationInfo(centerListItem, deviceMassageList);
			}
		});
	}


	/**
	 * Builds rows in newest-first order. Device name, room and icon are filled only when the
	 * endpoint is found locally; a lookup that throws leaves them unset instead of failing the
	 * whole list. Null or empty input gives an empty list.
	 */
	private List<NotificationCenterListItem> updateFromQueryResult(List<QueryUnreadMsgResponse.UnreadMsgData> unreadMsgDatas) {
		List<NotificationCenterListItem> deviceMassageList = new ArrayList<>();
		if (unreadMsgDatas == null || unreadMsgDatas.isEmpty()) {
		    return deviceMassageList;
        }
        // Sorting is in place, so the caller's list is reordered too.
        sortNotificationMsgByPushTime(unreadMsgDatas);
        BLEndpointInfo endpointInfo;
		for (QueryUnreadMsgResponse.UnreadMsgData msgData : unreadMsgDatas) {
		    NotificationCenterListItem centerListItem = new NotificationCenterListItem();
		    centerListItem.setDid(msgData.getDid());
		    PushMessageRecord record = msgData.getFirstinfo();
		    String time = record.getPushtime();
		    if(!time.isEmpty()){
                time = PushTimeTransferUtil.transferDate(time);
            }
		    centerListItem.setLastNotifyTime(time);
		    centerListItem.setLastNotifyContent(record.getContent());
		    centerListItem.setNotifyNum(msgData.getNotqueried());
		    endpointInfo = null;
		    try {
                endpointInfo = mEndpointDataManager.endpointInfo(msgData.getDid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (endpointInfo != null) {
                centerListItem.setDeviceName(endpointInfo.getFriendlyName());
                BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
                centerListItem.setRoomName(roomInfo == null ? "" : roomInfo.getName());
                centerListItem.setDeviceIcon(endpointInfo.getIcon());
            }
            deviceMassageList.add(centerListItem);
        }
        return deviceMassageList;
	}

    /**
     * Sorts newest first by each entry's first record push time. Only the first 19 characters are
     * parsed, so every pushtime must have at least that many; anything after them is ignored.
     */
    private void sortNotificationMsgByPushTime(List<QueryUnreadMsgResponse.UnreadMsgData> unreadMsgDatas) {
        Collections.sort(unreadMsgDatas, new Comparator<QueryUnreadMsgResponse.UnreadMsgData>() {
            @Override
            public int compare(QueryUnreadMsgResponse.UnreadMsgData o1, QueryUnreadMsgResponse.UnreadMsgData o2) {

                String time1 = o1.getFirstinfo().getPushtime();
                String time2 = o2.getFirstinfo().getPushtime();
                Date date1 = BLDateUtils.strToYearDate(time1.substring(0, 19));
                Date date2 = BLDateUtils.strToYearDate(time2.substring(0, 19));
                // Comparing date2 against date1 gives descending order; Collections.sort is
                // stable, so entries with equal times keep their response order.
                if (date2.getTime() > date1.getTime()) {
                    return 1;
                } else if (date2.getTime() < date1.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }
}

/*
 * Shows one row's message history. The NotificationCenterListItem arrives as an intent extra, and
 * its type picks the title. It is handed to the presenter, then the first load runs with a
 * progress dialog. The "load more" text asks for more only when something is already shown, and
 * the presenter answers through updateNotification, loadMoreFinish and loadMoreError.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.push.model.NotificationCenterListItem;
import cn.com.broadlink.unify.app.push.model.NotificationListItem;
import cn.com.broadlink.unify.app.push.presenter.NotificationDeviceDetailPresenter;
import cn.com.broadlink.unify.app.push.view.INotificationDeviceDetailView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * One device's (or the automations') message history, newest first; "load more" fetches the next
 * page after the last message shown.
 */
public class NotificationDeviceDetailActivity extends TitleActivity implements INotificationDeviceDetailView {

    /**
     * The extra key NotificationCenterActivity uses to send the tapped row.
     */
    public static final String INTENT_ITEM = "INTENT_NOTIFICATION_ITEM";

    /** Injected by NotificationDeviceDetailActivity_MembersInjector. */
    public NotificationDeviceDetailPresenter presenter;

    @BLViewInject(id = R.id.rv_notification)
    public RecyclerView mRvNotification;
    @BLViewInject(id = R.id.tv_load_more, textKey = R.string.main_notification_load_more)
    public TextView mTvLoadMore;

    /**
     * Shared by reference with the adapter, and refilled in place.
     */
    public final List<NotificationListItem> mItems = new ArrayList<>();

    public BLBaseRecyclerAdapter<NotificationListItem> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_device_detail);
        // The extra must be present, since getType is called on it straight away.
        NotificationCenterListItem item = (NotificationCenterListItem) getIntent().getSerializableExtra(INTENT_ITEM);
        setTitle(item.getType() == 1 ? BLMultiResourceFactory.text(R.string.main_notification_linkage) : item.getDeviceName());
        setBackBlackVisible();
        mAdapter = new BLBaseRecyclerAdapter<NotificationListItem>(mItems, R.layout.item_notification_message) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_content, getItem(position).getNotificationContent());
                holder.setText(R.id.tv_time, getItem(position).getTime());
            }
        };
        mRvNotification.setLayoutManager(new LinearLayoutManager(this));
        mRvNotification.setAdapter(mAdapter);
        mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing shown there is nothing to continue from, so the click is ignored.
                // Load more passes no dialog and false, whereas the first load passes a dialog and
                // true.
                if (!mItems.isEmpty()) {
                    presenter.updateNotifications(null, false);
                }
            }
        });
        presenter.attachView(this);
        // The item is handed over before the first load is asked for.
        presenter.setNotificationCenterItem(item);
        presenter.updateNotifications(BLProgressDialog.createDialog(this), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void updateNotification(List<NotificationListItem> items) {
        // The list is replaced, not appended to, so each call must carry every message to show;
        // null leaves it empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {
        // "Load more" shows only when more pages exist and at least one message is listed.
        mTvLoadMore.setVisibility(hasMore && !mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadMoreError(String message) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            BLToastUtils.show(message);
        }
    }
}

/*
 * Shows the notification center list. In onCreate it injects, builds an adapter over mItems, wires
 * clicks that pass the tapped item to NotificationDeviceDetailActivity and attaches the presenter.
 * Each onResume asks the presenter to reload. The presenter answers through
 * updateNotificationInfo, which rebuilds mItems in place and toggles the empty view.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.push.model.NotificationCenterListItem;
import cn.com.broadlink.unify.app.push.presenter.NotificationCenterPresenter;
import cn.com.broadlink.unify.app.push.view.INotificationCenterView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification center (Me → messages): the automations' row, then one row per device with
 * messages (name, room, the latest message and its time, the unread count). A row opens that
 * device's message history.
 */
@Route(path = "/push/notification_center")
public class NotificationCenterActivity extends TitleActivity implements INotificationCenterView {

    /** Injected by NotificationCenterActivity_MembersInjector. */
    public NotificationCenterPresenter presenter;

    @BLViewInject(id = R.id.rv_notification)
    public RecyclerView mRvNotification;
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.main_notification_empty)
    public View mTvEmpty;

    /**
     * The adapter holds this same list, so it is only cleared and refilled, never replaced.
     */
    public final List<NotificationCenterListItem> mItems = new ArrayList<>();

    public BLBaseRecyclerAdapter<NotificationCenterListItem> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills presenter, which attachView uses at the end of onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        setTitle(R.string.main_notification_center_title);
        setBackBlackVisible();
        mAdapter = new BLBaseRecyclerAdapter<NotificationCenterListItem>(mItems, R.layout.item_notification_center) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                NotificationCenterListItem item = getItem(position);
                // Type 1 takes the automations' label; other rows show the device name.
                holder.setText(R.id.tv_name, item.getType() == 1
                        ? BLMultiResourceFactory.text(R.string.main_notification_linkage) : item.getDeviceName());
                holder.setText(R.id.tv_room, item.getRoomName());
                holder.setText(R.id.tv_content, item.getLastNotifyContent());
                holder.setText(R.id.tv_time, item.getLastNotifyTime());
                holder.setText(R.id.tv_count, String.valueOf(item.getNotifyNum()));
                // A count of 0 hides the badge.
                holder.setVisible(R.id.tv_count, item.getNotifyNum() > 0);
            }
        };
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(NotificationCenterActivity.this, NotificationDeviceDetailActivity.class);
                // Sends the whole row as a Serializable extra, which the detail screen needs for
                // its title and its load.
                intent.putExtra(NotificationDeviceDetailActivity.INTENT_ITEM, mItems.get(position));
                startActivity(intent);
            }
        });
        mRvNotification.setLayoutManager(new LinearLayoutManager(this));
        mRvNotification.setAdapter(mAdapter);
        // Attached in onCreate so the view is set before the load that onResume asks for.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return: reading a device's history clears its unread count.
        presenter.updateNotificationInfo(BLProgressDialog.createDialog(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void updateNotificationInfo(NotificationCenterListItem linkageItem, List<NotificationCenterListItem> deviceItems) {
        // The automations' row, when present, always comes first, followed by the device rows in
        // the order given.
        mItems.clear();
        if (linkageItem != null) {
            mItems.add(linkageItem);
        }
        if (deviceItems != null) {
            mItems.addAll(deviceItems);
        }
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when neither kind of row exists.
        mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing in this screen.
     */
    @Override
    public void onRefreshComplete() {
    }
}

package cn.com.broadlink.unify.app.main.fragment;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.adapter.MeItemAdapter;
import cn.com.broadlink.unify.app.main.common.data.MeTableLabelInfo;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.common.AppDebugHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.support.AndroidSupportInjection;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings tab of HomepageActivity. Every getActivity() cast assumes the host is HomepageActivity.
 */
public class MeFragment  extends BaseFragment  implements AppDebugHelper.AppDebugModeCallBack {

    @BLViewInject(id= R.id.me_recyclerView)
    public RecyclerView mMeRecyclerView;
    public MeItemAdapter mMeItemAdapter;
    public float mScroll;
    public int mColor;
    public List<MeTableLabelInfo> mMeItemList = new ArrayList<>();
    public PushMsgPresenter mPushMsgPresenter;

    public MeFragment() {
    }

    /**
     * The status bar colour is applied before the adapter exists. The adapter reads mMeItemList,
     * which stays empty until the debug-mode callback fills it.
     */
    private void initView() {
        mMeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setTopColor();
        mMeItemAdapter = new MeItemAdapter(mMeItemList);
        mMeRecyclerView.setAdapter(mMeItemAdapter);
    }

    /**
     * Builds rows from R.xml.me_settings. Rows marked debug="true" appear only in debug mode. A
     * missing icon or name gives -1, and a missing marginTop gives 0.
     */
    private void initData(boolean debugMode) {
        List<MeTableLabelInfo> meTableLabelInfos = new ArrayList<>();
        XmlResourceParser account = getResources().getXml(R.xml.me_settings);

        try {
            while (account.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (account.getEventType() == XmlPullParser.START_TAG && account.getName().equals("item")) {
                    // The debug attribute defaults to false, so rows without it always show.
                    boolean isDebugType = account.getAttributeBooleanValue(null, "debug", false);
                    if (debugMode || !isDebugType) {
                        MeTableLabelInfo info = new MeTableLabelInfo();
                        info.setIcon(account.getAttributeResourceValue(null, "icon", -1));
                        info.setNameKey(account.getAttributeResourceValue(null, "name", -1));
                        info.setIntentPath(account.getAttributeValue(null, "intentPath"));
                        info.setUrlId(account.getAttributeValue(null, "urlId"));
                        info.setDebug(isDebugType);
                        info.setMarginTop(account.getAttributeIntValue(null,"marginTop",0));
                        // The notification centre row needs both push and the notification centre
                        // to be enabled. Every other path is added unconditionally.
                        if (info.getIntentPath().equals("/push/notification_center")) {
                            if (AppFunctionConfigs.push.isEnable() && AppFunctionConfigs.push.isNotificationCenter()) {
                                meTableLabelInfos.add(info);
                            }
                        } else {
                            meTableLabelInfos.add(info);
                        }
                    }

                }
                account.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same list instance is kept; only its contents are swapped.
        mMeItemList.clear();
        mMeItemList.addAll(meTableLabelInfos);
        mMeItemAdapter.setShowMessageUnread(mPushMsgPresenter.haveUnreadmessage());
        mMeItemAdapter.notifyDataSetChanged();

    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_me;
    }

    private void setListener() {
        mMeItemAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter adds a header at 0 and a footer at size + 1. With 3 rows, positions
                // 1 to 3 map to indices 0 to 2 and position 4 is the footer.
                if (position == 0) { // headItem
                    ARouter.getInstance().build("/account/main").navigation();
                } else if (position == mMeItemList.size() + 1) { //footItem

                } else { //secItem
                    int i = position - 1;
                    String intentPath = mMeItemList.get(i).getIntentPath();
                    // "star" opens this package's store page. A failure such as having no market
                    // handler is only logged.
                    if (intentPath.equals("star")) {
                        Uri uri = null;
                        try {
                            uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ARouter.getInstance().build(intentPath).withString("url", OnlineH5UrlManager.getInstance().url(mMeItemList.get(i).getUrlId())).navigation();
                    }

                }
            }
        });
        mMeRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs once at the first layout, then removes itself, so later height changes are
                // ignored.
                int value = bottom - top;
                changeRVHeight(value);
                mMeRecyclerView.removeOnLayoutChangeListener(this);
            }
        });
        mMeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mScroll is a float that accumulates dy, so the division below is not integer
                // division.
                mScroll = mScroll + dy;
                int top = BLConvertUtils.dip2px(getActivity(), 135);
                if (mScroll <= top) {
                    int color = getResources().getColor(R.color.page_bg_white);
                    // Alpha rises from 0 at mScroll 0 to 255 at 135dp; halfway, it is about 127.
                    // The RGB comes from page_bg_white. Past 135dp nothing is updated.
                    mColor = Color.argb((int) (255 * (mScroll / top)), (color & 0xff0000) >> 16, (color & 0x00ff00) >> 8, (color & 0x0000ff));
                    ((HomepageActivity) getActivity()).setSystemStatusBarColor(mColor);
                }
            }
        });
    }

    private void setTopColor() {
        HomepageActivity activity = (HomepageActivity) getActivity();
        // Only recolours while this fragment is the activity's current one. An mColor of 0 falls
        // back to transparent.
        if (activity.getCurrentFragment() instanceof MeFragment) {
            activity.setPageDrawable(getResources().getDrawable(R.color.me_user_bg_start_color));
            activity.setSystemStatusBarColor(mColor == 0 ? getResources().getColor(R.color.transparent) : mColor);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
    }

    private void changeRVHeight(int recyclerHeight) {
        int topHeight = BLConvertUtils.dip2px(getActivity(), 135);
        int totalTopHeight = topHeight;
        for (MeTableLabelInfo meTableLabelInfo : mMeItemList) {
            int top = BLConvertUtils.dip2px(getActivity(), meTableLabelInfo.getMarginTop() + 60);
            totalTopHeight = totalTopHeight + top;
        }
        // The two 135dp terms cancel, leaving the recycler height minus the row heights. Each row
        // is marginTop + 60 dp. Two rows with margins 0 and 10 on a 600dp list give a 470dp
        // footer; a negative result is clamped to 0.
        int height = recyclerHeight + BLConvertUtils.dip2px(getActivity(), 135) - totalTopHeight;
        if (height > 0) {
            mMeItemAdapter.setBottomHeight(height);
            mMeItemAdapter.notifyDataSetChanged();
        } else {
            mMeItemAdapter.setBottomHeight(0);
            mMeItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(BLFamilyCacheHelper.curtFamilyID());
        setTopColor();
        // Subscribing here is what eventually triggers initData through onDebugModeChanged.
        AppDebugHelper.getInstance().subcribeAppDebugModeCallBack(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the bar colour is reapplied. When hidden, the unread count is refreshed.
        if (!hidden) {
            setTopColor();
        } else {
            mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(BLFamilyCacheHelper.curtFamilyID());
        }
    }

    public void refreshNotificationUnreadView() {
        // Skipped once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        mMeItemAdapter.setShowMessageUnread(mPushMsgPresenter.haveUnreadmessage());
        mMeItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDebugModeChanged(boolean value) {
        initData(value);
    }
}

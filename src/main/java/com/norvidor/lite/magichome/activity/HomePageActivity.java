/*
 * Hosts the home screen as three tab pages (devices, scenes, me), shown one at a time by hiding
 * and showing fragments in one container, with the title-bar buttons rewired on every tab change.
 * While the activity is started, a background loop refreshes the last device page every two
 * seconds. A separate probe service is started from here, and its results come back as EventBus
 * events that, on the device tab, become a bottom dialog offering to set up the found devices.
 * Edit state for the device list lives in the editMode flag and is pushed into the device
 * fragment, while the scene tab keeps its own sceneEditMode flag and reads its edit state back
 * from the scene fragment.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.fragment.ConfigStep;
import com.norvidor.lite.magichome.fragment.DeviceFragment;
import com.norvidor.lite.magichome.fragment.MeFragment;
import com.norvidor.lite.magichome.fragment.SceneFragment;
import com.norvidor.lite.magichome.activity.account.AccountMainActivity;
import com.norvidor.lite.magichome.activity.config.SearchFastconDevActivity;
import com.norvidor.lite.magichome.activity.config.fastcon.FastConDevListActivity;
import com.norvidor.lite.magichome.activity.group.GroupChooseAllDeviceActivity;
import com.norvidor.lite.magichome.activity.scene.SelectAddSceneActivity;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.common.DensityUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.server.FastconDeviceProbeService;
import com.norvidor.lite.magichome.view.AddPopupMenu;
import com.norvidor.lite.magichome.view.AlertDialogBuilder;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageActivity extends TitleActivity {

    /**
     * Holds the activity itself, used wherever a Context is needed for colors.
     */
    private Context                                     context           = this;

    private LinearLayout                                devLayout;
    private LinearLayout                                sceneLayout;
    private LinearLayout                                meLayout;

    private ImageView                                   devIconView;
    private ImageView                                   sceneIconView;
    private ImageView                                   meIconView;

    private TextView                                    devTextView;
    private TextView                                    sceneTextView;
    private TextView                                    meTextView;

    private DeviceFragment                              devFragment;               // 首页设备Fragment
    private SceneFragment                               sceneFragment;             // 场景Fragment
    private MeFragment                                  meFragment;                // Me Fragment
    private ConfigStep                                  currentFragment;           // 当前Fragment

    /**
     * Starts at 0, which matches no tab, so the first switchPage(1) is never skipped by the
     * same-page check.
     */
    private int                                         currentPage;
    private boolean                                     editMode          = false; // 首页设备Edit模式，是否显示可编辑UI
    private boolean                                     sceneEditMode     = false; // scene edit mode
    /**
     * Gates both the probe event handler and the dialog message; stopProbing clears it, and
     * startProbing or setProbeEnabled sets it.
     */
    private boolean                                     probeEnabled      = true;
    private Dialog                                      fastconDialog;
    /**
     * Latest probe result, replaced as a whole by each event; the set-up button of an already
     * showing dialog opens whatever this list holds when it is pressed.
     */
    private ArrayList<FastConQueryResult.DataBean.DevlistBean> probedDevices     = new ArrayList<>();
    private RefreshTask                                 probeTask;
    /**
     * Last device fragment shown; the refresh loop, onPause and the edit button act on it rather
     * than on devFragment.
     */
    private DeviceFragment                              lastDevFragment;

    /**
     * Static, so the choice survives this activity being recreated in the same process;
     * updatePageTabs re-applies it whenever the device tab is shown.
     */
    private static boolean                              devEditEnabled;
    /**
     * The add menu under the right title button on the device tab, with one entry for device
     * search and one for device grouping.
     */
    private AddPopupMenu<String>                        pageMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_layout);

        setTitle(R.string.app_name);
        // Without a current family with an id, every cached device, database and session record is
        // cleared and the user is sent to the account screen.
        if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getFamilyId() == null) { // Logout and login again.
            MainApplication.currentFamilyInfo = null;
            DeviceManager.getInstance(getApplicationContext()).clearData();
            getHelper().cleanDB();
            UserSession.getInstance().clear();
            Intent intent = new Intent();
            intent.setClass(this, AccountMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            ActivityStack.init();

        }
        // Runs on both branches, so device data is loaded even when the family check has just sent
        // the user away.
        DeviceManager.getInstance(context.getApplicationContext()).loadData();

        bindViews();
        bindClickListeners();
        initPopupMenu();
        // Stopping first means a probe service left running is stopped before the new start passes
        // it the current family id.
        stopProbing();
        startProbing();
        ProductInfoCache.getInstance().init(this);
    }

    /**
     * find views by id
     */
    private void bindViews() {
        devLayout = (LinearLayout) findViewById(R.id.dev_layout);
        sceneLayout = (LinearLayout) findViewById(R.id.scene_layout);
        meLayout = (LinearLayout) findViewById(R.id.me_layout);

        devIconView = (ImageView) findViewById(R.id.dev_icon_view);
        sceneIconView = (ImageView) findViewById(R.id.scene_icon_view);
        meIconView = (ImageView) findViewById(R.id.me_icon_view);

        devTextView = (TextView) findViewById(R.id.dev_textview);
        sceneTextView = (TextView) findViewById(R.id.scene_textview);
        meTextView = (TextView) findViewById(R.id.me_textview);
    }

    /**
     * Build popup menu.
     */
    private void initPopupMenu() {
        // The first listener serves the device-search entry and the second the grouping entry;
        // each closes the menu before launching its screen.
        pageMenu = new AddPopupMenu<>(HomePageActivity.this,
                new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        pageMenu.dismiss();
                        launchActivity(SearchFastconDevActivity.class);
                    }
                }, new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        pageMenu.dismiss();
                        launchActivity(GroupChooseAllDeviceActivity.class);
                    }
                });

        // Selects the device tab on start; it must come after pageMenu is built, because
        // updatePageTabs for tab 1 attaches a click handler that shows this menu.
        switchPage(1);

    }

    /**
     * set listeners for view
     */
    private void bindClickListeners() {
        // Tab
        devLayout.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                switchPage(1);
            }
        });

        sceneLayout.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                switchPage(2);
            }
        });

        meLayout.setOnClickListener(new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                switchPage(3);
            }
        });
    }

    /**
     * Tabs are numbered 1 for devices, 2 for scenes and 3 for me; any other number returns before
     * anything is committed.
     */
    private void switchPage(int page) {
        // Reselecting the current tab does nothing, so its fragment and button state stay as they
        // are.
        if (page == currentPage) {
            return;
        }

        /*
          1. Dev
          2. Scene
          3. Me
         */
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Default to normal edit mode.
        setEditMode(false);

        // Switching tabs always resets the device edit label first, so a reused device fragment is
        // handed false here and opens out of edit mode.
        ConfigStep fragment = null;
        switch (page) {
            case 1:
                if (devFragment == null) {
                    devFragment = new DeviceFragment();
                } else {
                    // A new DeviceFragment gets no setEditMode call; only a reused one is told the
                    // current state.
                    devFragment.setEditMode(editMode);
                }

                fragment = devFragment;
                lastDevFragment = devFragment;
                setRightButtonVisibility(View.GONE);
                setLeftButtonVisibility(View.GONE);
                showTitleBar();
                break;
            case 2:
                if (sceneFragment == null) {
                    sceneFragment = new SceneFragment();
                }

                fragment = sceneFragment;
                setRightButtonVisibility(View.GONE);
                setLeftButtonVisibility(View.GONE);
                showTitleBar();
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }

                fragment = meFragment;
                hideTitleBar();
                break;
            default:
                return;
        }

        // Each fragment is added to the container only the first time; later switches just hide
        // the old one and show the new one, so their views and state are kept.
        if (getSupportFragmentManager().getFragments() == null
                || !getSupportFragmentManager().getFragments().contains(fragment)) {
            transaction.add(R.id.fragment_content, fragment);
        }

        // Hide current fragment.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        transaction.show(fragment);
        transaction.commit();

        currentFragment = fragment;
        // Update tabs icons.
        updatePageTabs(page);
    }

    /**
     * Runs after the fragment switch, so the button handlers set here belong to the page now
     * shown; a probe dialog still open is closed because it only fits the device tab.
     */
    private void updatePageTabs(int page) {
        if (fastconDialog != null && fastconDialog.isShowing()) {
            fastconDialog.dismiss();
            fastconDialog = null;
        }

        if (page == 1) {
            setTitle(R.string.app_name);

            devIconView.setImageResource(R.mipmap.icon_home_press);
            devTextView.setTextColor(ContextCompat.getColor(context, R.color.main_blue_color));
            // Re-applies the edit button if device editing was enabled earlier, since switchPage
            // hid the left button for this tab.
            if (devEditEnabled) {
                enableDeviceEdit();
            }
            // The add button opens the popup menu at 180 dp wide, anchored below the right title
            // button.
            setRightButtonIcon(R.mipmap.btn_add_black, new SafeClickListener() {
                @Override public void onSafeClick(View v) {
                    pageMenu.setWidth(DensityUtils.dpToPx(HomePageActivity.this, 180.0F));
                    pageMenu.showAsDropDown(getRightButton());
                }
            });
        } else {
            devIconView.setImageResource(R.mipmap.icon_home_normal);
            devTextView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }

        if (page == 2) {
            setTitle(R.string.str_scene);

            sceneIconView.setImageResource(R.mipmap.icon_scene_press);
            sceneTextView.setTextColor(ContextCompat.getColor(context, R.color.main_blue_color));
            if (sceneEditMode) {
                showSceneEditButtons();
            }
            // Coming back to the scene tab always shows the scene list out of edit mode, whatever
            // state it was left in.
            if (sceneFragment != null) {
                sceneFragment.setEditMode(false);
            }
        } else {
            // normal default icon
            sceneIconView.setImageResource(R.mipmap.icon_scene_normal);
            sceneTextView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }

        if (page == 3) {
            meIconView.setImageResource(R.mipmap.icon_me_press);
            meTextView.setTextColor(ContextCompat.getColor(context, R.color.main_blue_color));
        } else {
            // normal default icon
            meIconView.setImageResource(R.mipmap.icon_me_normal);
            meTextView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }

        // Recorded last, so the probe handlers that compare against currentPage see the new tab
        // only after its buttons are set.
        currentPage = page;
    }

    /**
     * Switch current edit mode of device list.
     */
    public void setEditMode(boolean isEditMode) {
        // Changes the flag and the left button label only; the device fragment itself is not told,
        // unlike in exitEditMode.
        this.editMode = isEditMode;
        if (editMode) {
            setLeftButtonText(R.string.str_common_complete);
        } else {
            setLeftButtonText(R.string.str_common_edit);
        }
    }

    /**
     * Leaves edit mode and passes it on to the device page.
     */
    public void exitEditMode() {
        // Calls devFragment directly, so it expects the device tab to have been created; the label
        // goes back to the edit text.
        editMode = false;
        setLeftButtonText(R.string.str_common_edit);
        devFragment.setEditMode(editMode);
    }

    /**
     * Acts only while the scene tab is shown; 0 hides both title buttons and leaves scene edit
     * off, 1 and 2 show the add and edit buttons and differ only in the left label.
     */
    public void onSceneMenuSelected(int resId) {
        if (currentPage == 2) {
            switch (resId) {
                // Scene editing off: with sceneEditMode false, updatePageTabs will not restore the
                // buttons on the next visit.
                case 0:
                    sceneEditMode = false;
                    setRightButtonVisibility(View.GONE);
                    setLeftButtonVisibility(View.GONE);
                    break;
                // The left label reads complete, matching a scene list that is already in edit
                // mode.
                case 1:
                    sceneEditMode = true;
                    showSceneEditButtons();
                    setRightButtonVisibility(View.VISIBLE);
                    setLeftButtonVisibility(View.VISIBLE);
                    setLeftButtonText(R.string.str_common_complete);
                    break;
                // The left label reads edit, matching a scene list not yet in edit mode.
                case 2:
                    sceneEditMode = true;
                    showSceneEditButtons();
                    setRightButtonVisibility(View.VISIBLE);
                    setLeftButtonVisibility(View.VISIBLE);
                    setLeftButtonText(R.string.str_common_edit);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The add button opens scene creation; the left button flips the scene fragment's edit mode.
     */
    private void showSceneEditButtons() {
        setRightButtonIcon(R.mipmap.btn_add_black, new SafeClickListener() {
            @Override public void onSafeClick(View v) {
                launchActivity(SelectAddSceneActivity.class);
            }
        });

        setLeftButton(R.string.str_common_edit, ContextCompat.getColor(context,R.color.color_222222), 0,
                new SafeClickListener() {
                    @Override public void onSafeClick(View v) {
                        if (sceneFragment != null) {
                            // The mode is read back from the fragment, not from a field here, so
                            // the label follows the list even if something else changed it;
                            // pressing when false turns it on and shows complete.
                            boolean currentMode = sceneFragment.isEditMode();
                            if (currentMode) {
                                sceneFragment.setEditMode(!currentMode);
                                setLeftButtonText(R.string.str_common_edit);
                            } else {
                                sceneFragment.setEditMode(!currentMode);
                                setLeftButtonText(R.string.str_common_complete);
                            }
                        }
                    }
                });

    }

    /**
     * Disables device editing and hides the edit button on the device page.
     */
    public void disableDeviceEdit() {
        // Only hides the button when the device tab is the one shown; on other tabs the flag alone
        // takes effect on the next visit through updatePageTabs.
        devEditEnabled = false;
        if (currentFragment instanceof DeviceFragment) {
            setLeftButtonVisibility(View.GONE);
        }
    }

    /**
     * Enables device editing and shows the edit button on the device page.
     */
    public void enableDeviceEdit() {
        devEditEnabled = true;
        if (currentFragment instanceof DeviceFragment) {
            setLeftButton(R.string.str_common_edit, ContextCompat.getColor(context,R.color.color_222222), 0,
                    new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Works on the last device fragment shown, which on this tab is the current
                    // one.
                    DeviceFragment deviceFragment = lastDevFragment;
                    if (HomePageActivity.this.editMode) {
                        HomePageActivity.this.editMode = false;
                        setLeftButtonText(R.string.str_common_edit);
                    } else {
                        HomePageActivity.this.editMode = true;
                        setLeftButtonText(R.string.str_common_complete);
                    }
                    if (deviceFragment != null) {
                        // Raises a shared flag in AppState each time the mode is pushed to the
                        // device list.
                        AppState.deviceEditChanged = true;
                        deviceFragment.setEditMode(HomePageActivity.this.editMode);
                    }
                }
            });
            // Re-applies the current flag so the new button opens with the right label, edit when
            // false and complete when true.
            setEditMode(editMode);
        }

    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The device page leaves edit mode here, while its list is still the one shown (as Done
        // does), so that it matches the label onResume resets.
        if (editMode && lastDevFragment != null) {
            lastDevFragment.setEditMode(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground shows the edit label again, and onPause has already taken
        // the device list out of edit mode.
        setEditMode(false);
        // Registered here and unregistered in onPause, so probe events reach this activity only
        // while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One refresh loop runs per started period; if an old task is still referenced it is
        // cancelled before its replacement starts.
        if (probeTask == null) {
            probeTask = new RefreshTask();
            probeTask.executeOnExecutor(MainApplication.threadPool);
        } else {
            probeTask.cancel(true);
            probeTask = new RefreshTask();
            probeTask.executeOnExecutor(MainApplication.threadPool);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling with interruption wakes the loop from its sleep so it can see it was
        // cancelled and end.
        if (probeTask != null) {
            probeTask.cancel(true);
            probeTask = null;
        }
        if (fastconDialog != null && fastconDialog.isShowing()) {
            fastconDialog.dismiss();
            fastconDialog = null;
        }
    }

    /**
     * launch activity
     */
    private <T> void launchActivity(Class<T> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * Set by the first back press and cleared by a timer thread after one second, hence volatile.
     */
    private volatile boolean isDoubleClicked;
    private Timer   timer;

    @Override
    public void onBackPressed() {
        // A second press within one second of the first leaves the app; a later press starts the
        // one-second window again.
        if (isDoubleClicked) {
            exitApp();
        } else {
            isDoubleClicked = true;
            if (!isFinishing()) {
                ToastUtil.show(this, R.string.double_click_exit);
            }
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Any earlier timer was cancelled above, so only the newest press's one-second window
            // can clear the flag.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isDoubleClicked = false;
                }
            }, 1000);
        }
    }

    private void exitApp() {
        // The process is killed right after the activity stack is released, so the finish call on
        // the next line may not run.
        ActivityStack.release();
        Process.killProcess(Process.myPid());
        finish();
    }

    @Subscribe
    public void onClientDeviceProbed(ArrayList<FastConQueryResult.DataBean.DevlistBean> dataBean) {

        Logger.debug("onClientDeviceProbed:" + JSON.toJSONString(dataBean));
        Logger.debug("onClientDeviceProbed dialogtype:" + probeEnabled + "   mCurrentPage:" + currentPage);
        // Ignored when probing was turned off or another tab is shown; the list is then not
        // updated either.
        if (!probeEnabled) {
            return;
        }
        if (currentPage != 1) {
            return;
        }

        // The list is replaced before the showing-dialog check, so an open dialog still gets the
        // newest devices for its set-up button.
        probedDevices.clear();
        probedDevices.addAll(dataBean);

        // A dialog that is no longer showing is dropped so a new one can be built.
        if (fastconDialog != null) {
            if (fastconDialog.isShowing()) {
                Logger.debug("onClientDeviceProbed mFastconDialog return");
                return;
            } else {
                fastconDialog = null;

            }
        }
        // EventBus delivers this on the posting thread by default, so the dialog is built through
        // the handler, which belongs to the thread that created this activity.
        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);

    }

    /**
     * Only message 1 is handled; it rechecks the probe flag and the tab, because either can change
     * between posting and handling.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            Logger.debug("handleMessage dialogtype:" + probeEnabled + "   "
                    + currentPage + "   " + message.what);
            if (message.what == 1) {
                if (!probeEnabled) {
                    return false;
                }
                if (currentPage != 1) {
                    return false;
                }
                // More than one device picks the plural text; for example 3 devices give the
                // plural format filled with 3, while 1 or even 0 use the singular format.
                int resourceId = probedDevices.size() > 1 ? R.string.format_alert_devices_found : R.string.format_alert_device_found;
                String content = getString(resourceId, probedDevices.size());

                fastconDialog = AlertDialogBuilder.with(HomePageActivity.this)
                        .setMessage(content)
                        .setNegativeButton(getString(R.string.alert_btn_not_now), new AlertDialogBuilder.OnButtonClickListener() {
                            @Override
                            public void onClick(Button button) {
                                // Not now stops the probe service and the probe flag, so no more
                                // dialogs appear until startProbing runs again.
                                stopProbing();
                                fastconDialog = null;
                            }
                        })
                        .setPositiveButton(getString(R.string.alert_btn_set_up), new AlertDialogBuilder.OnButtonClickListener() {
                            @Override
                            public void onClick(Button button) {
                                    // Set up passes the probed devices to the device list screen
                                    // under the INTENT_ARRAY extra.
                                    openDeviceList(probedDevices);
                                fastconDialog = null;
                            }
                        }).show(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            return false;
        }
    });

    private void openDeviceList(ArrayList<FastConQueryResult.DataBean.DevlistBean> deviceList) {
        Intent intent = new Intent();
        intent.setClass(this, FastConDevListActivity.class);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", deviceList);
        Logger.info("onClientDeviceProbed:" + JSON.toJSONString(deviceList));
        startActivity(intent);
    }

    /**
     * Periodically refreshes the device page until cancelled.
     */
    private class RefreshTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Waits two seconds before each refresh, so the first refresh comes two seconds after
            // the task starts.
            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                // The check follows the sleep because cancel(true) interrupts it, and the empty
                // catch lets control fall through to here.
                if (isCancelled()) {
                    break;
                }

                // 刷新设备页面
                if (lastDevFragment != null) {
                    // Runs on the background thread and reads whichever device fragment was last
                    // set.
                    lastDevFragment.refresh();
                }
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending back-press timer so its thread does not outlive the activity.
        if (timer != null) {
            timer.cancel();
        }
        stopProbing();
        ProductInfoCache.getInstance().release();
        Logger.info("HomepageActivity onDestroy");
    }

    /**
     * Turns off both this activity's probe flag and the shared one in AppState, then stops the
     * service.
     */
    private void stopProbing() {
        probeEnabled = false;
        AppState.fastconProbeEnabled = false;
        // Only the reference is dropped; a dialog that is showing is not dismissed here.
        fastconDialog = null;
        stopService(new Intent(this, FastconDeviceProbeService.class));
    }

    /**
     * The family id goes with the start request only when a current family exists; otherwise a
     * warning is logged and the service starts without it.
     */
    private void startProbing() {
        probeEnabled = true;
        AppState.fastconProbeEnabled = true;
        Intent intent = new Intent();
        if (MainApplication.currentFamilyInfo != null) {
            intent.putExtra("INTENT_FAMILY_ID", MainApplication.currentFamilyInfo.getFamilyId());
        } else {
            Logger.warn("MainApplication.mFamilyInfo is null");
        }
        intent.setClass(this, FastconDeviceProbeService.class);
        startService(intent);
    }

    /**
     * Changes only this activity's probe flag, leaving the AppState flag and the service as they
     * are.
     */
    public void setProbeEnabled(boolean enabled) {
        this.probeEnabled = enabled;
    }

}

/*
 * Screen for building or editing a custom scene: a name, an icon and an ordered list of device
 * commands, each a BLModuleDevInfo whose extend field holds a JSON command item with a name, a
 * delay and parameters. It starts in one of three ways: editing a stored module, whose commands
 * are loaded from the local database; with a provider module passed in for one-control or
 * light-control mode; or as a new plain scene named by the caller. Child screens are opened with
 * request codes, and onActivityResult uses their results to change the shared devInfos list, the
 * name or the icon, marking hasChanges. Saving either updates the stored module through the
 * presenter and rewrites its local rows, or creates a new module for the current family.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.DensityUtils;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.data.BLsubdevmodule;
import com.norvidor.lite.magichome.db.dao.BLModuleDevTableDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.BLCustomSceneCmdParam;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ActionSheetDialog;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DelayPickerDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class SceneEditActivity extends TitleActivity {
    private CmdListAdapter     cmdAdapter;
    private ListView           cmdListView;
    /**
     * Command rows shown in the list and sent on save. The adapter wraps this same list object, so
     * code changes the list and then calls notifyDataSetChanged to redraw. With a provider,
     * initFooter points this field at the provider's list before the adapter is built.
     */
    private List<BLModuleDevInfo> devInfos       = new ArrayList<>();
    private ImageView          sceneIconView;
    /**
     * Icon name saved as the module's icon path. Only setSceneIcon changes it, and only for a name
     * it recognises. The default matches the sleep image that initFooter shows for a new scene.
     */
    private String             iconName          = "icon_sleep";
    private LinearLayout       iconLayout;
    private RelativeLayout     nameLayout;
    private TextView           sceneNameView;

    /**
     * Set by every edit that comes back from a child screen and by row removal. It decides whether
     * leaving the screen first asks to save. It starts true when a provider module is passed in.
     */
    private boolean            hasChanges        = false;
    private BLFamilyInfo             familyInfo;
    private BLModuleInfo             moduleInfo;

    private BLFamilyManagerPresenter presenter;

    private String             intentName;
    private ImageView          dismissView;

    private Button             addCmdButton;

    private BLsubdevmodule    subDevModule;
    /**
     * The two control-mode flags change which menus appear on rows, what the add action opens and
     * the extend value written to a new module.
     */
    private boolean            isOneControl      = false;
    private boolean            isLightControl    = false;
    // Leaving without saving opens the add-scene screen instead of just finishing
    private boolean returnToAddScene = false;
    /**
     * Cleared after a successful create or edit, so later taps on save do nothing.
     */
    private boolean            canSave           = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_scene_layout);

        setTitle(R.string.str_add_scene_custom_scene);
        showBlackBackButton();

        // Only the create path uses this, to get the family id of the new module.
        familyInfo = MainApplication.currentFamilyInfo;

        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");

        intentName = getIntent().getStringExtra("INTENT_NAME");

        String type = getIntent().getStringExtra("INTENT_TYPE");
        subDevModule = (BLsubdevmodule) getIntent().getSerializableExtra("INTENT_PROVIDER");
        // With a provider, type "light" selects light control. Any other type, including null,
        // selects one-control.
        if (subDevModule != null) {
            if (type != null && type.equals("light")) {
                hasChanges = true;
                isLightControl = true;
                returnToAddScene=true;
            } else {
                hasChanges = true;
                isOneControl = true;
                returnToAddScene=true;
            }
        }
        // The mode flags must be settled before findView and setListener. Those hide the
        // dismiss view and skip the icon picker for both control modes.
        if (moduleInfo != null && "OneControl".equals(moduleInfo.getExtend())) {
            isOneControl = true;
        }
        if (moduleInfo != null && "LightControl".equals(moduleInfo.getExtend())) {
            isLightControl = true;
        }

        // Must exist before the save listeners can run, since saveScene goes through it.
        presenter = new BLFamilyManagerPresenter(this, getHelper());

        // Order matters. findView reads the mode flags. setListener needs the views. loadModules
        // fills devInfos before initFooter wraps it in the adapter. updateEmptyView then matches
        // visibility to the loaded list.
        findView();
        setListener();
        loadModules();
        initFooter();
        updateEmptyView();
    }

    private void findView() {
        iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        sceneIconView = (ImageView) findViewById(R.id.scene_icon_view);
        sceneNameView = (TextView) findViewById(R.id.scene_name_view);
        cmdListView = (ListView) findViewById(R.id.dev_listview);
        addCmdButton = (Button) findViewById(R.id.btn_add_command);
        dismissView = (ImageView) findViewById(R.id.dismiss_view);
        // Both control modes hide the dismiss view. A plain scene keeps it.
        if (isOneControl || isLightControl) {
            dismissView.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Only plain scenes can pick an icon. The picker answers with request code 3 and an
        // INTENT_ICON extra.
        if (!isOneControl && !isLightControl) {
            iconLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    Intent intent = new Intent();

                    intent.setClass(SceneEditActivity.this, SelectImageActivity.class);

                    startActivityForResult(intent, 3);
                }
            });
        }

        nameLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Intent intent = new Intent();

                // The name editor gets the current name and answers with request code 4.
                intent.putExtra("INTENT_NAME", sceneNameView.getText().toString());
                intent.setClass(SceneEditActivity.this, SceneNameEditActivity.class);
                startActivityForResult(intent, 4);
            }
        });

        addCmdButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                onAddCommand();
            }
        });

        // The save button runs only while canSave is still true.
        setRightButton(R.string.str_common_save,
                getResources().getColor(R.color.bl_black_color), new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (canSave) {
                            saveScene();
                        }
                    }
                });

        // The title-bar back button follows the same rules as onBackPressed.
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (hasChanges) {
                    ConfirmDialog.show(SceneEditActivity.this,
                            getString(R.string.str_appliances_save_the_changes),
                            getString(R.string.str_common_save),
                            getString(R.string.str_common_do_not_save),
                            new DialogCallback() {
                                @Override
                                public void onPositive() {
                                    super.onPositive();
                                    if (canSave) {
                                        saveScene();
                                    }
                                }

                                @Override
                                public void onNegative() {
                                    super.onNegative();
                                    if (returnToAddScene) {
                                        Intent intent=new Intent();
                                        intent.setClass(SceneEditActivity.this, SelectAddSceneActivity.class);
                                        startActivity(intent);
                                    } else {
                                        back();
                                    }
                                }
                            }, getResources().getColor(R.color.main_blue_color));
                } else {
                    if (returnToAddScene) {
                        Intent intent=new Intent();
                        intent.setClass(SceneEditActivity.this, SelectAddSceneActivity.class);
                        startActivity(intent);
                    } else {
                        back();
                    }
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, a dialog offers save or discard. Save still needs canSave.
        // Discarding, or leaving with no changes, opens the add-scene screen when returnToAddScene
        // is set and otherwise calls back().
        if (hasChanges) {
            ConfirmDialog.show(SceneEditActivity.this,
                    getString(R.string.str_appliances_save_the_changes),
                    getString(R.string.str_common_save),
                    getString(R.string.str_common_do_not_save),
                    new DialogCallback() {
                        @Override
                        public void onPositive() {
                            super.onPositive();
                            if (canSave) {
                                saveScene();
                            }
                        }

                        @Override
                        public void onNegative() {
                            super.onNegative();
                            if (returnToAddScene) {
                                Intent intent=new Intent();
                                intent.setClass(SceneEditActivity.this, SelectAddSceneActivity.class);
                                startActivity(intent);
                            } else {
                                back();
                            }
                        }
                    }, getResources().getColor(R.color.main_blue_color));
        } else {
            if (returnToAddScene) {
                Intent intent=new Intent();
                intent.setClass(SceneEditActivity.this, SelectAddSceneActivity.class);
                startActivity(intent);
            } else {
                back();
            }
        }
    }

    /**
     * The caller picks the request code: 6 appends, 7 inserts at position and 5 replaces the row
     * at position. The list screen returns position as INTENT_INDEX so onSceneItemResult knows
     * which row to use.
     */
    private void openSceneSelect(int requestCode, int position) {
        Intent intent = new Intent();
        // Editing a light-control command passes its current values and device along
        if (5 == requestCode && isLightControl) {
            // Converts each saved command parameter into a BLStdData carrying the same params and
            // vals, so the picker can show the current settings.
            List<BLCustomSceneCmdParam> customParams = JSON.parseObject(devInfos.get(position).getExtend(),
                    BLCutomSceneCmdItemInfo.class).getCmdParamList();
            List<BLStdData> stdList=new ArrayList<>();
            for (int i=0; i<customParams.size(); i++) {
                BLStdData blStdData=new BLStdData();
                blStdData.setParams(customParams.get(i).getParams());
                blStdData.setVals(customParams.get(i).getVals());
                stdList.add(blStdData);
            }
            intent.putExtra("INTENT_DATA", JSON.toJSONString(stdList));
            // The row's device is found by its did and sdid pair.
            intent.putExtra("INTENT_DEVICE", DeviceManager.getInstance(getApplicationContext()).
                    getDeviceInfo(devInfos.get(position).getDid(), devInfos.get(position).getSdid()));
        }

        intent.setClass(SceneEditActivity.this, SceneSelectDevListActivity.class);
        intent.putExtra("INTENT_INDEX", position);
        startActivityForResult(intent, requestCode);
    }

    private void initFooter() {
        // The footer holds a second add button shown under the rows. The separate addCmdButton is
        // used only when the list is empty.
        View footerView = getLayoutInflater().inflate(R.layout.scene_cmd_list_footer_layout, null);

        sceneNameView.setTextColor(getResources().getColor(R.color.bl_black_color));

        // With a provider, its module gives the icon and name. The list loaded earlier is emptied
        // and the field then points at the provider's own list object.
        if (subDevModule != null) {
            setSceneIcon(subDevModule.getModuleInfo().getIconPath());
            sceneNameView.setText(subDevModule.getModuleInfo().getName());
            devInfos.clear();
            devInfos = subDevModule.getDevInfos();
            cmdAdapter = new CmdListAdapter(this, devInfos);
            // The footer is added before setAdapter because ListView on older platform versions
            // accepts footers only in that order.
            cmdListView.addFooterView(footerView);
            cmdListView.setAdapter(cmdAdapter);
        } else {
            cmdAdapter = new CmdListAdapter(this, devInfos);
            cmdListView.addFooterView(footerView);
            cmdListView.setAdapter(cmdAdapter);

            // An edited module shows its stored name and icon. A new scene shows the default sleep
            // icon and the name from INTENT_NAME.
            if (moduleInfo != null) {
                sceneNameView.setText(moduleInfo.getName());
                setSceneIcon(moduleInfo.getIconPath());
            } else {
                sceneIconView.setImageResource(R.drawable.icon_sleep);
                sceneNameView.setText(intentName);
            }

        }
        Button footerButton = (Button) footerView.findViewById(R.id.btn_add_command);
        // Index 1 of getCompoundDrawables is the top drawable. It is sized to a 58dp square and
        // set back as the only compound drawable.
        Drawable[] drawables = footerButton.getCompoundDrawables();
        Rect bounds = new Rect(0, 0, DensityUtils.dpToPx(this, 58.0F),
                DensityUtils.dpToPx(this, 58.0F));
        drawables[1].setBounds(bounds);
        footerButton.setCompoundDrawables(null, drawables[1], null, null);
        footerView.findViewById(R.id.btn_add_command).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                onAddCommand();
            }
        });
        // Scales the empty-state button's top drawable to two fifths of its minimum size.
        // Multiplying before dividing keeps integers, so a minimum width of 100 gives 200 / 5 = 40
        // and 99 gives 198 / 5 = 39.
        Drawable[] drawables1 = addCmdButton.getCompoundDrawables();
        Rect bounds1 = new Rect(0, 0, drawables1[1].getMinimumWidth() * 2 / 5, drawables1[1].getMinimumHeight() * 2 / 5);
        drawables1[1].setBounds(bounds1);
        addCmdButton.setCompoundDrawables(null, drawables1[1], null, null);
    }

    /**
     * A plain scene opens the device list with code 6. Position 0 is passed but not used for an
     * append. The control modes package the current name, icon and list into a provider for their
     * chooser screens, which answer with code 2.
     */
    private void onAddCommand() {
        if (!isOneControl && !isLightControl) {
            openSceneSelect(6, 0);
        } else if (isOneControl) {
            BLModuleInfo moduleInfo = new BLModuleInfo();
            moduleInfo.setName(sceneNameView.getText().toString());
            moduleInfo.setIconPath(iconName);

            BLsubdevmodule subDevModule = new BLsubdevmodule();
            subDevModule.setModuleInfo(moduleInfo);
            subDevModule.setDevInfos(devInfos);
            Intent intent = new Intent();
            intent.putExtra("INTENT_PROVIDER", subDevModule);
            // Because the first test already needs a provider, this branch runs only when a
            // provider was passed in and no stored module is being edited. The new provider is
            // then handed back to the caller and the screen closes.
            if (this.subDevModule != null && (this.moduleInfo == null || this.subDevModule == null)) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The title depends on whether the serialized command list contains the text
                // "Open" anywhere. In that case a true "type" extra is also sent.
                if (JSON.toJSONString(devInfos).contains("Open")) {
                    intent.putExtra("type", true);
                    intent.putExtra("INTENT_TITLE", getResources().getString(R.string.str_open_device_title));
                } else {
                    intent.putExtra("INTENT_TITLE", getResources().getString(R.string.str_close_device_title));
                }
                intent.setClass(SceneEditActivity.this, ChooseOnOffDeviceActivity.class);
                startActivityForResult(intent, 2);
            }

        } else {
            BLModuleInfo moduleInfo = new BLModuleInfo();
            moduleInfo.setName(sceneNameView.getText().toString());
            moduleInfo.setIconPath(iconName);
            BLsubdevmodule subDevModule = new BLsubdevmodule();
            subDevModule.setModuleInfo(moduleInfo);
            subDevModule.setDevInfos(devInfos);
            Intent intent = new Intent();
            // The chooser gets the pid of the first command's device, or "0" when there are no
            // commands. If that device is not found, no INTENT_DATA is sent.
            if (devInfos.size() > 0) {
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(this)
                        .getDeviceInfo(devInfos.get(0).getDid(), devInfos.get(0).getSdid());
                if (deviceInfo != null) {
                    intent.putExtra("INTENT_DATA", deviceInfo.getPid());
                }
            } else {
                intent.putExtra("INTENT_DATA", "0");
            }
            intent.putExtra("INTENT_PROVIDER", subDevModule);
            intent.setClass(SceneEditActivity.this, ChooseLightType_2Activity.class);
            startActivityForResult(intent, 2);
        }
    }


    /**
     * Called from the adapter's notifyDataSetChanged, so every list change also switches between
     * the empty-state button and the list.
     */
    private void updateEmptyView() {
        if (devInfos.isEmpty()) {
            addCmdButton.setVisibility(View.VISIBLE);
            cmdListView.setVisibility(View.GONE);
        } else {
            addCmdButton.setVisibility(View.GONE);
            cmdListView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * INTENT_INDEX defaults to 0 if missing. A null INTENT_OBJECT leaves the list untouched.
     */
    private void onSceneItemResult(int requestCode, Intent data) {
        BLModuleDevInfo devInfo = (BLModuleDevInfo) data.getSerializableExtra("INTENT_OBJECT");
        int index = data.getIntExtra("INTENT_INDEX", 0);

        if (devInfo != null) {
            if (requestCode == 5) {
                // Replacing a command keeps the delay of the old one
                BLCutomSceneCmdItemInfo oldCmdInfo = JSON.parseObject(
                        devInfos.get(index).getExtend(), BLCutomSceneCmdItemInfo.class);
                // The delay is copied across by reparsing the new command's extend, setting the
                // old delay and serialising it back. An old delay of 5000 stays 5000 whatever the
                // picker returned.
                if (oldCmdInfo != null) {
                    int oldDelay = oldCmdInfo.getDelay();
                    BLCutomSceneCmdItemInfo newCmdInfo = JSON.parseObject(devInfo.getExtend(),
                            BLCutomSceneCmdItemInfo.class);
                    newCmdInfo.setDelay(oldDelay);
                    devInfo.setExtend(JSON.toJSONString(newCmdInfo));
                }

                devInfos.set(index, devInfo);
            } else if (requestCode == 7) {
                // Inserting shifts later rows down: index 1 in [A, B, C] gives [A, new, B, C].
                devInfos.add(index, devInfo);
            } else {
                devInfos.add(devInfo);
            }

            cmdAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing, not even hasChanges.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (requestCode == 6 ||
                requestCode == 7 ||
                requestCode == 5) {
            // hasChanges is set before the result is applied, so it becomes true even when the
            // returned object is null.
            hasChanges = true;
            onSceneItemResult(requestCode, data);
        } else if (requestCode == 4) {
            hasChanges = true;
            sceneNameView.setText(data.getStringExtra("INTENT_NAME"));
        } else {
            if (requestCode == 2) {
                hasChanges = true;
                // The returned provider replaces the field. A "light" result appends its commands.
                // Any other type replaces the whole list.
                subDevModule = (BLsubdevmodule) data.getSerializableExtra("INTENT_PROVIDER");
                String type = data.getStringExtra("INTENT_TYPE");
                if (type != null && type.equals("light")) {
                    devInfos.addAll(subDevModule.getDevInfos());
                    cmdAdapter.notifyDataSetChanged();
                } else {
                    devInfos.clear();
                    devInfos.addAll(subDevModule.getDevInfos());
                    cmdAdapter.notifyDataSetChanged();
                }
            }
            if (requestCode == 3) {
                hasChanges = true;
                setSceneIcon(data.getStringExtra("INTENT_ICON"));
            }
            // Only results outside codes 5, 6, 7 and 4 reach the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Looks the name up in the icon string array. Its position picks the drawable, and the content
     * description is the position plus one, so position 5 shows the sleep icon with description
     * "6". A name that is not in the array leaves both the image and iconName unchanged.
     */
    private void setSceneIcon(String iconStr) {
        String[] icons = getResources().getStringArray(R.array.scene_select_icon_array);

        for (int i = 0; i < icons.length; i++) {
            if (icons[i].equals(iconStr)) {
                iconName = iconStr;
                switch (i) {
                case 0:
                    sceneIconView.setImageResource(R.drawable.icon_on);
                    sceneIconView.setContentDescription("1");
                    break;
                case 1:
                    sceneIconView.setImageResource(R.drawable.icon_off);
                    sceneIconView.setContentDescription("2");
                    break;
                case 2:
                    sceneIconView.setImageResource(R.drawable.icon_out);
                    sceneIconView.setContentDescription("3");
                    break;
                case 3:
                    sceneIconView.setImageResource(R.drawable.icon_in);
                    sceneIconView.setContentDescription("4");
                    break;
                case 4:
                    sceneIconView.setImageResource(R.drawable.icon_shower);
                    sceneIconView.setContentDescription("5");
                    break;
                case 5:
                    sceneIconView.setImageResource(R.drawable.icon_sleep);
                    sceneIconView.setContentDescription("6");
                    break;
                case 6:
                    sceneIconView.setImageResource(R.drawable.icon_time);
                    sceneIconView.setContentDescription("7");
                    break;
                case 7:
                    sceneIconView.setImageResource(R.drawable.icon_music);
                    sceneIconView.setContentDescription("8");
                    break;
                case 8:
                    sceneIconView.setImageResource(R.drawable.icon_patry);
                    sceneIconView.setContentDescription("9");
                    break;
                case 9:
                    sceneIconView.setImageResource(R.drawable.icon_health);
                    sceneIconView.setContentDescription("10");
                    break;
                case 10:
                    sceneIconView.setImageResource(R.drawable.icon_moive);
                    sceneIconView.setContentDescription("11");
                    break;
                case 11:
                    sceneIconView.setImageResource(R.drawable.icon_tv);
                    sceneIconView.setContentDescription("12");
                    break;
                case 12:
                    sceneIconView.setImageResource(R.drawable.icon_book);
                    sceneIconView.setContentDescription("13");
                    break;
                case 13:
                    sceneIconView.setImageResource(R.drawable.icon_scavenging);
                    sceneIconView.setContentDescription("14");
                    break;
                case 14:
                    sceneIconView.setImageResource(R.drawable.icon_currency);
                    sceneIconView.setContentDescription("15");
                    break;
                default:
                    break;
                }
            }

        }
        // "icon_slices" is handled apart from the array and does not change the content
        // description.
        if ("icon_slices".equals(iconStr)) {
            iconName = "icon_slices";
            sceneIconView.setImageResource(R.drawable.icon_slices);
        }
    }

    /**
     * An empty name or an empty command list shows a message and stops the save before any request
     * is made.
     */
    private void saveScene() {
        String sceneName = sceneNameView.getText().toString();
        if (TextUtils.isEmpty(sceneName)) {
            CommonUtils.showToast(this, R.string.str_settings_enter_place_name);
            return;
        }
        if (devInfos.isEmpty()) {
            CommonUtils.showToast(this, R.string.str_not_add_device);
            return;
        }

        final BLFamilyModuleInfo module = new BLFamilyModuleInfo();

        if (moduleInfo != null) {
            // The stored module object is given the new name and icon before the request, and the
            // local database write below reuses it.
            moduleInfo.setName(sceneName);
            moduleInfo.setIconPath(iconName);

            presenter.modifyFamilySence(moduleInfo, new BLFamilyManagerModule.EditModuleListener() {
                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    // Each command becomes a device entry carrying its did, its sdid and its
                    // extend JSON as content, in list order.
                    List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDevInfos = new ArrayList<>();
                    for (BLModuleDevInfo devInfo : devInfos) {
                        BLFamilyModuleInfo.ModuleDeviceInfo moduleDevInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                        moduleDevInfo.setDid(devInfo.getDid());
                        moduleDevInfo.setSdid(devInfo.getSdid());
                        moduleDevInfo.setContent(devInfo.getExtend());
                        moduleDevInfos.add(moduleDevInfo);
                    }
                    return moduleDevInfos;
                }

                @Override
                public void editSuccess(String message) {
                    // canSave is cleared first, so save stays disabled even if the local write
                    // below throws.
                    canSave = false;

                    try {
                        BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                        // Mirrors the server change locally. The module is inserted or updated,
                        // its old command rows are deleted, each current row is stamped with the
                        // module id and then all are inserted. On an exception the trace is
                        // printed and the screen stays open.
                        dao.createOrUpdate(moduleInfo);
                        BLModuleDevTableDao moduleDevDao = new BLModuleDevTableDao(getHelper());
                        if (moduleInfo != null) {
                            moduleDevDao.deleteByModuleId(moduleInfo.getModuleId());
                        }

                        for (BLModuleDevInfo subDevInfo : devInfos) {
                            subDevInfo.setModuleId(moduleInfo.getModuleId());
                        }

                        moduleDevDao.insertData(devInfos);

                        back();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // New modules belong to the current family. The extend marks the control mode, and a
            // plain scene leaves it unset.
            module.setFamilyId(familyInfo.getFamilyId());
            module.setModuleType(5);
            module.setName(sceneName);
            module.setIconPath(iconName);
            module.setFlag(2);

            if (isOneControl) {
                module.setExtend("OneControl");
            } else if (isLightControl) {
                module.setExtend("LightControl");
            }

            // The device list is set on the module and also supplied through moduleContent below.
            // Both are built the same way from devInfos.
            List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDevInfos = new ArrayList<>();

            for (BLModuleDevInfo devInfo : devInfos) {
                BLFamilyModuleInfo.ModuleDeviceInfo moduleDevInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                moduleDevInfo.setDid(devInfo.getDid());
                moduleDevInfo.setSdid(devInfo.getSdid());
                moduleDevInfo.setContent(devInfo.getExtend());
                moduleDevInfos.add(moduleDevInfo);
            }

            module.setModuleDevs(moduleDevInfos);

            presenter.createSceneModule(module, new BLFamilyManagerModule.CreateModuleListener() {
                @Override
                public BLDNADevice deviceInfo() {
                    return null;
                }

                @Override
                public BLRoomInfo selectRoom() {
                    return null;
                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDevInfos = new ArrayList<>();
                    for (BLModuleDevInfo devInfo : devInfos) {
                        BLFamilyModuleInfo.ModuleDeviceInfo moduleDevInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                        moduleDevInfo.setDid(devInfo.getDid());
                        moduleDevInfo.setSdid(devInfo.getSdid());
                        moduleDevInfo.setContent(devInfo.getExtend());
                        moduleDevInfos.add(moduleDevInfo);
                    }
                    return moduleDevInfos;
                }

                @Override
                public void fail(String message) {
                }

                @Override
                public void createSuccess(String moduleId) {
                    // After creation the add-scene screen is opened with a true "type" extra.
                    canSave = false;
                    Intent intent = new Intent();
                    intent.putExtra("type", true);
                    intent.setClass(SceneEditActivity.this, SelectAddSceneActivity.class);
                    startActivity(intent);
                }
            });
        }

    }


    /**
     * Replaces devInfos with the stored commands of the edited module. On error the screen is
     * closed, so an unloaded list cannot be saved over the stored commands.
     */
    private void loadModules() {
        try {
            // Only an edited module has stored rows. clear plus addAll keeps the same list object
            // that initFooter later hands to the adapter.
            if (moduleInfo != null) {
                BLModuleDevTableDao dao = new BLModuleDevTableDao(getHelper());
                List<BLModuleDevInfo> data = dao.queryModuleDevList(moduleInfo.getModuleId());
                devInfos.clear();
                devInfos.addAll(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * Uses the activity's devInfos directly. The layout resource is 0 because getView inflates its
     * own row layout.
     */
    private class CmdListAdapter extends ArrayAdapter<BLModuleDevInfo> {

        public CmdListAdapter(Context context, List<BLModuleDevInfo> objects) {
            super(context, 0, 0, objects);
        }

        @Override
        public void notifyDataSetChanged() {
            // Every data change also refreshes the empty-state visibility.
            super.notifyDataSetChanged();

            updateEmptyView();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CmdViewHolder holder;
            View view;
            // Reuses recycled rows through a view holder stored in the tag, so views are found
            // only once per row.
            if (convertView == null) {
                holder = new CmdViewHolder();
                view = getLayoutInflater().inflate(R.layout.scene_cmd_list_item_layout, null);
                holder.topPointView = (ImageView) view.findViewById(R.id.top_point_view);
                holder.delayButton = (Button) view.findViewById(R.id.delay_btn);
                holder.cmdNameView = (TextView) view.findViewById(R.id.cmd_name_view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CmdViewHolder) view.getTag();
            }

            final BLModuleDevInfo devInfo = getItem(position);
            final BLCutomSceneCmdItemInfo cmdInfo = JSON.parseObject(devInfo.getExtend(),
                    BLCutomSceneCmdItemInfo.class);

            // The top marker shows only on the first row. The delay button shows on every row.
            if (position == 0) {
                holder.topPointView.setVisibility(View.VISIBLE);
                holder.delayButton.setVisibility(View.VISIBLE);
            } else {
                holder.topPointView.setVisibility(View.GONE);
                holder.delayButton.setVisibility(View.VISIBLE);
            }

            if (cmdInfo != null) {
                holder.cmdNameView.setText(cmdInfo.getName());
                // Delays of a minute or more are shown in minutes, shorter ones in seconds
                if (cmdInfo.getDelay() > 59999) {
                    holder.delayButton.setText(String.valueOf(cmdInfo.getDelay() / 60000) + "m");
                } else {
                    holder.delayButton.setText(String.valueOf((float) cmdInfo.getDelay() / 1000) + "s");
                }
            }

            // Listeners are set again on each bind because rows are recycled. The delay picker
            // edits the cmdInfo parsed in this bind.
            holder.delayButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    showDelayPicker(getItem(position), cmdInfo);
                }
            });

            holder.cmdNameView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    // One-control rows ignore taps. Light-control rows get the two-item menu and
                    // plain scenes get the three-item menu.
                    if (isOneControl) {
                        return;
                    } else if (isLightControl) {
                        showOneControlMenu(position);
                    } else {
                        showLightMenu(position);
                    }
                }
            });

            return view;
        }

        private void showOneControlMenu(final int position) {
            ActionSheetDialog.show(SceneEditActivity.this, null,
                    getResources().getStringArray(R.array.scene_more_action_array2),
                    new ActionSheetDialog.OnActionItemListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Item 0 replaces this command through the device list with code 5.
                            // Item 1 removes the row and marks the scene as changed.
                            switch (index) {
                            case 0:
                                openSceneSelect(5, position);
                                break;
                            case 1:
                                hasChanges = true;
                                devInfos.remove(position);
                                cmdAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                            }

                        }
                    });
        }

        private void showLightMenu(final int position) {
            ActionSheetDialog.show(SceneEditActivity.this, null,
                    getResources().getStringArray(R.array.scene_more_action_array1),
                    new ActionSheetDialog.OnActionItemListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Item 0 inserts a new command at this position with code 7, item 1
                            // replaces it with code 5 and item 2 removes the row.
                            switch (index) {
                            case 0:
                                openSceneSelect(7, position);
                                break;
                            case 1:
                                openSceneSelect(5, position);
                                break;
                            case 2:
                                hasChanges = true;
                                devInfos.remove(position);
                                cmdAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                            }

                        }
                    });
        }

        private void showDelayPicker(final BLModuleDevInfo devInfo,
                final BLCutomSceneCmdItemInfo cmdInfo) {

            // Rows whose extend did not parse have no delay to edit.
            if (cmdInfo == null) {
                return;
            }
            DelayPickerDialog.show(SceneEditActivity.this, cmdInfo.getDelay(),
                    new DelayPickerDialog.OnDelaySetListener() {
                        @Override
                        public void onDelaySet(int delay) {
                            // The chosen delay is written into the parsed command, serialised back
                            // into the row's extend and redrawn as a new label.
                            cmdInfo.setDelay(delay);
                            devInfo.setExtend(JSON.toJSONString(cmdInfo));
                            cmdAdapter.notifyDataSetChanged();
                        }
                    });
        }

        private class CmdViewHolder {
            ImageView topPointView;
            Button    delayButton;
            TextView  cmdNameView;
        }
    }


}

/*
 * Names a newly added device and registers it as a module of the current family in the room chosen
 * on the previous screen. The device, room id and product info arrive as intent extras. The name
 * and icon are prefilled either from a built-in product type in MainApplication.pendingId or from
 * the product info. A save tap goes through checkDuplicateName, which may offer a suffixed name in
 * a dialog, then doSave, which rejects blank names, then createModule. createModule hands the
 * presenter a listener that supplies the device, the room and the module content. On success the
 * listener writes the module to the local database, adds the device to DeviceCacheManager, flags
 * AppState for refresh and opens AddSuccessActivity with the module, room and device.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceNameActivity extends TitleActivity {

    private InputTextView nameInput;
    private TextView      saveButton;
    /**
     * Taken from "INTENT_DEVICE". moduleContent and saveModuleInfo use it to derive the main and
     * sub-device ids, and it is passed on to the success screen.
     */
    private BLDNADevice   device;
    /**
     * Room id from "INTENT_VALUE". It is resolved to a room row by findRoomById each time a room
     * is needed.
     */
    private String        roomId;
    private BLFamilyManagerPresenter presenter;
    private ImageView     iconView;

    /**
     * Fallback source for the default name and icon, used only when pendingId is null.
     */
    private ProductInfoResult.ProductDninfo productInfo;

    /**
     * Set only in createSuccess and never cleared in this class, so once a module is created,
     * later taps on save do nothing.
     */
    private boolean saving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_name_acitivity_layout);
        device = getIntent().getParcelableExtra("INTENT_DEVICE");
        roomId = getIntent().getStringExtra("INTENT_VALUE");
        productInfo = (ProductInfoResult.ProductDninfo) getIntent().getSerializableExtra(
                "INTENT_DATA");

        presenter = new BLFamilyManagerPresenter(this, getHelper());
        findView();
        initView();
        setListener();
    }

    private void findView() {
        nameInput = (InputTextView) findViewById(R.id.name_input);
        saveButton = (TextView) findViewById(R.id.save);
        iconView = (ImageView) findViewById(R.id.info_img);
    }

    private void initView() {
        setTitle(R.string.str_setup);
        // The name is capped at 30 characters.
        nameInput.setMaxLength(30);
        String name = "";
        if (MainApplication.pendingId != null) {

            // Each known type id picks a bundled icon and a default name. An unmatched id leaves
            // the icon as laid out and sets the field to the empty string.
            switch (MainApplication.pendingId) {
                case "type_sp":
                    iconView.setImageResource(R.mipmap.icon_product_sp);
                    name = getResources().getString(R.string.str_product_sp);
                    break;

                case "type_light":
                    iconView.setImageResource(R.mipmap.icon_product_light);
                    name = getResources().getString(R.string.str_product_light);
                    break;

                case "type_rm":
                    iconView.setImageResource(R.mipmap.icon_product_rm);
                    name = getResources().getString(R.string.str_product_rm);
                    break;

                case "type_tc":
                    iconView.setImageResource(R.mipmap.icon_product_tc);
                    name = getResources().getString(R.string.str_product_tc);
                    break;

                case "type_ct":
                    iconView.setImageResource(R.mipmap.icon_product_ct);
                    name = getResources().getString(R.string.str_product_ct);
                    break;

                case "type_ac":
                    iconView.setImageResource(R.mipmap.icon_product_ac);
                    name = getResources().getString(R.string.str_product_ac);
                    break;

                case "type_cs":
                    iconView.setImageResource(R.mipmap.icon_product_cs);
                    name = getResources().getString(R.string.str_product_cs);
                    break;

                case "type_ws":
                    iconView.setImageResource(R.mipmap.icon_product_ws);
                    name = getResources().getString(R.string.str_product_ws);
                    break;

                case "type_camera":
                    iconView.setImageResource(R.mipmap.icon_product_camera);
                    name = getResources().getString(R.string.str_product_camera);
                    break;

                case "type_ec":
                    iconView.setImageResource(R.mipmap.icon_product_ec);
                    name = getResources().getString(R.string.str_product_ec);
                    break;

                case "type_ihg":
                    iconView.setImageResource(R.mipmap.icon_product_ihg);
                    name = getResources().getString(R.string.str_product_ihg);
                    break;
            }
            nameInput.setText(name);
        } else if (productInfo != null) {
            // Without a pendingId, the product's own name is used and its shortcut icon is loaded
            // through Glide from the URL built by CommonUtils.getIconUrl.
            nameInput.setText(productInfo.getName());
            if (productInfo != null) {
                Glide.with(this).load(CommonUtils.getIconUrl(productInfo.getShortcuticon())).into(iconView);
            }
        }
    }

    private void setListener() {

        this.setLeftButton(R.string.str_common_cancel, getResources().getColor(R.color.lv_title_color),
                0, new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        back();
                    }
                });
        saveButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Guards against a second save after a successful one.
                if (!saving) {
                    checkDuplicateName();
                }
            }
        });
    }

    private void doSave() {
        String name = nameInput.getTextString();
        // Same blank rule as for rooms: only plain spaces are stripped, so a name of only spaces
        // shows the toast and nothing is sent.
        if (TextUtils.isEmpty(name.replace(" ", ""))) {
            CommonUtils.showToast(AddDeviceNameActivity.this, R.string.str_name_is_empty);
        } else {
            createModule(name);
        }
    }

    private void createModule(final String nameText) {
        // The icon path is the pendingId string itself when set, otherwise the product icon URL,
        // otherwise "". The same value fills both icon arguments of the presenter call and the
        // local record.
        String iconPath = "";
        if (MainApplication.pendingId != null) {
            iconPath = MainApplication.pendingId;
        } else if (productInfo != null) {
            iconPath = CommonUtils.getIconUrl(productInfo.getShortcuticon());
        }

        final String finalIconPath = iconPath;
        presenter.createOrUpdateFamilyModule(nameText, iconPath, iconPath, new BLFamilyManagerModule.CreateModuleListener() {

            @Override
            public BLDNADevice deviceInfo() {
                return device;
            }

            @Override
            public BLRoomInfo selectRoom() {

                return findRoomById(roomId);
            }

            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                List<BLFamilyModuleInfo.ModuleDeviceInfo> contentList = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
                // For a sub-device (non-empty pDid), the module points at the parent and carries
                // the device's own id as sdid. For example, pDid "P" and did "S" give did "P" and
                // sdid "S"; with an empty pDid they give did "S" and sdid null. The list always
                // holds exactly this one entry.
                String did = TextUtils.isEmpty(device.getpDid()) ? device.getDid()
                        : device.getpDid();
                String sdid = TextUtils.isEmpty(device.getpDid()) ? null : device.getDid();
                BLFamilyModuleInfo.ModuleDeviceInfo info = new BLFamilyModuleInfo.ModuleDeviceInfo();
                info.setDid(did);
                info.setSdid(sdid);
                contentList.add(info);
                return contentList;
            }

            @Override
            public void createSuccess(String moduleId) {
                // Set before any local work so that no further save is started while this one
                // finishes or after returning to this screen.
                saving = true;
                BLModuleInfo info = saveModuleInfo(nameText, moduleId, finalIconPath);
                Intent intent = new Intent();
                AppState.needRefresh = true;
                // Looks up the stored device for the saved module and registers it in the cache
                // under its did, with its parent id or "" when it has none.
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext()).queryDeviceInfo(info);
                if (!TextUtils.isEmpty(deviceInfo.getPdid())) {
                    DeviceCacheManager.getInstance().addDevice(deviceInfo.getDid(), deviceInfo.getPdid());
                } else {
                    DeviceCacheManager.getInstance().addDevice(deviceInfo.getDid(), "");
                }
                intent.setClass(AddDeviceNameActivity.this, AddSuccessActivity.class);
                intent.putExtra("INTENT_MODEL", info);
                // findRoomById queries the database again, so the room sent on is the current
                // stored row, or null if no id matches.
                intent.putExtra("INTENT_ROOM", findRoomById(roomId));
                intent.putExtra("INTENT_DEVICE", device);
                startActivity(intent);
            }

            @Override
            public void fail(String msg) {
                // The failure message replaces the text of the name field.
                nameInput.setText(msg);
            }
        });
    }
    
    private BLModuleInfo saveModuleInfo(String nameText,String moduleId,String iconPath) {
        BLModuleInfoDao dao;
        BLModuleInfo module = null;
        try {
            dao = new BLModuleInfoDao(getHelper());
            // Same main and sub id split as in moduleContent, so the local row matches what was
            // sent to the presenter.
            String did = !TextUtils.isEmpty(device.getpDid()) ? device.getpDid() : device.getDid();
            String subDid = !TextUtils.isEmpty(device.getpDid()) ? device.getDid() : null;
            module = dao.queryModuleInfoByDeviceId(did, subDid,MainApplication.currentFamilyInfo
                    .getFamilyId());
            // The lookup is keyed by main id, sub id and family. If no row exists, one is created;
            // otherwise the old row is deleted and a new one is written. Either way the stored row
            // ends up with the new module id, name, room and icon.
            if(module == null) {
                module = new BLModuleInfo();
                module.setModuleId(moduleId);
                module.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
                module.setDid(did);
                module.setSubDevId(subDid);
                module.setPid(device.getPid());
                module.setName(nameText);
                module.setRoomId(roomId);
                module.setIconPath(iconPath);
                // The type value 3 and the pendingId extension are stored as they are and are not
                // interpreted here.
                module.setType(3);
                module.setExtend(MainApplication.pendingId);
                dao.createOrUpdate(module);
            }else {
                dao.deleteModule(module);
                module = new BLModuleInfo();
                module.setModuleId(moduleId);
                module.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
                module.setDid(did);
                module.setSubDevId(subDid);
                module.setPid(device.getPid());
                module.setName(nameText);
                module.setRoomId(roomId);
                module.setIconPath(iconPath);
                module.setType(3);
                module.setExtend(MainApplication.pendingId);
                dao.createOrUpdate(module);
            }
        } catch (SQLException e1) {
            // On a database error nothing is returned to the caller, which receives null instead
            // of a module.
            e1.printStackTrace();
            return null;
        }
        return module;
    }

    /**
     * Returns the first room of the current family whose id equals roomId. It returns null when no
     * room matches or when the query throws.
     */
    private BLRoomInfo findRoomById(String roomId) {
        BLRoomInfo room = null;
        try {
            BLRoomInfoDao blRoomInfoDao = new BLRoomInfoDao(getHelper());
            List<BLRoomInfo> rooms = blRoomInfoDao.querymyRoomList(MainApplication.currentFamilyInfo
                    .getFamilyId());
            for (BLRoomInfo r : rooms) {
                if (r.getRoomId().equals(roomId)) {
                    room = r;
                    break;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return room;
    }

    private void checkDuplicateName() {
        // When the name is taken, suffixes "(1)", "(2)" and so on are tried until one is free. For
        // example, with "Lamp" and "Lamp(1)" both used, i ends at 2 and the field becomes
        // "Lamp(2)". The dialog then names "Lamp(2)".
        String nameText = nameInput.getTextString();
        boolean isNameDuplicate = ModuleNameChecker.isNameUsed(nameText,
                MainApplication.currentFamilyInfo.getFamilyId(), getHelper());
        if (isNameDuplicate) {
            String name = nameText;
            int i = 0;
            // Find the first free "(n)" suffix, starting at 1.
            while (isNameDuplicate) {
                i++;
                name = nameText + "(" + i + ")";
                isNameDuplicate = ModuleNameChecker.isNameUsed(name,
                        MainApplication.currentFamilyInfo.getFamilyId(), getHelper());
            }
            // The suggestion is written into the field before the dialog shows. Confirming runs
            // doSave, which re-reads the field and so saves the suffixed name. Cancelling leaves
            // the suggestion in the field for editing.
            nameInput.setText(nameText + "(" + i + ")");
            ConfirmDialog.show(AddDeviceNameActivity.this,
                    getString(R.string.str_same_name, name),
                    getString(R.string.str_sure_add),
                    getString(R.string.str_change_name), new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            doSave();
                            super.onConfirm();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    }, getResources().getColor(R.color.main_blue_color));
        } else {
            doSave();
        }
    }

}

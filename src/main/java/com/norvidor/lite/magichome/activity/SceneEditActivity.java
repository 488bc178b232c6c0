/*
 * Edits a custom scene as an ordered list of device commands, either a new scene or an existing
 * module passed in the intent, and saves it through the family manager presenter and the local
 * module tables. The screen runs in one of three modes: plain, one-control or light-control.
 * onCreate picks the mode from the intent's provider and type extras or from the module's stored
 * extend tag, and the mode decides which buttons, menus and child screens are offered. Child
 * screens are started for result, and onActivityResult folds their replies into mCmdDevList, the
 * single list the adapter also displays. Any change sets ismodify, which makes leaving the screen
 * ask whether to save first.
 */
package com.norvidor.lite.magichome.activity;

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
import com.norvidor.lite.magichome.activity.scene.ChooseLightType_2Activity;
import com.norvidor.lite.magichome.common.BLCommonUtils;
import com.norvidor.lite.magichome.common.DensityUtil;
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
import com.norvidor.lite.magichome.view.BLAlert;
import com.norvidor.lite.magichome.view.BLDialogOnClickListener;
import com.norvidor.lite.magichome.view.BLListAlert;
import com.norvidor.lite.magichome.view.BLSceneDelayWheelViewAlert;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SceneEditActivity extends TitleActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them, so each value
     * must differ from the others, and the three command codes also tell editCmd whether to
     * replace, insert or append.
     */
    private static final int CHOOSE_DEVICE = 2;

    private static final int PHOTO_CODE = 3;

    private static final int EDIT_NAME = 4;

    private BLFamilyManagerPresenter mFamilyManagerPresenter;

    private static final int EDIT_COMMAND = 5;

    private static final int ADD_COMMAND = 6;

    private static final int INSERT_COMMAND = 7;

    private LinearLayout mIconLayout;

    private RelativeLayout mNameLayout;

    private TextView mSceneNameView;

    private ImageView mSceneIconView;

    private ListView mCmdListView;

    private Button mAddCommandBtn;

    /**
     * Backing list of the scene's commands, each item holding its command as JSON in extend. The
     * adapter is built on this same list object, so later changes are made in place with clear,
     * add, set and remove, and the field is not reassigned after the adapter exists.
     */
    private List<BLModuleDevInfo> mCmdDevList = new ArrayList<BLModuleDevInfo>();

    private SceneCmdAdapter mSceneCmdAdapter;
    private int requestcode = 1201;
    /**
     * Icon name saved with the scene. setimage changes it only when the name is recognised, and
     * the default matches the drawable initView shows for a brand-new scene.
     */
    private String icon = "icon_sleep";
    /**
     * Set by each change that comes back from a child screen and by deleting a command. When true,
     * leaving the screen first asks whether to save.
     */
    private boolean ismodify = false;
    private BLFamilyInfo mFamilyInfo;
    private BLModuleInfo mModuleInfo;
    private String mName;
    private BLsubdevmodule bLsubdevmodule;
    /**
     * fromchoosedevice and fromchooselight select the one-control and light-control flows; when
     * both are false the plain flow is used. backtoselect is set only when a provider module came
     * in the intent, and it makes leaving without saving open SelectAddSceneActivity instead of
     * calling back().
     */
    private boolean fromchoosedevice = false;
    private boolean fromchooselight = false;
    private ImageView dismiss_view;
    private boolean backtoselect = false;
  private int resultcode=1201;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_scene_layout);

        setTitle(R.string.str_add_scene_custom_scene);
        setBackBlackVisible();

        mFamilyInfo = MainApplication.mFamilyInfo;

        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        mName = getIntent().getStringExtra("INTENT_NAME");
        String type = getIntent().getStringExtra("INTENT_TYPE");
        bLsubdevmodule = (BLsubdevmodule) getIntent().getSerializableExtra("INTENT_PROVIDER");
        // A provider module means the screen was opened from a chooser. Type light selects the
        // light flow and any other type the one-control flow, and both also route a discard to
        // SelectAddSceneActivity.
        if (bLsubdevmodule != null) {
            if (type != null && type.equals("light")) {
                fromchooselight = true;
                backtoselect = true;

            } else {
                fromchoosedevice = true;
                backtoselect = true;

            }
        }

        // An existing module reopens in the mode it was saved with, because saveSceneContent
        // writes these same extend tags when it creates a module.
        if (mModuleInfo != null && "OneControl".equals(mModuleInfo.getExtend())) {
            fromchoosedevice = true;
        }
        if (mModuleInfo != null&& "LightControl".equals(mModuleInfo.getExtend())){
            fromchooselight=true;
        }
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());

        // The order matters. The mode flags are already set because findView and setListener read
        // them, and initData runs before initView so stored commands are in the list before the
        // adapter is created.
        findView();

        setListener();

        initData();

        initView();
        refreshView();
    }

    private void findView() {
        mIconLayout = (LinearLayout) findViewById(R.id.icon_layout);
        mNameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        mSceneIconView = (ImageView) findViewById(R.id.scene_icon_view);
        mSceneNameView = (TextView) findViewById(R.id.scene_name_view);
        mCmdListView = (ListView) findViewById(R.id.dev_listview);
        mAddCommandBtn = (Button) findViewById(R.id.btn_add_command);
        dismiss_view = (ImageView) findViewById(R.id.dismiss_view);
        // The dismiss view is hidden in both chooser modes.
        if (fromchoosedevice||fromchooselight) {
            dismiss_view.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        // Only the plain flow gets an icon picker; in chooser modes the icon stays as initView set
        // it.
        if (!fromchoosedevice&&!fromchooselight) {
            mIconLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(SceneEditActivity.this, SelectImageActivity.class);
                    startActivityForResult(intent,PHOTO_CODE);
                }
            });
        }
        // The current name is sent so the editor starts from it; the new name comes back under
        // EDIT_NAME.
        mNameLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_NAME", mSceneNameView.getText().toString());
                intent.setClass(SceneEditActivity.this, SceneNameEditActivity.class);
                startActivityForResult(intent, EDIT_NAME);
            }
        });

        mAddCommandBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                addbutton();

            }
        });

        // Saving from the title bar runs the same validation and save path as the save choice in
        // the unsaved-changes dialog.
        setRightButtonOnClickListener(R.string.str_common_save,
                getResources().getColor(R.color.bl_black_color),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        saveSceneContent();
                    }
                });
        // With unsaved changes, a dialog offers to save or discard. A discard, or leaving an
        // unmodified screen, opens SelectAddSceneActivity when backtoselect is set and otherwise
        // calls back().
        setBackBlacklistener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (ismodify) {
                    BLAlert.showDilog_setcancelcolor(SceneEditActivity.this,
                            getString(R.string.str_appliances_save_the_changes),
                            getString(R.string.str_common_save),
                            getString(R.string.str_common_do_not_save),
                            new BLDialogOnClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    super.onPositiveClick();
                                    saveSceneContent();
                                }
                                @Override
                                public void onNegativeClick() {
                                    super.onNegativeClick();
                                    if (backtoselect) {
                                        Intent intent = new Intent();
                                        intent.setClass(SceneEditActivity.this,
                                                SelectAddSceneActivity.class);
                                        startActivity(intent);
                                    } else {
                                        back();
                                    }

                                }
                            }, getResources().getColor(R.color.main_blue_color));

                } else {
                    if (backtoselect) {
                        Intent intent = new Intent();
                        intent.setClass(SceneEditActivity.this,
                                SelectAddSceneActivity.class);
                        startActivity(intent);
                    } else {
                        back();
                    }
                }
            }
        });
    }
 /**
  * Follows the same steps as the title-bar back listener in setListener, so a change to one of
  * them needs the same change in the other.
  */
 @Override
    public void onBackPressed() {
		if (ismodify) {
			BLAlert.showDilog_setcancelcolor(SceneEditActivity.this,
					getString(R.string.str_appliances_save_the_changes),
					getString(R.string.str_common_save),
					getString(R.string.str_common_do_not_save),
					new BLDialogOnClickListener() {
						@Override
						public void onPositiveClick() {
							super.onPositiveClick();
							saveSceneContent();
						}
						@Override
						public void onNegativeClick() {
							super.onNegativeClick();
							if (backtoselect) {
								Intent intent = new Intent();
								intent.setClass(SceneEditActivity.this,
										SelectAddSceneActivity.class);
								startActivity(intent);
							} else {
								back();
							}

						}
					}, getResources().getColor(R.color.main_blue_color));

		} else {
			if (backtoselect) {
				Intent intent = new Intent();
				intent.setClass(SceneEditActivity.this,
						SelectAddSceneActivity.class);
				startActivity(intent);
			} else {
				back();
			}
		}
    }
    /**
     * Opens the device and command picker for the given request code. INTENT_INDEX travels to the
     * picker and back, so editCmd knows which entry to replace or insert at; for ADD_COMMAND the
     * index is 0 and editCmd appends. For an edit in light mode, the stored command's parameter
     * and value pairs are rebuilt as BLStdData objects and sent as JSON, along with the cached
     * device.
     */
    private void addCammendActivity(int requestCode, int index) {
        Intent intent = new Intent();
        if (EDIT_COMMAND == requestCode && fromchooselight) {
            BLModuleDevInfo item = mCmdDevList.get(index);
            BLCutomSceneCmdItemInfo itemInfo = JSON.parseObject(item.getExtend(), BLCutomSceneCmdItemInfo.class);
            List<BLCustomSceneCmdParam> cmdParamList = itemInfo.getCmdParamList();
            ArrayList lightdevicestate = new ArrayList();
            for (int i = 0; i <cmdParamList.size() ; i++) {
                BLStdData data = new BLStdData();
                data.setParams(cmdParamList.get(i).getParams());
                data.setVals(cmdParamList.get(i).getVals());
                lightdevicestate.add(data);
            }



            intent.putExtra("INTENT_DATA", JSON.toJSONString(lightdevicestate));
            BLDeviceInfo devicebySdid = null;
            // The cache is looked up by sub-device id when one is set and by device id otherwise.
            if (! TextUtils.isEmpty(mCmdDevList.get(index).getSdid())) {
                devicebySdid = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(mCmdDevList.get(index).getSdid());
            } else {
                devicebySdid = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(mCmdDevList.get(index).getDid());

            }
            intent.putExtra("INTENT_DEVICE", devicebySdid);

        }
        intent.setClass(SceneEditActivity.this, SceneSelectDevListActivity.class);
        intent.putExtra("INTENT_INDEX", index);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Fills the header and the list. With a provider module, its name, icon and command list are
     * used, and the field is pointed at the provider's list before the adapter is made, so the
     * adapter and mCmdDevList still share one object. Otherwise the loaded module is shown, or for
     * a new scene the INTENT_NAME text with the sleep icon.
     */
    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.scene_cmd_list_footer_layout, null);
        mSceneNameView.setTextColor(getResources().getColor(R.color.bl_black_color));
        if (bLsubdevmodule != null) {
            setimage(bLsubdevmodule.getModuleInfo().getIconPath());
            mSceneNameView.setText(bLsubdevmodule.getModuleInfo().getName());
            mCmdDevList.clear();
            mCmdDevList = bLsubdevmodule.getDevInfos();
            mSceneCmdAdapter = new SceneCmdAdapter(this, mCmdDevList);
            // The footer holds a second add button, so adding stays possible below the rows once
            // the list is shown and the standalone button is hidden.
            mCmdListView.addFooterView(view);
            mCmdListView.setAdapter(mSceneCmdAdapter);

        } else {
            mSceneCmdAdapter = new SceneCmdAdapter(this, mCmdDevList);
            mCmdListView.addFooterView(view);
            mCmdListView.setAdapter(mSceneCmdAdapter);
            if (mModuleInfo != null) {
                mSceneNameView.setText(mModuleInfo.getName());
                setimage(mModuleInfo.getIconPath());

            } else {
                mSceneIconView.setImageResource(R.drawable.icon_sleep);
                mSceneNameView.setText(mName);
            }
        }
        Button button = (Button) view.findViewById(R.id.btn_add_command);
        Drawable[] drawables = button.getCompoundDrawables();

        // drawables[1] is the top compound drawable. Its bounds are set to a 58 dp square and it
        // is set back with setCompoundDrawables, which draws drawables at the bounds they carry.
        Rect rect = new Rect(0, 0, DensityUtil.dp2px(this, 58), DensityUtil.dp2px(this, 58));
        drawables[1].setBounds(rect);
        button.setCompoundDrawables(null, drawables[1], null, null);

        view.findViewById(R.id.btn_add_command).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                addbutton();
            }
        });
        Drawable[] drawables2 = mAddCommandBtn.getCompoundDrawables();

        // The standalone button's top image is shrunk to two fifths of its minimum size; a 100 by
        // 60 drawable, for example, gets bounds of 40 by 24.
        Rect rect2 = new Rect(0, 0, (drawables2[1].getMinimumWidth() * 2) / 5, (drawables2[1].getMinimumHeight() * 2) / 5);
        drawables2[1].setBounds(rect2);
        mAddCommandBtn.setCompoundDrawables(null, drawables2[1], null, null);
    }

    /**
     * Runs the add action for the current mode. Plain mode opens the picker to append one command.
     * The two chooser modes pack the current name, icon and whole command list into a
     * BLsubdevmodule and pass it on.
     */
    private void addbutton() {
        if (!fromchoosedevice&&!fromchooselight) {
            addCammendActivity(ADD_COMMAND, 0);
        } else if (fromchoosedevice) {
            BLModuleInfo temp = new BLModuleInfo();
            temp.setName(mSceneNameView.getText().toString());
            temp.setIconPath(icon);
            BLsubdevmodule sbubdev = new BLsubdevmodule();
            sbubdev.setModuleInfo(temp);
            sbubdev.setDevInfos(mCmdDevList);
            Intent intent = new Intent();
            intent.putExtra("INTENT_PROVIDER", sbubdev);
            // Without a provider module, this screen starts the on-off chooser itself. The title,
            // and whether the type extra is added, depend on the serialized commands as described
            // below.
            if (bLsubdevmodule == null) {
                String string = JSON.toJSONString(mCmdDevList);
                // a command containing "开" (on) marks this as an open-devices scene
                if (string.contains("开")) {
                    intent.putExtra("type", true);
                    intent.putExtra("INTENT_TITLE",  getResources().getString(R.string.str_open_device_title));
                } else {
                    intent.putExtra("INTENT_TITLE",getResources().getString(R.string.str_close_device_title));
                }
                intent.setClass(SceneEditActivity.this, ChooseOnOffDeviceActivity.class);
                startActivityForResult(intent, CHOOSE_DEVICE);
            } else {
                // The caller that supplied INTENT_PROVIDER receives the packed module.
                setResult(RESULT_OK, intent);
                finish();
            }
        }else {
            BLModuleInfo temp = new BLModuleInfo();
            temp.setName(mSceneNameView.getText().toString());
            temp.setIconPath(icon);
            BLsubdevmodule sbubdev = new BLsubdevmodule();
            sbubdev.setModuleInfo(temp);
            sbubdev.setDevInfos(mCmdDevList);
            Intent intent = new Intent();

            // Light mode sends the product id of the first command's cached device, looked up by
            // sub-device id when one is present. An empty list sends "0", and a cache miss sends
            // no INTENT_DATA.
            if (mCmdDevList.size() > 0) {
                BLModuleDevInfo firstDev = mCmdDevList.get(0);
                BLDeviceInfo deivceFromCache = ((MainApplication) getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(TextUtils.isEmpty(firstDev.getSdid()) ? firstDev.getDid() : firstDev.getSdid());
                if (null != deivceFromCache) {
                    intent.putExtra("INTENT_DATA", deivceFromCache.getPid());
                }
            } else {
                intent.putExtra("INTENT_DATA", "0");
            }

            intent.putExtra("INTENT_PROVIDER", sbubdev);
            intent.setClass(SceneEditActivity.this, ChooseLightType_2Activity.class);
            startActivityForResult(intent, CHOOSE_DEVICE);
        }
    }

    /**
     * Shows either the standalone add button, when there are no commands, or the list with its
     * footer button, never both. The adapter's notifyDataSetChanged calls this after each list
     * change.
     */
    private void refreshView() {
        if (mCmdDevList.isEmpty()) {
            mAddCommandBtn.setVisibility(View.VISIBLE);
            mCmdListView.setVisibility(View.GONE);
        } else {
            mAddCommandBtn.setVisibility(View.GONE);
            mCmdListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a command returned by the picker. With [A, B, C] and index 1, EDIT_COMMAND gives [A,
     * X, C], INSERT_COMMAND gives [A, X, B, C], and ADD_COMMAND gives [A, B, C, X]. A reply
     * without INTENT_OBJECT leaves the list as it was.
     */
    private void editCmd(int requestCode, Intent data) {
        BLModuleDevInfo copyDeviceInfo = (BLModuleDevInfo) data.getSerializableExtra("INTENT_OBJECT");
        int index = data.getIntExtra("INTENT_INDEX", 0);
        if (copyDeviceInfo != null) {

            if (requestCode == EDIT_COMMAND) {
                // keep the delay of the command being replaced
                BLModuleDevInfo info2 = mCmdDevList.get( index);
                BLCutomSceneCmdItemInfo info2Extend = JSON.parseObject(info2.getExtend(), BLCutomSceneCmdItemInfo.class);
                if (info2Extend != null) {
                    int delay = info2Extend.getDelay();
                    // The returned command's own delay is overwritten with the old one, and the
                    // result is serialized back into its extend.
                    BLCutomSceneCmdItemInfo extend = JSON.parseObject(copyDeviceInfo.getExtend(), BLCutomSceneCmdItemInfo.class);
                    extend.setDelay(delay);
                    String content = JSON.toJSONString(extend);
                    copyDeviceInfo.setExtend(content);
                }
                mCmdDevList.set(index, copyDeviceInfo);
            } else if (requestCode == INSERT_COMMAND) {
                mCmdDevList.add(index, copyDeviceInfo);
            } else {
                mCmdDevList.add(copyDeviceInfo);
            }
            mSceneCmdAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returning here keeps a cancelled child, whose data may be null,
        // from being read and from marking the scene as modified.
        if (resultCode == RESULT_CANCELED) return;
        // Command and name replies return early and skip the super call; device-chooser and icon
        // replies fall through to it.
        if (requestCode == ADD_COMMAND || requestCode == INSERT_COMMAND || requestCode == EDIT_COMMAND) {
            ismodify = true;
            editCmd(requestCode, data);
            return;
        }else  if (requestCode == EDIT_NAME) {
            ismodify = true;
            mSceneNameView.setText(data.getStringExtra("INTENT_NAME"));
            return;
        }else   if (requestCode == CHOOSE_DEVICE) {
            ismodify = true;
            // Storing the returned provider means a later add in one-control mode goes through the
            // setResult branch of addbutton, which checks this field.
            bLsubdevmodule = (BLsubdevmodule) data.getSerializableExtra("INTENT_PROVIDER");
            String type = data.getStringExtra("INTENT_TYPE");
            // A light chooser reply is appended to the current commands, and any other reply
            // replaces the whole list. Both keep the adapter's list object.
            if (type != null && type.equals("light")) {
                mCmdDevList.addAll(bLsubdevmodule.getDevInfos());
                mSceneCmdAdapter.notifyDataSetChanged();
            } else {
                mCmdDevList.clear();
                mCmdDevList.addAll(bLsubdevmodule.getDevInfos());
                mSceneCmdAdapter.notifyDataSetChanged();
            }
        }

        // The icon goes through setimage, so the icon field that gets saved changes only for a
        // recognised name.
        if (requestCode == PHOTO_CODE) {
            ismodify = true;
            String imgicon = data.getStringExtra("INTENT_ICON");
            setimage(imgicon);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows the drawable for an icon name by its position in scene_select_icon_array. For example,
     * a name equal to the entry at index 5 shows icon_sleep. The icon field changes only on a
     * match, so an unknown or null name leaves both the field and the image as they were.
     * icon_slices is handled outside the array and takes its image from mipmap.
     */
    private void setimage(String imgicon) {
        String[] scene_select_icon_array = getResources().getStringArray(R.array.scene_select_icon_array);
        for (int i = 0; i < scene_select_icon_array.length; i++) {
            if (scene_select_icon_array[i].equals(imgicon)) {
                icon = imgicon;
                switch (i) {
                    case 0:
                        mSceneIconView.setImageResource(R.drawable.icon_on);
                        break;

                    case 1:
                        mSceneIconView.setImageResource(R.drawable.icon_off);

                        break;

                    case 2:
                        mSceneIconView.setImageResource(R.drawable.icon_out);

                        break;

                    case 3:
                        mSceneIconView.setImageResource(R.drawable.icon_in);

                        break;

                    case 4:
                        mSceneIconView.setImageResource(R.drawable.icon_shower);

                        break;

                    case 5:
                        mSceneIconView.setImageResource(R.drawable.icon_sleep);
                        break;

                    case 6:
                        mSceneIconView.setImageResource(R.drawable.icon_time);

                        break;

                    case 7:
                        mSceneIconView.setImageResource(R.drawable.icon_music);

                        break;
                    case 8:
                        mSceneIconView.setImageResource(R.drawable.icon_patry);

                        break;
                    case 9:
                        mSceneIconView.setImageResource(R.drawable.icon_health);

                        break;
                    case 10:
                        mSceneIconView.setImageResource(R.drawable.icon_moive);

                        break;
                    case 11:
                        mSceneIconView.setImageResource(R.drawable.icon_tv);

                        break;
                    case 12:
                        mSceneIconView.setImageResource(R.drawable.icon_book);

                        break;
                    case 13:
                        mSceneIconView.setImageResource(R.drawable.icon_scavenging);

                        break;

                    case 14:
                        mSceneIconView.setImageResource(R.drawable.icon_currency);


                        break;

                    default:
                        break;
                }
            }
        }
        if ("icon_slices".equals(imgicon)) {
            icon = "icon_slices";
            mSceneIconView.setImageResource(R.mipmap.icon_slices);
        }

    }

    /**
     * Validates and saves the scene. An empty name or an empty command list shows a toast and
     * stops. An existing module is renamed and re-iconed in place and sent as a modification;
     * otherwise a new BLFamilyModuleInfo is built and sent for creation. In both paths, the local
     * tables are written only from the success callback.
     */
    private void saveSceneContent() {
        String name = mSceneNameView.getText().toString();
        if (TextUtils.isEmpty(name)) {
            BLCommonUtils.toastShow(this, R.string.str_settings_enter_place_name);
            return;
        }
        if (mCmdDevList.isEmpty()) {
            BLCommonUtils.toastShow(this, R.string.str_not_add_device);
            return;
        }
        BLFamilyModuleInfo moduleInfo = new BLFamilyModuleInfo();
        if (mModuleInfo != null) {
            mModuleInfo.setName(name);
            mModuleInfo.setIconPath(icon);
            // moduleContent rebuilds the device entries from mCmdDevList each time it is called:
            // one entry per command, with did, sdid and the command JSON as content.
            mFamilyManagerPresenter.modifyFamilySence(mModuleInfo, new BLFamilyManagerModule.EditModuleListener() {

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    List<BLFamilyModuleInfo.ModuleDeviceInfo> mMutableList = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
                    for (BLModuleDevInfo deviceInfo : mCmdDevList) {
                        BLFamilyModuleInfo.ModuleDeviceInfo module = new BLFamilyModuleInfo.ModuleDeviceInfo();
                        module.setDid(deviceInfo.getDid());
                        module.setSdid(deviceInfo.getSdid());
                        module.setContent(deviceInfo.getExtend());
                        mMutableList.add(module);
                    }
                    return mMutableList;
                }

                @Override
                public void editSuccess(String moduleId) {
                    try {
                        // The module row is updated first. Its old command rows are then deleted
                        // before the current list is inserted under this module id, so commands
                        // removed on screen do not remain stored.
                        new BLModuleInfoDao(getHelper()).createOrUpdate(mModuleInfo);
                        BLModuleDevTableDao tableDao = new BLModuleDevTableDao(getHelper());
                        if (mModuleInfo != null) {
                            tableDao.deleteByModuleId(mModuleInfo.getModuleId());
                        }
                        for (BLModuleDevInfo devInfo : mCmdDevList) {
                            devInfo.setModuleId(mModuleInfo.getModuleId());
                        }
                        tableDao.insertData(mCmdDevList);
                        back();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A new scene is filed under the application's current family.
            moduleInfo.setFamilyId(mFamilyInfo.getFamilyId());
            moduleInfo.setModuleType(5);
            moduleInfo.setName(name);
            moduleInfo.setIconPath(icon);
            moduleInfo.setFlag((byte) 0x02);
            // The extend tag records the chooser mode, which onCreate reads to reopen the module
            // in the same mode; the plain flow sets no tag.
            if (fromchoosedevice) {
                moduleInfo.setExtend("OneControl");
            } else if (fromchooselight) {
                moduleInfo.setExtend("LightControl");
            }
            // The device entries are set on moduleInfo and also returned from moduleContent, both
            // built the same way from mCmdDevList.
            List<BLFamilyModuleInfo.ModuleDeviceInfo> mMutableList = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
            for (BLModuleDevInfo deviceInfo : mCmdDevList) {
                BLFamilyModuleInfo.ModuleDeviceInfo module = new BLFamilyModuleInfo.ModuleDeviceInfo();
                module.setDid(deviceInfo.getDid());
                module.setSdid(deviceInfo.getSdid());
                module.setContent(deviceInfo.getExtend());
                mMutableList.add(module);
            }
            moduleInfo.setModuleDevs(mMutableList);
            mFamilyManagerPresenter.createSceneModule(moduleInfo, new BLFamilyManagerModule.CreateModuleListener() {
                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    List<BLFamilyModuleInfo.ModuleDeviceInfo> mMutableList = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
                    for (BLModuleDevInfo deviceInfo : mCmdDevList) {
                        BLFamilyModuleInfo.ModuleDeviceInfo module = new BLFamilyModuleInfo.ModuleDeviceInfo();
                        module.setDid(deviceInfo.getDid());
                        module.setSdid(deviceInfo.getSdid());
                        module.setContent(deviceInfo.getExtend());
                        mMutableList.add(module);
                    }
                    return mMutableList;
                }

                // After creation, the rows are saved under the new module id and
                // SelectAddSceneActivity is started with type true; finish is not called here.
                @Override
                public void createSuccess(String moduleId) {
                    saveModuleInfoToDB(moduleId, moduleInfo);
                    Intent intent = new Intent();
                    intent.putExtra("type", true);
                    intent.setClass(SceneEditActivity.this,
                            SelectAddSceneActivity.class);
                    startActivity(intent);
                }

                @Override
                public BLDNADevice deviceInfo() {
                    return null;
                }

                @Override
                public BLRoomInfo selectRoom() {
                    return null;
                }
            });
        }
    }

    /**
     * Mirrors a saved scene into the local tables. The id is the existing module's when one was
     * loaded and the callback's moduleId otherwise. Old command rows are removed only for an
     * existing module; then every command gets the id and is inserted. Returns the stored row, or
     * null after an SQLException.
     */
    private BLModuleInfo saveModuleInfoToDB(String moduleId, BLFamilyModuleInfo moduleInfo) {
        try {
            BLModuleInfo mInfo = new BLModuleInfo();
            mInfo.setModuleId(mModuleInfo != null ? mModuleInfo.getModuleId() : moduleId);
            mInfo.setFamilyId(mFamilyInfo.getFamilyId());
            mInfo.setName(moduleInfo.getName());
            mInfo.setType(moduleInfo.getModuleType());
            mInfo.setIconPath(moduleInfo.getIconPath());
            mInfo.setExtend(moduleInfo.getExtend());
            new BLModuleInfoDao(getHelper()).createOrUpdate(mInfo);
            BLModuleDevTableDao tableDao = new BLModuleDevTableDao(getHelper());
            if (mModuleInfo != null) {
                tableDao.deleteByModuleId(mModuleInfo.getModuleId());
            }
            for (BLModuleDevInfo devInfo : mCmdDevList) {
                devInfo.setModuleId(mInfo.getModuleId());
            }
            tableDao.insertData(mCmdDevList);
            return mInfo;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the saved commands of an existing module. On any error the screen is closed, so an
     * unloaded list cannot be saved over the stored commands.
     */
    private void initData() {
        try {
            if (mModuleInfo != null) {
                List<BLModuleDevInfo> scenceList = new BLModuleDevTableDao(getHelper()).queryModuleDevList(mModuleInfo.getModuleId());
                // clear and addAll keep the same list object that initView later builds the
                // adapter on.
                mCmdDevList.clear();
                mCmdDevList.addAll(scenceList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Row adapter over mCmdDevList. getView inflates its own row layout, so it does not depend on
     * the zero resource ids given to ArrayAdapter.
     */
    private class SceneCmdAdapter extends ArrayAdapter<BLModuleDevInfo> {

        public SceneCmdAdapter(Context context, List<BLModuleDevInfo> objects) {
            super(context, 0, 0, objects);
        }

        /**
         * Every data change also re-runs refreshView, so the empty-state button follows the list
         * size without separate calls.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            refreshView();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled through a ViewHolder kept in the view's tag, so visibility, text
            // and listeners are set again on each call for the row now being shown.
            final ViewHolder holder;
            View view = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.scene_cmd_list_item_layout, null);
                holder.topView = (ImageView) view.findViewById(R.id.top_point_view);
                holder.delayBtn = (Button) view.findViewById(R.id.delay_btn);
                holder.cmdNameView = (TextView) view.findViewById(R.id.cmd_name_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final BLModuleDevInfo moduleDevInfo = getItem(position);
            final BLCutomSceneCmdItemInfo cmdItemInfo = JSON.parseObject(moduleDevInfo.getExtend(),
                    BLCutomSceneCmdItemInfo.class);

            // Only the first row shows the top marker; the delay button shows on every row.
            if (position == 0) {
                holder.topView.setVisibility(View.VISIBLE);
                holder.delayBtn.setVisibility(View.VISIBLE);
            } else {
                holder.topView.setVisibility(View.GONE);
                holder.delayBtn.setVisibility(View.VISIBLE);
            }

            if (cmdItemInfo != null) {
                holder.cmdNameView.setText(cmdItemInfo.getName());
                // Delays of 60000 and above show whole minutes by integer division, so 90000 shows
                // as 1m. Smaller delays show seconds with a fraction, so 1500 shows as 1.5s.
                if (cmdItemInfo.getDelay() > 59999) {
                    holder.delayBtn.setText(String.valueOf(cmdItemInfo.getDelay() / 60000) + "m");
                } else {
                    holder.delayBtn.setText((cmdItemInfo.getDelay() / 1000f) + "s");
                }
            }

            // The listener captures the command object parsed for this binding; the delay alert
            // edits that object and writes it back into the row's extend.
            holder.delayBtn.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void doOnClick(View v) {
                    selectDelayTimerAlert(getItem(position), cmdItemInfo);
                }
            });

            holder.cmdNameView.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void doOnClick(View v) {
                    // Tapping a command name opens the full menu in plain mode and the shorter
                    // menu in light mode; in one-control mode it opens nothing.
                    if (!fromchoosedevice) {
                        if (!fromchooselight) {

                        cmdEditAlertnormal( position);
                    } else {
                        cmdEditAlert( position);

                        }
                    }
                }
            });
            return view;
        }

        /**
         * Light-mode menu. Item 0 edits the command at index through the picker, and item 1
         * deletes it and marks the scene as modified.
         */
        private void cmdEditAlert( final int index) {

                BLListAlert.showAlert(SceneEditActivity.this, null, getResources().getStringArray(R.array.scene_more_action_array2), new BLListAlert.OnItemClickLister() {
                    @Override
                    public void onClick(int position) {
                        switch (position) {
                            case 0:
                                addCammendActivity(EDIT_COMMAND, index);
                                break;

                            case 1:
                                ismodify = true;
                                mCmdDevList.remove(index);
                                mSceneCmdAdapter.notifyDataSetChanged();

                                break;


                        }
                    }
                });

        }

        /**
         * Plain-mode menu. Item 0 inserts a new command before index, item 1 replaces it, and item
         * 2 deletes it. Insert and edit go through the picker and change the list only when its
         * reply reaches editCmd.
         */
        private void cmdEditAlertnormal( final int index) {

            BLListAlert.showAlert(SceneEditActivity.this, null, getResources().getStringArray(R.array.scene_more_action_array1), new BLListAlert.OnItemClickLister() {
                @Override
                public void onClick(int position) {
                    switch (position) {
                        case 0:
                            addCammendActivity(INSERT_COMMAND, index);
                            break;

                        case 1:
                            addCammendActivity(EDIT_COMMAND, index);

                            break;

                        case 2:
                            ismodify = true;

                            mCmdDevList.remove(index);
                            mSceneCmdAdapter.notifyDataSetChanged();

                            break;


                    }
                }
            });

        }

        /**
         * Opens the delay wheel at the command's current delay. The chosen value replaces the
         * delay, is serialized back into the command's extend, and the list redraws. A command
         * whose extend did not parse has nothing to edit, so no wheel opens.
         */
        private void selectDelayTimerAlert(final BLModuleDevInfo moduleDevInfo, final BLCutomSceneCmdItemInfo cmdItemInfo) {
            if (cmdItemInfo == null) {
                return;
            }
            BLSceneDelayWheelViewAlert.showAlert(SceneEditActivity.this, cmdItemInfo.getDelay(), new BLSceneDelayWheelViewAlert.OnValueSelectListener() {
                @Override
                public void onSelect(int seconds) {
                    cmdItemInfo.setDelay(seconds);
                    moduleDevInfo.setExtend(JSON.toJSONString(cmdItemInfo));
                    mSceneCmdAdapter.notifyDataSetChanged();
                }
            });
        }

        private class ViewHolder {
            ImageView topView;
            Button delayBtn;
            TextView cmdNameView;
        }

    }
}

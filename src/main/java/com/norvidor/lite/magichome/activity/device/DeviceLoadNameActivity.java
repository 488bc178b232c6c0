/*
 * Lets the user rename the device attached to one circuit of a module. initView reads the module
 * and circuit from the intent and prefills the input with the circuit's device name. Saving
 * rejects blank names and proposes a free variant when the name already exists in the family. It
 * then writes the circuit into the module's extend JSON and sends the module through the
 * presenter. On success the module is stored in the local database and returned as INTENT_MODULE
 * with RESULT_OK; leaving with unsaved edits asks first.
 */
package com.norvidor.lite.magichome.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.data.load.LoadGroup;
import com.norvidor.lite.magichome.data.load.LoadGroupInfo;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改或查看模组名字页面
 */
public class DeviceLoadNameActivity extends TitleActivity {

    private InputTextView          nameInput;

    private BLModuleInfo           moduleInfo;

    private BLFamilyManagerPresenter familyManagerPresenter;
    /**
     * Set only in editSuccess; once true the right button no longer starts a save.
     */
    private boolean                 saved = false;
    private LoadGroupInfo loadGroupInfo;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_edit_module_name_layout );

        showBlackBackButton();

        // Created before initView and the listeners, since modifyModule uses it.
        familyManagerPresenter = new BLFamilyManagerPresenter( this, getHelper() );
        findView();

        // Reads the intent extras and fills nameInput, so it must run after findView() has found
        // the input.
        initView();

        setListener();
    }

    private void findView() {
        nameInput = (InputTextView) findViewById( R.id.input_device_name );
    }

    private void initView() {

        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra( "INTENT_MODEL" );
        loadGroupInfo = (LoadGroupInfo) getIntent().getSerializableExtra( "INTENT_DATA" );
        Logger.debug("loadGroupInfo = " + JSON.toJSONString(loadGroupInfo));
        // The circuit extra must be present; its name fills the title's format argument.
        setTitleText( getResources().getString( R.string.str_name_device, loadGroupInfo.getName() ) );
        nameInput.setText( loadGroupInfo.getVDevice().getName() );
        nameInput.getEditText().setTextColor( getResources().getColor( R.color.color_222222 ) );
        // Caps the name at 30 characters.
        nameInput.setMaxLength( 30 );
        nameInput.setfilter( this );

        InputMethodManager imm = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
        nameInput.showKeyboard( imm );

    }

    private void setListener() {

        setRightButton( R.string.str_common_save, getResources().getColor( R.color.color_222222 ), new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                if ( !saved ) {
                    saveName();
                }
            }
        } );

        setLeftBackButton( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                // An unchanged name closes the screen directly; a changed one asks whether to
                // save.
                if ( !nameInput.getTextString().equals( loadGroupInfo.getVDevice().getName() ) ) {
                    ConfirmDialog.showConfirm( DeviceLoadNameActivity.this, R.string.str_common_hint, R.string.str_appliances_save_the_changes, R.string.str_common_save, R.string.str_common_cancel, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // If saveDeviceName finds a duplicate, a second dialog opens and the
                            // screen stays.
                            saveName();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            back();
                        }
                    } );
                } else {
                    back();
                }

            }
        } );

    }

    private void saveName(){
        final String name = nameInput.getTextString();

        // Compares with the circuit's stored device name. If they are equal,
        // the screen closes without writing anything.
        if ( name.equals( loadGroupInfo.getVDevice().getName() ) ) {
            back();
        } else {
            saveDeviceName( name );
        }
    }

    private boolean saveDeviceName(  final String name ) {

        // Only spaces are removed before the check, so "   " becomes "" and is rejected with a
        // toast.
        if ( TextUtils.isEmpty( name.replace( " ", "" ) ) ) {
            ToastUtil.show( this, R.string.err_null_name );
            return false;
        }

        // For example, if "Lamp" and "Lamp(1)" both exist in the module's family, the loop below
        // tries "Lamp(2)", finds it free, and puts it in the input.
        if ( ModuleNameChecker.nameExists( name, moduleInfo.getFamilyId(), getHelper() ) ) {

            // suggest the first free name of the form "name(n)"
            String newName = name + "(1)";
            int i = 1;
            while ( ModuleNameChecker.nameExists( newName , moduleInfo.getFamilyId(), getHelper() ) ) {
                i++;
                newName = name + "(" + i + ")";
            }
            nameInput.setText( newName );

            showNameExistDialog( newName );
            // Returns true although nothing was saved; both callers ignore the return value.
            return true;
        }
        // The renamed circuit object is the same entry that is written into extend below.
        loadGroupInfo.getVDevice().setName( name );
        LoadGroup loadGroup = null;
        try {
            // Malformed JSON is swallowed and leads to the else branch, where the new extend holds
            // only this circuit.
            loadGroup = JSON.parseObject( moduleInfo.getExtend(), LoadGroup.class );
        } catch ( JSONException e ) {
        }
        Logger.debug("loadGroup1 = " + JSON.toJSONString(loadGroup));
        if(loadGroup != null && loadGroup.getVGroups() != null && loadGroup.getVGroups().size() > 0){
            // replace the stored entry with the same params
            for(int i = 0; i < loadGroup.getVGroups().size(); i++){
                // Uses the same params toString match as DeviceLoadActivity; removing the match
                // lets the add below take its place.
                if(loadGroup.getVGroups().get( i ).getParams().toString().equals( loadGroupInfo.getParams().toString() )){
                    loadGroup.getVGroups().remove(i);
                    break;
                }
            }
            // The entry is appended at the end, whether or not an old one was removed.
            loadGroup.getVGroups().add( loadGroupInfo );
            moduleInfo.setExtend( JSON.toJSONString( loadGroup ) );
            Logger.debug("loadGroup2 = " + JSON.toJSONString(loadGroup));
        }else{
            loadGroup = new LoadGroup();
            List<LoadGroupInfo> loadGroupInfos = new ArrayList<LoadGroupInfo>(  );
            loadGroupInfos.add( loadGroupInfo );
            loadGroup.setVGroups( loadGroupInfos );
            Logger.debug("loadGroup = " + JSON.toJSONString(loadGroup));
            moduleInfo.setExtend(JSON.toJSONString(loadGroup));
        }
        // moduleInfo already holds the new extend here; the database write happens only in
        // editSuccess.
        modifyModule();

        return true;
    }

    /**
     * 编辑设备
     */
    private void modifyModule(){

        familyManagerPresenter.modifyFamilyModule( moduleInfo, false, new BLFamilyManagerModule.EditModuleListener() {

            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                List<BLFamilyModuleInfo.ModuleDeviceInfo> devInfoList = new ArrayList<BLFamilyModuleInfo.ModuleDeviceInfo>();
                BLFamilyModuleInfo.ModuleDeviceInfo moduleDevInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                moduleDevInfo.setDid( moduleInfo.getDid() );
                moduleDevInfo.setSdid( moduleInfo.getSubDevId() );
                devInfoList.add( moduleDevInfo );
                return devInfoList;
            }

            @Override
            public void editSuccess( String moduleId ) {
                // Set before the database write, so if createOrUpdate throws, the stack trace is
                // printed, the screen stays open without a result, and the right button will not
                // save again.
                saved = true;
                try {
                    new BLModuleInfoDao( getHelper() ).createOrUpdate( moduleInfo );
                    Intent intent = new Intent();
                    intent.putExtra( "INTENT_MODULE", moduleInfo );
                    // DeviceLoadActivity reads this extra under its request code and rebuilds its
                    // list.
                    setResult( RESULT_OK, intent );
                    back();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

        } );

    }

    private void showNameExistDialog( final String name ) {
        ConfirmDialog.showConfirmText( this,
                null,
                getResources().getString( R.string.str_device_load_name_exist, name ),
                getResources().getString( R.string.str_common_save ),
                getResources().getString( R.string.str_common_do_not_save ),
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // Runs the full check again with the suggested name; if that name is taken
                        // by then, a new suggestion is shown.
                        saveDeviceName(name);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel keeps the suggested name in the input and stays on the screen.
                        super.onCancel();
                    }
                } );
    }

}

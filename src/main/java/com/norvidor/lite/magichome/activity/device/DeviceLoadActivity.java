/*
 * Shows the circuits of one device module as a list and opens a rename screen for a tapped
 * circuit. onCreate reads the device and module from the intent and allows edits only when the
 * module's family id equals the current family's. QueryProductTask then fetches product info off
 * the main thread, parses its profile into parameter groups, and builds one row per group. Each
 * row reuses the device stored in the module's extend JSON when the params match. When the rename
 * screen returns RESULT_OK, its module replaces moduleInfo and the list is rebuilt; the back key
 * and left button hand the current module back with RESULT_OK.
 */
package com.norvidor.lite.magichome.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.ErrorLogger;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevParamsGroupInfo;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.load.LoadDeviceInfo;
import com.norvidor.lite.magichome.data.load.LoadGroup;
import com.norvidor.lite.magichome.data.load.LoadGroupInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 回路设置
 */
public class DeviceLoadActivity extends TitleActivity {

    private ListView  listView;

    /**
     * Starts true and can only be cleared in onCreate; it decides whether taps open the rename
     * screen and whether rows show the right arrow icon.
     */
    boolean         editable   = true;

    /**
     * The only request code onActivityResult acts on; the rename screen is started with it.
     */
    private int     moduleRequestCode = 10021;

    /**
     * Backs the list. onQueryResult clears and refills it, and the click handler indexes it by
     * position, so row positions and list indexes stay the same.
     */
    private ArrayList<LoadGroupInfo> loadGroupInfos = new ArrayList<LoadGroupInfo>();

    private BLDeviceInfo      deviceInfo;
    private BLModuleInfo      moduleInfo;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_device_load_layout );

        showBlackBackButton();
        setTitle(R.string.str_name_devices);

        // The device extra must be present, since initData calls getPid on it without a null
        // check.
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra( "INTENT_DEVICE" );
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra( "INTENT_MODEL" );

        // back() does not return from onCreate, so the code below still runs and its else branch
        // leaves editable false.
        if(MainApplication.currentFamilyInfo == null){
            back();
        }
        // only modules of the current family can be edited
        if(MainApplication.currentFamilyInfo != null && moduleInfo != null){
            String familyId = moduleInfo.getFamilyId();
            // A null or empty family id also makes the module read-only.
            if(!TextUtils.isEmpty( familyId )){
                if(!familyId.equals( MainApplication.currentFamilyInfo.getFamilyId() )){
                    editable = false;
                }
            }else{
                editable = false;
            }
        }else{
            editable = false;
        }
        // Must run before setListener(), which attaches the item listener to the listView
        // found here.
        findView();

        setListener();

        initData();
    }

    private void initData() {
        // Each call starts a fresh task and a new loading dialog; it runs again after a rename so
        // rows reflect the updated extend.
        new QueryProductTask(deviceInfo.getPid()).execute();
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if ( resultCode == RESULT_OK && requestCode == moduleRequestCode ) {
            // The rename screen puts INTENT_MODULE in its result only on a successful save,
            // together with RESULT_OK.
            moduleInfo = (BLModuleInfo) data.getSerializableExtra( "INTENT_MODULE" );
            Logger.debug("mModuleInfo = " + JSON.toJSONString(moduleInfo));
            initData();
        }
    }


    private void findView() {

        listView = (ListView) findViewById( R.id.loaddevlist );

    }

    private void setListener() {
        listView.setOnItemClickListener( new ItemClickListener() {

            @Override
            public void onItemClicked( AdapterView<?> adapterView, View v, int position, long id ) {
                // When not editable, taps are ignored.
                if( editable){
                    LoadGroupInfo loadGroupInfo = loadGroupInfos.get( position );
                    Intent intent = new Intent();
                    intent.putExtra( "INTENT_DEVICE", deviceInfo );
                    intent.putExtra( "INTENT_MODEL", moduleInfo );
                    intent.putExtra( "INTENT_DATA", loadGroupInfo );
                    intent.setClass( DeviceLoadActivity.this, DeviceLoadNameActivity.class );
                    startActivityForResult( intent, moduleRequestCode );
                }
            }

        } );

        setLeftButtonListener( new SafeClickListener() {

            @Override
            public void onSafeClick( View v ) {
                saveAndReturn();
            }
        } );
    }

    @Override
    public void onBackPressed() {
        saveAndReturn();
    }

    /**
     * Shared by the left button and the back key; it reports RESULT_OK even when nothing changed,
     * so the caller always gets the latest moduleInfo.
     */
    private void saveAndReturn(){
        Intent intent = new Intent();
        intent.putExtra( "INTENT_MODULE", moduleInfo );
        setResult( RESULT_OK, intent );
        back();
    }

    /***************************************** UI - AsyncTask ************************************************/


    private static class LoadGroupAdapter extends ArrayAdapter<LoadGroupInfo> {
        /**
         * Receives editable; false hides the arrow icon on every row.
         */
        private boolean showIcon = true;
        private LayoutInflater inflater;

        public LoadGroupAdapter( Context context, List<LoadGroupInfo> resource, boolean show ) {
            // Resource ids are 0 because getView inflates its own row layout instead of relying on
            // the superclass.
            super( context, 0, 0, resource );
            inflater = LayoutInflater.from( context );
            showIcon = show;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewHolder viewHolder;
            // New rows cache their child views in a ViewHolder tag; recycled rows reuse them
            // without new lookups.
            if ( convertView == null ) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate( R.layout.activity_device_load_item_layout, null );
                viewHolder.nameText = (TextView) convertView.findViewById( R.id.load_text );
                viewHolder.deviceNameText = (TextView) convertView.findViewById( R.id.load_name );
                viewHolder.rightIcon = (ImageView) convertView.findViewById( R.id.right_icon );
                convertView.setTag( viewHolder );
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText( getItem( position ).getName() );
            // Each row built in onQueryResult gets a device through setVDevice, either a new empty
            // one or the stored match.
            viewHolder.deviceNameText.setText( getItem( position ).getVDevice().getName() );
            // The icon is only hidden, never re-shown; showIcon is fixed per adapter, so recycled
            // rows already carry the same state.
            if(!showIcon){
                viewHolder.rightIcon.setVisibility( View.GONE );
            }
            return convertView;
        }

        private static class ViewHolder {
            TextView nameText;
            TextView deviceNameText;
            ImageView rightIcon;

        }
    }

    /**
     * 查询产品信息
     */
    private class QueryProductTask extends AsyncTask<Void, Void, ProductInfoResult> {

        /**
         * Created in onPreExecute and dismissed in onQueryResult.
         */
        private LoadingDialog loadingDialog;
        private String        productId;

        public QueryProductTask( String productId ) {
            this.productId = productId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.create( DeviceLoadActivity.this );
            loadingDialog.show();
        }

        @Override
        protected ProductInfoResult doInBackground( Void... params ) {
            // Runs on a background thread, so no views are touched here.
            ProductInfoResult result = BLProductManager.getInstance().queryProducInfo( DeviceLoadActivity.this, productId );
            ErrorLogger.log("DEVICE", "queryProductInfo    " + JSON.toJSONString(result));
            return result;

        }

        @Override
        protected void onPostExecute( ProductInfoResult result ) {
            // onPostExecute runs on the main thread and hands all UI work to onQueryResult.
            onQueryResult( result );
        }

        protected void onQueryResult( ProductInfoResult result ) {
            super.onPostExecute( result );
            // If the activity is already finishing, no UI work is done and the dialog is left as
            // is.
            if ( DeviceLoadActivity.this.isFinishing() ) {
                return;
            }

            loadingDialog.dismiss();

            BLDevProfileInfo profileInfo = null;
            if ( result != null && result.isSuccess() && result.getProductinfo() != null ) {
                profileInfo = ProfileManager.parseProfile( result.getProductinfo().getProfile() );
            }

            // A null, unsuccessful or empty result, or an unparsable profile, closes the screen
            // through back() without calling setResult.
            if ( profileInfo == null ) {
                back();
                return;
            }

            if ( BLDevSrvConstans.getGroup(profileInfo) == null ) {
                back();
                return;
            }

            // The module is checked only after the product query has finished.
            if( moduleInfo == null){
                back();
                return;
            }

            ArrayList<BLDevParamsGroupInfo> mgroupList = BLDevSrvConstans.getGroup(profileInfo);

            LoadGroup loadGroup = null;
            Logger.debug("mModuleInfo.getExtend() = " + JSON.toJSONString(moduleInfo.getExtend()));
            try {
                // Malformed extend JSON throws JSONException, which is swallowed; loadGroup stays
                // null and every row gets an empty device.
                loadGroup = JSON.parseObject( moduleInfo.getExtend(), LoadGroup.class );
            } catch ( JSONException e ) {
            }
            // Cleared so that rebuilding after a rename does not duplicate rows.
            loadGroupInfos.clear();
            for(int i = 0; i < mgroupList.size(); i++){
                LoadGroupInfo loadGroupInfo = new LoadGroupInfo();
                loadGroupInfo.setName( mgroupList.get( i ).getName() );
                loadGroupInfo.setParams( mgroupList.get( i ).getParams() );
                loadGroupInfo.setPredefinedcategory( mgroupList.get( i ).getPredefinedcategory() );
                LoadDeviceInfo loadDeviceInfo = new LoadDeviceInfo();
                // reuse the device stored for a group with the same params
                if(loadGroup != null){
                    if(loadGroup.getVGroups() != null && loadGroup.getVGroups().size() > 0 ){
                        for(int j = 0 ; j < loadGroup.getVGroups().size(); j++){
                            // Groups match when the toString forms of their params are equal; the
                            // break makes the first stored match win.
                            if(loadGroup.getVGroups().get( j ).getParams().toString().equals( mgroupList.get( i ).getParams().toString() )){
                                loadDeviceInfo = loadGroup.getVGroups().get( j ).getVDevice();
                                break;
                            }
                        }
                    }
                }
                loadGroupInfo.setVDevice( loadDeviceInfo );
                loadGroupInfos.add( loadGroupInfo );
            }
            Logger.debug("mloadGroupInfos = " + JSON.toJSONString(loadGroupInfos));
            // A new adapter wraps the refilled list on every rebuild, with editable passed as the
            // icon flag.
            LoadGroupAdapter loadGroupAdapter = new LoadGroupAdapter( DeviceLoadActivity.this, loadGroupInfos, editable );
            listView.setAdapter( loadGroupAdapter );

        }
    }
}

/*
 * Checks a device's current firmware version and, if the cloud offers newer builds, shows the
 * highest one with its changelog so the user can start an update. onCreate reads the BLDeviceInfo
 * extra, wires up the views and runs FetchVersionTask on the shared app thread pool. The task
 * queries versions in the background and keeps any cloud versions in its own list. handleResult
 * then switches between the three layouts on the UI thread. Tapping update passes the device and
 * selectedVersion on to FirmwareUpdateActivity.
 */
package com.norvidor.lite.magichome.activity.firmware;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.data.FwVersionInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.http.data.BLSubdevVersionResult;
import com.norvidor.lite.magichome.http.data.devicedata.OtaSubdevinfo;
import com.norvidor.lite.magichome.mvp.model.BLFwVersionModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFwVersionParser;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;

public class DevFirmwareVersionActivity extends TitleActivity {

    private LinearLayout checkVersionLayout;

    private LinearLayout newVersionLayout;

    private LinearLayout updateFirmwareLayout;

    private TextView newVersionText;

    private TextView versionText;

    private Button updateButton;

    private TextView upgradeText;

    /**
     * Used in queryVersion both for the direct device version query and for the cloud firmware
     * lookup by version and device type.
     */
    private BLFwVersionModule fwVersionModule;

    private BLDeviceInfo deviceInfo;

    /**
     * Stays null until handleResult finds at least one cloud version. The update button sends
     * whatever this field holds at the moment of the tap.
     */
    private FwVersionInfo selectedVersion;

    /**
     * UI-side copy of the task's cloudVersions, cleared and refilled on each successful result.
     */
    private ArrayList< FwVersionInfo > versionList = new ArrayList< FwVersionInfo >();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_fireware_check_layout );
        setTitle( R.string.str_devices_fireware );
        showBlackBackButton();

        fwVersionModule = new BLFwVersionParser();
        // Every later step reads deviceInfo, so the screen expects this extra to be present.
        deviceInfo = ( BLDeviceInfo )getIntent().getSerializableExtra( "INTENT_DEVICE" );
        Logger.debug( "mDeviceInfo = " + JSON.toJSONString( deviceInfo ) );
        findView();
        setListener();
        new FetchVersionTask().executeOnExecutor( MainApplication.threadPool );
    }

    private void findView() {
        checkVersionLayout = ( LinearLayout )findViewById( R.id.check_version_layout );
        newVersionLayout = ( LinearLayout )findViewById( R.id.new_version_layout );
        updateFirmwareLayout = ( LinearLayout )findViewById( R.id.update_fireware_layout );
        newVersionText = ( TextView )findViewById( R.id.new_version_text );
        versionText = ( TextView )findViewById( R.id.version_text );
        updateButton = ( Button )findViewById( R.id.update );
        upgradeText = ( TextView )findViewById( R.id.upgrade_text );

    }

    private void setListener() {
        updateButton.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_DEVICE", deviceInfo );
                intent.putExtra( "INTENT_DATA", selectedVersion );
                intent.setClass( DevFirmwareVersionActivity.this, FirmwareUpdateActivity.class );
                startActivity( intent );

            }
        } );
    }

    private class FetchVersionTask extends AsyncTask< Void, Void, BLFirmwareVersionResult > {

        /**
         * Filled on the background thread and read in onPostExecute; AsyncTask makes the
         * background writes visible there. The list stays empty when the version query fails or a
         * sub-device reports a nonzero status.
         */
        private ArrayList< FwVersionInfo > cloudVersions = new ArrayList< FwVersionInfo >();

        @Override
        protected BLFirmwareVersionResult doInBackground( Void... params ) {
            return queryVersion( params );
        }

        @Override
        protected void onPostExecute( BLFirmwareVersionResult result ) {
            handleResult( result );
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // checkVersionLayout stays visible while the query runs, and handleResult hides it
            // again when a successful result arrives.
            checkVersionLayout.setVisibility( View.VISIBLE );
        }

        protected BLFirmwareVersionResult queryVersion( Void... params ) {
            // A non-empty pdid marks a sub-device: fid becomes the parent id and subId the
            // device's own did. Example: pdid "P" and did "D" give fid "P" and subId "D". An empty
            // pdid gives fid "D" and subId null, which takes the direct query path.
            String fid;
            if ( TextUtils.isEmpty( deviceInfo.getPdid() ) ) {
                fid = deviceInfo.getDid();
            } else {
                fid = deviceInfo.getPdid();
            }
            String subId;
            if ( TextUtils.isEmpty( deviceInfo.getPdid() ) ) {
                subId = null;
            } else {
                subId = deviceInfo.getDid();
            }

            BLFirmwareVersionResult result = null;
            if ( TextUtils.isEmpty( subId ) ) {
                result = fwVersionModule.queryFwVersion( fid );
                Logger.debug( "queryFwVersion result = " + JSON.toJSONString( result ) );
                if ( result != null && result.succeed() ) {
                    cloudVersions = fwVersionModule.queryCloudFwVersion( DevFirmwareVersionActivity.this,
                            result.getVersion(), deviceInfo.getDeviceType() );
                    Logger.debug( "queryCloudFwVersion result = " + JSON.toJSONString( cloudVersions ) );
                }
            } else {
                // For a sub-device, the parent is asked for the version through dnaControl. The
                // reply is rebuilt into a BLFirmwareVersionResult so handleResult can treat both
                // paths the same way.
                BLFirmwareVersionResult versionResult = new BLFirmwareVersionResult();

                // 子设备特殊处理
                OtaSubdevinfo otaSubdevinfo = new OtaSubdevinfo();
                otaSubdevinfo.setDid( subId );

                BLConfigParam config = new BLConfigParam();
                // The call sends the request once, with a local timeout of 3000 and a remote
                // timeout of 7000 as given to the controller.
                config.put( "CONTROLLER_LOCAL_TIMEOUT", String.valueOf( 3000 ) );
                config.put( "CONTROLLER_REMOTE_TIMEOUT",
                        String.valueOf( 7000 ) );
                config.put( "CONTROLLER_SEND_COUNT", String.valueOf( 1 ) );

                String dnacontrol = BLLet.Controller
                        .dnaControl( fid, subId, JSON.toJSONString( otaSubdevinfo ),
                                "dev_subdev_query_version", config );
                BLSubdevVersionResult subdevVersionResult = JSON.parseObject( dnacontrol,
                        BLSubdevVersionResult.class );
                Logger.debug( "BLSubdevVersionResult = " + JSON.toJSONString( subdevVersionResult ) );

                // If the reply cannot be parsed, or lacks data or data.fwversion, result stays
                // null and handleResult shows the network error.
                if ( subdevVersionResult != null && subdevVersionResult.getData() != null
                        && subdevVersionResult.getData().getFwversion() != null ) {
                    if ( subdevVersionResult.getStatus() == 0 ) {
                        versionResult.setStatus( subdevVersionResult.getStatus() );
                        versionResult.setVersion( subdevVersionResult.getData().getFwversion() );
                        cloudVersions = fwVersionModule.queryCloudFwVersion( DevFirmwareVersionActivity.this,
                                versionResult.getVersion(), deviceInfo.getDeviceType() );
                        Logger.debug( "queryCloudFwVersion result = " + JSON.toJSONString( cloudVersions ) );
                    } else {
                        // On a nonzero status only the status is copied, so the version stays
                        // unset and no cloud lookup is made.
                        versionResult.setStatus( subdevVersionResult.getStatus() );
                    }
                    // 替换获取版本
                    result = versionResult;
                }
            }
            return result;
        }

        protected void handleResult( BLFirmwareVersionResult result ) {
            super.onPostExecute( result );
            // The task can finish after the user has left the screen. In that case no view is
            // touched and back() is not called.
            if ( isFinishing() ) {
                return;
            }
            if ( result == null ) {
                CommonUtils.showToast( DevFirmwareVersionActivity.this,
                        R.string.str_err_network );
                back();
            } else if ( result != null && !result.succeed() ) {
                ToastUtil.show( DevFirmwareVersionActivity.this, BLHttpErrCode.getErrorMsg(
                        DevFirmwareVersionActivity.this, result.getStatus(), result.getMsg() ) );
                back();
            } else if ( result != null && result.succeed() ) {
                // Reached only on success, so the version comes either from the direct query or
                // from the rebuilt sub-device reply.
                versionText.setText( "V" + result.getVersion() );

                versionList.clear();
                versionList.addAll( cloudVersions );

                // An empty list means the cloud offered no firmware, so newVersionLayout is shown
                // instead of the update section.
                if ( versionList.isEmpty() ) {
                    checkVersionLayout.setVisibility( View.GONE );
                    newVersionLayout.setVisibility( View.VISIBLE );
                    updateFirmwareLayout.setVisibility( View.GONE );
                } else {

                    if ( versionList.size() == 1 ) {
                        selectedVersion = versionList.get( 0 );

                    } else {

                        // 选出版本号最大的固件
                        String firstVer = versionList.get( 0 ).getVersion();

                        selectedVersion = versionList.get( 0 );
                        // Linear scan for the largest version, with each version read as a float.
                        // The strict less-than keeps the earliest entry on ties. Example: "1.2",
                        // "1.5", "1.3" select "1.5".
                        for ( int i = 1; i < versionList.size(); i++ ) {

                            if ( Float.parseFloat( firstVer ) < Float
                                    .parseFloat( versionList.get( i ).getVersion() ) ) {
                                selectedVersion = versionList.get( i );

                                firstVer = versionList.get( i ).getVersion();
                            }

                        }

                    }

                    if ( selectedVersion != null ) {
                        newVersionText.setText( "V" + selectedVersion.getVersion() );

                        if ( selectedVersion.getChangelog() != null ) {
                            // A language code containing "zh" picks the Chinese changelog, and
                            // every other language gets the English one. When the changelog is
                            // null, upgradeText keeps the text it already had.
                            final String language = Locale.getDefault().getLanguage();
                            if ( language.contains( "zh" ) || language.contains( "ZH" ) ) {
                                upgradeText.setText( selectedVersion.getChangelog().getCn() );

                            } else {
                                upgradeText.setText( selectedVersion.getChangelog().getEn() );
                            }
                        }

                    }

                    checkVersionLayout.setVisibility( View.GONE );
                    newVersionLayout.setVisibility( View.GONE );
                    updateFirmwareLayout.setVisibility( View.VISIBLE );
                }

            }
        }
    }
}

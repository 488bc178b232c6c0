/*
 * Edits a set-top box remote's channel list in memory and saves it together with the remote's
 * stored codes. mChannelList holds the channels, starting from those stored for the remote, and
 * mRows holds their display text. refresh rebuilds the display text in the same order after every
 * change, so list positions match channel indexes. Save sends the remote, its codes and the list
 * to the IR device manager and goes back once the manager reports success.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list of a set-top box remote (INTENT_DEVICE_INFO): channel number and name; a channel
 * is added from the two fields and removed by a long press. Save stores the list with the remote.
 */
public class ManageChannelActivity extends TitleActivity {

    /**
     * From INTENT_DEVICE_INFO; its id is read in onCreate, so the extra must be present.
     */
    public IRDeviceInfo mDeviceInfo;
    public DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();
    public List<IRChannelInfo> mChannelList = new ArrayList<>();
    /**
     * Backing list of the adapter; it changes only through refresh, which clears and refills it
     * and then notifies the adapter.
     */
    public List<String> mRows = new ArrayList<>();
    public ArrayAdapter<String> mAdapter;
    public EditText mEtNumber;
    public EditText mEtName;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_manage_channel);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_add_channel));
        setBackBlackVisible();
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
        mProgressDialog = BLProgressDialog.createDialog(this);
        // A null result leaves the list empty.
        List<IRChannelInfo> saved = mIrDBHelper.queryChannelInfoByDeviceId(mDeviceInfo.getId());
        if (saved != null) {
            mChannelList.addAll(saved);
        }
        mEtNumber = findViewById(R.id.et_channel_number);
        mEtName = findViewById(R.id.et_channel_name);
        ListView listView = findViewById(R.id.lv_channel);
        mAdapter = new ArrayAdapter<>(this, R.layout.device_brand_item_view, R.id.txt_view, mRows);
        listView.setAdapter(mAdapter);
        refresh();
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is also the channel's index, because refresh builds the rows in
                // list order.
                mChannelList.remove(position);
                refresh();
                return true;
            }
        });
        Button add = findViewById(R.id.btn_add_channel);
        add.setText(BLMultiResourceFactory.text(R.string.common_ir_add_channel));
        add.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String number = mEtNumber.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                // An empty field, or a number with anything but digits, is ignored silently and
                // the fields keep their text; a sign, as in "-5", fails the digit check.
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(name) || !TextUtils.isDigitsOnly(number)) {
                    return;
                }
                IRChannelInfo channel = new IRChannelInfo();
                channel.setChannel(Integer.parseInt(number));
                channel.setName(name);
                // The number is not compared with those already listed, so the same number can be
                // added as a second row.
                mChannelList.add(channel);
                mEtNumber.setText("");
                mEtName.setText("");
                refresh();
            }
        });
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                save();
            }
        });
    }

    private void refresh() {
        mRows.clear();
        for (IRChannelInfo channel : mChannelList) {
            mRows.add(channel.getChannel() + "  " + channel.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    public void save() {
        mProgressDialog.show();
        // The codes are reread from the database so they are stored again unchanged, alongside the
        // new channel list.
        new BLAndroidIRDeviceManager().irDeviceUpdate(mDeviceInfo, mIrDBHelper.queryCodeInfoByDeviceId(mDeviceInfo.getId()), mChannelList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean saved) {
                        // On false the dialog closes through onComplete and the page stays, with
                        // no message.
                        if (saved) {
                            back();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // the dialog is dismissed here by calling onComplete directly.
                        onComplete();
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }
                });
    }
}

/*
 * Steps the user through a brand's candidate code sets one at a time to find the set the appliance
 * answers. onCreate merges the hot ids and then the remaining ids from the tree into mCodeIds
 * without duplicates, and mIndex points at the current one. The Power button fetches that set from
 * the library and transmits its power code; Yes fetches it again and hands its codes to the
 * success page. No advances mIndex and, past the end, leaves for the failure page, and an empty
 * candidate list goes straight to failure.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.DataIrDevice;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a remote to the appliance: the code sets of the brand (INTENT_IR_TREE: the common ones,
 * then the rest) are offered one after another; its Power key sends the set's power code and the user
 * says whether the appliance responds.
 * The first that does becomes the remote (AddDeviceSuccessActivity, then naming); when none does,
 * IrMatchFailActivity.
 */
public class IrTreeHotSelectActivity extends TitleActivity {

    /**
     * From INTENT_IR_TREE; when it or its body is null there are no candidates.
     */
    public IrTreeResult mIrTree;
    public IRBrandInfo mBrandInfo;
    /**
     * INTENT_DEVICE_TYPE, or 0 when absent; copied onto the new remote and passed to the failure
     * page.
     */
    public int mType;

    /** The code set ids to try, in order. */
    public List<String> mCodeIds = new ArrayList<>();
    /**
     * Index into mCodeIds of the candidate on screen; it starts at 0 and only grows, one step per
     * No.
     */
    public int mIndex;

    public TextView mTvProgress;
    public TextView mTvHint;
    public Button mBtnYes;
    public Button mBtnNo;
    public Button mBtnPower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_tree_hot_select);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_add_device_title));
        setBackBlackVisible();
        mIrTree = (IrTreeResult) getIntent().getSerializableExtra("INTENT_IR_TREE");
        mBrandInfo = (IRBrandInfo) getIntent().getSerializableExtra("INTENT_BRAND_INFO");
        mType = getIntent().getIntExtra("INTENT_DEVICE_TYPE", 0);
        // Hot ids go in first so they are offered first: with hot [a, b] and rest [b, c], the
        // order is a, b, c.
        if (mIrTree != null && mIrTree.getRespbody() != null) {
            addIds(mIrTree.getRespbody().getHotircode());
            addIds(mIrTree.getRespbody().getNobyteircode());
        }
        mTvProgress = findViewById(R.id.tv_match_progress);
        mTvHint = findViewById(R.id.tv_hint);
        mBtnYes = findViewById(R.id.btn_yes);
        mBtnNo = findViewById(R.id.btn_no);
        mBtnPower = findViewById(R.id.btn_power);
        mBtnPower.setText(BLMultiResourceFactory.text(R.string.common_ir_match_power));
        mBtnPower.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Each press fetches the set from the library again; nothing is cached between
                // presses.
                sendPower(mCodeIds.get(mIndex));
            }
        });
        mTvHint.setText(BLMultiResourceFactory.text(R.string.common_ir_match_hint));
        mBtnYes.setText(BLMultiResourceFactory.text(R.string.common_ir_match_responds));
        mBtnNo.setText(BLMultiResourceFactory.text(R.string.common_ir_match_no_response));
        mBtnYes.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Yes accepts the candidate on screen; this page stays open while the success page
                // is started.
                onMatched(mCodeIds.get(mIndex));
            }
        });
        mBtnNo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // With 3 candidates, the third No makes mIndex 3, equal to the size, so the
                // failure page opens instead of a fourth candidate.
                mIndex++;
                if (mIndex >= mCodeIds.size()) {
                    toMatchFail();
                } else {
                    showCandidate();
                }
            }
        });
        // With no ids at all, the page finishes at once and the failure page opens.
        if (mCodeIds.isEmpty()) {
            toMatchFail();
        } else {
            showCandidate();
        }
    }

    private void addIds(IrTreeResult.IrCodeIdList list) {
        if (list != null && list.getIrcodeid() != null) {
            for (String id : list.getIrcodeid()) {
                // The contains check drops an id already listed, so an id in both lists keeps its
                // first position.
                if (!mCodeIds.contains(id)) {
                    mCodeIds.add(id);
                }
            }
        }
    }

    private void showCandidate() {
        // Shows the 1-based position and the total: with mIndex 1 of 3 candidates, the values
        // passed are 2 and 3.
        mTvProgress.setText(BLMultiResourceFactory.text(R.string.common_ir_match_progress, mIndex + 1, mCodeIds.size()));
    }

    /** Sends the candidate code set's power key (an AC's "on"), its keys from the library, through the phone's IR. */
    public void sendPower(String codeId) {
        // The fetch runs on an io thread and the result is handled on the main thread, where the
        // toasts and the IR service are used.
        new BLIRCodeManager().getIrCode(codeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataIrDevice>>() {
                    @Override
                    public void onNext(BaseDataResult<DataIrDevice> result) {
                        // A null, unsuccessful or empty response shows the library error message
                        // and sends nothing.
                        if (result == null || !result.isSuccess() || result.getData() == null) {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                            return;
                        }
                        String code = null;
                        for (IRCodeFunctionInfo info : result.getData().getCodes()) {
                            // Either "power" or "on" counts as the power key, so an AC set that
                            // only has "on" still works; when several match, the last one wins.
                            if ("power".equals(info.getFunction()) || "on".equals(info.getFunction())) {
                                code = info.getCode();
                            }
                        }
                        if (TextUtils.isEmpty(code)) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_key_no_code));
                            return;
                        }
                        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
                        if (irManager == null || !irManager.hasIrEmitter()) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_ir_phone_no_emitter));
                            return;
                        }
                        // Same format as the panel's codes, carrier frequency first and then on
                        // and off durations: "38000,9000,4500" sends pattern [9000, 4500] at
                        // 38000.
                        String[] parts = code.split(",");
                        int[] pattern = new int[parts.length - 1];
                        for (int i = 1; i < parts.length; i++) {
                            pattern[i - 1] = Integer.parseInt(parts[i].trim());
                        }
                        irManager.transmit(Integer.parseInt(parts[0].trim()), pattern);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure is reported the same way as an empty response, with
                        // a null result.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BaseDataResult<DataIrDevice>) null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** The remote of the matched code set with its keys from the library, named later. */
    public void onMatched(final String codeId) {
        new BLIRCodeManager().getIrCode(codeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataIrDevice>>() {
                    @Override
                    public void onNext(BaseDataResult<DataIrDevice> result) {
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            // The codes are copied into an ArrayList because the intent extra
                            // needs a Serializable list.
                            toAdded(codeId, new ArrayList<>(result.getData().getCodes()));
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLHttpErrCodeMsgUtils.errorMsgShow((BaseDataResult<DataIrDevice>) null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds a new remote record with the type, code set id, source and, when known, the brand; no
     * name or id is set here, and the codes travel separately as INTENT_CODE.
     */
    private void toAdded(String codeId, ArrayList<IRCodeFunctionInfo> codes) {
        IRDeviceInfo deviceInfo = new IRDeviceInfo();
        deviceInfo.setType(mType);
        deviceInfo.setIrId(codeId);
        deviceInfo.setIrSource("BroadLink");
        if (mBrandInfo != null) {
            deviceInfo.setBrand(mBrandInfo.getName());
        }
        Intent intent = new Intent(this, AddDeviceSuccessActivity.class);
        intent.putExtra("INTENT_DEVICE_INFO", deviceInfo);
        intent.putExtra("INTENT_CODE", codes);
        startActivity(intent);
    }

    /**
     * finish() removes this page, so going back from the failure page skips the matching step; a
     * missing brand is passed as null.
     */
    private void toMatchFail() {
        Intent intent = new Intent(this, IrMatchFailActivity.class);
        intent.putExtra("INTENT_DEVICE_TYPE", mType);
        intent.putExtra("INTENT_BRAND_INFO", mBrandInfo == null ? null : mBrandInfo.getName());
        startActivity(intent);
        finish();
    }
}

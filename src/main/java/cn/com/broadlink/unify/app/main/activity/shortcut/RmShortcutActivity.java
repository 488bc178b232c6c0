/*
 * Abstract shortcut screen that shows a grid of buttons supplied by functionList and sends the
 * chosen function to the device. On opening, it queries the device status to learn which function
 * ids the device holds, by splitting the panel_func value on "|" into mFuncList. A tap runs
 * controlDeviceStatus. If the list is not loaded yet, it re-queries with the tapped position, and
 * a successful query then repeats the tap. Otherwise, it sends a command with panel_op 0 and the
 * button's function only if that id is in the list. Device calls run on the io scheduler, and
 * their results arrive on the main thread.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.RmShortcutBtnAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RmShortcutActivity extends BaseShortcutActivity {
    /**
     * Upper limit on grid columns.
     */
    public static final int  SPAN_COUNT  = 4;
    public static final String KEY_OP     = "panel_op";
    public static final String KEY_FUNC   = "panel_func";
    public RecyclerView              mRecyclerView;
    /**
     * Null until a status query succeeds, then holds the device's function ids; it is empty if the
     * reply has no panel_func value.
     */
    public List<String>              mFuncList;
    public List<RmShortcutBtnInfo> mBtnList;
    public RmShortcutBtnAdapter        mRmShortcutBtnAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mBody exists for the overridden setContentView. initData
        // must come before initView, because the grid's column count uses mBtnList.
        setContentView(R.layout.layout_rm_shortcut);
        initData();
        findView();
        initView();
        setListener();
        // A null position only loads mFuncList: no dialog is shown and no command is sent.
        queryDeviceStatus(null);
    }

    private void initData() {
        // Must not be null. It should hold at least one item, since an empty list makes a span
        // count of 0, which GridLayoutManager rejects.
        mBtnList = functionList();
    }

    private void findView() {
        mRecyclerView = findViewById(R.id.rcv_rm_btn);
    }


    private void initView() {
        // Columns are min(size, 4). For example, 3 buttons give 3 columns, and 6 buttons give 4
        // columns over two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, mBtnList.size() < SPAN_COUNT ? mBtnList.size() : SPAN_COUNT));
        mRmShortcutBtnAdapter = new RmShortcutBtnAdapter(mBtnList);
        mRecyclerView.setAdapter(mRmShortcutBtnAdapter);
    }

    public abstract List<RmShortcutBtnInfo> functionList();

    /**
     * The base class's setListener is private and separate, so it still runs in its own onCreate,
     * and both sets of click handlers apply.
     */
    public void setListener() {
        mRmShortcutBtnAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(final int position) {
                if (APPSettingConfig.info().getVibrateStatus()){
                    BLVibratorUtils.vibrator(RmShortcutActivity.this);
                }
                controlDeviceStatus(position);
            }
        });
    }

    /**
     * 启动获取设备状态、获取id列表，然后执行控制指令 position{@code 不为空}
     * @param position
     */
    private void queryDeviceStatus(final Integer position) {
        HomeEndpointShortcutHelper.getInstance()
                                  .deviceControl(mEndpointInfo, EndpointControlDataUtils.queryDeviceStatus())
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Observer<BLStdControlResult>() {
                                      // A dialog is created for every query, but it is only shown
                                      // and dismissed when a tap triggered the query.
                                      public BLProgressDialog progressDialog = controlProgressDialog();

                                      @Override
                                      public void onSubscribe(Disposable d) {
                                          if (position != null && progressDialog != null){
                                              progressDialog.show();
                                          }
                                      }

                                      @Override
                                      public void onNext(BLStdControlResult stdControlResult) {
                                          // On failure, mFuncList keeps its previous value (null
                                          // on the first attempt), so the next tap queries again.
                                          if (stdControlResult != null && stdControlResult.succeed()) {
                                              String id = (String) EndpointControlDataUtils.checkOutItfValue(stdControlResult.getData(), KEY_FUNC);
                                              mFuncList = new ArrayList<>();
                                              if (id != null){
                                                  // split takes a regex, so the bar is escaped. For
                                                  // example, "1|2|5" becomes ["1", "2", "5"].
                                                  mFuncList.addAll(Arrays.asList(id.split("\\|")));
                                              }
                                              if (position != null){
                                                  // mFuncList is now non-null, so this call sends the
                                                  // command instead of querying again.
                                                  controlDeviceStatus(position);
                                              }
                                          }
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // Errors only close the dialog; no message is shown for
                                          // a failed query.
                                          onComplete();
                                      }

                                      @Override
                                      public void onComplete() {
                                          // Skips the dismiss once the activity is finishing.
                                          if (progressDialog != null && !RmShortcutActivity.this.isFinishing()) {
                                              progressDialog.dismiss();
                                          }
                                      }
                                  });
    }

    /**
     * 设备指令下发
     * @param position
     */
    public void controlDeviceStatus(final int position) {
        // Loads the function list on demand; the query repeats this call with the same position
        // after it succeeds.
        if (mFuncList == null){
            queryDeviceStatus(position);
            return;
        }
        // position must be a valid index into mBtnList.
        RmShortcutBtnInfo btnInfo = mBtnList.get(position);
        // A button whose function the device does not hold shows a toast, and no command is sent.
        if (!mFuncList.contains(btnInfo.getFunction())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_button_no_go_study));
            return;
        }
        Map<String, Object> statusMap = new HashMap<String, Object>();
        statusMap.put(KEY_OP, 0);
        statusMap.put(KEY_FUNC, btnInfo.getFunction());
        HomeEndpointShortcutHelper.getInstance()
                                  .deviceControl(mEndpointInfo, EndpointControlDataUtils.setDevStatus(statusMap))
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Observer<BLStdControlResult>() {
                                      @Override
                                      public void onSubscribe(Disposable d) {

                                      }

                                      @Override
                                      public void onNext(BLStdControlResult stdControlResult) {
                                          // A null result and a failed result are both passed to
                                          // the shared error display.
                                          if (stdControlResult == null || !stdControlResult.succeed()) {
                                              BLHttpErrCodeMsgUtils.errorMsgShow(stdControlResult);
                                          }
                                      }

                                      @Override
                                      public void onError(Throwable e) {
                                          // Transport errors are shown the same way as a missing
                                          // result.
                                          BLHttpErrCodeMsgUtils.errorMsgShow((BLStdControlResult) null);
                                          onComplete();
                                      }

                                      @Override
                                      public void onComplete() {

                                      }
                                  });
    }

    /**
     * 获取dialog
     * @return
     */
    public BLProgressDialog controlProgressDialog() {
       // Called once per status query, when its observer is created.
       return BLProgressDialog.createDialog(this,null);
    }
}

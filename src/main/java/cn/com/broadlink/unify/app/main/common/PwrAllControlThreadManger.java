/*
 * Turns the "pwr" attribute of many endpoints on or off in batches, with one worker thread per
 * endpoint in a batch. startControl stores the batch, the full pending list and the status, shows
 * the progress dialog and starts the threads. Each thread sends its command through the SDK,
 * stores the returned state on success and posts the result to mHandler. The handler counts
 * replies and, once the whole batch has answered, calls controlFinish, which starts the next batch
 * of up to 60 or closes the dialog. Call init first so the dialog, listener and seq are set before
 * the threads read them.
 */
package cn.com.broadlink.unify.app.main.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.BcctrlData;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PwrAllControlThreadManger {

    /**
     * Power value sent to every endpoint; startControl sets it and controlFinish reuses it for
     * later batches.
     */
    public int            status;
    public OnResultNotifyListener        listener;
    public List<BLEndpointInfo>          allEndpointInfos;
    /**
     * Current batch only; its size is the number of replies the handler waits for.
     */
    public List<BLEndpointInfo>          endpointInfos;
    public              int              controlResultCount;
    public BLProgressDialog progressDialog;

    /**
     * Copied into every bcctrl payload built by this manager's threads.
     */
    public int  seq;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so create
     * it on a thread with a looper; replies are then counted on that one thread.
     */
    public Handler  mHandler = new Handler() {
                                  @Override
                                  public void handleMessage(Message msg) {
                                      super.handleMessage(msg);
                                      // Counted even for a null result, so a failed call still
                                      // lets the batch complete.
                                      controlResultCount += 1;
                                      if (msg.obj != null) {
                                          if (listener != null) {
                                              listener.onResultNotify();
                                          }
                                          BLStdControlResult result = (BLStdControlResult) msg.obj;
                                          // Only errors -3 and -7 get a mapped message; other
                                          // failed results show no toast.
                                          if (result.getError() == -3 || result.getError() == -7) {
                                              BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(result));
                                          }
                                      } else {
                                          // A null result means dnaCtrl returned nothing; a
                                          // generic error text is shown and the listener is not
                                          // notified.
                                          BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                                      }
                                      if (controlResultCount == endpointInfos.size()) {
                                          controlFinish();
                                      }
                                  }
                              };

    public PwrAllControlThreadManger() {

    }

    public void init(BLProgressDialog progressDialog, OnResultNotifyListener listener, int seq) {
        this.progressDialog = progressDialog;
        this.listener = listener;
        this.seq=seq;
    }

    /**
     * Example: 150 pending with a batch of 60. After 60 replies, removeAll leaves 90, so the first
     * 60 of those run next. Then 30 remain and run as one batch, and once the batch equals the
     * pending list the dialog is dismissed.
     */
    private void controlFinish() {
        if (endpointInfos.size() < allEndpointInfos.size()) {
            // removeAll drops every element equal to one in the batch, so duplicates in the
            // pending list go too.
            allEndpointInfos.removeAll(endpointInfos);
            if (allEndpointInfos.size() <= 60) {
                startControl(allEndpointInfos, status, allEndpointInfos);
            } else {
                startControl(allEndpointInfos.subList(0, 60), status, allEndpointInfos);
            }
        } else {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
        }
    }

    public void startControl(List<BLEndpointInfo> epList, int status, List<BLEndpointInfo> allEndpointInfos) {
        this.endpointInfos = epList;
        this.allEndpointInfos = allEndpointInfos;
        // Reset before any thread starts so replies from the new batch count from zero.
        controlResultCount = 0;
        this.status = status;

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // All threads are built before any is started, so each one is given the complete batch
        // list.
        ArrayList<PwrDnaCtrlThread> threads = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : epList) {
            PwrDnaCtrlThread controlThread = new PwrDnaCtrlThread(endpointInfo, epList, status);
            threads.add(controlThread);
        }
        for (PwrDnaCtrlThread pwrDnaCtrlThread : threads) {
            pwrDnaCtrlThread.start();
        }

    }

    public interface OnResultNotifyListener {
        void onResultNotify();
    }

    public class PwrDnaCtrlThread extends Thread {
        public BLEndpointInfo         endpointInfo;
        public List<BLEndpointInfo>   endpointInfos;
        public int                    status;

        public PwrDnaCtrlThread(BLEndpointInfo endpointInfo, List<BLEndpointInfo> endpointInfos, int status) {
            this.endpointInfo = endpointInfo;
            this.endpointInfos = endpointInfos;
            this.status = status;
        }

        @Override
        public void run() {
            BLStdControlParam blStdControlParam = EndpointControlDataUtils.setDevStatus("pwr", status);
            // 非子设备：附加 bcctrl 参数，携带本批设备的 did
            if (TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                // params and vals are parallel lists, so adding "bcctrl" here and its values at
                // the end keeps the name and its values at the same position.
                blStdControlParam.getParams().add("bcctrl");
                ArrayList<BLStdData.Value> values = new ArrayList<>();
                BLStdData.Value<JSONObject> value = new BLStdData.Value<>();
                BcctrlData data = new BcctrlData();
                data.setSeq(seq);
                ArrayList<BcctrlData.CmdDid> cmdDids = new ArrayList<>();
                BcctrlData.CmdDid cmdDid = new BcctrlData.CmdDid();
                // The did list covers every gateway-less endpoint in the batch, not just this
                // endpoint.
                cmdDid.setDid(getDidString(endpointInfos));
                cmdDids.add(cmdDid);
                data.setCmds(cmdDids);
                Gson jsonSerializer = new Gson();
                JSONObject jsonObject = null;
                try {
                    // Gson serialises the data, and the JSON text is then parsed into a
                    // JSONObject; if parsing fails, the value carries null.
                    jsonObject = new JSONObject(jsonSerializer.toJson(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                value.setVal(jsonObject);
                value.setIdx(1);
                values.add(value);
                blStdControlParam.getVals().add(values);
            }
            BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo, blStdControlParam);
            if (result != null && result.succeed()) {
                BLStdData pwrDnaValues = result.getData();

                // 更新控制后的数据
                EndpointPwrStatusQueryHelper.getInstance().setEndpointStatus(endpointInfo.getEndpointId(), pwrDnaValues);

            }
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds a comma-joined list from characters 20 to 31 of each gateway-less endpoint id. For
     * three such endpoints it gives "x,y,z", and it gives an empty string when there are none.
     * Each id must be at least 32 characters long or substring throws.
     */
    private String getDidString(List<BLEndpointInfo> epList) {
        String did = "";
        int position = 0;
        for (BLEndpointInfo endpointInfo : epList) {
            if (TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                String endpointId = endpointInfo.getEndpointId();
                if (position == 0) {
                    did = endpointId.substring(20, 32);
                } else {
                    did = did + "," + endpointId.substring(20, 32);
                }
                position++;
            }
        }
        return did;
    }
}

/*
 * Lists the device actions of a scene in a ListView, with delete, detail and delay buttons on each
 * row that report the row position to separate optional listeners. getView reuses rows through a
 * ViewHolder stored as the view tag. It resolves the endpoint either from a did embedded in the
 * action's extend JSON or from the item's own endpoint id, then looks up the endpoint's room to
 * build the displayed name. It also shows the action name and a localized delay label. The
 * Activity and both data managers are held through weak references. When the endpoint manager is
 * no longer reachable, the row's text and click handlers are left as they were.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneCmdItemAdapter extends BaseAdapter {
    /**
     * This reference is dereferenced only when a new row has to be inflated.
     */
    public final  WeakReference<Activity>         mReference;
    public        List<SceneDevItemInfo>          beans;
    public        OnDelClickListener              mOnDelClickListener;
    public        OnDetailClickListener           mOnDetalClickListener;
    public        OnDelayClickListener            mOnDealyClickListener;
    public        WeakReference<BLEndpointDataManager> mEndpointDataManager;
    public        WeakReference<BLRoomDataManager>     mRoomDataManager;

    public SceneCmdItemAdapter(Activity context, List<SceneDevItemInfo> list, BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        beans = list;
        mReference = new WeakReference<>(context);
        mEndpointDataManager = new WeakReference<>(endpointDataManager);
        mRoomDataManager = new WeakReference<>(roomDataManager);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public SceneDevItemInfo getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once, and their child views are cached in the tag; recycled rows
        // reuse them through getTag.
        if (convertView == null) {
            convertView = mReference.get().getLayoutInflater().inflate(R.layout.item_scene_dev_list, parent, false);
            holder = new ViewHolder();
            holder.mIVDelete = convertView.findViewById(R.id.iv_delete);
            holder.mTVName = convertView.findViewById(R.id.tv_name);
            holder.mTVState = convertView.findViewById(R.id.tv_state);
            holder.mIVDrag = convertView.findViewById(R.id.iv_drag);
            holder.mTVDelay = convertView.findViewById(R.id.tv_time);
            holder.mLine = convertView.findViewById(R.id.v_line);
            holder.mRlDetail = convertView.findViewById(R.id.rl_detail);
            holder.mIvDelay = convertView.findViewById(R.id.iv_delay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden on the last row only.
        if (position != getCount() - 1) {
            holder.mLine.setVisibility(View.VISIBLE);
        } else {
            holder.mLine.setVisibility(View.INVISIBLE);
        }

        final SceneDevItemInfo devItemInfo = getItem(position);
        // If the manager has been collected, this whole block is skipped. A recycled row then
        // keeps its previous text and listeners.
        if (mEndpointDataManager.get() != null) {
            String endpointId;
            // A did found in the action's extend JSON takes precedence over the item's own
            // endpoint id.
            String selectDevDid = getSelectDevDid(devItemInfo);
            if (selectDevDid != null) {
                endpointId = getSelectDevDid(devItemInfo);
            } else {
                endpointId = devItemInfo.getEndpointId();
            }
            BLEndpointInfo endpointInfo = mEndpointDataManager.get().endpointInfo(endpointId);
            if (endpointInfo != null) {
                BLRoomInfo roomInfo = mRoomDataManager.get().roomInfo(endpointInfo.getRoomId());
                // The room name gets a trailing space as a prefix, so a room "Kitchen" and device
                // "Lamp" show as "Kitchen Lamp". If the room is unknown, only the device name is
                // shown.
                String roomName = "";
                if (roomInfo != null) {
                    roomName = roomInfo.getName() + " ";
                }
                holder.mTVName.setText(roomName + endpointInfo.getFriendlyName());
            } else {
                holder.mTVName.setText("");
            }

            BLSceneContentInfo contentInfo = devItemInfo.getContentInfo();
            if (contentInfo != null) {
                holder.mTVState.setText(contentInfo.getName());
                // The delay is in milliseconds; zero or a negative value hides the delay label.
                if (contentInfo.getDelay() > 0) {
                    holder.mTVDelay.setVisibility(View.VISIBLE);
                    holder.mTVDelay.setText(getDelayStr(contentInfo.getDelay()));
                } else {
                    holder.mTVDelay.setVisibility(View.GONE);
                }
            } else {
                holder.mTVState.setText("");
                holder.mTVDelay.setVisibility(View.GONE);
            }

            /*
              Delete  operation
             */
            holder.mIVDelete.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (mOnDelClickListener != null) {
                        mOnDelClickListener.onClick(position);
                    }
                }
            });

            /*
             Set the related to the equipment
             */
            holder.mRlDetail.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (mOnDetalClickListener != null) {
                        mOnDetalClickListener.onClick(position);
                    }
                }
            });
            holder.mIvDelay.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (mOnDealyClickListener != null) {
                        mOnDealyClickListener.onClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView      mTVName;
        public TextView      mTVState;
        public TextView      mTVDelay;
        public ImageView     mIVDelete;
        public ImageView     mIVDrag;
        public View          mLine;
        public RelativeLayout mRlDetail;
        public ImageView     mIvDelay;
    }

    /**
     * Splits a millisecond delay into whole minutes and leftover seconds, then picks one of three
     * strings. For example, 90000 gives 1 min 30 s (minutes and seconds), 120000 gives 2 min 0 s
     * (minutes only), and 45000 gives 0 min 45 s (seconds only). Any part below one second is
     * dropped, so 500 gives the seconds string with 0.
     */
    private String getDelayStr(int delayTime) {
        int min = delayTime / 60 / 1000;
        int sec = (delayTime / 1000) % 60;
        String times;
        if (min > 0) {
            if (sec > 0) {
                times = BLMultiResourceFactory.text(R.string.common_scene_delayed_execution_for_time_after, min, sec);
            } else {
                times = BLMultiResourceFactory.text(R.string.common_scene_delayed_execution_for_time_after_m, min);
            }
        } else {
            times = BLMultiResourceFactory.text(R.string.common_scene_delayed_execution_for_time_after_s, sec);
        }
        return times;
    }

    /**
     * Parses the content's extend string as JSON, reads its "h5Extend" string, parses that as JSON
     * too and returns its "did". It returns null when there is no content, no extend string or an
     * empty h5Extend.
     */
    private String getSelectDevDid(SceneDevItemInfo devItemInfo) {
        String did = null;
        try {
            if (devItemInfo.getContentInfo() != null && devItemInfo.getContentInfo().getExtend() != null) {
                JSONObject contentJObj = new JSONObject(devItemInfo.getContentInfo().getExtend());
                String h5Extend = (String) contentJObj.get("h5Extend");
                if (!TextUtils.isEmpty(h5Extend)) {
                    JSONObject jsonObject = new JSONObject(h5Extend);
                    did = (String) jsonObject.get("did");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return did;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        mOnDelClickListener = onDelClickListener;
    }

    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface OnDelClickListener {
        void onClick(int pos);
    }

    /**
     * Receives the position of the row whose detail area was tapped.
     */
    public interface OnDetailClickListener {
        void onClick(int pos);
    }

    /**
     * Receives the position of the row whose delay icon was tapped.
     */
    public interface OnDelayClickListener {
        void onClick(int pos);
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        mOnDetalClickListener = onDetailClickListener;
    }

    public void setOnDelayClickListener(OnDelayClickListener onDelayClickListener) {
        mOnDealyClickListener = onDelayClickListener;
    }

}

/*
 * Lists rooms as clickable name rows in a RecyclerView. Each row shows the room name, and a tap
 * passes that row's BLRoomInfo to the optional OnItemClickListener. Row views are inflated from
 * the adapter's own context, not the parent's.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

public class OneKeyControlRoomAdapter extends RecyclerView.Adapter<OneKeyControlRoomAdapter.ViewHolder> {

    public List<BLRoomInfo> mRoomInfos;
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;

    public OneKeyControlRoomAdapter(Context context, List<BLRoomInfo> roomInfos) {
        this.mRoomInfos = roomInfos;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mRoomInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The room is captured at bind time, so a click delivers the room this row showed even if
        // the list changes before the next bind.
        BLRoomInfo blRoomInfo = mRoomInfos.get(position);
        holder.roomName.setText(blRoomInfo.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(blRoomInfo);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.one_key_control_room_item_layout,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the name text and the clickable container once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView roomName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            roomName = itemView.findViewById(R.id.room_name);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BLRoomInfo roomInfo);
    }
}

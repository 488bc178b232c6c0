/*
 * Binds one row per family with its icon, name, a label shown only when the user is not admin, and
 * a line with the room and device counts. The counts are cached per family id in two maps. A
 * cached value is used first; otherwise the room and endpoint caches are asked, and a nonzero size
 * is stored. When neither count is known, the line is cleared and a download starts through
 * AFamilyDataLoadHelper. Its callback stores both sizes and updates the text only if the view
 * still shows that family.
 */
package cn.com.broadlink.unify.app.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.HashMap;
import java.util.List;

public class FamilyListAdapter extends BLBaseRecyclerAdapter<BLFamilyInfo> {

    public Context                       mContext;
    public BLEndpointDataManager         mEndpointDataManager;
    public BLRoomDataManager             mRoomDataManager;
    public AFamilyDataLoadHelper         mAFamilyDataLoadHelper;
    /**
     * Both maps are keyed by family id. A missing or null value means the count is unknown. A zero
     * is stored only by the download callback.
     */
    public HashMap<String, Integer>      mRoomCountMap   = new HashMap<>();
    public HashMap<String, Integer>      mDeviceCountMap = new HashMap<>();

    public FamilyListAdapter(Context mContext, List<BLFamilyInfo> data, BLEndpointDataManager mEndpointDataManager, BLRoomDataManager mRoomDataManager, AFamilyDataLoadHelper mAFamilyDataLoadHelper) {
        super(data);
        this.mContext = mContext;
        this.mEndpointDataManager = mEndpointDataManager;
        this.mRoomDataManager = mRoomDataManager;
        this.mAFamilyDataLoadHelper = mAFamilyDataLoadHelper;
    }

    /**
     * Only writes the maps and does not refresh the list, so the caller must notify the adapter.
     * Passing null for one count leaves that count unknown, and the next bind falls back to the
     * caches.
     */
    public void notifyFamilyData(String familyId, Integer roomCount, Integer deviceCount) {
        mRoomCountMap.put(familyId, roomCount);
        mDeviceCountMap.put(familyId, deviceCount);
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_family_list;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder != null) {
            holder.itemView.findViewById(R.id.iv_family_icon);
            ImageView ivFamilyIcon = holder.get(R.id.iv_family_icon);
            TextView tvFamilyName = holder.get(R.id.tv_family_name);
            TextView tvMember = holder.get(R.id.tv_member);
            TextView tvRoomDevice = holder.get(R.id.tv_room_device);
            View vBottom = holder.get(R.id.v_bottom);

            tvMember.setText(BLMultiResourceFactory.text(R.string.common_homeset_non_administrator));
            tvMember.setVisibility(BLUserPermissions.isFamilyAdmin(getItem(position)) ? View.GONE : View.VISIBLE);
            tvFamilyName.setText(getItem(position).getName());
            // The placeholder and the error image are both the default family icon, and the loaded
            // bitmap is drawn into a circular target.
            BLImageLoader.loadBitmap(mContext, getItem(position).getFamilyId(), getItem(position).getIcon())
                    .placeholder(mContext.getResources().getDrawable(R.mipmap.icon_family_default))
                    .error(mContext.getResources().getDrawable(R.mipmap.icon_family_default))
                    .into(new CircularBitmapImageViewTarget(mContext, ivFamilyIcon));

            Integer roomCount = mRoomCountMap.get(getItem(position).getFamilyId());
            // An empty room cache leaves roomCount null, so a family with no rooms is looked up
            // again on every bind until a download stores 0.
            if (roomCount == null) {
                int roomListSize = mRoomDataManager.roomCacheList(getItem(position).getFamilyId()).size();
                if (roomListSize > 0) {
                    roomCount = roomListSize;
                    mRoomCountMap.put(getItem(position).getFamilyId(), roomCount);
                }
            }

            Integer deviceCount = mDeviceCountMap.get(getItem(position).getFamilyId());
            if (deviceCount == null) {
                int endpointListSize = mEndpointDataManager.endpointCacheList(getItem(position).getFamilyId()).size();
                if (endpointListSize > 0) {
                    deviceCount = endpointListSize;
                    mDeviceCountMap.put(getItem(position).getFamilyId(), deviceCount);
                }
            }

            // Example: 3 cached rooms and no device count shows 3 rooms and 0 devices. No download
            // starts, because a download needs both counts to be unknown.
            tvRoomDevice.setText(BLMultiResourceFactory.text(R.string.common_homeset_room_and_device, roomCount == null ? 0 : roomCount, deviceCount == null ? 0 : deviceCount));
            // The tag records which family this recycled view shows at the moment. The download
            // callback checks it before writing the text.
            tvRoomDevice.setTag(R.id.tv_room_device, getItem(position).getFamilyId());
            if (roomCount == null && deviceCount == null) {
                tvRoomDevice.setText(null);
                // When the load finishes, the sizes are read from the caches whatever the result
                // holds. Both maps are updated even if the view has since moved to another family.
                mAFamilyDataLoadHelper.dowanLoadFamilyData(getItem(position), false, new AFamilyDataLoadHelper.OnFamilyDataLoadListener() {
                    @Override
                    public void onResult(String familyId, BaseResult result) {
                        int roomSize = mRoomDataManager.roomCacheList(familyId).size();
                        int deviceSize = mEndpointDataManager.endpointCacheList(familyId).size();
                        mRoomCountMap.put(familyId, roomSize);
                        mDeviceCountMap.put(familyId, deviceSize);
                        // A mismatch means the view was rebound to another family while the load
                        // ran. The text is then left alone, and the stored counts are only used on
                        // a later bind.
                        if (familyId != null && familyId.equals(tvRoomDevice.getTag(R.id.tv_room_device))) {
                            tvRoomDevice.setText(BLMultiResourceFactory.text(R.string.common_homeset_room_and_device, roomSize, deviceSize));
                        }
                    }
                });
            }
            // The last row hides its divider. INVISIBLE keeps the space so the row height stays
            // the same.
            if (position == getItemCount() - 1) {
                vBottom.setVisibility(View.INVISIBLE);
            } else {
                vBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}

package cn.com.broadlink.unify.app.android_ir.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The brands of an appliance type in sections (popular, A to Z, #). */
public class DeviceBrandListView extends DeviceBrandGroupListView {

    public DeviceBrandListAdapter mAdapter;

    public DeviceBrandListView(Context context) {
        super(context);
    }

    public DeviceBrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, LinkedHashMap<String, ArrayList<IRBrandInfo>> data) {
        mAdapter = new DeviceBrandListAdapter(context, data, this);
        setAdapter(mAdapter);
    }

    /** Hot grid taps and list taps both come here, and to the adapter's listener. */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public IRBrandInfo getCountry(int groupPosition, int childPosition) {
        return mAdapter == null ? null : mAdapter.getItem(groupPosition, childPosition);
    }
}

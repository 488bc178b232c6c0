/*
 * Builds each family row in code: a header with the sharer's name and a delete button, then a
 * nested device list fed by its own Child_listview_adapter. The views and the nested adapter are
 * made once per row view and kept in a Holder tag, so a reused row only gets new data and a new
 * click listener. Pressing delete passes the family id and user name to the listener. The adapter
 * does not remove the row itself; the caller hands it a new list through updateData.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.data.Otherfamily_info;
import com.norvidor.lite.magichome.view.OtherFamilyItemListview;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.List;

/**
 * The families others shared with the user: the sharer's name, a button to leave the family and
 * the family's devices below.
 */
public class OtherFamilyAdapter extends BaseAdapter {

    public interface OtherFamilyRemoveListener {
        void onRemove(String familyId, String nickname);
    }

    private List<Otherfamily_info> families;
    private final Context context;
    private final OtherFamilyRemoveListener removeListener;

    public OtherFamilyAdapter(List<Otherfamily_info> families, Context context, OtherFamilyRemoveListener removeListener) {
        this.families = families;
        this.context = context;
        this.removeListener = removeListener;
    }

    /**
     * The list reference is replaced, not copied, and then the rows are redrawn. A null list here
     * would fail at the next getCount.
     */
    public void updateData(List<Otherfamily_info> families) {
        this.families = families;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return families.size();
    }

    @Override
    public Otherfamily_info getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        TextView owner;
        Button remove;
        Child_listview_adapter devices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            LinearLayout head = new LinearLayout(context);
            holder = new Holder();
            holder.owner = new TextView(context);
            // A width of 0 with weight 1 lets the name take all the room the button leaves, which
            // keeps the button at the right end.
            head.addView(holder.owner, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.remove = new Button(context);
            holder.remove.setText(R.string.str_delete);
            head.addView(holder.remove);
            row.addView(head);
            OtherFamilyItemListview list = new OtherFamilyItemListview(context);
            holder.devices = new Child_listview_adapter(context);
            list.setAdapter(holder.devices);
            row.addView(list);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Otherfamily_info family = families.get(position);
        holder.owner.setText(family.getUsername());
        // The nested adapter is reused across recycled rows, so each bind hands it this family's
        // modules and devices.
        holder.devices.setData(family.getmModuleList(), family.getmDeviceList());
        // A new listener is set on each bind so the click reports the family at the current
        // position, not the one the reused view first showed. The family is final so the anonymous
        // class can read it.
        holder.remove.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (removeListener != null) {
                    removeListener.onRemove(family.getFamilyid(), family.getUsername());
                }
            }
        });
        return convertView;
    }
}

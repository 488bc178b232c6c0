package cn.com.broadlink.unify.app.main.adapter;

import android.widget.ImageView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * The keys of a remote's shortcut page: each cell its icon (the selected icon while chosen, the
 * not-learnt icon while the key has no code) and its name.
 */
public class RmShortcutBtnAdapter extends BLBaseRecyclerAdapter<RmShortcutBtnInfo> {

    public RmShortcutBtnAdapter(List<RmShortcutBtnInfo> list) {
        super(list, R.layout.item_rm_shortcut_btn);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RmShortcutBtnInfo info = getItem(position);
        int icon = info.getIconResId();
        if (!info.isLearn()) {
            icon = info.getUnLearnIcon();
        } else if (info.isSelect()) {
            icon = info.getSelectIcon();
        }
        ((ImageView) holder.get(R.id.iv_icon)).setImageResource(icon);
        holder.setText(R.id.tv_name, BLMultiResourceFactory.text(info.getNameResId()));
    }
}

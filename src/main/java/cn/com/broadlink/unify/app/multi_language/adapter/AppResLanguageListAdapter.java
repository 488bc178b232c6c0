package cn.com.broadlink.unify.app.multi_language.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import java.util.List;

/**
 * The rows of the language picker, one of them marked as chosen: the first row (follow the
 * system) or the row of a language.
 */
public class AppResLanguageListAdapter extends BLBaseRecyclerAdapter<AppResLanguageInfo> {

    public boolean mFollowSystem = true;
    public String  mSelectLanguage;

    public AppResLanguageListAdapter(List<AppResLanguageInfo> list) {
        super(list, R.layout.item_app_res_language);
    }

    public void setSelectLanguage(boolean followSystem, String language) {
        mFollowSystem = followSystem;
        mSelectLanguage = language;
        notifyDataSetChanged();
    }

    /** The chosen row; its language is empty for following the system. */
    public AppResLanguageInfo getSelectedLanguage() {
        for (int i = 0; i < getItemCount(); i++) {
            if (isSelected(i)) {
                return getItem(i);
            }
        }
        return getItem(0);
    }

    private boolean isSelected(int position) {
        if (position == 0) {
            return mFollowSystem;
        }
        return !mFollowSystem && !TextUtils.isEmpty(mSelectLanguage) && mSelectLanguage.equals(getItem(position).getLanguage());
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        holder.setText(R.id.tv_name, getItem(position).getName());
        holder.get(R.id.iv_selected).setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
    }
}

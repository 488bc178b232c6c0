/*
 * Binds scene execution history entries to RecyclerView rows that show the result, a detail text
 * and the task time, using one row layout for every item. formatDetail builds the detail: any
 * failure detail on its own line, then a fixed operator label followed by the user name.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.text.TextUtils;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

public class SceneHistoryAdapter extends BLBaseRecyclerAdapter<SceneHistoryAdapter.SceneHistoryBean> {

    public SceneHistoryAdapter(List<SceneHistoryBean> beans) {
        super(beans);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_scene_history_list;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder != null) {
            holder.setText(R.id.tv_state, mBeans.get(position).result);
            holder.setText(R.id.tv_detail, formatDetail(mBeans.get(position)));
            holder.setText(R.id.tv_time, mBeans.get(position).taskTime);

            // The divider is hidden only on the row at index 4, the fifth row; every other row
            // shows it.
            if (position == 4) {
                holder.setVisible(R.id.v_divide, false);
            } else {
                holder.setVisible(R.id.v_divide, true);
            }
        }

    }

    /**
     * For example, failDetail "timeout" and userName "u1" give "timeout", a newline, then the
     * label followed by "u1"; an empty or null failDetail drops the first line.
     */
    private String formatDetail(SceneHistoryBean bean) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.failDetail)) {
            builder.append(bean.failDetail);
            builder.append('\n');
        }

        builder.append("操作人：");
        builder.append(bean.userName);

        return builder.toString();
    }

    /**
     * Value holder for one history row; onBindViewHolder shows result and taskTime as given, and
     * formatDetail uses the other two fields.
     */
    public static class SceneHistoryBean {
        public String result;

        public String userName;

        public String taskTime;

        public String failDetail;

        public SceneHistoryBean(String result, String userName, String taskTime, String failDetail) {
            this.result = result;
            this.taskTime = taskTime;
            this.userName = userName;
            this.failDetail = failDetail;
        }
    }
}

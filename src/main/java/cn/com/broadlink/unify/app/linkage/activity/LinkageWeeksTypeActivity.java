/*
 * mSelected holds one flag per day, with index 0 for Monday. initData fills it from the incoming
 * digits, and the seven rows built in code toggle it. Confirm turns the flags back into a digit
 * string. mItems keeps the row views so that refreshItem can redraw a single row.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Picks the days a time trigger or period repeats on. INTENT_WEEKS holds the chosen day digits in
 * order, 1 Monday to 7 Sunday (e.g. "12345"), both in and out; the result comes back with RESULT_OK.
 */
public class LinkageWeeksTypeActivity extends TitleActivity {

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLlContent;

    /**
     * Index i stands for day digit i + 1.
     */
    public boolean[] mSelected = new boolean[7];
    public BLSingleItemView[] mItems = new BLSingleItemView[7];
    public Button mBtnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_weeks_type);
        setBackBlackVisible();
        setTitle(R.string.common_time_customize_repeat);
        initData();
        initView();
        mBtnConfirm = addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                StringBuilder weeks = new StringBuilder();
                for (int i = 0; i < 7; i++) {
                    if (mSelected[i]) {
                        // Days are appended in index order, so Monday, Wednesday and Friday give
                        // "135"; with nothing selected an empty string is still returned with
                        // RESULT_OK.
                        weeks.append(i + 1);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_WEEKS", weeks.toString());
                setResult(RESULT_OK, intent);
                back();
            }
        });
    }

    private void initData() {
        String weeks = getIntent().getStringExtra("INTENT_WEEKS");
        if (weeks == null) {
            // Without the extra, every day starts unselected.
            return;
        }
        for (int i = 0; i < 7; i++) {
            // contains finds a digit anywhere in the string, so "531" and "135" select the same
            // days, and digits outside 1 to 7 are ignored.
            mSelected[i] = weeks.contains(String.valueOf(i + 1));
        }
    }

    private void initView() {
        for (int i = 0; i < 7; i++) {
            // A final copy lets each listener toggle its own day.
            final int day = i;
            BLSingleItemView item = new BLSingleItemView(this);
            item.setText(LinkageTimeUnit.weekStr(day + 1));
            item.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    mSelected[day] = !mSelected[day];
                    refreshItem(day);
                }
            });
            mItems[i] = item;
            mLlContent.addView(item);
            // The first drawing uses the flags from initData, so initData must run before
            // initView.
            refreshItem(i);
        }
    }

    private void refreshItem(int day) {
        mItems[day].setRightImg(mSelected[day] ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
    }
}

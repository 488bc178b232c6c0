/*
 * Keep-time picker: onCreate reads the current duration, then initView builds one row per
 * KEEP_TIMES entry plus a custom row. Picking a preset returns at once through returnKeepTime. The
 * custom row starts the custom screen for a result, and onActivityResult passes its value straight
 * back through the same method.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * How long a state must last before the trigger fires: none, a few set lengths, or a custom one
 * (LinkageKeepTimeCustomSetActivity). INTENT_KEEPTIME is in milliseconds both in and out; the
 * choice comes back with RESULT_OK.
 */
public class LinkageKeepTimeSetActivity extends TitleActivity {

    public static final int REQ_CUSTOM = 101;
    /**
     * Presets in milliseconds: none, then 1, 5, 10, 30 and 60 minutes; the largest is 3600000,
     * well inside int range.
     */
    public static final int[] KEEP_TIMES = {0, 60 * 1000, 5 * 60 * 1000, 10 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000};

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLlContent;

    public int mKeepTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_keep_time_set);
        setBackBlackVisible();
        setTitle(R.string.common_automation_action_duration_title);
        // A missing extra means 0, which matches the first preset, so the "none" row is ticked.
        mKeepTime = getIntent().getIntExtra("INTENT_KEEPTIME", 0);
        initView();
    }

    private void initView() {
        boolean preset = false;
        for (final int keepTime : KEEP_TIMES) {
            BLSingleItemView item = new BLSingleItemView(this);
            item.setText(keepTimeText(keepTime));
            item.setRightImg(keepTime == mKeepTime ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
            // preset ends true when mKeepTime equals any entry; for example 120000 matches none,
            // so the custom row shows it as 2 minutes.
            preset |= keepTime == mKeepTime;
            item.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    // keepTime is final for each loop pass, so each row's listener returns its own
                    // value.
                    returnKeepTime(keepTime);
                }
            });
            mLlContent.addView(item);
        }
        BLSingleItemView custom = new BLSingleItemView(this);
        custom.setText(BLMultiResourceFactory.text(R.string.common_time_customize));
        if (!preset) {
            custom.setValue(keepTimeText(mKeepTime));
        }
        custom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageKeepTimeSetActivity.this, LinkageKeepTimeCustomSetActivity.class);
                // The current value goes to the custom screen, which answers under the same key.
                intent.putExtra("INTENT_KEEPTIME", mKeepTime);
                startActivityForResult(intent, REQ_CUSTOM);
            }
        });
        mLlContent.addView(custom);
    }

    /** e.g. 3725000 ms gives "1 h 2 min 5 s" in the language's words; 0 gives the no-duration text. */
    private String keepTimeText(int keepTime) {
        if (keepTime <= 0) {
            return BLMultiResourceFactory.text(R.string.common_automation_keep_time_none);
        }
        // Parts below a second are dropped by integer division, so 1500 ms shows as 1 s and 500 ms
        // gives an empty string.
        int seconds = keepTime / 1000;
        StringBuilder text = new StringBuilder();
        if (seconds / 3600 > 0) {
            text.append(seconds / 3600).append(BLMultiResourceFactory.text(R.string.common_time_customize_hour));
        }
        if (seconds % 3600 / 60 > 0) {
            text.append(seconds % 3600 / 60).append(BLMultiResourceFactory.text(R.string.common_time_customize_minute));
        }
        if (seconds % 60 > 0) {
            text.append(seconds % 60).append(BLMultiResourceFactory.text(R.string.common_time_customize_second));
        }
        return text.toString();
    }

    private void returnKeepTime(int keepTime) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEEPTIME", keepTime);
        setResult(RESULT_OK, intent);
        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CUSTOM && resultCode == RESULT_OK) {
            // If the custom screen is cancelled, this screen stays open with no result set; data
            // is read only on RESULT_OK.
            returnKeepTime(data.getIntExtra("INTENT_KEEPTIME", 0));
        }
    }
}

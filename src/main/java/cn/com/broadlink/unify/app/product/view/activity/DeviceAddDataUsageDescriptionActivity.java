/*
 * A text-only screen. onCreate sets the layout, the title and the back button, and the annotation
 * on mTVContent names its view id and text key.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/** Explains what the Wi-Fi name and password given for pairing are used for. */
public class DeviceAddDataUsageDescriptionActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_content, textKey = R.string.common_device_data_usage_description_content)
    public TextView mTVContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_data_usage_description);
        // The title string comes from BLMultiResourceFactory.text, like the titles on the other
        // screens in this package.
        setTitle(BLMultiResourceFactory.text(R.string.common_device_data_usage_description));
        setBackBlackVisible();
    }
}

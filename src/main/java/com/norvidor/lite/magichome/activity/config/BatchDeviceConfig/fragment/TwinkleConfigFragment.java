/*
 * Fills the shared batch-config step layout with the twinkle picture and text; the step shows
 * nothing else and keeps no state.
 */
package com.norvidor.lite.magichome.activity.config.BatchDeviceConfig.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.fragment.ConfigStep;

/**
 * Batch pairing step 3: the device's light must blink quickly before pairing.
 */
public class TwinkleConfigFragment extends ConfigStep {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_batch_config_step, container, false);
        ((ImageView) view.findViewById(R.id.iv_config_step)).setImageResource(R.drawable.batch_config_step_twinkle);
        ((TextView) view.findViewById(R.id.tv_config_step)).setText(R.string.str_batch_config_step_twinkle);
        return view;
    }
}

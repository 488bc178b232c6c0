/*
 * Stand-in for Aliyun push's notification-opening activity (com.alibaba.sdk.android.push.AndroidPopupActivity).
 * No push service runs here: the activity reads the opened notice from its intent extras ("title", "summary" and
 * "extraMap", a JSON object of strings) and hands it to onSysNoticeOpened; an intent without a notice just closes.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent == null ? null : intent.getStringExtra("title");
        String summary = intent == null ? null : intent.getStringExtra("summary");
        if (title == null && summary == null) {
            finish();
            return;
        }
        Map<String, String> ext = new HashMap<>();
        String extra = intent.getStringExtra("extraMap");
        if (extra != null && !extra.isEmpty()) {
            JSONObject o = JSON.parseObject(extra);
            for (String k : o.keySet()) {
                ext.put(k, o.getString(k));
            }
        }
        onSysNoticeOpened(title, summary, ext);
    }
}

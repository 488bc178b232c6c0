/*
 * Sets up a test screen with a title and a back button, and makes the clear icon beside the name
 * field focusable; it reads and acts on no input.
 */
package com.norvidor.lite.magichome.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvidor.lite.magichome.R;

public class TestActivity extends TitleActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        showBlackBackButton();
        setTitle("test");
        EditText editText = (EditText)findViewById(R.id.name_input);
        ImageView imageView = (ImageView)findViewById(R.id.name_clear);
        imageView.setFocusable(true);
    }
    private void phoneNumber() {
    }
}

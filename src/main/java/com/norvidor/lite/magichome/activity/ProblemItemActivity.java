/*
 * Shows one help topic, chosen by the integer "INTENT_TYPE" extra sent from ProblemActivity. Each
 * value from 0 to 4 sets a matching title and body text.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

public class ProblemItemActivity extends TitleActivity {

    private TextView textView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_item_layout);
        setBackBlackVisible();
        textView = (TextView) findViewById(R.id.problem_text);
        Intent intent = getIntent();
        // With no extra, the default 0 opens the first topic.
        int type = intent.getIntExtra("INTENT_TYPE", 0);
        // A value outside 0–4 matches no case, so the title and the text view keep whatever the
        // layout and TitleActivity set.
        switch (type) {
            case 0:
                this.setTitle(R.string.str_problem_title_0);
                textView.setText(R.string.str_problem_text_0);
                break;
            case 1:
                this.setTitle(R.string.str_problem_title_1);
                textView.setText(R.string.str_problem_text_1);
                break;
            case 2:
                this.setTitle(R.string.str_problem_title_2);
                textView.setText(R.string.str_problem_text_2);
                break;
            case 3:
                this.setTitle(R.string.str_problem_title_3);
                textView.setText(R.string.str_problem_text_3);
                break;
            case 4:
                this.setTitle(R.string.str_problem_title_4);
                textView.setText(R.string.str_problem_text_4);
                break;
        }
    }
}

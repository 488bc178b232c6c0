/*
 * Lists five help topics and opens a shared detail screen for whichever one is tapped. findView
 * binds the five rows, and setListener gives each row a listener that starts ProblemItemActivity.
 * Each listener sends an integer under the "INTENT_TYPE" extra, from 0 to 4, that tells the detail
 * screen which title and text to show. This screen is not finished when a topic opens, so Back
 * returns to the list.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

public class ProblemActivity extends TitleActivity {

    /**
     * Each row's number is the INTENT_TYPE value its listener sends: layout0 sends 0 and layout4
     * sends 4.
     */
    private LinearLayout layout0;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_layout);
        setTitle(R.string.str_me_problem);
        setBackBlackVisible();
        findView();
        setListener();
    }

    private void findView() {

        // These IDs must exist in activity_problem_layout; findView runs before setListener, which
        // dereferences the fields.
        layout0 = (LinearLayout) findViewById(R.id.problem_layout0);
        layout1 = (LinearLayout) findViewById(R.id.problem_layout1);
        layout2 = (LinearLayout) findViewById(R.id.problem_layout2);
        layout3 = (LinearLayout) findViewById(R.id.problem_layout3);
        layout4 = (LinearLayout) findViewById(R.id.problem_layout4);
    }

    private void setListener() {

        layout0.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                // The key "INTENT_TYPE" and the values 0–4 must match the switch in
                // ProblemItemActivity, or the detail screen shows the wrong topic.
                intent.putExtra("INTENT_TYPE", 0);
                intent.setClass(ProblemActivity.this, ProblemItemActivity.class);
                startActivity(intent);
            }
        });

        layout1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                intent.putExtra("INTENT_TYPE", 1);
                intent.setClass(ProblemActivity.this, ProblemItemActivity.class);
                startActivity(intent);
            }
        });

        layout2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                intent.putExtra("INTENT_TYPE", 2);
                intent.setClass(ProblemActivity.this, ProblemItemActivity.class);
                startActivity(intent);
            }
        });

        layout3.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                intent.putExtra("INTENT_TYPE", 3);
                intent.setClass(ProblemActivity.this, ProblemItemActivity.class);
                startActivity(intent);
            }
        });

        // The last row sends 4, the highest case ProblemItemActivity handles; a sixth row would
        // also need a matching case there.
        layout4.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                intent.putExtra("INTENT_TYPE", 4);
                intent.setClass(ProblemActivity.this, ProblemItemActivity.class);
                startActivity(intent);
            }
        });
    }
}

/*
 * Top-level help menu with five rows. The first row opens ConfigProblemActivity, which holds a
 * second menu of configuration topics. The other four rows open ProblemItemActivity, which picks a
 * title and text from the INTENT_TYPE value, 1 through 4. As in the configuration menu, the layout
 * must be set before findView, and findView must run before setListener, so the fields are filled
 * before listeners are attached.
 */
package com.norvidor.lite.magichome.activity.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class ProblemActivity extends TitleActivity {

    private RelativeLayout firstProblemLayout;

    private RelativeLayout secondProblemLayout;

    private RelativeLayout thirdProblemLayout;

    private RelativeLayout fourthProblemLayout;

    private RelativeLayout fifthProblemLayout;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_problem_layout );
        setTitle( R.string.str_me_problem );
        showBlackBackButton();
        findView();
        setListener();

    }

    /**
     * The ids problem_layout0 to problem_layout4 are looked up in activity_problem_layout.
     * ConfigProblemActivity uses the first three of the same id names in its own layout, so each
     * name resolves to whichever row the currently inflated layout holds.
     */
    private void findView() {
        firstProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout0 );
        secondProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout1 );
        thirdProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout2 );
        fourthProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout3 );
        fifthProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout4 );
    }

    private void setListener() {

        // This row leads one level deeper, into another menu, while the other four rows go
        // straight to a single text page.
        firstProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 0 );
                intent.setClass( ProblemActivity.this, ConfigProblemActivity.class );
                startActivity( intent );
            }
        } );

        secondProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 1 );
                // Values 1 to 4 select the matching str_problem_title_N and str_problem_text_N
                // pair in ProblemItemActivity. Any value outside 0 to 4 would leave that screen's
                // title and text unset.
                intent.setClass( ProblemActivity.this, ProblemItemActivity.class );
                startActivity( intent );
            }
        } );

        thirdProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 2 );
                intent.setClass( ProblemActivity.this, ProblemItemActivity.class );
                startActivity( intent );
            }
        } );

        fourthProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 3 );
                intent.setClass( ProblemActivity.this, ProblemItemActivity.class );
                startActivity( intent );
            }
        } );

        fifthProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 4 );
                intent.setClass( ProblemActivity.this, ProblemItemActivity.class );
                startActivity( intent );
            }
        } );
    }
}

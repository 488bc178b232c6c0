/*
 * Shows the configuration help menu as three tappable rows, and each row opens ShowHtmlActivity
 * with a different INTENT_TYPE. onCreate must inflate the layout before findView looks up the
 * rows. findView must run before setListener attaches the click handlers, or the fields would
 * still be null when the listeners are set.
 */
package com.norvidor.lite.magichome.activity.faq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class ConfigProblemActivity extends TitleActivity {

    private RelativeLayout ordinaryProblemLayout;

    private RelativeLayout apProblemLayout;

    private RelativeLayout batchProblemLayout;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_config_problem_layout );
        setTitle( R.string.str_problem_title_0 );
        showBlackBackButton();
        findView();
        setListener();

    }

    /**
     * The three row ids are looked up in activity_config_problem_layout, which setContentView has
     * just inflated. If an id is absent from that layout, the lookup returns null and setListener
     * cannot attach to it.
     */
    private void findView() {
        ordinaryProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout0 );
        apProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout1 );
        batchProblemLayout = ( RelativeLayout )findViewById( R.id.problem_layout2 );
    }

    private void setListener() {
        ordinaryProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                // ShowHtmlActivity maps 0 to the ordinary page and 1 to the AP page. Any other
                // value, including the 2 sent by the third row, maps to the batch page.
                intent.putExtra( "INTENT_TYPE", 0 );
                intent.setClass( ConfigProblemActivity.this, ShowHtmlActivity.class );
                startActivity( intent );
            }
        } );

        apProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 1 );
                intent.setClass( ConfigProblemActivity.this, ShowHtmlActivity.class );
                startActivity( intent );
            }
        } );

        batchProblemLayout.setOnClickListener( new SafeClickListener() {
            @Override
            public void onSafeClick( View v ) {
                Intent intent = new Intent();
                intent.putExtra( "INTENT_TYPE", 2 );
                intent.setClass( ConfigProblemActivity.this, ShowHtmlActivity.class );
                startActivity( intent );
            }
        } );

    }

}

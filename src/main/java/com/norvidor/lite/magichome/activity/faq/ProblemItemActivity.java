/*
 * Shows one help entry as a title and a block of text, chosen by the INTENT_TYPE extra that the
 * launching screen sends.
 */
package com.norvidor.lite.magichome.activity.faq;

import android.os.Bundle;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;

public class ProblemItemActivity extends TitleActivity {

    private TextView problemText;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_problem_item_layout );
        showBlackBackButton();

        problemText = ( TextView )findViewById( R.id.problem_text );

        // A missing extra reads as 0, so the screen then shows entry 0. ProblemActivity sends
        // values 1 to 4 here.
        int intentType = getIntent().getIntExtra( "INTENT_TYPE", 0 );
        switch ( intentType ) {
            case 0:
                setTitle( R.string.str_problem_title_0 );
                problemText.setText( R.string.str_problem_text_0 );
                break;
            case 1:
                setTitle( R.string.str_problem_title_1 );
                problemText.setText( R.string.str_problem_text_1 );
                break;
            case 2:
                setTitle( R.string.str_problem_title_2 );
                problemText.setText( R.string.str_problem_text_2 );
                break;
            case 3:
                setTitle( R.string.str_problem_title_3 );
                problemText.setText( R.string.str_problem_text_3 );
                break;
            case 4:
                setTitle( R.string.str_problem_title_4 );
                problemText.setText( R.string.str_problem_text_4 );
                break;

            // Any value outside 0 to 4 leaves the title unset and the text view holding whatever
            // the layout gives it.
            default:
                break;
        }

    }

}

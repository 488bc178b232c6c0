/*
 * Footer for a load-more list that shows one of four states, driven by LoadMoreContainer
 * callbacks. It starts hidden; loading shows a spinner with loading text, waiting shows a
 * tap-to-load prompt, and finishing with nothing more shows end text between two side views. An
 * error hides the spinner and shows the given message text without changing visibility.
 */
package cn.com.broadlink.unify.app.push.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreContainer;
import cn.com.broadlink.uiwidget.pull.loadmore.LoadMoreUIHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ILoadMoreFooterView extends ConstraintLayout implements LoadMoreUIHandler {

    public ProgressBar mPbLoading;

    public TextView    mTvLoading;

    /**
     * Side decorations shown only in the no-more-data state and hidden in the loading and waiting
     * states.
     */
    public View        vNoMoreLeft;

    public View        vNoMoreRight;

    public ILoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ILoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ILoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Setup the subviews.
     */
    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_loadmore_footer, this);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_load_more_footer);
        mTvLoading = (TextView) findViewById(R.id.tv_load_more_footer);
        vNoMoreLeft = findViewById(R.id.v_load_no_more_left);
        vNoMoreRight = findViewById(R.id.v_load_no_more_right);
        mPbLoading.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.animated_progress_style2));
        // Hidden with GONE until the first callback, so it takes no space before loading starts.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        vNoMoreLeft.setVisibility(View.GONE);
        vNoMoreRight.setVisibility(View.GONE);
        this.setVisibility(View.VISIBLE);
        mTvLoading.setText(BLMultiResourceFactory.text(R.string.common_general_load_ing));
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // Made visible first; the hasMore branch then replaces that with INVISIBLE.
        this.setVisibility(View.VISIBLE);
        if (!hasMore) {
            this.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
            vNoMoreLeft.setVisibility(View.VISIBLE);
            vNoMoreRight.setVisibility(View.VISIBLE);
            mTvLoading.setText(BLMultiResourceFactory.text(R.string.common_general_in_the_end));
        } else {
            // INVISIBLE rather than GONE keeps the footer's space in the layout while hiding it
            // until the next callback.
            this.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        vNoMoreLeft.setVisibility(View.GONE);
        vNoMoreRight.setVisibility(View.GONE);
        this.setVisibility(View.VISIBLE);
        mTvLoading.setText(BLMultiResourceFactory.text(R.string.common_general_load_more_by_click));
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        mPbLoading.setVisibility(View.GONE);
        // Visibility and the side views keep whatever the previous state set.
        mTvLoading.setText(errorMessage);
    }
}

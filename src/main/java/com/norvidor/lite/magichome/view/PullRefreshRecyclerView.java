/*
 * A pull-to-refresh list: drags on the first rows grow a RecyclerViewHeader held in the adapter's
 * header slot, and releasing past the header's refresh row height starts a refresh. Touch moves
 * set the header height directly, while recoil, triggerRefresh and refreshComplete start a
 * Scroller whose progress computeScroll copies into the header each frame. The refreshable flag
 * blocks further refreshes from the listener call until refreshComplete runs.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norvidor.lite.magichome.adapter.RecyclerAdapter;

public class PullRefreshRecyclerView extends RecyclerView
{
    private float			  lastY		 = -1;
    private Scroller          scroller;

    private RecyclerViewHeader header;

    private RefreshListener   refreshListener;

    private boolean           refreshable = true;
    private boolean           refreshing  = false;

    /**
     * This field is only ever set to 0 in this class, so computeScroll always applies the
     * Scroller's position to the header.
     */
    private int               scrollMode;

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initScrollerAndHeader(context);
    }

    public PullRefreshRecyclerView(Context context)
    {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void initScrollerAndHeader(Context context)
    {
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        this.header = new RecyclerViewHeader(context);
        this.header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only this overload attaches the header; passing an adapter to the inherited setAdapter
     * leaves the pull header out.
     */
    public void setAdapter(RecyclerAdapter adapter)
    {
        super.setAdapter(adapter);
        adapter.setHeaderView(header);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // If the down event never reached here, the first move seeds lastY from itself and so
        // yields a zero delta.
        if (lastY == -1)
        {
            lastY = event.getRawY();
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float currY = event.getRawY();
                final float deltaY = currY - lastY;
                lastY = currY;
                // Pulling acts only while the first visible item is 0 or 1.
                if (((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition() == 0
                        || ((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition() == 1)
                {
                    // An upward move is ignored while the header is hidden, but once the header
                    // shows, moves in either direction resize it.
                    if (header.getVisibleHeight() > 0 || deltaY > 0)
                    {
                        if (refreshable)
                        {
                            // This damps the drag, so a 30 px finger move opens the header by 20
                            // px.
                            onPull(deltaY / 1.5f);
                        }
                    }
                }
                break;
            default:
                lastY = -1;

                if (((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition() == 0
                        || ((LinearLayoutManager) this.getLayoutManager()).findFirstVisibleItemPosition() == 1)
                {
                    // invoke refresh
                    if (refreshable && header.getVisibleHeight() > header.getRealityHeight())
                    {
                        // Releasing with the header taller than its refresh row starts a refresh;
                        // without a listener, refreshable stays true so later pulls can start it
                        // again.
                        refreshing = true;
                        header.setState(RecyclerViewHeader.STATE_REFRESHING);
                        if (refreshListener != null)
                        {
                            refreshable = false;
                            refreshListener.onRefresh();
                        }
                    }

                    recoil();
                }
                else
                {
                    recoil();
                }

                break;
        }

        return super.onTouchEvent(event);
    }

    public boolean isfreshing()
    {
        return this.refreshing;
    }

    public void triggerRefresh()
    {
        if (refreshable)
        {
            int distance = header.getRealityHeight();
            scroller.startScroll(0, 0, 0, distance, 200);
            invalidate();

            refreshing = true;
            header.setState(RecyclerViewHeader.STATE_REFRESHING);
            if (refreshListener != null)
            {
                refreshable = false;
                refreshListener.onRefresh();
            }
            // Because refreshing is now true, recoil returns early unless the header is already
            // taller than the refresh row, which leaves the opening animation to run.
            recoil();
        }
    }

    private void onPull(float offset)
    {
        // The cast truncates toward zero, so a move of -0.6 px changes nothing, and
        // setVisibleHeight clamps negative totals to 0.
        header.setVisibleHeight((int) offset + header.getVisibleHeight());

        // While a refresh runs, the header keeps its refreshing prompt; only idle pulls switch
        // between the start and ready states.
        if (refreshable && !refreshing)
        {
            if (header.getVisibleHeight() > header.getRealityHeight())
            {
                header.setState(RecyclerViewHeader.STATE_READY);
            }
            else
            {
                header.setState(RecyclerViewHeader.STATE_START);
            }
        }

        scrollBy(0, 0);
    }

    private void recoil()
    {
        int visibleHeight = header.getVisibleHeight();

        if (visibleHeight == 0)
        {
            return;
        }
        // A refreshing header at or below its refresh row height is left where it is.
        if (refreshing && visibleHeight <= header.getRealityHeight())
        {
            return;
        }

        int finalHeight = 0;
        // For example, while refreshing with a visible height of 180 and a row height of 120, it
        // scrolls from 180 by -60 to 120; when not refreshing, it scrolls to 0.
        if (refreshing && visibleHeight > header.getRealityHeight())
        {
            finalHeight = header.getRealityHeight();
        }

        scrollMode = 0;
        scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, 200);
        invalidate();
    }

    public void setRefreshable(boolean refreshable)
    {
        this.refreshable = refreshable;
    }

    public void refreshComplete()
    {
        refreshable = true;
        scrollMode = 0;
        // The header closes from its current height to 0 only if a refresh was running; the header
        // text is not changed here.
        int distance = header.getVisibleHeight();
        if (refreshing)
        {
            refreshing = false;
            scroller.startScroll(0, distance, 0, 0 - distance, 200);
            invalidate();
        }
    }

    public void showRefreshSuccess()
    {
        header.setState(RecyclerViewHeader.STATE_REFRESH_SUCCESS);
    }

    @Override
    public void computeScroll()
    {
        // computeScrollOffset stays true while the 200 ms animation runs, and postInvalidate asks
        // for another frame so this method runs again.
        if (scroller.computeScrollOffset())
        {
            if (scrollMode == 0)
            {
                header.setVisibleHeight(scroller.getCurrY());
            }

            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnRefreshListener(RefreshListener listener)
    {
        this.refreshListener = listener;
    }

    public interface RefreshListener
    {
        void onRefresh();
    }
}

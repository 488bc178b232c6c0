/*
 * A pull-to-refresh header whose height is driven from outside through setVisibleHeight, with five
 * states that each switch its rows, icons and text. setState runs the matching show method only
 * when the state changes. showRefreshing stores the refresh time under "MyMobile" and the date
 * under "Date" in KeyValueStore, and updateTimeText reads them back to show the last refresh,
 * either as today or as the stored date.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.storage.KeyValueStore;

import java.util.Date;

public class RecyclerViewHeader extends LinearLayout
{
	public static final int	    STATE_START			      = 0;
	public static final int	    STATE_READY			      = 1;
	public static final int	    STATE_REFRESHING	      = 2;
	public static final int	    STATE_REFRESH_SUCCESS	  = 3;
	public static final int	    STATE_REFRESH_FAILURE	  = 4;

	/**
	 * Because the state starts at STATE_REFRESH_SUCCESS, a first setState to that same state does
	 * nothing.
	 */
	private int			        state				      = STATE_REFRESH_SUCCESS;

	private Context		        context;

	private LinearLayout	    headerContainer;

	LinearLayout		        refreshLayout;
	LinearLayout		        okLayout;
	ImageView			        refreshIcon;
	ImageView			        okIcon;
	TextView			        tipText;
	TextView			        timeText;
	TextView			        okText;
	ProgressBar			        progressBar;

	public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	public RecyclerViewHeader(Context context)
	{
		this(context, null);
	}

	public RecyclerViewHeader(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * init views
	 */
	private void initView(Context context)
	{
		// A height of 0 keeps the header collapsed until a pull sets its height.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefrefh_recyclerview_header, (ViewGroup) getParent(), true);

		okLayout = (LinearLayout) headerContainer.findViewById(R.id.ll_ok);

		refreshLayout = (LinearLayout) headerContainer.findViewById(R.id.ll_refresh);
		refreshIcon = (ImageView) headerContainer.findViewById(R.id.iv_refresh);
		okIcon = (ImageView) headerContainer.findViewById(R.id.iv_ok);
		tipText = (TextView) headerContainer.findViewById(R.id.tv_tip);

		timeText = (TextView) headerContainer.findViewById(R.id.tv_time);
		okText = (TextView) headerContainer.findViewById(R.id.tv_ok);

		progressBar = (ProgressBar) headerContainer.findViewById(R.id.pb_refresh);

		addView(headerContainer, lp);
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	public void setState(int mode)
	{
		// Repeated states are skipped, so pull moves that stay in the same state do not restart
		// the arrow animation on each event.
		if (state == mode)
		{
			return;
		}

		switch (mode)
		{
			case STATE_START:
				showPullToRefresh();
				break;
			case STATE_READY:
				showReleaseToRefresh();
				break;
			case STATE_REFRESHING:
				showRefreshing();
				break;
			case STATE_REFRESH_SUCCESS:
				showRefreshSuccess();
				break;
            case STATE_REFRESH_FAILURE:
                showRefreshFail();
                break;
			// An unknown mode changes nothing on screen but is still recorded as the state.
			default:
				break;
		}

		state = mode;
	}

	public int getRealityHeight()
	{
		// Returns the height of the refresh row as last laid out, which is 0 before the first
		// layout; it serves as the ready threshold and as the height kept while refreshing.
		return refreshLayout.getHeight();
	}

	/**
	 * set visible height of header
	 * 
	 * @param height new height; negative values are treated as 0
	 */
	public void setVisibleHeight(int height)
	{
		int finalHeight = height;
		if (finalHeight < 0)
		{
			finalHeight = 0;
		}

		// For example, -15 becomes 0 above; setting the container's layout params requests a new
		// layout, which makes the change visible.
		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = finalHeight;
		headerContainer.setLayoutParams(lp);
	}

	/**
	 * get visible height of header
	 * 
	 * @return current height of the header container
	 */
	public int getVisibleHeight()
	{
		// Reads the layout params height, which setVisibleHeight keeps at 0 or more and initView
		// starts at 0.
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		return lp.height;
	}

	public void showPullToRefresh()
	{
		refreshLayout.setVisibility(VISIBLE);
		okLayout.setVisibility(GONE);

		tipText.setText(R.string.str_pull_to_refresh);

		// Every caller builds the same year-month-day string from CommonUtils, so updateTimeText
		// compares like with like.
		updateTimeText(CommonUtils.getYear(System.currentTimeMillis()) + "-" + CommonUtils.getMonth(System.currentTimeMillis()) + "-" + CommonUtils.getDay(System.currentTimeMillis()));

		// The arrow turns from 0 to 180 degrees about its centre over 300 ms; fillAfter keeps it
		// at the final angle, and clearAnimation first stops any running turn.
		RotateAnimation anim = new RotateAnimation(0, 180,

		Animation.RELATIVE_TO_SELF, 0.5f,

		Animation.RELATIVE_TO_SELF, 0.5f);

		anim.setDuration(300);

		anim.setFillAfter(true);

		refreshIcon.clearAnimation();

		refreshIcon.startAnimation(anim);

		progressBar.setVisibility(GONE);

		refreshIcon.setVisibility(VISIBLE);
	}

	public void showReleaseToRefresh()
	{
		refreshLayout.setVisibility(VISIBLE);
		okLayout.setVisibility(GONE);
		tipText.setText(R.string.str_release_to_refresh);

		updateTimeText(CommonUtils.getYear(System.currentTimeMillis()) + "-" + CommonUtils.getMonth(System.currentTimeMillis()) + "-" + CommonUtils.getDay(System.currentTimeMillis()));

		// Swaps in the pull_up image, then turns it back from 180 to 0 degrees.
		refreshIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.pull_up));

		RotateAnimation anim = new RotateAnimation(180, 0,

		Animation.RELATIVE_TO_SELF, 0.5f,

		Animation.RELATIVE_TO_SELF, 0.5f);

		anim.setDuration(300);

		anim.setFillAfter(true);

		refreshIcon.clearAnimation();

		refreshIcon.startAnimation(anim);

		progressBar.setVisibility(GONE);

		refreshIcon.setVisibility(VISIBLE);
	}

	public void showRefreshing()
	{
		refreshLayout.setVisibility(VISIBLE);
		okLayout.setVisibility(GONE);

		tipText.setText(R.string.str_refreshing);

		Date date = new Date(System.currentTimeMillis());

		String h = date.getHours() + "";

		// Pads to two digits, so 9 hours and 5 minutes give "09" and "05", stored as "09:05".
		h = date.getHours() < 10 ? "0" + date.getHours() : h;

		String m = date.getMinutes() + "";

		m = date.getMinutes() < 10 ? "0" + date.getMinutes() : m;

		// The time text is updated before the new values are stored, so it still shows the
		// previous refresh, and the values written below appear at the next pull.
		updateTimeText(CommonUtils.getYear(System.currentTimeMillis()) + "-" + CommonUtils.getMonth(System.currentTimeMillis()) + "-" + CommonUtils.getDay(System.currentTimeMillis()));

		KeyValueStore.getInstance(context).put("MyMobile", h + ":" + m);

		KeyValueStore.getInstance(context).put("Date", CommonUtils.getYear(System.currentTimeMillis()) + "-" + CommonUtils.getMonth(System.currentTimeMillis()) + "-" + CommonUtils.getDay(System.currentTimeMillis()));

		refreshIcon.clearAnimation();

		refreshIcon.setVisibility(GONE);

		progressBar.setVisibility(VISIBLE);
	}

	public void showRefreshSuccess()
	{
		// Success and failure both hide the refresh row and show the result row, differing only in
		// text and icon.
		refreshLayout.setVisibility(GONE);
		okLayout.setVisibility(VISIBLE);
		okText.setText(R.string.str_refresh_success);
		okIcon.setImageDrawable(getResources().getDrawable(R.mipmap.pull_ok));
	}

    public void showRefreshFail()
    {
        refreshLayout.setVisibility(GONE);
        okLayout.setVisibility(VISIBLE);
        okText.setText(R.string.str_refresh_fail);
        okIcon.setImageDrawable(getResources().getDrawable(R.mipmap.pull_failure));
    }

	public void updateTimeText(String nowData)
	{
		String currTime = KeyValueStore.getInstance(context).get("MyMobile");

		String lastData = KeyValueStore.getInstance(context).get("Date");

		// Both stored values must be non-empty; before any refresh has been stored, the else
		// branch shows timeText with its text unchanged.
		if (!TextUtils.isEmpty(currTime) && !TextUtils.isEmpty(lastData))
		{
			timeText.setVisibility(View.VISIBLE);

			refreshLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			// For example, a stored date equal to nowData gives the today string with the stored
			// time, and any other date is shown as stored.
			if (nowData.equals(lastData))
			{
				timeText.setText(context.getString(R.string.str_last_update, context.getResources().getText(R.string.str_today), currTime));
			}
			else
			{
				timeText.setText(context.getString(R.string.str_last_update, lastData, currTime));
			}

			tipText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		}
		else
		{
			timeText.setVisibility(View.VISIBLE);

			refreshLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			tipText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		}
	}
}

package com.norvidor.lite.magichome.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose first row is a header view that PullRefreshRecyclerView hands it (the
 * pull-to-refresh header).
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void setHeaderView(View headerView);
}

/*
 * Callbacks an adapter implements so item-touch code can report moves, dismissals, and when an
 * item is selected or released.
 */
package com.norvidor.lite.magichome.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDissmiss(RecyclerView.ViewHolder source);

    void onItemSelect(RecyclerView.ViewHolder source);

    void onItemClear(RecyclerView.ViewHolder source);

}

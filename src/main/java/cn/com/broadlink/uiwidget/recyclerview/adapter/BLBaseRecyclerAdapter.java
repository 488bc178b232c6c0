package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over a list of beans: each row is the layout layoutId(viewType) and a tap (or
 * long tap) on a row tells the listener its position. Subclasses fill the row in onBindViewHolder.
 */
public abstract class BLBaseRecyclerAdapter<T> extends RecyclerView.Adapter<BLBaseViewHolder> {

    public List<T> mBeans;

    public Context mContext;

    private int mLayoutId;

    public OnClickListener mClickListener;

    private OnLongClickListener mOnItemLongClickListener;

    public BLBaseRecyclerAdapter(List<T> beans) {
        mBeans = beans;
    }

    public BLBaseRecyclerAdapter(List<T> beans, int layoutId) {
        mBeans = beans;
        mLayoutId = layoutId;
    }

    /** The row layout given to the constructor; subclasses without one override this. */
    public int layoutId() {
        return mLayoutId;
    }

    /** The row layout of the view type; layoutId() unless a subclass has several. */
    public int layoutId(int viewType) {
        return layoutId();
    }

    public T getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    /** Fills the row; the subclasses do it and may call this first. */
    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public BLBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutId(viewType), parent, false);
        final BLBaseViewHolder holder = new BLBaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                    mClickListener.onClick(position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onLongClick(position);
            }
        });
        return holder;
    }

    /** Told which row was tapped. */
    public interface OnClickListener {
        void onClick(int position);
    }

    /** Told which row was long-pressed; true when it used the press. */
    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }
}

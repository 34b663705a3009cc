package com.fenrarex.user.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrarex.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for paged lists: the items, an item click listener and, in mode
 * {@link #ONLY_FOOTER}, a footer row after the items that shows the load state set with
 * {@link #setState(int, boolean)}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Mode: the list has a footer row. */
    public static final int ONLY_FOOTER = 2;

    /** Footer state: everything is loaded ("没有更多数据了"). */
    public static final int STATE_NO_MORE = 1;
    /** Footer state: more can be loaded (a spinner with "正在加载..."). */
    public static final int STATE_LOAD_MORE = 2;
    /** Footer state: first page shown, no footer row. Also the state before any setState call. */
    public static final int STATE_HIDE = 5;

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOTER = -1;

    protected List<T> mItems;
    private final LayoutInflater mFooterInflater;
    private final int mMode;
    private int mState = STATE_HIDE;
    private OnItemClickListener onItemClickListener;

    /**
     * @param mode {@link #ONLY_FOOTER} for a footer row; any other value gives none
     */
    public BaseRecyclerAdapter(Context context, int mode) {
        mFooterInflater = LayoutInflater.from(context);
        mMode = mode;
        mItems = new ArrayList<>();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    /**
     * The footer row is there only when the mode asks for it, there is at least one item and the
     * state is not {@link #STATE_HIDE}.
     */
    private boolean hasFooter() {
        return mMode == ONLY_FOOTER && !mItems.isEmpty() && mState != STATE_HIDE;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mItems.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(mFooterInflater.inflate(R.layout.base_recycler_footer, parent, false));
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved since binding report where
                // they are now.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position, getItemId(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(mState);
        } else {
            onBindDefaultViewHolder(holder, mItems.get(position), position);
        }
    }

    /** Appends the items after the current ones. */
    public void addAll(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /** @return the item at this position, or null when there is none (e.g. the footer) */
    public T getItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    /**
     * @param state  {@link #STATE_NO_MORE}, {@link #STATE_LOAD_MORE} or {@link #STATE_HIDE}
     * @param update true redraws the footer now
     */
    public void setState(int state, boolean update) {
        boolean hadFooter = hasFooter();
        mState = state;
        if (!update) {
            return;
        }
        boolean footer = hasFooter();
        if (hadFooter && footer) {
            notifyItemChanged(mItems.size());
        } else if (footer) {
            notifyItemInserted(mItems.size());
        } else if (hadFooter) {
            notifyItemRemoved(mItems.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView textView;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_base_footer_loading);
            textView = (TextView) itemView.findViewById(R.id.tv_base_footer_text);
        }

        void bind(int state) {
            switch (state) {
                case STATE_NO_MORE:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("没有更多数据了");
                    break;
                default:
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText("正在加载...");
                    break;
            }
        }
    }
}

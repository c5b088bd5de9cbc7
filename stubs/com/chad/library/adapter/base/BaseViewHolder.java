// Stand-in for com.chad.library.adapter.base.BaseViewHolder (BaseRecyclerViewAdapterHelper 2.x):
// a ViewHolder that finds the views of its item layout by id.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * No view cache here, unlike the library's holder, which keeps views it has found.
     */
    public <V extends View> V getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}

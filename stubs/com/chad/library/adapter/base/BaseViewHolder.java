/*
 * BaseRecyclerViewAdapterHelper's 2.x view holder (com.chad.library.adapter.base.BaseViewHolder),
 * which moved to the viewholder package in the served 3.x: this hands on to it.
 */
package com.chad.library.adapter.base;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}

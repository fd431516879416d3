/*
 * A single-method callback: callers invoke onLoadMore to ask for more items.
 */
package com.jallario.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}

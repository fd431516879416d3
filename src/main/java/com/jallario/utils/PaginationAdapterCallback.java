/*
 * A single-method callback through which a failed page load is asked to retry.
 */
package com.jallario.utils;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}

/*
 * Holds the reply of the getallposts call as Gson maps it: a posts list, pagination and a counter.
 */
package com.jallario.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsResponse {

    /**
     * Starts as an empty list, so a reply without a posts key leaves it empty.
     */
    @SerializedName("posts")
    @Expose
    private List<newResults> results = new ArrayList<>();

    @SerializedName("pagination")
    @Expose
    private pagination pagelist = new pagination();

    @SerializedName("counter")
    @Expose
    private int counter;


    public List<newResults> getResults() {
        return results;
    }

    public pagination getPage() {
        return pagelist;
    }

    public int getCounter() {
        return counter;
    }
}

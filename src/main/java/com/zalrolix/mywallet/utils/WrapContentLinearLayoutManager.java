/*
 * Passes context, orientation and the reverse flag straight to LinearLayoutManager and overrides
 * nothing, so it measures and scrolls exactly as its parent does.
 */
package com.zalrolix.mywallet.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lists' layout manager; lays out like LinearLayoutManager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

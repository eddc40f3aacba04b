/*
 * Only the two-argument constructor exists, so this button can be created by layout inflation but
 * not with new and a Context alone.
 */
package com.zalrolix.mywallet.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The screens' add button, inflated from layouts.
 */
public class CustomFloatingActionButton extends FloatingActionButton {

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

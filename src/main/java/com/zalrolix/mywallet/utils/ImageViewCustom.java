/*
 * Adds no behaviour to AppCompatImageView; with only the AttributeSet constructor, it can be built
 * from layouts only.
 */
package com.zalrolix.mywallet.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A clickable image, inflated from layouts.
 */
public class ImageViewCustom extends AppCompatImageView {

    public ImageViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

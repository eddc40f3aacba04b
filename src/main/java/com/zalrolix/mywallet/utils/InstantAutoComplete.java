/*
 * Overrides two hooks of the auto-complete view so that suggestions appear on focus instead of
 * after a threshold of typed characters.
 */
package com.zalrolix.mywallet.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field that offers its suggestions without any typed text: the list opens when
 * the field gains focus.
 */
public class InstantAutoComplete extends AppCompatAutoCompleteTextView {

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets filtering run for any text length, empty text included.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The adapter is needed for filtering, and the window token is needed because the
        // drop-down popup cannot show on an unattached view. Filtering with the current text keeps
        // the list in step with what is already typed.
        if (focused && getAdapter() != null && getWindowToken() != null) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }
}

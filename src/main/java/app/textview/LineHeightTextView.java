/*
 * A text view that applies a line height taken from its text appearance. Construction wraps the
 * context with the Material theme overlay. applyAttributes then applies the appearance's line
 * height, unless the view's own attributes or style already set one. setTextAppearance repeats the
 * appearance step after the normal handling. Both paths do nothing when the theme's
 * textAppearanceLineHeightEnabled resolves to false, and that attribute defaults to true.
 */
package app.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void applyLineHeight(Resources.Theme theme, int styleResId) {
        TypedArray appearance = theme.obtainStyledAttributes(styleResId, R.styleable.MaterialTextAppearance);
        int lineHeightDimension = getLineHeightAttr(getContext(), appearance, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        // Recycled before setLineHeight. A result below 0 means no line height was found, and
        // nothing changes.
        appearance.recycle();
        if (lineHeightDimension >= 0) {
            setLineHeight(lineHeightDimension);
        }
    }

    private static boolean isStyleEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int getTextAppearanceResId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // Returns -1 when no text appearance is set, which applyAttributes treats as nothing to
        // apply.
        int textAppearance = attributes.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        attributes.recycle();
        return textAppearance;
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!isStyleEnabled(context)) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        // A line height set on the view or its style wins over one from the text appearance.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }
        int textAppearanceResId = getTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
        if (textAppearanceResId != -1) {
            applyLineHeight(theme, textAppearanceResId);
        }
    }

    /**
     * Tries each attribute index in order and stops at the first non-negative pixel size,
     * returning -1 if there is none. For example, with android:lineHeight absent and lineHeight
     * set, the second index supplies the value.
     */
    private static int getLineHeightAttr(Context context, TypedArray values, int... attrs) {
        int lineHeight = -1;
        int index = 0;
        while (index < attrs.length && lineHeight < 0) {
            lineHeight = MaterialResources.getDimensionPixelSize(context, values, attrs[index], -1);
            index++;
        }
        return lineHeight;
    }

    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = getLineHeightAttr(context, attributes, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        attributes.recycle();
        return lineHeight != -1;
    }

    @Override // android.widget.TextView
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (!isStyleEnabled(context)) {
            return;
        }
        applyLineHeight(context.getTheme(), resId);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super, so the view is built with the overlay theme.
        // applyAttributes then reads from that wrapped context through getContext.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr, 0);
    }
}

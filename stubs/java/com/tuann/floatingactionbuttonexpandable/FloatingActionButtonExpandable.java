/*
 * Stand-in for FloatingActionButtonExpandable (com.tuann), a library not served here: a pill-shaped
 * button with an icon and a text; expand() shows the text and collapse() hides it (no animation).
 * It starts expanded. The icon is the layout's android:src, as the library's own attributes are not
 * declared here.
 */
package com.tuann.floatingactionbuttonexpandable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatingActionButtonExpandable extends LinearLayout {
    private final TextView content;
    private final GradientDrawable background = new GradientDrawable();

    public FloatingActionButtonExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(Math.round(16 * dp), Math.round(16 * dp), Math.round(16 * dp), Math.round(16 * dp));
        background.setCornerRadius(28 * dp);
        setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0));
        addView(icon);

        content = new TextView(context);
        content.setPadding(Math.round(8 * dp), 0, 0, 0);
        addView(content);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
    }

    public void setBackgroundButtonColor(int color) {
        background.setColor(color);
    }

    public void expand(boolean animate) {
        content.setVisibility(VISIBLE);
    }

    public void collapse(boolean animate) {
        content.setVisibility(GONE);
    }
}

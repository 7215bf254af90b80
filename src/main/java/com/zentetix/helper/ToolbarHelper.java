/*
 * Builds a horizontally scrolling row of image buttons inside a HorizontalScrollView found by id.
 * A tapped button's name string is passed to one shared callback. The toolbar starts hidden. show,
 * hide and toggle change its visibility and keep m_show in step for isShown.
 */
package com.zentetix.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ToolbarHelper {
    private LinearLayout m_toolbarLayout;
    private HorizontalScrollView m_toolbarScroll;
    private CallbackHelper m_callback;
    private Activity m_activity;
    /**
     * Button width and height in pixels. The constructor replaces it with the density-scaled 48 dp
     * from DisplayHelper. setSize affects only buttons added after it is called.
     */
    private int m_size = 48;
    private boolean m_show = false;

    public ToolbarHelper(Activity activity, int id, CallbackHelper callback) {
        m_activity = activity;
        m_callback = callback;

        m_toolbarLayout = new LinearLayout(m_activity);
        m_toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_toolbarLayout.setBackgroundColor(Color.LTGRAY);

        m_toolbarScroll = (HorizontalScrollView) m_activity.findViewById(id);
        // A HorizontalScrollView may hold only one direct child, so every button goes into
        // m_toolbarLayout instead.
        m_toolbarScroll.addView(m_toolbarLayout);

        hide();
        m_size = DisplayHelper.getIconSize();
    }

    public void setSize(int size) {
        m_size = size;
    }

    public void addView(int icon, String name) {
        ImageButton imageButton = new ImageButton(m_activity);
        imageButton.setImageResource(icon);
        imageButton.setLayoutParams(new ViewGroup.LayoutParams(m_size, m_size));
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The tag carries the name that the click handler passes to the callback, so two buttons
        // given the same name report the same string.
        imageButton.setTag(name);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_callback != null)
                    m_callback.run((String) v.getTag());
            }
        });

        m_toolbarLayout.addView(imageButton);
    }

    public void show() {
        ViewHelper.show(m_toolbarScroll);
        m_show = true;
    }

    public void hide() {
        ViewHelper.hide(m_toolbarScroll);
        m_show = false;
    }

    /**
     * Returns the new visibility: true when the toolbar has just been shown.
     */
    public boolean toggle() {
        if (m_show) {
            hide();
            return false;
        } else {
            show();
            return true;
        }
    }

    public boolean isShown() {
        return m_show;
    }
}

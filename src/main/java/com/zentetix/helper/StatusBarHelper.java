/*
 * Adds a centred, black-on-white text view to a LinearLayout found by id, and controls that bar's
 * visibility. The bar starts hidden. show and hide record visibility in m_show for isShown. toggle
 * only flips the text colour between black and light grey, which is tracked separately in
 * m_textShow.
 */
package com.zentetix.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatusBarHelper {
    private TextView m_textView;
    private LinearLayout m_statusbarLayout;
    private boolean m_show = false;
    /**
     * Starts false even though the text begins black. So the first toggle sets black again and
     * returns true, and the second turns the text grey and returns false.
     */
    private boolean m_textShow = false;

    public StatusBarHelper(Activity activity, int id, String text) {
        // Fill parent
        LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        m_textView = new TextView(activity);
        m_textView.setLayoutParams(layoutParms);
        m_textView.setGravity(Gravity.CENTER);
        m_textView.setTextColor(Color.BLACK);
        m_textView.setBackgroundColor(Color.WHITE);
        // The size is in sp, the unit setTextSize(float) uses by default.
        m_textView.setTextSize(22);
        m_textView.setPadding(0, 0, 0, 0);
        m_textView.setText(text);

        // id must name a LinearLayout in the activity's current content view, or the cast or
        // addView fails.
        m_statusbarLayout = (LinearLayout) activity.findViewById(id);
        m_statusbarLayout.addView(m_textView);

        hide();
    }

    public void show() {
        ViewHelper.show(m_statusbarLayout);
        m_show = true;
    }

    public void hide() {
        ViewHelper.hide(m_statusbarLayout);
        m_show = false;
    }

    public boolean toggle() {
        if (m_textShow) {
            m_textView.setTextColor(Color.LTGRAY);
            m_textShow = false;
            return false;
        } else {
            m_textView.setTextColor(Color.BLACK);
            m_textShow = true;
            return true;
        }
    }

    public boolean isShown() {
        return m_show;
    }
}

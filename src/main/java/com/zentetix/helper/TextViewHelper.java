/*
 * Shows a text label in its own floating window, added directly to the WindowManager rather than
 * to the activity's layout. The window is centred, sized to its text and never takes input focus.
 * The constructor adds the window at once. setTransParency changes the window's alpha by updating
 * its layout. show and hide toggle the view through ViewHelper.
 */
package com.zentetix.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public class TextViewHelper {

    private TextView m_textView;
    private WindowManager m_windowManager;
    private LayoutParams m_params;

    public TextViewHelper(Context context, String text) {
        m_textView = new TextView(context);
        m_textView.setText(text);

        m_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        m_textView.setTextColor(Color.BLACK);
        m_textView.setBackgroundColor(Color.argb(255, 234, 236, 240));

        // TYPE_PHONE is a system window type, so adding it requires the overlay permission
        // SYSTEM_ALERT_WINDOW. FLAG_NOT_FOCUSABLE lets key input reach the windows behind.
        // TRANSLUCENT lets the alpha below take effect.
        m_params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        m_params.gravity = Gravity.CENTER;
        m_windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        m_windowManager.addView(m_textView, m_params);
    }

    void show() {
        ViewHelper.show(m_textView);
    }

    void hide() {
        ViewHelper.hide(m_textView);
    }

    /**
     * Maps a percentage to the window alpha, e.g. 75 becomes 0.75. The float cast comes before the
     * division so that integer division does not turn every value below 100 into 0.
     */
    public void setTransParency(int percent) {
        m_params.alpha = (float) percent / 100;
        m_windowManager.updateViewLayout(m_textView, m_params);
    }

    /**
     * Works out the free space around the label. For example, a 1080-px-wide screen with a 280-px
     * label leaves 800 px horizontally. The view's width and height read 0 until the window has
     * been laid out.
     */
    public void setMaxPosition() {
        DisplayMetrics metrics = new DisplayMetrics();

        m_windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int viewWidth = m_textView.getWidth();
        int horizontalRange = screenWidth - viewWidth;

        int screenHeight = metrics.heightPixels;
        int viewHeight = m_textView.getHeight();
        int verticalRange = screenHeight - viewHeight;
    }
}

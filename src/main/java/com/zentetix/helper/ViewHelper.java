package com.zentetix.helper;

import android.view.View;

public class ViewHelper {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, so the view takes no room in its layout.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}

package com.zentetix.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the main looper that hands every message to its callback's run(Message).
 */
public class HandlerHelper extends Handler {
    private CallbackHelper m_callback;

    public HandlerHelper(CallbackHelper callback) {
        super(Looper.getMainLooper());
        m_callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        m_callback.run(msg);
    }

    /**
     * Sends a message with the given what and a Bundle holding key -> value after delayMs.
     */
    public void sendTextMessageDelayed(int what, long delayMs, String key, String value) {
        Message msg = obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        msg.setData(bundle);
        sendMessageDelayed(msg, delayMs);
    }
}

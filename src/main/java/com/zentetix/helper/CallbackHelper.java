package com.zentetix.helper;

import android.os.Message;

/**
 * Callback passed to the helpers. Callers override only the form they need; the others do
 * nothing.
 */
public class CallbackHelper {

    public void run() {
    }

    public void run(Integer... params) {
    }

    public void run(String... params) {
    }

    public void run(Message msg) {
    }
}

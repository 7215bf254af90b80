/*
 * Static helpers that build and show alert, list, radio, HTML, progress, time and date dialogs.
 * The user's choice goes back through a CallbackHelper. Every method that takes a callback stores
 * it in the single static m_callback, and the click handlers read that field when clicked. So
 * opening another dialog before the first is answered sends the first dialog's clicks to the newer
 * callback. Button clicks report the negative ALERT_DIALOG_* constants, and list rows report their
 * index from 0 upward.
 */
package com.zentetix.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zentetix.helper.list.ListAdapter;
import com.zentetix.helper.list.ListArray;
import com.zentetix.helper.list.ListItem;

import java.util.Calendar;

public class AlertDialogHelper {
    /**
     * The values are negative so they can never equal a list index (0 or more).
     * showListYesNoDialog reports both kinds through one callback.
     */
    public final static int ALERT_DIALOG_OK = -1;
    public final static int ALERT_DIALOG_CANCEL = -2;
    public final static int ALERT_DIALOG_NO = -3;

    /**
     * Shared by all dialogs and replaced on each call that takes a callback. It is read at click
     * time, not when the dialog is built.
     */
    private static CallbackHelper m_callback;

    /**
     * A button is added only when its flag is true, with the fixed labels OK, Cancel and No. Each
     * handler reports, then dismisses. With all three flags false, the dialog has no buttons.
     */
    public static void showCustomDialog(Context context, CallbackHelper callback,
            Integer icon, String title, String message, boolean showPositive,
            boolean showNeutral, boolean showNegative) {

        m_callback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null icon, title or message is simply left off the dialog.
        if (icon != null)
            builder.setIcon(icon);

        if (title != null)
            builder.setTitle(title);

        if (message != null)
            builder.setMessage(message);

        if (showPositive) {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (m_callback != null)
                        m_callback.run(ALERT_DIALOG_OK);
                    dialog.dismiss();
                }
            });
        }

        if (showNeutral) {
            // The neutral button reports ALERT_DIALOG_CANCEL and the negative button reports
            // ALERT_DIALOG_NO, the same mapping showYesNoCancelDialog uses.
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (m_callback != null)
                        m_callback.run(ALERT_DIALOG_CANCEL);
                    dialog.dismiss();
                }
            });
        }

        if (showNegative) {
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (m_callback != null)
                        m_callback.run(ALERT_DIALOG_NO);
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Works like showCustomDialog, but the labels come from the caller and a button exists only
     * when its text is non-null. The handlers do not call dismiss; they rely on AlertDialog
     * closing itself after a button click.
     */
    public static void showCustomDialog2(Context context, Integer icon,
            String title, String message, String positiveText,
            String neutralText, String negativeText, CallbackHelper callback) {

        m_callback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (icon != null)
            builder.setIcon(icon);

        if (title != null)
            builder.setTitle(title);

        if (message != null)
            builder.setMessage(message);

        if (positiveText != null) {
            builder.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (m_callback != null)
                                m_callback.run(ALERT_DIALOG_OK);
                        }

                    });
        }

        if (neutralText != null) {
            builder.setNeutralButton(neutralText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (m_callback != null)
                                m_callback.run(ALERT_DIALOG_CANCEL);
                        }

                    });
        }

        if (negativeText != null) {
            builder.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (m_callback != null)
                                m_callback.run(ALERT_DIALOG_NO);
                        }

                    });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Its only button has a null listener, so it just closes and reports nothing.
     */
    public static void showOKDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setNeutralButton("OK", null)
                .show();
    }

    /**
     * The positive button is labelled OK and reports ALERT_DIALOG_OK. The negative button is
     * labelled Cancel and reports ALERT_DIALOG_CANCEL.
     */
    public static void showYesNoDialog(Context context, String title,
            String message, CallbackHelper callback) {

        m_callback = callback;
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_OK);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_CANCEL);
                    }
                }).create().show();
    }

    /**
     * Positive OK reports ALERT_DIALOG_OK, neutral Cancel reports ALERT_DIALOG_CANCEL, and
     * negative No reports ALERT_DIALOG_NO.
     */
    public static void showYesNoCancelDialog(Context context, String title,
            String message, CallbackHelper callback) {

        m_callback = callback;
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_OK);
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_CANCEL);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_NO);
                    }
                }).create().show();
    }

    /**
     * A tapped row reports its zero-based position (the third row gives 2), then cancel() closes
     * the dialog.
     */
    public static void showListDialog(Context context, String title,
            CharSequence[] items, CallbackHelper callback) {

        m_callback = callback;

        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (m_callback != null)
                            m_callback.run(item);
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Rows and buttons share one callback. Rows pass their index (0 or more) and buttons pass a
     * negative constant, so the callback can tell them apart by sign.
     */
    public static void showListYesNoDialog(Context context, String title,
            CharSequence[] items, CallbackHelper callback) {

        m_callback = callback;

        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (m_callback != null)
                            m_callback.run(item);
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_OK);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (m_callback != null)
                            m_callback.run(ALERT_DIALOG_CANCEL);
                    }
                })
                .create()
                .show();
    }

    /**
     * -1 means no row starts checked. Picking a row reports its index and closes the dialog.
     */
    public static void showRadioDialog(Context context, String title,
            CharSequence[] items, CallbackHelper callback) {

        m_callback = callback;
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (m_callback != null)
                            m_callback.run(item);
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * When icons is null, a plain list dialog is shown instead, with no radio marks. Otherwise
     * icons must be at least as long as items, and every item must be a String because of the cast
     * below.
     */
    public static void showRadioDialog(Activity activity, String title, CharSequence[] items,
            Integer[] icons, CallbackHelper callback) {

        if (icons == null) {
            showListDialog(activity, title, items, callback);
        } else {
            m_callback = callback;

            // Pairs each label with the icon at the same index, e.g. items[1] with icons[1], for
            // the custom adapter.
            ListArray listArray = new ListArray();
            for (int a = 0; a < items.length; a++) {
                listArray.add(new ListItem((String) items[a], icons[a]));
            }
            ListAdapter adapter = new ListAdapter(activity, listArray.getItems());

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            if (m_callback != null)
                                m_callback.run(item);
                            dialog.dismiss();
                        }
                    }).create();

            // Only a cancel (back key or touch outside) reports, as ALERT_DIALOG_CANCEL. An item
            // pick dismisses the dialog and reports its index alone.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (m_callback != null)
                        m_callback.run(ALERT_DIALOG_CANCEL);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Html.fromHtml turns the markup into styled text. Its one-argument form is deprecated, which
     * is why the warning is suppressed.
     */
    public static void showHtmlDialog(Context context, String title, String html) {
        @SuppressWarnings("deprecation")
        CharSequence message = Html.fromHtml(html);
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create().show();
    }

    /**
     * icon must be non-null, because it is unboxed to an int for setIcon.
     */
    public static void showHtmlDialog(Context context, String title, Integer icon, String html) {
        @SuppressWarnings("deprecation")
        CharSequence message = Html.fromHtml(html);
        new AlertDialog.Builder(context).setTitle(title).setIcon(icon)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create().show();
    }

    /**
     * Indeterminate spinner. The returned dialog is what dismissProgressDialog needs later.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        return ProgressDialog.show(context,
                title, message, true);
    }

    public static void dismissProgressDialog(ProgressDialog progress) {
        progress.dismiss();
    }

    /**
     * Horizontal bar whose progress is measured against the dialog's max, which stays at
     * ProgressBar's default of 100 unless changed. The returned dialog must be passed to the
     * update and dismiss helpers.
     */
    public static ProgressDialog showProgressDialog2(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();

        return progressDialog;
    }

    /**
     * A null message keeps the text already shown, and only the bar moves.
     */
    public static void updateProgressDialog2(ProgressDialog progressDialog,
            int value, String message) {
        progressDialog.setProgress(value);
        if (message != null)
            progressDialog.setMessage(message);
    }

    /**
     * A max of -1 leaves the maximum unchanged. The message is set just before the dialog is
     * dismissed.
     */
    public static void dismissProgressDialog2(ProgressDialog progressDialog,
            int max, String message) {
        if (max != -1)
            progressDialog.setMax(max);
        progressDialog.setMessage(message);
        progressDialog.dismiss();
    }

    /**
     * Opens at 0:00 in 12-hour mode (false). The callback gets the hour as 0–23 and the minute. It
     * is not null-checked, so the callback must be non-null.
     */
    public static void DialogTimePicker(Context context, CallbackHelper callback) {
        m_callback = callback;
        TimePickerDialog dialog = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        m_callback.run(hourOfDay, minute);
                    }
                }, 0, 0, false);

        dialog.show();
    }

    /**
     * Opens on today's date. The callback must be non-null, and it gets a zero-based month as
     * Calendar uses, e.g. March arrives as 2.
     */
    public static void DialogDatePicker(Context context, CallbackHelper callback) {
        m_callback = callback;
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        m_callback.run(year, monthOfYear, dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
        dpd.show();
    }
}

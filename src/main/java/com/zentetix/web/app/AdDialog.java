/*
 * Builds and shows an exit dialog holding a banner ad, with buttons to close the activity, dismiss
 * the dialog, or open the app's store page. All state lives in static fields shared by every
 * caller. createXmlDialog must therefore run with an activity before updateAds, which needs
 * m_adView, and before show, whose fallback reuses the stored activity.
 */
package com.zentetix.web.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdDialog {

    static AdView m_adView;
    static Activity m_activity;
    static AlertDialog m_dialog;
    static AlertDialog.Builder m_alert;

    public static void createXmlDialog( Activity activity) {

        m_activity = activity;

        // 광고 팝업 View
        View adPopupView = LayoutInflater.from( m_activity ).inflate( R.layout.ad_popup, null );
        m_adView = (AdView) adPopupView.findViewById( R.id.ad_popup_banner );
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner starts loading as soon as the dialog is built, before it is ever shown.
        m_adView.loadAd( adRequest );

        m_alert = new AlertDialog.Builder( m_activity );
        m_alert.setIcon( R.drawable.ic_launcher ).setView( adPopupView )

                .setPositiveButton( m_activity.getString( R.string.exit ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        m_activity.finish();
                    }
                })

                .setNeutralButton( m_activity.getString( R.string.cancel ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })

                .setNegativeButton( m_activity.getString( R.string.rate ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        m_activity.startActivity( new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse( "market://details?id=" + m_activity.getPackageName() ) ) );
                    }
                });

        // This fires when the dialog is cancelled rather than closed by a button, and it loads a
        // fresh ad for the next showing.
        m_alert.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                updateAds();
            }
        });

        m_dialog = m_alert.create();
    }

    public static void updateAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        m_adView.loadAd( adRequest );
    }


    public static void show() {
        if( null != m_dialog ) {
            m_dialog.show();
        }
        else {
            createXmlDialog( m_activity );
            // When no dialog exists yet, the builder's show() creates and shows a new dialog,
            // replacing the one createXmlDialog just stored.
            m_dialog = m_alert.show();
        }
    }

    public static void dismiss() {
        if( null != m_dialog ) {
            m_dialog.dismiss();
        }
    }
}

/*
 * Shows the table of contents as a two-level expandable list, with group titles from
 * LinksHtml.getTocTitle and entries from LinksHtml.getToc fed to an ElvAdapter2. A tap on an entry
 * hands its group and child positions to the callback given to newInstance. Taps on group headers
 * fall through to the list's own expand and collapse. The activity used for the adapter and for
 * the error toast comes from newInstance or, failing that, from onCreate.
 */
package com.zentetix.web.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.zentetix.helper.CallbackHelper;
import com.zentetix.helper.list.ElvAdapter2;
import com.zentetix.web.app.link.LinksHtml;

public class ElvFragment extends Fragment {

    private Activity m_activity = null;
    /**
     * This may stay null, and then taps on entries are left unhandled.
     */
    private CallbackHelper m_callback = null;

    /**
     * The activity and callback are kept only in fields set here, not in the fragment's arguments
     * Bundle. An instance the system rebuilds takes its host activity in onCreate.
     */
    public static ElvFragment newInstance(Activity activity, CallbackHelper callback ) {
        ElvFragment fragment = new ElvFragment();
        fragment.setActivity( activity );
        fragment.setCallback( callback );
        return fragment;
    }

    public void setActivity( Activity activity) {
        m_activity = activity;
    }

    public void setCallback( CallbackHelper callback ) {
        m_callback = callback;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {

        Log.d("Ebook", "ElvFragment.onCreate()");

        super.onCreate( savedInstanceState );
        // A fragment the system rebuilds after a restart has no activity set: it takes its host.
        if( m_activity == null ) m_activity = getActivity();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        super.onCreateView( inflater, container, savedInstanceState );

        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // layout's root must be an ExpandableListView or the cast throws.
        ExpandableListView view = (ExpandableListView) inflater.inflate( R.layout.elv_view, container, false );
        if( view != null ) {
            ElvAdapter2 elvAdapter = new ElvAdapter2( m_activity, LinksHtml.getTocTitle(), LinksHtml.getToc() );
            view.setAdapter( elvAdapter );

            view.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id ) {
                    // Returning false leaves the tap unconsumed, so the list expands or collapses
                    // the group as usual.
                    return false;
                }
            });

            view.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick( ExpandableListView parent, View v, int groupPosition, int childPosition, long id ) {
                    if( m_callback != null ) {
                        // Both positions are passed in order, group then child, so a receiver
                        // reads them as params[0] and params[1].
                        m_callback.run( groupPosition, childPosition );
                        return true;
                    }
                    // Returning false lets the list treat the tap as unhandled when no callback is
                    // set.
                    return false;
                }
            });

            view.setOnGroupCollapseListener( new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse( int groupPosition ) {
                }
            });

            view.setOnGroupExpandListener( new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand( int groupPosition ) {
                }
            });
        }
        else {
            // On this path the method returns null, and the toast uses the activity set by
            // newInstance or onCreate.
            Log.d("Ebook", "ElvFragment.onCreateView(): view creation error !");
            Toast.makeText( m_activity, "elv_view: null", Toast.LENGTH_SHORT).show();
        }

        return view;
    }
}

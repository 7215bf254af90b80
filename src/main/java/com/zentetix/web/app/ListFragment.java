/*
 * Shows the table-of-contents titles as a flat list and forwards the tapped position to a
 * callback. onCreateView fills a fresh item list with one ListItem per title from LinksHtml.
 * getItemName reads a title back through the adapter, so it needs onCreateView to have run first.
 */
package com.zentetix.web.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentetix.helper.CallbackHelper;
import com.zentetix.helper.list.ListAdapter;
import com.zentetix.helper.list.ListItem;
import com.zentetix.web.app.link.LinksHtml;

import java.util.ArrayList;

public class ListFragment extends Fragment {

    private Context       m_context;
    private CallbackHelper m_callback = null;

    private ArrayList<ListItem> m_listItems;
    private ListAdapter         m_listAdapter;
    private ListView            m_listView;


    public static ListFragment newInstance( Context context, CallbackHelper callback ) {
        ListFragment fragment = new ListFragment();
        fragment.setContext( context );
        fragment.setCallback( callback );
        return fragment;
    }

    public void setContext( Context context ) { m_context = context; }
    public void setCallback( CallbackHelper callback ) { m_callback = callback; }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // A fragment the system rebuilds after a restart has no context set: it takes its host.
        if( m_context == null ) m_context = getActivity();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        super.onCreateView( inflater, container, savedInstanceState );

        // A new list and adapter are made on every view creation, so items never pile up across
        // recreations.
        m_listItems = new ArrayList<ListItem>();
        m_listAdapter = new ListAdapter( m_context, m_listItems );

        m_listView = (ListView) inflater.inflate( R.layout.listview, container, false );
        if( null != m_listView ) {
            if( null != m_listAdapter ) {
                m_listView.setAdapter( m_listAdapter );
            }

            // Items are added in title order, so list position pos matches title index pos; with
            // three titles, tapping the second gives pos 1.
            for (int i = 0; i < LinksHtml.getTocTitle().length; i++) {
                m_listItems.add( new ListItem( LinksHtml.getTocTitle( i ) ) );
            }
        }

        m_listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> av, View v, int pos, long parm ) {
                if( null != m_callback ) {
                    // Only the position reaches the callback, not the item or its title.
                    m_callback.run( pos );
                }
            }
        });

        return m_listView;
    }

    public String getItemName( int pos ) {
        return m_listAdapter.getItemTitle( pos );
    }
}

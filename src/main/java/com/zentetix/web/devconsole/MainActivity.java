/*
 * Starts the dev-console web book by passing the group titles, icons and table of contents from
 * LinksDevConsole to the base activity.
 */
package com.zentetix.web.devconsole;

import android.os.Bundle;

import com.zentetix.web.app.WebBookMainActivity;
import com.zentetix.web.devconsole.link.LinksDevConsole;

public class MainActivity extends WebBookMainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so the lists are already in place during the base
		// class's creation.
		setAppHtmlList(LinksDevConsole.m_group_title, LinksDevConsole.m_group_icon, LinksDevConsole.m_toc);
		super.onCreate(savedInstanceState);
	}
}

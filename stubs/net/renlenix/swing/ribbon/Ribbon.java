/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.ribbon;

import javax.swing.JTabbedPane;

import net.renlenix.swing.Application;

/**
 * Tabs of buttons across the top of the window; apps add tabs with addTab.
 */
public class Ribbon extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the ribbon and makes it the application's.
	 */
	public Ribbon()
	{
		Application.setRibbon(this);
	}

	/**
	 * Shows the tab of that title, if there is one.
	 */
	public void showTab(String title)
	{
		int index = indexOfTab(title);
		if (index >= 0)
		{
			setSelectedIndex(index);
		}
	}
}

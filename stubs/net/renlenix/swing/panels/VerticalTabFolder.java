/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.panels;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * Panels as tabs down the left side.
 */
public class VerticalTabFolder extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	public VerticalTabFolder()
	{
		super(LEFT);
	}

	public void select(Component panel)
	{
		setSelectedComponent(panel);
	}

	/**
	 * Selects the panel of that title, if there is one.
	 */
	public void select(String title)
	{
		int index = indexOfTab(title);
		if (index >= 0)
		{
			setSelectedIndex(index);
		}
	}
}

/*
 * Adds ribbon buttons whose registered actions first bring the right pane forward, then do their
 * work.
 */
package net.renlenix.glideui.utils;

import javax.swing.JPanel;

import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.action.ActionButton;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.ribbon.Ribbon;

public class GliderRibbon extends Ribbon
{
	public void instrumentContentPaneAction(JPanel parent, String name)
	{ 
		// The action key is "Ribbon.ContentPane." plus the name, and the button below is created
		// with that same key.
		ActionManager.instrumentAction("Ribbon.ContentPane." + name, null, new Runnable()
		{
			@Override
			public void run()
			{
				GliderUi.getInstance().showContentPane();
				GliderUi.getVerticalFolder().select(name);
			}
		});
		new ActionButton(parent, null, "Ribbon.ContentPane." + name);
	}

	public void instrumentPaneAction(JPanel parent, String paneName, String actionName, Runnable action)
	{
		// For paneName "Search" and actionName "Run" the key is "Ribbon.Search.Run"; the card pane
		// is switched before the given action runs.
		String name = "Ribbon." + paneName + "." + actionName;
		ActionManager.instrumentAction(name, null, new Runnable()
		{
			@Override
			public void run()
			{
				GliderUi.getInstance().showCardPane(paneName);
				action.run();
			}
		});
		new ActionButton(parent, null, name);
	}
}

package net.renlenix.glideui.menu;

import javax.swing.JMenuBar;

/**
 * The main menu bar of a frame that supplies none: a menu bar with nothing in it.
 */
public class EmptyMainMenuBar extends JMenuBar
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
}

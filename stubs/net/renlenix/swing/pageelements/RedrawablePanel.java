/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.pageelements;

import javax.swing.JPanel;

/**
 * A panel shown as a tab of elements.
 */
public class RedrawablePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
}

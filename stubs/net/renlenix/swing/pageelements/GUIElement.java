/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.pageelements;

import javax.swing.JComponent;

/**
 * One row of a page: a label and a component.
 */
public abstract class GUIElement
{
	/** The height in pixels; -2 takes the height left. */
	final int height;

	/** The rows are laid out by this order. */
	final int order;

	protected GUIElement(int height, int order)
	{
		this.height = height;
		this.order = order;
	}

	abstract String getLabel();

	abstract JComponent getComponent();
}

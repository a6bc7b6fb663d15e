/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.action;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.renlenix.utils.MultiMessages;

/**
 * A button, added to its parent, that runs the action registered under its name.
 */
public class ActionButton extends JButton
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param parent the panel the button is added to
	 * @param icon the icon, or null
	 * @param name the action's name, also the key of the button's label
	 */
	public ActionButton(JPanel parent, Icon icon, String name)
	{
		super(MultiMessages.get(name), icon);
		addActionListener(e -> ActionManager.getAction(name).run());
		parent.add(this);
	}
}

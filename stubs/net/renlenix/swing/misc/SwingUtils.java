/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.misc;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.utils.MultiMessages;

/**
 * Modal dialogs.
 */
public class SwingUtils
{
	/**
	 * Lets the user pick one item of a list.
	 *
	 * @param parent the dialog's parent, or null
	 * @param key the key of the dialog's title
	 * @param items the items
	 * @return the chosen item, or null on cancel
	 */
	public static <T> T showListSelectionDialog(Component parent, String key, List<T> items)
	{
		JList<T> list = new JList<>(new Vector<>(items));
		return confirm(parent, key, list) ? list.getSelectedValue() : null;
	}

	/**
	 * Lets the user pick one node of a tree; its root is hidden.
	 *
	 * @param parent the dialog's parent, or null
	 * @param key the key of the dialog's title
	 * @param root the tree's root
	 * @return the object of the chosen node, or null on cancel
	 */
	@SuppressWarnings("unchecked")
	public static <T> T showTreeSelectionDialog(Component parent, String key, DefaultMutableTreeNode root)
	{
		JTree tree = new JTree(root);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		if (confirm(parent, key, tree) && tree.getLastSelectedPathComponent() != null)
		{
			return (T) ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
		}
		return null;
	}

	private static boolean confirm(Component parent, String key, JComponent content)
	{
		return JOptionPane.showConfirmDialog(parent, new JScrollPane(content), MultiMessages.get(key),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}

	/**
	 * Shows a panel in a modal dialog with an OK button.
	 */
	public static void showPanelDialog(Component parent, String title, JPanel panel)
	{
		JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.PLAIN_MESSAGE);
	}
}

/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.tree;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.renlenix.swing.Application;

/**
 * A tree of DefaultMutableTreeNodes whose popup menus and drag moves are handed to a manager.
 * It selects the node of each object selected through {@link Application#setGlobalSelection}.
 */
public class NavigationTree extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	private final JTree tree = new JTree(new DefaultTreeModel(null));

	private NavigationTreeManager manager;

	/** Objects of the nodes expanded when the state was saved. */
	private final List<Object> expanded = new ArrayList<>();

	public NavigationTree(NavigationTreeManager manager)
	{
		this.manager = manager;
		setViewportView(tree);
		tree.setDragEnabled(true);
		tree.setDropMode(DropMode.ON_OR_INSERT);
		tree.setTransferHandler(new MoveHandler());
		tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (SwingUtilities.isRightMouseButton(e) && path != null)
				{
					showMenu((DefaultMutableTreeNode) path.getLastPathComponent(), e);
				}
			}
		});
		Application.addSelectionListener(this::select);
	}

	public void setManager(NavigationTreeManager manager)
	{
		this.manager = manager;
	}

	/**
	 * @param root the new root, or null for an empty tree
	 */
	public void setInput(DefaultMutableTreeNode root)
	{
		((DefaultTreeModel) tree.getModel()).setRoot(root);
	}

	/**
	 * Redraws the node of an object.
	 */
	public void refresh(Object object)
	{
		TreeNode node = search(object);
		if (node != null)
		{
			((DefaultTreeModel) tree.getModel()).nodeChanged(node);
		}
	}

	/**
	 * @return the first node holding the object, or null
	 */
	public TreeNode search(Object object)
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		if (root != null)
		{
			for (Object node : Collections.list(root.breadthFirstEnumeration()))
			{
				if (((DefaultMutableTreeNode) node).getUserObject() == object)
				{
					return (TreeNode) node;
				}
			}
		}
		return null;
	}

	/** Selects the node of an object, if this tree holds it. */
	private void select(Object object)
	{
		TreeNode node = search(object);
		if (node != null)
		{
			TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		}
	}

	/**
	 * Remembers the objects of the expanded nodes.
	 */
	public void saveState()
	{
		expanded.clear();
		for (int row = 0; row < tree.getRowCount(); row++)
		{
			if (tree.isExpanded(row))
			{
				expanded.add(((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject());
			}
		}
	}

	/**
	 * Expands again the nodes that hold the objects remembered by {@link #saveState()}.
	 */
	public void restoreState()
	{
		for (Object object : expanded)
		{
			TreeNode node = search(object);
			if (node != null)
			{
				tree.expandPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
			}
		}
	}

	public JTree getTreeViewer()
	{
		return tree;
	}

	public void addMenuItem(JPopupMenu menu, String label, Runnable action)
	{
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	/**
	 * Fills a popup through the manager's manageMenu overload whose last parameter best fits the
	 * node's object, and shows it when it is not empty.
	 */
	private void showMenu(DefaultMutableTreeNode node, MouseEvent e)
	{
		Object object = node.getUserObject();
		Method best = null;
		for (Method method : manager.getClass().getMethods())
		{
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals("manageMenu") && types.length == 3 && types[2].isInstance(object)
					&& (best == null || best.getParameterTypes()[2].isAssignableFrom(types[2])))
			{
				best = method;
			}
		}
		if (best != null)
		{
			JPopupMenu menu = new JPopupMenu();
			try
			{
				best.invoke(manager, this, menu, object);
			}
			catch (IllegalAccessException | InvocationTargetException ex)
			{
				throw new IllegalStateException(ex);
			}
			if (menu.getComponentCount() > 0)
			{
				menu.show(tree, e.getX(), e.getY());
			}
		}
	}

	/**
	 * Drags a node onto another: the manager moves the child, then the node moves in the tree.
	 */
	private class MoveHandler extends TransferHandler
	{
		private static final long serialVersionUID = 1L;

		private DefaultMutableTreeNode dragged;

		@Override
		public int getSourceActions(JComponent c)
		{
			return MOVE;
		}

		@Override
		protected Transferable createTransferable(JComponent c)
		{
			dragged = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			return dragged == null ? null : new StringSelection(dragged.toString());
		}

		@Override
		public boolean canImport(TransferSupport support)
		{
			if (!support.isDrop() || dragged == null || dragged.getParent() == null)
			{
				return false;
			}
			TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
			if (path == null)
			{
				return false;
			}
			DefaultMutableTreeNode target = (DefaultMutableTreeNode) path.getLastPathComponent();
			return target.getAllowsChildren() && !dragged.isNodeDescendant(target);
		}

		@Override
		public boolean importData(TransferSupport support)
		{
			if (!canImport(support))
			{
				return false;
			}
			JTree.DropLocation location = (JTree.DropLocation) support.getDropLocation();
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) location.getPath().getLastPathComponent();
			DefaultMutableTreeNode oldParent = (DefaultMutableTreeNode) dragged.getParent();
			int index = location.getChildIndex() < 0 ? parent.getChildCount() : location.getChildIndex();
			// Within the same parent the index counts the siblings without the dragged node.
			if (parent == oldParent && oldParent.getIndex(dragged) < index)
			{
				index--;
			}
			manager.moveChild(oldParent.getUserObject(), parent.getUserObject(), dragged.getUserObject(), index);
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			model.removeNodeFromParent(dragged);
			model.insertNodeInto(dragged, parent, Math.min(index, parent.getChildCount()));
			tree.expandPath(location.getPath());
			return true;
		}
	}
}

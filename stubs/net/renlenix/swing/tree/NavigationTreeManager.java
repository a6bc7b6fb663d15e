/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.tree;

/**
 * What a navigation tree hands its work to. It may also offer public methods
 * manageMenu(NavigationTree, JPopupMenu, X) that fill the popup of a node whose object is an X.
 */
public interface NavigationTreeManager
{
	/**
	 * Moves a child, dragged in the tree, to a new parent.
	 *
	 * @param oldParent the object of the parent node being left
	 * @param newParent the object of the node it is dropped on
	 * @param child the object of the dragged node
	 * @param index its place among the new parent's children
	 */
	void moveChild(Object oldParent, Object newParent, Object child, int index);
}

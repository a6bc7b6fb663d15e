/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.mindmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a mind map, holding a value.
 */
public class MindMapNode<T>
{
	private final T value;

	private final List<MindMapNode<T>> children = new ArrayList<>();

	/**
	 * @param parent the parent node, which the new node joins, or null for a root
	 * @param value the value shown
	 */
	public MindMapNode(MindMapNode<T> parent, T value)
	{
		this.value = value;
		if (parent != null)
		{
			parent.children.add(this);
		}
	}

	public T getValue()
	{
		return value;
	}

	public List<MindMapNode<T>> getChildren()
	{
		return children;
	}
}

/*
 * Functional hook that builds a root DefaultMutableTreeNode from an element.
 */
package net.renlenix.glideui.pageelements;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;

@FunctionalInterface
public interface ClassTreeInitializer
{
	public DefaultMutableTreeNode initializeRootTreeNode(Element item);
}

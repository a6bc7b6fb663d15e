/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

import java.util.List;

/**
 * An element that holds children.
 */
public interface ParentElement
{
	String getSimpleName();

	List<PossibleChild> getPossibleChildren();

	/**
	 * @param childClass the class of a child
	 * @return the name of the relations to children of that class
	 */
	String getChildrenLinkName(Class<?> childClass);
}

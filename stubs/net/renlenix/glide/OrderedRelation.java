/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

/**
 * A relation whose place among its start's relations of the same name is kept.
 */
public class OrderedRelation extends Relation
{
	private static final long serialVersionUID = 1L;
}

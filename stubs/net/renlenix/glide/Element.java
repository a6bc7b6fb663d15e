/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

import java.io.Serializable;

/**
 * Common supertype of entities and relations; it knows the glider holding it.
 */
public abstract class Element implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The glider holding this element, set when the glider creates it. */
	Glider glider;
}

/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

/**
 * A named link from a start entity to an end entity.
 */
public class Relation extends Element
{
	private static final long serialVersionUID = 1L;

	Entity start;
	Entity end;
	String name;

	public Relation()
	{
	}

	public Entity getEndEntity() throws GException
	{
		return end;
	}
}

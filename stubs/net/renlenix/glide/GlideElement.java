/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

/**
 * A named entity, shown by its name.
 */
public class GlideElement extends Entity implements Comparable<GlideElement>
{
	private static final long serialVersionUID = 1L;

	private String name = "";

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Glider getGlider()
	{
		return glider;
	}

	@Override
	public String toString()
	{
		return name;
	}

	@Override
	public int compareTo(GlideElement other)
	{
		return String.valueOf(name).compareTo(String.valueOf(other.name));
	}
}

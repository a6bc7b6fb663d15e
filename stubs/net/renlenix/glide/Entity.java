/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity of the database, with string attributes.
 */
public class Entity extends Element
{
	private static final long serialVersionUID = 1L;

	private Map<String, String> attributes = new LinkedHashMap<>();

	public Entity()
	{
	}

	/**
	 * Gets an attribute value.
	 *
	 * @param name the attribute name
	 * @return the value, or null when unset
	 */
	public String getAttributeValue(String name)
	{
		return attributes.get(name);
	}

	/**
	 * Sets an attribute value.
	 *
	 * @param name the attribute name
	 * @param value the value
	 * @throws GException when the name is null
	 */
	public void setAttribute(String name, String value) throws GException
	{
		if (name == null)
		{
			throw new GException("An attribute needs a name");
		}
		attributes.put(name, value);
	}

	/**
	 * Gets the attribute names, in the order they were first set.
	 *
	 * @return a new list of names
	 */
	public List<String> getAttributeKeys()
	{
		return new ArrayList<>(attributes.keySet());
	}

	/**
	 * Gets this entity's relations of any name.
	 *
	 * @param direction the direction seen from this entity
	 * @return a new list of relations
	 */
	public List<Relation> getRelations(Direction direction)
	{
		return glider.getRelations(this, direction, null);
	}
}

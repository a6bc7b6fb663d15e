/*
 * Holds the settings of one link read from a class description and fills in defaults for missing
 * values. After construction, page, type, relation type, relation target, direction and validator
 * are never null, while target, name and key may be.
 */
package net.renlenix.glideui.utils;

import java.util.HashMap;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.Relation;

public class LinkAccess
{
	private String name;
	private Class<?> target;
	private String validator;
	/**
	 * The constructor always overwrites this initializer, applying the same OUTGOING default for
	 * null.
	 */
	private Direction direction = Direction.OUTGOING;
	private Class<? extends Relation> relationType;
	private Class<? extends Entity> relationTarget;
	private String key;
	private String page;
	private String type;
	private int order;
	private boolean multiple;
	private boolean create;
	private boolean editable;
	/**
	 * Holds a copy of the raw attributes; it is package-visible, so code in this package can
	 * change it directly.
	 */
	Map<String, String> attrs = new HashMap<>();
	
	public LinkAccess(String name, String key, boolean editable, String page, String type, Class<?> target, Class<? extends Relation> relationType, Class<? extends Entity> relationTarget, Direction direction, int order, String validator, boolean multiple, boolean create, Map<String, String> map)
	{
		this.name = name;
		this.key = key;
		this.editable = editable;
		this.page = page == null ? "" : page;
		this.type = (type == null) ? "LINK" : type ;
		this.target = target;
		this.relationType = (relationType == null) ? Relation.class : relationType;
		// When the relation target is absent, the parser passes null, and it becomes Entity.class
		// here.
		this.relationTarget = (relationTarget == null) ? Entity.class : relationTarget;
		this.direction = (direction == null) ? Direction.OUTGOING : direction;
		this.order = order;
		this.validator = validator == null ? "" : validator;
		this.multiple = multiple;
		this.create = create;
		// The entries are copied into this object's own map, so later changes to the caller's map
		// do not show here; a null map throws NullPointerException.
		attrs.putAll(map);
	}

	public Class<?> getTarget()
	{
		return target;
	}

	public boolean isMultiple()
	{
		return multiple;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public boolean isCreate()
	{
		return create;
	}

	public String getValidator()
	{
		return validator;
	}

	public Direction getDirection()
	{
		return direction;
	}

	public Class<? extends Relation> getRelationType()
	{
		return relationType;
	}

	public Class<? extends Entity> getRelationTarget()
	{
		return relationTarget;
	}

	public String getName()
	{
		return name;
	}

	public String getKey()
	{
		return key;
	}

	public String getPage()
	{
		return page;
	}

	public String getType()
	{
		return type;
	}

	public int getOrder()
	{
		return order;
	}

	public String getAttribute(String key)
	{
		return attrs.get(key);
	}

	public Map<String, String> getAttributes()
	{
		// Returns the live internal map, not a copy, so changes made through it alter this link's
		// attributes.
		return attrs;
	}
}

/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.pageelements.access;

import java.lang.reflect.Field;

/**
 * A field that the descriptor declares for a class.
 */
public class FieldAccess
{
	private final String type;

	private final Field field;

	FieldAccess(String type, Field field)
	{
		this.type = type;
		this.field = field;
	}

	/**
	 * @return its type: STRING, DATE...
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @return the Java field, made accessible
	 */
	public Field getField()
	{
		return field;
	}
}

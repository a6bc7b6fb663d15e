/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

/**
 * Error raised by the glider database.
 */
public class GException extends Exception
{
	private static final long serialVersionUID = 1L;

	public GException(String message)
	{
		super(message);
	}

	public GException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

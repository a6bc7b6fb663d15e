/*
 * Stand-in for the maker's utils library, written for this project:
 * a small working replacement, not the real library.
 */
package net.renlenix.utils.exception;

/**
 * An error report: creating it writes the message and the cause to standard error.
 */
public class LntException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LntException(String message, Throwable cause)
	{
		super(message, cause);
		printStackTrace();
	}
}

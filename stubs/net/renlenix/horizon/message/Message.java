/*
 * Stand-in for the maker's horizon messaging library, written for this project:
 * a small working replacement (synchronous delivery), not the real library.
 */
package net.renlenix.horizon.message;

/**
 * A message: its sender, its id and its data.
 */
public class Message
{
	private final Object sender;
	private final String id;
	private final Object data;

	Message(Object sender, String id, Object data)
	{
		this.sender = sender;
		this.id = id;
		this.data = data;
	}

	public Object getSender()
	{
		return sender;
	}

	public String getId()
	{
		return id;
	}

	public Object getData()
	{
		return data;
	}
}

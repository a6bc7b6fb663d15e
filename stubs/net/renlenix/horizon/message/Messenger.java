/*
 * Stand-in for the maker's horizon messaging library, written for this project:
 * a small working replacement (synchronous delivery), not the real library.
 */
package net.renlenix.horizon.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Delivers messages to the listeners registered for their sender.
 */
public class Messenger
{
	private static Mode mode = Mode.SYNCHRONOUS;

	/** Listeners with what they hear: a Class (its instances) or one sender. */
	private static final List<Map.Entry<Object, MessageListener>> listeners = new ArrayList<>();

	public static void setMode(Mode newMode)
	{
		mode = newMode;
	}

	/**
	 * Registers a listener for every sender that is an instance of the class.
	 */
	public static void addListener(Class<?> senderClass, MessageListener listener)
	{
		listeners.add(Map.entry(senderClass, listener));
	}

	/**
	 * Registers a listener for one sender.
	 */
	public static void addListener(Object sender, MessageListener listener)
	{
		listeners.add(Map.entry(sender, listener));
	}

	/**
	 * Removes a listener from every sender it hears.
	 */
	public static void removeListener(MessageListener listener)
	{
		listeners.removeIf(entry -> entry.getValue() == listener);
	}

	public static void sendMessage(Object sender, String id)
	{
		sendMessage(sender, id, null);
	}

	/**
	 * Delivers the message at once ({@link Mode#SYNCHRONOUS}) to every listener that matches.
	 */
	public static void sendMessage(Object sender, String id, Object data)
	{
		Message message = new Message(sender, id, data);
		// A copy, since listeners may register others while they are told.
		for (Map.Entry<Object, MessageListener> entry : new ArrayList<>(listeners))
		{
			Object key = entry.getKey();
			if (key == sender || (key instanceof Class && ((Class<?>) key).isInstance(sender)))
			{
				entry.getValue().onMessage(message);
			}
		}
	}
}

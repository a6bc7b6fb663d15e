/*
 * Stand-in for the maker's horizon messaging library, written for this project:
 * a small working replacement (synchronous delivery), not the real library.
 */
package net.renlenix.horizon.message;

/**
 * Hears the messages of the senders it is registered for.
 */
@FunctionalInterface
public interface MessageListener
{
	void onMessage(Message message);
}

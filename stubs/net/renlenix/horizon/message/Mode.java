/*
 * Stand-in for the maker's horizon messaging library, written for this project:
 * a small working replacement (synchronous delivery), not the real library.
 */
package net.renlenix.horizon.message;

/**
 * Delivery modes of the messenger.
 */
public enum Mode
{
	/** Messages are delivered at once, in the sender's thread. */
	SYNCHRONOUS
}

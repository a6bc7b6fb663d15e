/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

/**
 * Direction of relations, seen from an entity.
 */
public enum Direction
{
	INCOMING, OUTGOING, BOTH
}

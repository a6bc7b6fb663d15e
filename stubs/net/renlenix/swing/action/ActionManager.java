/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * The registry of named actions.
 */
public class ActionManager
{
	private static final Map<String, Runnable> actions = new HashMap<>();

	/**
	 * Registers an action; a later one of the same name replaces it. Buttons take their own icon.
	 */
	public static void instrumentAction(String name, Icon icon, Runnable action)
	{
		actions.put(name, action);
	}

	static Runnable getAction(String name)
	{
		return actions.get(name);
	}
}

/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.renlenix.swing.ribbon.Ribbon;

/**
 * What the whole application shares: its ribbon and its global selection.
 */
public class Application
{
	private static Ribbon ribbon;

	private static final List<Consumer<Object>> selectionListeners = new ArrayList<>();

	/**
	 * @return the ribbon the window made last, or null
	 */
	public static Ribbon getRibbon()
	{
		return ribbon;
	}

	/** Called by each new ribbon. */
	public static void setRibbon(Ribbon newRibbon)
	{
		ribbon = newRibbon;
	}

	/**
	 * Selects an object in the whole application: every view listening shows it.
	 */
	public static void setGlobalSelection(Object selection)
	{
		for (Consumer<Object> listener : new ArrayList<>(selectionListeners))
		{
			listener.accept(selection);
		}
	}

	public static void addSelectionListener(Consumer<Object> listener)
	{
		selectionListeners.add(listener);
	}
}

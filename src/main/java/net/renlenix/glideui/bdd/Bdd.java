package net.renlenix.glideui.bdd;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.utils.exception.LntException;

/**
 * This class is the center of glider base.
 *
 */
public class Bdd
{
	private static Glider glider;

	/**
	 * Apply glider.
	 *
	 * @param path the path
	 * @throws GException an exception if error
	 */
	public static void applyGlider(String path) throws GException
	{
		// A failed load throws before the assignment, so the previous glider is kept.
		glider = Glider.load(path);
	}

	/**
	 * Gets the glider.
	 *
	 * @return the glider
	 */
	public static Glider getGlider()
	{
		return glider;
	}

	/**
	 * Uses the glider set by applyGlider, which must have succeeded first.
	 */
	public static void save()
	{
		try
		{
			glider.save();
		}
		catch (GException e)
		{
			new LntException("Error saving database", e);
		}
	}
}

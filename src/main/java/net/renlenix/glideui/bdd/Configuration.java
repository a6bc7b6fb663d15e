package net.renlenix.glideui.bdd;

import java.util.List;

import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.utils.exception.LntException;

/**
 * This class is reading and writing system values in the database.
 *
 */
public class Configuration  extends Entity
{
	/**
	 * Cached from the glider in use, and read again once another database is applied.
	 */
	private static Configuration instance = null; 
	
	/** The glider the cached instance belongs to. */
	private static Glider instanceGlider = null;
	
	public static Configuration getConfiguration()
	{
		if (instance == null || instanceGlider != Bdd.getGlider())
		{
			instance = null;
			instanceGlider = Bdd.getGlider();
			try
			{
				List<Entity> confs = Bdd.getGlider().getClassEntities(Configuration.class.getName());
				// The first stored Configuration entity is used and any others are ignored; one is
				// created when none exist.
				if (confs != null && confs.size() >= 1)
				{
					instance = (Configuration) confs.get(0);
				}
				else
				{
					instance = (Configuration) Bdd.getGlider().createEntity(Configuration.class);
				}
			}
			catch (GException e)
			{
				// If lookup fails, instance stays null and the next call tries again.
				new LntException("Error getting configuration", e);
			}
		}
		return instance;
	}

	/**
	 * This function returns the requested attribute.
	 *
	 * @param name the attribute name
	 * @return the requested item
	 */
	public static final String getItem(String name)
	{
		getConfiguration();
		return instance.getAttributeValue(name);
	}


	/**
	 * This function creates or set an attribute in configuration.
	 *
	 * @param name the attribute name
	 * @param value the attribute value
	 */
	public static final void setItem(String name, String value)
	{
		getConfiguration();
		try
		{
			instance.setAttribute(name, value);
		}
		catch (GException e)
		{
			new LntException("Error setting value '" + value + "' for '" + name + "'", e);
		}
	}

	/**
	 * This function returns a list of all items names.
	 *
	 * @return the item names
	 */
	public final static List<String> getItemNames()
	{
		getConfiguration();
		return instance.getAttributeKeys();
	}

	/**
	 * This function returns the requested item as a integer.
	 *
	 * @param name the attribute name
	 * @return the requested item (0 if not found or not an integer)
	 */
	public final static int getIntegerItem(String name)
	{
		getConfiguration();
		String s = instance.getAttributeValue(name);

		// Only digits, with an optional minus sign, are accepted, so a window left of or above the
		// primary screen keeps its place. A digit string too large for int passes the check and
		// makes parseInt throw.
		if ((s == null) || s.isEmpty() || ! s.trim().matches("^-?[0-9]+$"))
		{
			return 0;
		}
		return Integer.parseInt(s.trim());
	}

	/**
	 * This function sets an integer item in configuration.
	 *
	 * @param name the attribute name
	 * @param i the attribute value
	 */
	public final static void setItem(String name, int i)
	{
		getConfiguration();
		try
		{
			instance.setAttribute(name, Integer.toString(i));
		}
		catch (GException e)
		{
			new LntException("Error setting item value '" + i + "' for '" + name + "'", e);
		}
	}

	/**
	 * Checks for item.
	 *
	 * @param name the name
	 * @return true, if successful
	 */
	public static boolean hasItem(String name)
	{
		// True for any stored value, empty included.
		if (getItem(name) != null)
		{
			return true;
		}
		return false;
	}
}

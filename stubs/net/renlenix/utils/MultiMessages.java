/*
 * Stand-in for the maker's utils library, written for this project:
 * a small working replacement over ResourceBundle, not the real library.
 */
package net.renlenix.utils;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Texts from several resource bundles.
 */
public class MultiMessages
{
	/** The bundles, the last added first. */
	private static final List<ResourceBundle> bundles = new LinkedList<>();

	/**
	 * Adds a bundle; its texts come before those of the bundles added earlier.
	 *
	 * @param baseName the bundle's base name
	 */
	public static void addBundle(String baseName)
	{
		bundles.add(0, ResourceBundle.getBundle(baseName));
	}

	/**
	 * @param key the text's key
	 * @return the text from the bundles, else the key itself
	 */
	public static String get(String key)
	{
		for (ResourceBundle bundle : bundles)
		{
			if (key != null && bundle.containsKey(key))
			{
				return bundle.getString(key);
			}
		}
		return key;
	}
}

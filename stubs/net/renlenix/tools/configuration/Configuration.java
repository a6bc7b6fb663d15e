/*
 * Stand-in for the maker's configuration tool, written for this project:
 * a small working replacement over a properties file, not the real library.
 */
package net.renlenix.tools.configuration;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

/**
 * The user's own settings, across databases, in a properties file under user.home.
 */
public class Configuration
{
	private static Properties values;

	private static File file()
	{
		return new File(System.getProperty("user.home"), ".renlenix-configuration.properties");
	}

	/** Reads the file on first use. */
	private static Properties values()
	{
		if (values == null)
		{
			values = new Properties();
			if (file().exists())
			{
				try (Reader in = new FileReader(file()))
				{
					values.load(in);
				}
				catch (IOException e)
				{
					throw new UncheckedIOException(e);
				}
			}
		}
		return values;
	}

	/**
	 * @param name the setting's name
	 * @return its value, or null when it was never set
	 */
	public static String getConfigurationValue(String name)
	{
		return values().getProperty(name);
	}

	public static void setConfigurationValue(String name, String value)
	{
		values().setProperty(name, value);
	}

	/**
	 * Writes the settings to their file.
	 */
	public static void save()
	{
		try (Writer out = new FileWriter(file()))
		{
			values().store(out, null);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}

/*
 * Checks the main window's bounds: a new database gives default bounds of 100, 100, 600, 800 and
 * writes them to the file, and stored bounds that do not fit the default screen are clamped to it.
 */
package net.renlenix.glideui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.Entity;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.bdd.Configuration;

/**
 * The main window's bounds, read from and written to the database.
 */
class FrameBoundsTest
{
	@TempDir
	Path dir;

	@Test
	void boundsDefaultThenAreStoredAndClampedToTheScreens() throws Exception
	{
		String path = dir.resolve("bounds.gdb").toString();
		Bdd.applyGlider(path);
		GliderUi frame = new GliderUi();

		TestSupport.onEdt(frame::loadConfiguration);
		// An empty task on the event thread lets any events that loadConfiguration queued be
		// handled before the bounds are read.
		TestSupport.onEdt(() -> { });
		assertEquals(new Rectangle(100, 100, 600, 800), frame.getBounds());
		// Reloading the file from disk shows that the defaults were saved, not only held in
		// memory.
		Entity saved = Glider.load(path).getClassEntities(Configuration.class.getName()).get(0);
		assertEquals("600", saved.getAttributeValue("width"));
		assertEquals("100", saved.getAttributeValue("x"));

		Rectangle screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		// A negative origin and an oversized window are clamped exactly to the screen's bounds.
		store(-50, -50, 100000, 100000);
		TestSupport.onEdt(frame::loadConfiguration);
		assertEquals(screens, frame.getBounds());

		// A 400 by 300 window placed at width - 100 overhangs the right edge by 300, so x is
		// pulled back to width - 400; y at height - 10 becomes height - 300 in the same way.
		store(screens.width - 100, screens.height - 10, 400, 300);
		TestSupport.onEdt(frame::loadConfiguration);
		assertEquals(new Rectangle(screens.width - 400, screens.height - 300, 400, 300), frame.getBounds());
	}

	/**
	 * Writes the four bound items on the event thread.
	 */
	private static void store(int x, int y, int width, int height)
	{
		TestSupport.onEdt(() ->
		{
			Configuration.setItem("x", x);
			Configuration.setItem("y", y);
			Configuration.setItem("width", width);
			Configuration.setItem("height", height);
		});
	}
}

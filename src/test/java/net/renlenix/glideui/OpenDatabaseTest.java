/*
 * Checks how a database is opened: applyBdd replaces the current Glider and re-applies the frame's
 * stored bounds, and chooseBdd adds the extension only to a file that does not exist, remembers
 * the chosen directory, and returns false on cancel.
 */
package net.renlenix.glideui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.Glider;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.tools.configuration.Configuration;

/**
 * Opening a database, with or without the chooser.
 */
class OpenDatabaseTest
{
	@TempDir
	Path dir;

	@Test
	void applyBddLoadsTheDatabaseAndReappliesTheFrameBounds() throws Exception
	{
		// Keeps the user settings for this test in the temporary folder.
		System.setProperty("user.home", dir.toString());
		Bdd.applyGlider(dir.resolve("first.gdb").toString());
		GliderUi frame = new GliderUi();
		Glider first = Bdd.getGlider();
		// Odd bounds, so the assertion below can tell that the defaults were re-applied.
		frame.setBounds(5, 5, 50, 50);

		assertTrue(GliderUi.applyBdd(dir.resolve("new.gdb").toString()));
		TestSupport.onEdt(() -> { });

		assertNotSame(first, Bdd.getGlider());
		// The new database has no stored bounds, so the defaults 100, 100, 600, 800 apply.
		assertEquals(new Rectangle(100, 100, 600, 800), frame.getBounds());
	}

	@Test
	void chooseBddAddsTheExtensionToANewFileOnlyAndRemembersItsDirectory() throws Exception
	{
		System.setProperty("user.home", dir.toString());
		// Creates "old" without an extension, so choosing it opens an existing file.
		Glider.load(dir.resolve("old").toString()).save();
		// Answers three chooser dialogs in turn: select "data", select "old", then cancel.
		TestSupport.answer(dialog -> choose(dialog, "data"), dialog -> choose(dialog, "old"),
				dialog -> TestSupport.find(dialog, JFileChooser.class).cancelSelection());

		assertTrue(GliderUi.chooseBdd("filter", "open", "gdb"));
		Bdd.save();
		// "data" did not exist, so ".gdb" was added before saving.
		assertTrue(Files.exists(dir.resolve("data.gdb")));
		assertEquals(dir.toString(), Configuration.getConfigurationValue("currentDirectory"));

		assertTrue(GliderUi.chooseBdd("filter", "open", "gdb"));
		Bdd.save();
		// "old" exists, so it is opened as it is and no "old.gdb" is written.
		assertFalse(Files.exists(dir.resolve("old.gdb")));

		assertFalse(GliderUi.chooseBdd("filter", "open", "gdb"));
	}

	/**
	 * Selects the named file in the dialog's chooser and approves it, as a user clicking open
	 * would.
	 */
	private void choose(JDialog dialog, String name)
	{
		JFileChooser chooser = TestSupport.find(dialog, JFileChooser.class);
		chooser.setSelectedFile(new File(dir.toFile(), name));
		chooser.approveSelection();
	}
}

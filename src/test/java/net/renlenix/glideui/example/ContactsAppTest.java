/*
 * Runs the example app's main on a new database file, so no file chooser appears, and checks that
 * the frame shows the companies tab, that the settings button lists the configuration items, and
 * that the save button writes the data to disk.
 */
package net.renlenix.glideui.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.Glider;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.TestSupport;
import net.renlenix.glideui.bdd.Bdd;

/**
 * The example app starts on a new database, shows its settings and saves.
 */
class ContactsAppTest
{
	@TempDir
	Path dir;

	@Test
	void appStartsShowsTheSettingsAndSaves() throws Exception
	{
		System.setProperty("user.home", dir.toString());
		String path = dir.resolve("app.gdb").toString();
		ContactsApp.main(new String[] { path });
		// Waits for the event thread, so the frame has been started before it is checked.
		TestSupport.onEdt(() -> { });
		GliderUi frame = GliderUi.getInstance();
		assertTrue(frame.isShowing());
		assertEquals(CompanyElements.TITLE, GliderUi.getVerticalFolder().getTitleAt(0));

		// This company exists only in memory until the save below.
		Bdd.getGlider().createEntity(Company.class);
		TestSupport.onEdt(() -> TestSupport.button(frame, "Settings").doClick());
		List<String> shown = TestSupport.findAll(frame.getCardPane(ContactsApp.SETTINGS), JLabel.class).stream()
				.map(JLabel::getText).collect(Collectors.toList());
		// The settings grid has one name label and one value label per item, so 8 labels means
		// four items.
		assertEquals(8, shown.size());
		// Each value label follows its name label, so the label after "width" holds the stored
		// default of 600.
		assertEquals("600", shown.get(shown.indexOf("width") + 1));

		TestSupport.onEdt(() -> TestSupport.button(frame, "Save").doClick());
		// Reading the file back finds the company, so the save button wrote it.
		assertEquals(1, Glider.load(path).getClassEntities(Company.class.getName()).size());
	}
}

/*
 * Checks that a named card pane takes the place of the vertical folder while it is shown and gives
 * way to it again, and that ribbon buttons built by GliderRibbon switch panes. Before each test, a
 * new database file is applied in the temporary folder, then the frame is built with the
 * "settings" pane added.
 */
package net.renlenix.glideui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.utils.GliderRibbon;

/**
 * Card panes, and the ribbon buttons that switch them.
 */
class CardPaneTest
{
	@TempDir
	Path dir;

	private GliderUi frame;

	/**
	 * The tests compare this exact instance with what the frame returns and shows.
	 */
	private JPanel pane = new JPanel();

	@BeforeEach
	void openFrame() throws Exception
	{
		Bdd.applyGlider(dir.resolve("cards.gdb").toString());
		frame = new GliderUi();
		frame.addCardPane("settings", pane);
	}

	@Test
	void cardPanesShowAndReturnToTheStandardPane()
	{
		assertSame(pane, frame.getCardPane("settings"));

		// Showing the card pane must also hide the vertical folder; the next assertions check
		// both.
		frame.showCardPane("settings");
		assertTrue(pane.isVisible());
		assertFalse(GliderUi.getVerticalFolder().isVisible());

		frame.showContentPane();
		assertFalse(pane.isVisible());
		assertTrue(GliderUi.getVerticalFolder().isVisible());
	}

	@Test
	void ribbonButtonsSwitchPanes()
	{
		GliderUi.getVerticalFolder().addTab("first", new JPanel());
		GliderUi.getVerticalFolder().addTab("second", new JPanel());
		GliderRibbon ribbon = new GliderRibbon();
		JPanel buttons = new JPanel();
		// A one-element array lets the lambda record a value that the test reads afterwards.
		boolean[] shownFirst = new boolean[1];
		// The callback records the pane's visibility, so a true value shows the pane was already
		// visible when the callback ran.
		ribbon.instrumentPaneAction(buttons, "settings", "show", () -> shownFirst[0] = pane.isVisible());
		ribbon.instrumentContentPaneAction(buttons, "second");

		// The button text is "Ribbon." followed by the pane name and the action name.
		TestSupport.button(buttons, "Ribbon.settings.show").doClick();
		assertTrue(shownFirst[0]);

		TestSupport.button(buttons, "Ribbon.ContentPane.second").doClick();
		assertTrue(GliderUi.getVerticalFolder().isVisible());
		// Clicking the content-pane button selects the tab named "second", which the assertion
		// expects at index 1.
		assertEquals(1, GliderUi.getVerticalFolder().getSelectedIndex());
	}
}

/*
 * Checks the database round trip and the per-database configuration items: saved entities and
 * relations come back when the same file is applied again, a file that fails to load leaves the
 * current Glider in place, and configuration items are created on first use, read as integers
 * leniently, and kept apart for each database.
 */
package net.renlenix.glideui.bdd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.example.Contact;

/**
 * The database and its settings.
 */
class BddTest
{
	@TempDir
	Path dir;

	@Test
	void saveThenApplyGivesTheSameDataAndAFailedLoadKeepsTheGlider() throws Exception
	{
		String path = dir.resolve("round.gdb").toString();
		// Two contacts linked by "knows" are saved, so the reload below can check both the
		// entities and the relation.
		Bdd.applyGlider(path);
		GlideElement alice = (GlideElement) Bdd.getGlider().createEntity(Contact.class);
		alice.setName("Alice");
		GlideElement bob = (GlideElement) Bdd.getGlider().createEntity(Contact.class);
		bob.setName("Bob");
		Bdd.getGlider().createRelation(alice, bob, "knows");
		Bdd.save();

		// Applying the same path again reads the saved file into a new Glider.
		Bdd.applyGlider(path);
		Glider loaded = Bdd.getGlider();
		// Entities come back in creation order, so the first contact is Alice.
		GlideElement first = (GlideElement) loaded.getClassEntities(Contact.class.getName()).get(0);
		assertEquals("Alice", first.getName());
		assertEquals("Bob", ((GlideElement) loaded.getChild(first, "knows")).getName());

		Files.writeString(dir.resolve("broken.gdb"), "not a database");
		// A file that is not a database makes applyGlider throw GException, and the Glider loaded
		// before stays current.
		assertThrows(GException.class, () -> Bdd.applyGlider(dir.resolve("broken.gdb").toString()));
		assertSame(loaded, Bdd.getGlider());
	}

	@Test
	void itemsAreCreatedOnFirstUseForEachDatabaseAndReadAsIntegers() throws Exception
	{
		Bdd.applyGlider(dir.resolve("conf.gdb").toString());
		assertFalse(Configuration.hasItem("width"));
		// A fresh database already holds exactly one Configuration entity, with no items in it
		// yet.
		assertEquals(1, Bdd.getGlider().getClassEntities(Configuration.class.getName()).size());

		// setItem takes both numbers and strings.
		Configuration.setItem("width", 640);
		Configuration.setItem("padded", " 12 ");
		Configuration.setItem("negative", "-20");
		Configuration.setItem("word", "wide");
		Configuration.setItem("empty", "");

		assertEquals(640, Configuration.getIntegerItem("width"));
		// The value is trimmed before parsing, so " 12 " reads as 12.
		assertEquals(12, Configuration.getIntegerItem("padded"));
		assertEquals(-20, Configuration.getIntegerItem("negative"));
		// Text that is not a number, and a name that was never set, both read as 0.
		assertEquals(0, Configuration.getIntegerItem("word"));
		assertEquals(0, Configuration.getIntegerItem("missing"));
		// An item set to an empty string still exists.
		assertTrue(Configuration.hasItem("empty"));
		// Item names come back in the order they were first set.
		assertEquals(List.of("width", "padded", "negative", "word", "empty"), Configuration.getItemNames());

		// Another database gets its own single configuration entity, without the items of the
		// first.
		Bdd.applyGlider(dir.resolve("other.gdb").toString());
		assertFalse(Configuration.hasItem("width"));
		assertEquals(1, Bdd.getGlider().getClassEntities(Configuration.class.getName()).size());
	}
}

/*
 * Parses an inline descriptor and checks the links it declares, with their defaults, and the page
 * built for a contact from them: field rows first, then the links inherited from the superclass,
 * then the class's own links.
 */
package net.renlenix.glideui.pageelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.TestSupport;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.example.Contact;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.glideui.utils.LinkAccess;
import net.renlenix.utils.MultiMessages;

/**
 * The descriptor's links, and the page built from them.
 */
class GliderPageTest
{
	/**
	 * GlideElement declares a "name" field and a "top" link with an empty key; Contact declares a
	 * multiple, incoming, non-editable link and a mind-map link with order MAX_VALUE.
	 */
	private static final String DESCRIPTOR = "<d>"
			+ "<class name='net.renlenix.glide.GlideElement'><field name='name' type='STRING'/>"
			+ "<link name='top' key='' target='net.renlenix.glide.GlideElement'/></class>"
			+ "<class name='net.renlenix.glideui.example.Contact'>"
			+ "<link name='many' key='k' target='net.renlenix.glideui.example.Contact' multiple='TRUE' direction='INCOMING' editable='no'/>"
			+ "<link name='map' key='m' type='MINDMAP' target='net.renlenix.glideui.example.Contact' order='MAX_VALUE'/>"
			+ "</class></d>";

	@TempDir
	Path dir;

	@Test
	void linksAreReadWithTheirDefaults() throws Exception
	{
		parse();
		// Only Contact's own two links are returned, not the "top" link declared on its
		// superclass.
		List<LinkAccess> links = GUIDataAccessParser.getLinks(Contact.class.getName());
		assertEquals(2, links.size());
		LinkAccess many = links.get(0);
		assertTrue(many.isMultiple());
		assertFalse(many.isEditable());
		// Unset attributes take their defaults: no create, Relation as the relation type, Entity
		// as the target, type "LINK", an empty page and order 0.
		assertFalse(many.isCreate());
		assertEquals(Direction.INCOMING, many.getDirection());
		assertEquals(Relation.class, many.getRelationType());
		assertEquals(Entity.class, many.getRelationTarget());
		assertEquals("LINK", many.getType());
		assertEquals("", many.getPage());
		assertEquals(0, many.getOrder());
		// The raw attribute text stays readable, even though editable='no' reads as false.
		assertEquals("no", many.getAttribute("editable"));
		// The text "MAX_VALUE" is read as Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, links.get(1).getOrder());
		// A link with no direction attribute is outgoing.
		assertEquals(Direction.OUTGOING, links.get(1).getDirection());
		// A class the descriptor does not name gives null, not an empty list.
		assertNull(GUIDataAccessParser.getLinks("unknown.Class"));
	}

	@Test
	void pageHoldsFieldsThenSuperclassLinksThenOwnLinks() throws Exception
	{
		// The page needs a database to create the contact in.
		Bdd.applyGlider(dir.resolve("page.gdb").toString());
		parse();
		Contact contact = (Contact) Bdd.getGlider().createEntity(Contact.class);

		GliderPage page = new GliderPage(new JPanel(), contact, "");

		// Only labels placed directly on the page are kept, so labels nested inside link
		// components are left out.
		List<String> labels = TestSupport.findAll(page, JLabel.class).stream()
				.filter(l -> l.getParent() == page).map(JLabel::getText).collect(Collectors.toList());
		// Each row is labelled by its key, or by its name when the key is empty: "name" and "top"
		// have no key, while "many" and "map" show "k" and "m".
		assertEquals(List.of("name", "top", "k", "m"), labels);
		// One list for the multiple link, and one canvas for the mind-map link.
		assertEquals(1, TestSupport.findAll(page, JList.class).size());
		assertEquals(1, TestSupport.findAll(page, LinkedMindMapCanvas.class).size());
		// The single link "top" has a set button; button throws when there is none, so this call
		// is itself the check.
		TestSupport.button(page, MultiMessages.get("SingleLinkElement.button.set.label"));
		// The multiple link is declared with editable='no', and the page has no add button.
		assertThrows(NoSuchElementException.class, () -> TestSupport.button(page, MultiMessages.get("MultipleLinkElement.button.add.label")));
	}

	private static void parse() throws Exception
	{
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(DESCRIPTOR.getBytes(StandardCharsets.UTF_8)), new GUIDataAccessParser());
	}
}

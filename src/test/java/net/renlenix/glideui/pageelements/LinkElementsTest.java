/*
 * Exercises the contact page of the example descriptor against live data. Before each test, a new
 * database is set up with Carol knowing Bob as "friend" and Alice as "colleague", Alice employed
 * by Acme, and Globex unlinked. Each test builds a GliderPage and clicks its buttons, after
 * arranging the answers to the modal dialogs with TestSupport.answer; the "knows" relations are
 * Related, whose reason appears in list rows and groups the mind map. Changes show up on the page
 * when a message is sent through Messenger.
 */
package net.renlenix.glideui.pageelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.TestSupport;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.example.Company;
import net.renlenix.glideui.example.CompanyElements;
import net.renlenix.glideui.example.Contact;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.glideui.utils.Related;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.mindmap.MindMapNode;
import net.renlenix.utils.MultiMessages;

/**
 * The multiple, unique and mind map links of the example's contact page.
 */
class LinkElementsTest
{
	@TempDir
	Path dir;

	private Glider glider;

	private Contact carol;
	private Contact bob;
	private Contact alice;
	private Company acme;
	private Company globex;

	@BeforeEach
	void openExample() throws Exception
	{
		TestSupport.openExample(dir);
		// Pickers for companies show the same tree as the example app's companies panel.
		GUIElementPanel.addInitializationMethod(Company.class, item -> CompanyElements.rootNode());
		glider = Bdd.getGlider();
		// The contacts are created as Carol, Bob, Alice, so the alphabetical list below comes from
		// sorting, not from creation order.
		carol = contact("Carol");
		bob = contact("Bob");
		alice = contact("Alice");
		acme = (Company) glider.createEntity(Company.class);
		acme.setName("Acme");
		globex = (Company) glider.createEntity(Company.class);
		globex.setName("Globex");
		knows(carol, bob, "friend");
		knows(carol, alice, "colleague");
		glider.createRelation(alice, acme, "employer");
	}

	@Test
	void multipleLinkListIsSortedWithTheRelationFieldsAndFollowsMessages()
	{
		JList<?> list = TestSupport.find(new GliderPage(new JPanel(), carol, ""), JList.class);
		// Each row is the name followed by the relation's reason in parentheses, and rows are
		// sorted by that text.
		assertEquals(List.of("Alice (colleague)", "Bob (friend)"), rows(list));

		// A rename alone does not refresh the list; the "name" message does, and the list is
		// sorted again with Aaron first.
		bob.setName("Aaron");
		Messenger.sendMessage(bob, "name");
		assertEquals(List.of("Aaron (friend)", "Alice (colleague)"), rows(list));
	}

	@Test
	void removeDeletesTheEntityOnceItHasNoRelationLeft()
	{
		GliderPage page = new GliderPage(new JPanel(), carol, "");
		JList<?> list = TestSupport.find(page, JList.class);

		// After the first removal Bob's row moves up to index 0, so selecting index 0 twice
		// removes both rows.
		list.setSelectedIndex(0);
		label(page, "MultipleLinkElement.button.remove.label").doClick();
		list.setSelectedIndex(0);
		label(page, "MultipleLinkElement.button.remove.label").doClick();

		assertTrue(rows(list).isEmpty());
		// Bob had no relation except Carol's, so he is deleted; Alice still works for Acme, so she
		// stays.
		assertEquals(List.of(carol, alice), glider.getClassEntities(Contact.class.getName()));
	}

	@Test
	void addPicksAnExistingEntityThenShowsTheRelationPage() throws Exception
	{
		Contact dave = contact("Dave");
		GliderPage page = new GliderPage(new JPanel(), carol, "");
		// The first dialog picks Dave from the list of candidates; the second is the relation
		// page, where the reason is typed.
		TestSupport.answer(dialog ->
		{
			TestSupport.find(dialog, JList.class).setSelectedValue(dave, false);
			TestSupport.ok(null).accept(dialog);
		}, dialog ->
		{
			TestSupport.find(dialog, JTextField.class).setText("neighbour");
			TestSupport.ok(null).accept(dialog);
		});

		label(page, "MultipleLinkElement.button.add.label").doClick();

		assertEquals(List.of("Alice (colleague)", "Bob (friend)", "Dave (neighbour)"), rows(TestSupport.find(page, JList.class)));
		// The new link is made as a Related relation, so its reason shows in the row.
		assertTrue(glider.getRelation(carol, dave, "knows") instanceof Related);
	}

	@Test
	void createMakesANamedEntityThenShowsItsPageAndTheRelationPage()
	{
		GliderPage page = new GliderPage(new JPanel(), carol, "");
		// Three dialogs in turn: the new name "Erin", the new contact's own page closed with OK,
		// then the relation page with the reason.
		TestSupport.answer(TestSupport.ok("Erin"), TestSupport.ok(null), dialog ->
		{
			TestSupport.find(dialog, JTextField.class).setText("cousin");
			TestSupport.ok(null).accept(dialog);
		});

		label(page, "MultipleLinkElement.button.create.label").doClick();

		assertEquals(List.of("Alice (colleague)", "Bob (friend)", "Erin (cousin)"), rows(TestSupport.find(page, JList.class)));
	}

	@Test
	void editKeepsTheEditedEntityWhenItsPageRefillsTheList()
	{
		GliderPage page = new GliderPage(new JPanel(), carol, "");
		// A second page on Alice, used to check that the edit reaches her other open tabs.
		GliderPage aliceTab = new GliderPage(new JPanel(), alice, "");
		JList<?> list = TestSupport.find(page, JList.class);
		// Alice's row comes first, so the edit applies to her.
		list.setSelectedIndex(0);
		// The first dialog renames the entity and the second changes the relation's reason.
		TestSupport.answer(dialog ->
		{
			TestSupport.find(dialog, JTextField.class).setText("Alicia");
			TestSupport.ok(null).accept(dialog);
		}, dialog ->
		{
			TestSupport.find(dialog, JTextField.class).setText("mentor");
			TestSupport.ok(null).accept(dialog);
		});

		label(page, "MultipleLinkElement.button.edit.label").doClick();

		assertEquals(List.of("Alicia (mentor)", "Bob (friend)"), rows(list));
		// The other page on Alice shows the new name in its first text field.
		assertEquals("Alicia", TestSupport.find(aliceTab, JTextField.class).getText());
	}

	@Test
	void uniqueLinkSetReplacesTheLinkAndClearEmptiesTheLabel() throws GException
	{
		GliderPage page = new GliderPage(new JPanel(), alice, "");
		// The linked company's name is shown bold at 1.5 times the default size: a default of 12
		// gives 18.
		JLabel shown = TestSupport.findAll(page, JLabel.class).stream().filter(l -> "Acme".equals(l.getText())).findFirst().orElseThrow();
		assertEquals(Font.BOLD, shown.getFont().getStyle() & Font.BOLD);
		assertEquals((int) (new JLabel().getFont().getSize() * 1.5), shown.getFont().getSize());
		List<String> sent = new ArrayList<>();
		// Records each message sent about Alice as "id=data".
		Messenger.addListener(alice, message -> sent.add(message.getId() + "=" + message.getData()));
		TestSupport.answer(dialog ->
		{
			// Row 1 of the company tree is selected, which the assertions expect to be Globex.
			TestSupport.find(dialog, JTree.class).setSelectionRow(1);
			TestSupport.ok(null).accept(dialog);
		});

		label(page, "SingleLinkElement.button.set.label").doClick();
		// Setting replaces the link rather than adding to it: only Globex remains.
		assertEquals(List.of(globex), glider.getChildren(alice, "employer"));
		assertEquals("Globex", shown.getText());

		// Clearing removes the link, empties the label and sends "employer" with null data.
		label(page, "SingleLinkElement.button.clear.label").doClick();
		assertTrue(glider.getChildren(alice, "employer").isEmpty());
		assertEquals("", shown.getText());
		assertEquals("employer=null", sent.get(sent.size() - 1));
		assertTrue(sent.contains("employer=Globex"));
	}

	@Test
	void mindMapGroupsTheRelationsByReasonAndIsRedrawnOnMessages() throws GException
	{
		// Dave is added before the canvas is built, so he joins Bob under "friend".
		knows(carol, contact("Dave"), "friend");
		LinkedMindMapCanvas canvas = TestSupport.find(new GliderPage(new JPanel(), carol, ""), LinkedMindMapCanvas.class);
		// Map.of equality ignores key order, so the order of the groups is not checked here.
		assertEquals(Map.of("friend", List.of("Bob", "Dave"), "colleague", List.of("Alice")), groups(canvas));

		// A relation created without a message is not drawn until "knows" is sent for Carol.
		knows(carol, contact("Erin"), "cousin");
		assertFalse(groups(canvas).containsKey("cousin"));
		Messenger.sendMessage(carol, "knows");
		assertEquals(List.of("Erin"), groups(canvas).get("cousin"));

		// A canvas in a disposed window keeps its old root node when a message arrives; once the
		// window is packed again, the same message rebuilds the root node.
		JFrame window = new JFrame();
		window.add(new GliderPage(new JPanel(), carol, ""));
		window.pack();
		LinkedMindMapCanvas closed = TestSupport.find(window.getContentPane(), LinkedMindMapCanvas.class);
		window.dispose();
		Object drawn = closed.getRootNode();
		Messenger.sendMessage(carol, "knows");
		assertSame(drawn, closed.getRootNode());
		window.pack();
		Messenger.sendMessage(carol, "knows");
		assertNotSame(drawn, closed.getRootNode());
	}

	private Contact contact(String name) throws GException
	{
		Contact contact = (Contact) glider.createEntity(Contact.class);
		contact.setName(name);
		return contact;
	}

	/**
	 * Creates the relation as Related so that it can carry a reason.
	 */
	private void knows(Contact from, Contact to, String reason) throws GException
	{
		((Related) glider.createRelation(from, to, "knows", Related.class)).setReason(reason);
	}

	/**
	 * Reads the list's model directly, using each element's toString, which is the text the rows
	 * show.
	 */
	private static List<String> rows(JList<?> list)
	{
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++)
		{
			rows.add(list.getModel().getElementAt(i).toString());
		}
		return rows;
	}

	/**
	 * Finds a button by its translated label, and throws when there is none.
	 */
	private static AbstractButton label(GliderPage page, String key)
	{
		return TestSupport.button(page, MultiMessages.get(key));
	}

	/**
	 * Maps each reason node under the root to the names of its children, keeping the canvas's
	 * order.
	 */
	private static Map<String, List<String>> groups(LinkedMindMapCanvas canvas)
	{
		Map<String, List<String>> groups = new LinkedHashMap<>();
		for (MindMapNode<Object> reason : canvas.getRootNode().getChildren())
		{
			List<String> names = new ArrayList<>();
			reason.getChildren().forEach(node -> names.add(node.getValue().toString()));
			groups.put((String) reason.getValue(), names);
		}
		return groups;
	}
}

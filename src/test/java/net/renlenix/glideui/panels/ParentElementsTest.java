/*
 * Tests the example's companies panel against an in-memory database opened fresh in a temporary
 * directory for each test. Each test starts from one company, Acme, and a window whose vertical
 * folder holds an unrelated tab followed by the panel. Tests drive the panel through its popup
 * menus, moves, tree and buttons, then check both the database relations and the panel's tabs.
 * Dialog answers are queued beforehand through the test support class.
 */
package net.renlenix.glideui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.OrderedRelation;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.TestSupport;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.example.Company;
import net.renlenix.glideui.example.CompanyElements;
import net.renlenix.glideui.example.Contact;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.utils.MultiMessages;

/**
 * The example's companies panel, as the app builds it.
 */
class ParentElementsTest
{
	@TempDir
	Path dir;

	private Glider glider;

	private CompanyElements panel;

	private Company acme;

	@BeforeEach
	void openPanel() throws Exception
	{
		TestSupport.openExample(dir);
		// Maps the Company class to the shared companies root node, for panel initialisation.
		GUIElementPanel.addInitializationMethod(Company.class, item -> CompanyElements.rootNode());
		glider = Bdd.getGlider();
		acme = (Company) glider.createEntity(Company.class);
		acme.setName("Acme");
		new GliderUi();
		// This tab sits at index 0, so the panel is at index 1; a later test selects index 0 to
		// prove the view button switches back to the panel.
		GliderUi.getVerticalFolder().addTab("other", new JPanel());
		panel = new CompanyElements();
		GliderUi.getVerticalFolder().addTab(CompanyElements.TITLE, panel);
	}

	@Test
	void popupItemsCreateChildrenAndMastersAndOpenTheirTabs() throws GException
	{
		// Two answers, consumed in order: "Zoe" by the first click, "Initech" by the second.
		TestSupport.answer(TestSupport.ok("Zoe"), TestSupport.ok("Initech"));
		JPopupMenu menu = new JPopupMenu();
		// The first item of a company's menu creates a contact, stored as an ordered "contacts"
		// relation and opened as the selected tab.
		panel.manageMenu(panel.getTree(), menu, acme);
		((JMenuItem) menu.getComponent(0)).doClick();

		GlideElement zoe = (GlideElement) glider.getChild(acme, "contacts");
		assertEquals("Zoe", zoe.getName());
		assertTrue(glider.getRelation(acme, zoe, "contacts") instanceof OrderedRelation);
		assertEquals("Zoe", selectedTitle());

		JPopupMenu root = new JPopupMenu();
		// The root title's menu has exactly one item, which creates a top-level company; Initech
		// becomes the second Company entity, after Acme.
		panel.manageMenu(panel.getTree(), root, CompanyElements.TITLE);
		assertEquals(1, root.getComponentCount());
		((JMenuItem) root.getComponent(0)).doClick();
		assertEquals("Initech", ((GlideElement) glider.getClassEntities(Company.class.getName()).get(1)).getName());
		assertEquals("Initech", selectedTitle());
	}

	@Test
	void removeTakesTheDescendantsAndTheirTabs() throws GException
	{
		// Builds Acme with Zoe and Labs, and Labs with Yan, so removal must reach two levels down.
		GlideElement zoe = child(acme, Contact.class, "Zoe");
		GlideElement labs = child(acme, Company.class, "Labs");
		GlideElement yan = child(labs, Contact.class, "Yan");
		panel.show(acme);
		panel.show(zoe);
		panel.show(yan);
		panel.show(labs);
		JPopupMenu menu = new JPopupMenu();
		// The last menu item removes Acme; afterwards no Contact or Company entity remains and all
		// four open tabs are gone.
		panel.manageMenu(panel.getTree(), menu, acme);

		((JMenuItem) menu.getComponent(menu.getComponentCount() - 1)).doClick();

		assertTrue(glider.getClassEntities(Contact.class.getName()).isEmpty());
		assertTrue(glider.getClassEntities(Company.class.getName()).isEmpty());
		assertEquals(0, panel.getTabFolder().getTabCount());
	}

	@Test
	void movesKeepTheDropIndexAndAMoveToTheRootLeavesTheParent() throws GException
	{
		GlideElement a = child(acme, Contact.class, "A");
		GlideElement b = child(acme, Contact.class, "B");
		GlideElement c = child(acme, Contact.class, "C");
		Company globex = (Company) glider.createEntity(Company.class);
		GlideElement x = child(globex, Contact.class, "X");
		GlideElement labs = child(acme, Company.class, "Labs");

		// Within Acme, C dropped at index 0 turns [A, B, C] into [C, A, B].
		panel.moveChild(acme, acme, c, 0);
		assertEquals(List.of(c, a, b), glider.getChildren(acme, "contacts"));

		// A moved to Globex at index 0 lands before X and leaves Acme.
		panel.moveChild(acme, globex, a, 0);
		assertEquals(List.of(a, x), glider.getChildren(globex, "contacts"));
		assertEquals(List.of(c, b), glider.getChildren(acme, "contacts"));

		// Dropping on the root title leaves Labs with no incoming "subsidiaries" relation.
		panel.moveChild(acme, CompanyElements.TITLE, labs, 0);
		assertNull(glider.getParent(labs, "subsidiaries"));
	}

	@Test
	void oneTabPerElementRetitledAndOpenedAgainAfterItCloses()
	{
		panel.show(acme);
		// A second show of the same element reuses its tab.
		panel.show(acme);
		assertEquals(1, panel.getTabFolder().getTabCount());

		acme.setName("Acme Corp");
		// The messenger delivers synchronously, so the tab is retitled before the assertion runs.
		Messenger.sendMessage(acme, "name");
		assertEquals("Acme Corp", selectedTitle());

		TestSupport.button(panel.getTabFolder().getTabComponentAt(0), "x").doClick();
		assertEquals(0, panel.getTabFolder().getTabCount());
		panel.show(acme);
		assertEquals(1, panel.getTabFolder().getTabCount());
	}

	@Test
	void treeSelectionAndTheViewButtonOpenTabsInThePanel() throws GException
	{
		GlideElement zoe = child(acme, Contact.class, "Zoe");
		panel.getTree().setInput(CompanyElements.rootNode());
		// Selecting Acme's tree node opens Acme's tab.
		panel.getTree().getTreeViewer().setSelectionPath(new TreePath(((DefaultMutableTreeNode) panel.getTree().search(acme)).getPath()));
		assertEquals("Acme", selectedTitle());

		GliderUi.getVerticalFolder().setSelectedIndex(0);
		JList<?> contacts = TestSupport.find(panel.getTabFolder().getSelectedComponent(), JList.class);
		contacts.setSelectedIndex(0);
		// The view button sits three containers above the contacts list.
		TestSupport.button(contacts.getParent().getParent().getParent(), MultiMessages.get("MultipleLinkElement.button.view.label")).doClick();

		assertSame(panel, GliderUi.getVerticalFolder().getSelectedComponent());
		assertEquals(zoe.getName(), selectedTitle());
	}

	private GlideElement child(GlideElement parent, Class<? extends GlideElement> type, String name) throws GException
	{
		GlideElement child = (GlideElement) glider.createEntity(type);
		child.setName(name);
		// With Integer.MAX_VALUE, createOrderedRelation finds no sibling at that index and
		// appends. The cast requires the parent to be a Company.
		glider.createOrderedRelation(parent, child, ((Company) parent).getChildrenLinkName(type), Integer.MAX_VALUE);
		return child;
	}

	private String selectedTitle()
	{
		return panel.getTabFolder().getTitleAt(panel.getTabFolder().getSelectedIndex());
	}
}

package net.renlenix.glideui.example;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.InputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.SAXParserFactory;

import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.bdd.Configuration;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.action.ActionButton;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.utils.MultiMessages;

/**
 * The example app: contacts, companies and their links.
 */
public class ContactsApp extends GliderUi
{
	private static final long serialVersionUID = 1L;

	/** The name of the card pane showing the database settings. */
	public static final String SETTINGS = "Settings";

	/**
	 * Starts the app on the database file given, or on one the user chooses.
	 *
	 * @param args the database file, created when it does not exist
	 * @throws Exception an exception if error
	 */
	public static void main(String[] args) throws Exception
	{
		MultiMessages.addBundle("net.renlenix.glideui.example.ContactsApp");
		if (args.length > 0)
		{
			applyBdd(args[0]);
		}
		else if (!chooseBdd("ContactsApp.filter.label", "ContactsApp.filter.button", "gdb"))
		{
			return;
		}
		try (InputStream in = ContactsApp.class.getResourceAsStream("contacts.xml"))
		{
			SAXParserFactory.newInstance().newSAXParser().parse(in, new GUIDataAccessParser());
		}
		GUIElementPanel.addInitializationMethod(Company.class, item -> CompanyElements.rootNode());
		ContactsApp app = new ContactsApp();
		app.addCardPane(SETTINGS, new JPanel(new BorderLayout()));
		getVerticalFolder().addTab(CompanyElements.TITLE, new CompanyElements());
		app.start();
	}

	@Override
	protected Ribbon loadRibbon()
	{
		GliderRibbon ribbon = new GliderRibbon();
		JPanel elements = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ribbon.addTab("elements", elements);
		ribbon.instrumentContentPaneAction(elements, CompanyElements.TITLE);
		ribbon.instrumentPaneAction(elements, SETTINGS, "show", this::showSettings);
		ActionManager.instrumentAction("Ribbon.save", null, Bdd::save);
		new ActionButton(elements, null, "Ribbon.save");
		return ribbon;
	}

	/**
	 * Fills the settings card pane with the database's configuration items.
	 */
	private void showSettings()
	{
		JPanel pane = (JPanel) getCardPane(SETTINGS);
		JPanel items = new JPanel(new GridLayout(0, 2));
		for (String name : Configuration.getItemNames())
		{
			items.add(new JLabel(name));
			items.add(new JLabel(Configuration.getItem(name)));
		}
		pane.removeAll();
		pane.add(items, BorderLayout.NORTH);
		pane.revalidate();
	}
}

package net.renlenix.glideui.example;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Entity;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.panels.ParentElements;

/**
 * The companies panel: the tree of companies, their subsidiaries and contacts, beside their tabs.
 */
public class CompanyElements extends ParentElements
{
	private static final long serialVersionUID = 1L;

	/** The title of the panel in the vertical folder. */
	public static final String TITLE = "Companies";

	public CompanyElements()
	{
		super(Company.class);
		// Contacts open their tabs here too.
		setTabShower(Contact.class);
	}

	@Override
	public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
	{
		return rootNode();
	}

	/**
	 * Builds the tree: the companies that are no subsidiary, under a root named by the title.
	 *
	 * @return the root node
	 */
	public static DefaultMutableTreeNode rootNode()
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(TITLE);
		Glider glider = Bdd.getGlider();
		for (Entity company : glider.getClassEntities(Company.class.getName()))
		{
			if (glider.getParent(company, "subsidiaries") == null)
			{
				root.add(companyNode((Company) company));
			}
		}
		return root;
	}

	private static DefaultMutableTreeNode companyNode(Company company)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(company);
		for (Entity subsidiary : company.getGlider().getChildren(company, "subsidiaries"))
		{
			node.add(companyNode((Company) subsidiary));
		}
		for (Entity contact : company.getGlider().getChildren(company, "contacts"))
		{
			node.add(new DefaultMutableTreeNode(contact, false));
		}
		return node;
	}
}

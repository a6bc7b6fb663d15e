/*
 * Declares a company element whose possible children are contacts and other companies, each kind
 * kept under its own link name; CompanyElements follows the "subsidiaries" link to nest companies
 * in its tree.
 */
package net.renlenix.glideui.example;

import java.util.List;

import net.renlenix.glide.GlideElement;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;

/**
 * A company: it holds its contacts and its subsidiaries.
 */
public class Company extends GlideElement implements ParentElement
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getSimpleName()
	{
		return getClass().getSimpleName();
	}

	@Override
	public List<PossibleChild> getPossibleChildren()
	{
		return List.of(new PossibleChild(getGlider(), Contact.class), new PossibleChild(getGlider(), Company.class));
	}

	@Override
	public String getChildrenLinkName(Class<?> childClass)
	{
		// Every class other than Contact maps to "subsidiaries", so Company.class gives
		// "subsidiaries" and Contact.class gives "contacts".
		return (childClass == Contact.class) ? "contacts" : "subsidiaries";
	}
}

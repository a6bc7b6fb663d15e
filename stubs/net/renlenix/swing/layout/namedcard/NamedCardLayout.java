/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.layout.namedcard;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * A card layout that gives back a card from its name.
 */
public class NamedCardLayout extends CardLayout
{
	private static final long serialVersionUID = 1L;

	private final Map<String, Component> cards = new HashMap<>();

	@Override
	public void addLayoutComponent(Component component, Object name)
	{
		super.addLayoutComponent(component, name);
		cards.put((String) name, component);
	}

	@Override
	public void removeLayoutComponent(Component component)
	{
		super.removeLayoutComponent(component);
		cards.values().remove(component);
	}

	/**
	 * @param name the card's name
	 * @return the card, or null
	 */
	public Component getComponent(String name)
	{
		return cards.get(name);
	}
}

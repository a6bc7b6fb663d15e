/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.layout.percent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out by {@link PercentConstraints}, fractions of the parent's inner area.
 */
public class PercentLayout implements LayoutManager2
{
	private final Map<Component, PercentConstraints> constraints = new HashMap<>();

	@Override
	public void addLayoutComponent(Component component, Object constraint)
	{
		constraints.put(component, (PercentConstraints) constraint);
	}

	/** A component added with a name only fills the parent. */
	@Override
	public void addLayoutComponent(String name, Component component)
	{
		constraints.put(component, new PercentConstraints(0, 0, 1, 1));
	}

	@Override
	public void removeLayoutComponent(Component component)
	{
		constraints.remove(component);
	}

	@Override
	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int w = parent.getWidth() - in.left - in.right;
		int h = parent.getHeight() - in.top - in.bottom;
		for (Component component : parent.getComponents())
		{
			PercentConstraints c = constraints.get(component);
			if (c != null)
			{
				component.setBounds(in.left + (int) (c.x * w), in.top + (int) (c.y * h), (int) (c.width * w), (int) (c.height * h));
			}
		}
	}

	/** The size that gives each component its preferred size. */
	@Override
	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		Dimension size = new Dimension();
		for (Component component : parent.getComponents())
		{
			PercentConstraints c = constraints.get(component);
			Dimension pref = component.getPreferredSize();
			if (c != null && c.width > 0 && c.height > 0)
			{
				size.width = Math.max(size.width, (int) (pref.width / c.width));
				size.height = Math.max(size.height, (int) (pref.height / c.height));
			}
		}
		size.width += in.left + in.right;
		size.height += in.top + in.bottom;
		return size;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension();
	}

	@Override
	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	/** Nothing is cached. */
	@Override
	public void invalidateLayout(Container target)
	{
	}
}

/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.layout.percent;

/**
 * Place and size of a component, in fractions of its parent.
 */
public class PercentConstraints
{
	final double x;
	final double y;
	final double width;
	final double height;

	public PercentConstraints(double x, double y, double width, double height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}

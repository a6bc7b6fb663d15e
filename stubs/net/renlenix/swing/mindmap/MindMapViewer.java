/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.mindmap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Draws a mind map: the root in the middle, its children around it, their children below them,
 * each node's text in a box joined to its parent by a line.
 */
public class MindMapViewer<T> extends JComponent
{
	private static final long serialVersionUID = 1L;

	private static final int ROW = 40;

	private MindMapNode<T> root;

	public void setRootNode(MindMapNode<T> root)
	{
		this.root = root;
		revalidate();
		repaint();
	}

	public MindMapNode<T> getRootNode()
	{
		return root;
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(300, 200);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (root == null)
		{
			return;
		}
		Map<MindMapNode<T>, Point> places = new HashMap<>();
		Point centre = new Point(getWidth() / 2, getHeight() / 2);
		places.put(root, centre);
		int count = root.getChildren().size();
		int radius = Math.min(getWidth(), getHeight()) / 3;
		for (int i = 0; i < count; i++)
		{
			MindMapNode<T> child = root.getChildren().get(i);
			double angle = 2 * Math.PI * i / count;
			Point place = new Point(centre.x + (int) (radius * Math.cos(angle)), centre.y + (int) (radius * Math.sin(angle)));
			places.put(child, place);
			int row = 1;
			for (MindMapNode<T> leaf : child.getChildren())
			{
				places.put(leaf, new Point(place.x + ROW / 2, place.y + row++ * ROW / 2));
			}
		}
		g.setColor(Color.GRAY);
		for (MindMapNode<T> node : places.keySet())
		{
			for (MindMapNode<T> child : node.getChildren())
			{
				g.drawLine(places.get(node).x, places.get(node).y, places.get(child).x, places.get(child).y);
			}
		}
		FontMetrics metrics = g.getFontMetrics();
		for (Map.Entry<MindMapNode<T>, Point> entry : places.entrySet())
		{
			String text = String.valueOf(entry.getKey().getValue());
			int w = metrics.stringWidth(text) + 8;
			int h = metrics.getHeight() + 2;
			int x = entry.getValue().x - w / 2;
			int y = entry.getValue().y - h / 2;
			g.setColor(Color.WHITE);
			g.fillRect(x, y, w, h);
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x, y, w, h);
			g.drawString(text, x + 4, y + metrics.getAscent() + 1);
		}
	}
}

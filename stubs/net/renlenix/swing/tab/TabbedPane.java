/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.tab;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabs titled from the element each shows; closable tabs get a close button.
 */
public class TabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	private final Function<Object, String> title;

	private final List<Consumer<Component>> removeListeners = new ArrayList<>();

	/**
	 * @param title gives a tab's title from its element
	 */
	public TabbedPane(Function<Object, String> title)
	{
		this.title = title;
	}

	/**
	 * Adds a tab showing an element.
	 */
	public void addToTabFolder(Component tab, Object element, boolean closable)
	{
		addTab(title.apply(element), tab);
		if (closable)
		{
			JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
			header.setOpaque(false);
			header.add(new JLabel(getTitleAt(indexOfComponent(tab))));
			JButton close = new JButton("x");
			close.setMargin(new Insets(0, 2, 0, 2));
			close.addActionListener(e -> closeTab(tab));
			header.add(close);
			setTabComponentAt(indexOfComponent(tab), header);
		}
	}

	/** Closes a tab as the user does, and tells the remove listeners. */
	private void closeTab(Component tab)
	{
		remove(tab);
		for (Consumer<Component> listener : removeListeners)
		{
			listener.accept(tab);
		}
	}

	/**
	 * @param listener told the panel of each tab the user closes
	 */
	public void addTabFolderRemoveListener(Consumer<Component> listener)
	{
		removeListeners.add(listener);
	}

	public void setTabTitle(Component tab, String newTitle)
	{
		int index = indexOfComponent(tab);
		if (index >= 0)
		{
			setTitleAt(index, newTitle);
			if (getTabComponentAt(index) instanceof JPanel)
			{
				((JLabel) ((JPanel) getTabComponentAt(index)).getComponent(0)).setText(newTitle);
			}
		}
	}
}

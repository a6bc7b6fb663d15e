/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.pageelements;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.pageelements.access.FieldAccess;
import net.renlenix.swing.pageelements.access.GUIDataAccessParser;

/**
 * A page: one row a element, label beside component, laid out by order.
 */
public class GUIElementPage extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param parent the panel the page is shown in
	 * @param item the element shown
	 * @param pageName the page's name
	 * @param elements its rows
	 */
	public GUIElementPage(JPanel parent, Object item, String pageName, List<GUIElement> elements)
	{
		super(new GridBagLayout());
		setName(pageName);
		List<GUIElement> rows = new ArrayList<>(elements);
		rows.sort(Comparator.comparingInt(e -> e.order));
		boolean filled = false;
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.NORTHWEST;
		for (GUIElement row : rows)
		{
			c.gridx = 0;
			c.weightx = 0;
			c.weighty = 0;
			c.fill = GridBagConstraints.NONE;
			add(new JLabel(row.getLabel()), c);
			JComponent component = row.getComponent();
			if (row.height != -2)
			{
				component.setPreferredSize(new Dimension(component.getPreferredSize().width, row.height));
				component.setMinimumSize(new Dimension(0, row.height));
			}
			c.gridx = 1;
			c.weightx = 1;
			c.weighty = row.height == -2 ? 1 : 0;
			c.fill = GridBagConstraints.BOTH;
			filled |= row.height == -2;
			add(component, c);
		}
		// Without a row that takes the height left, the rows stay at the top.
		if (!filled)
		{
			c.weighty = 1;
			add(Box.createGlue(), c);
		}
	}

	/**
	 * @param item an element
	 * @return a new list: one editor per field declared for the item's class and its superclasses
	 */
	public static List<GUIElement> generateGUIElements(Object item)
	{
		List<GUIElement> elements = new LinkedList<>();
		for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass())
		{
			List<FieldAccess> fields = GUIDataAccessParser.getFields(type.getName());
			if (fields != null)
			{
				List<GUIElement> own = new ArrayList<>();
				for (FieldAccess field : fields)
				{
					own.add(new TextElement(field, item));
				}
				elements.addAll(0, own);
			}
		}
		return elements;
	}

	/**
	 * A field in a text field. A STRING one is written as it is edited, then the item sends a
	 * message with the field's name.
	 */
	private static class TextElement extends GUIFieldElement
	{
		private final JTextField text = new JTextField();

		private final Field field;

		/** Whether the field's value is being shown, so that it is not written back. */
		private boolean showing;

		TextElement(FieldAccess access, Object item)
		{
			super(access.getType(), access.getField(), item, access.getField().getName(), "STRING".equals(access.getType()), "", 28, 0, null);
			field = access.getField();
			text.setText(read());
			text.setEditable("STRING".equals(access.getType()));
			text.getDocument().addDocumentListener(new DocumentListener()
			{
				@Override
				public void insertUpdate(DocumentEvent e)
				{
					write(field, item);
				}

				@Override
				public void removeUpdate(DocumentEvent e)
				{
					write(field, item);
				}

				@Override
				public void changedUpdate(DocumentEvent e)
				{
					write(field, item);
				}
			});
			// Any message from the item calls onMessage, which shows the field's value again.
			Messenger.addListener(item, this);
		}

		private String read()
		{
			try
			{
				Object value = field.get(getTarget());
				return value == null ? "" : value.toString();
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Shows the field's current value when it differs from the text shown.
		 */
		@Override
		public void onMessage(Message message)
		{
			String value = read();
			if (!value.equals(text.getText()))
			{
				showing = true;
				text.setText(value);
				showing = false;
			}
		}

		private void write(Field field, Object item)
		{
			if (showing)
			{
				return;
			}
			try
			{
				field.set(item, text.getText());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
			Messenger.sendMessage(item, getKey());
		}

		@Override
		protected JComponent getSpecificGUIComponent()
		{
			return text;
		}
	}
}

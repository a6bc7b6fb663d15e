/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.pageelements;

import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JComponent;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.MessageListener;
import net.renlenix.utils.MultiMessages;

/**
 * A page row that shows or edits something of a target, labelled from its key.
 */
public abstract class GUIFieldElement extends GUIElement implements MessageListener
{
	private final Object target;

	private final String key;

	/**
	 * @param type the kind of row (STRING, LINK...)
	 * @param field the target's field it edits, or null
	 * @param target the element shown
	 * @param key the key of the label, also the id of the messages it sends
	 * @param editable whether the user may change it
	 * @param page the page it belongs to
	 * @param height the height in pixels; -2 takes the height left
	 * @param order its place on the page
	 * @param attributes the descriptor's attributes
	 */
	public GUIFieldElement(String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attributes)
	{
		super(height, order);
		this.target = target;
		this.key = key;
	}

	public Object getTarget()
	{
		return target;
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * @return the component that shows the value
	 */
	protected abstract JComponent getSpecificGUIComponent();

	@Override
	String getLabel()
	{
		return MultiMessages.get(key);
	}

	@Override
	JComponent getComponent()
	{
		return getSpecificGUIComponent();
	}

	/**
	 * Redraws the shown value when the target changes.
	 */
	@Override
	public void onMessage(Message message)
	{
		getSpecificGUIComponent().repaint();
	}
}

/*
 * Builds the page of GUI elements for one element. It starts from the standard elements of
 * GUIElementPage, then adds one link element for each LinkAccess the parser declares for the
 * element's class and its superclasses. Each link becomes a mind-map, multiple or unique link
 * element. listenWhileShown ties a messenger listener to whether a component is displayable, so
 * listeners of closed pages do not stay registered.
 */
package net.renlenix.glideui.pageelements;

import java.awt.event.HierarchyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.glideui.utils.LinkAccess;
import net.renlenix.horizon.message.MessageListener;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.pageelements.GUIElement;
import net.renlenix.swing.pageelements.GUIElementPage;

public class GliderPage extends GUIElementPage
{
	private static final long serialVersionUID = 1L;

	public GliderPage(JPanel parent, Element item, String pageName)
	{
		// generateGUIElements must be static because its result is needed as an argument to super,
		// before this instance exists.
		super(parent, item, pageName, generateGUIElements(parent, item));
	}
	
	/**
	 * Registers a listener for as long as its component may be shown: it is removed when the
	 * component leaves the screen, as when its tab or dialog closes, and registered again when the
	 * component is shown once more.
	 *
	 * @param component the component the listener refreshes
	 * @param listener the listener
	 * @param register registers the listener with the messenger
	 */
	public static void listenWhileShown(JComponent component, MessageListener listener, Runnable register)
	{
		// Registering at once makes the listener active before the component is first displayed.
		register.run();
		component.addHierarchyListener(event ->
		{
			// Only displayability changes matter here. Removing first means that showing the
			// component again never leaves the listener added twice, and it is re-added only when
			// the component is displayable again.
			if ((event.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0)
			{
				Messenger.removeListener(listener);
				if (component.isDisplayable())
				{
					register.run();
				}
			}
		});
	}
	
	private static List<GUIElement> generateGUIElements(JPanel parent, Element item)
	{
		List<GUIElement> list = GUIElementPage.generateGUIElements(item);
		// With a null parent the page holds only the standard elements and no link elements.
		if (parent != null)
		{
			list.addAll(instrumentElementLinks(parent, item.getClass(), item));
		}
		return list;
	}
	
	private static List<GUIElement> instrumentElementLinks(JPanel parent, Class<?> theClass, Element element) 
	{
		List<GUIElement> list = new LinkedList<>();
		// The recursion goes up to Object before adding this class's links. For a class B
		// extending A, the list holds A's links before B's links.
		if (theClass != Object.class)
		{
			list.addAll(instrumentElementLinks(parent, theClass.getSuperclass(), element));
		}
		
		// A null result means the parser has no links for this class name, and the class adds
		// nothing.
		List<LinkAccess> linkAccesses = GUIDataAccessParser.getLinks(theClass.getName());
		if (linkAccesses != null)
		{
			for (LinkAccess linkAccess : linkAccesses)
			{
				// Each link gets the runtime class of the element, not the class whose declaration
				// is being read.
				list.add(instrumentElementLink(parent, linkAccess, element.getClass(), element));
			}
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	private static GUIElement instrumentElementLink(JPanel parent, LinkAccess link, Class<? extends Element> elementClass, Element target)
	{
		// The MINDMAP type is tested before isMultiple, so a mind-map link is built as such even
		// when it is also marked multiple.
		if ("MINDMAP".equals(link.getType()))
		{
			return instrumentMindMapElementLink(parent, link, elementClass, target);
		}
		else if (link.isMultiple())
		{
			return instrumentMultipleElementLink(parent, link, elementClass, target);
		}
		else
		{
			return instrumentUniqueElementLink(parent, link, elementClass, target);
		}
	}
	
	private static GUIElement instrumentMindMapElementLink(JPanel parent, LinkAccess link, Class<? extends Element> elementClass, Element target)
	{
		// An empty key falls back to the link name.
		String key = link.getKey().isEmpty() ? link.getName() :  link.getKey();
		// The height argument is -2 when the order is Integer.MAX_VALUE and 128 otherwise.
		return new MindMapLinkElement(parent, link.getName(), (Entity) target, key, link.isEditable(), link.getPage(), link.getOrder() == Integer.MAX_VALUE ? -2 : 128, link.getOrder(), link.getAttributes());
	}
	
	private static GUIElement instrumentMultipleElementLink(JPanel parent, LinkAccess link, Class<? extends Element> elementClass, Element target)
	{
		String key = link.getKey().isEmpty() ? link.getName() :  link.getKey();
		return new MultipleLinkElement(parent, link.getName(), link.getDirection(), (Entity) target, key, link.isEditable(), link.getPage(), (Class) link.getTarget(), link.getRelationType(), link.getRelationTarget(), link.getOrder() == Integer.MAX_VALUE ? -2 : 128, link.getOrder(), link.isCreate(), link.getAttributes());
	}
	
	private static GUIElement instrumentUniqueElementLink(JPanel parent, LinkAccess link, Class<? extends Element> elementClass, Element target)
	{
		String key = link.getKey().isEmpty() ? link.getName() :  link.getKey();
		// Unique links always get height 40, whatever their order.
		return new UniqueLinkElement(parent, link.getName(), link.getDirection(), (Entity) target, key, link.isEditable(), link.getPage(), link.getRelationType(), link.getRelationTarget(), 40, link.getOrder(), link.getAttributes());
	}
}

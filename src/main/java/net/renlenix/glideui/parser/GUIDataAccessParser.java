/*
 * Reads link elements out of the XML class descriptions handled by the parent parser, turns each
 * into a LinkAccess and files it under the name of the enclosing class element. classStart opens a
 * fresh list and registers it in a static map shared by every parser instance. Later link elements
 * append to the list opened last, so a class start has to come before its links. getLinks then
 * hands those lists to callers by class name.
 */
package net.renlenix.glideui.parser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.utils.LinkAccess;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GUIDataAccessParser extends net.renlenix.swing.pageelements.access.GUIDataAccessParser
{
	/**
	 * Static, so lists from every parse stay reachable; a second class with the same name replaces
	 * the first one's list.
	 */
	private static Map<String, List<LinkAccess>> linksMap = new HashMap<>();
	private List<LinkAccess> links;

	@Override
	protected void classStart(Attributes attributes)
	{
		super.classStart(attributes);
		String className = attributes.getValue("name");
		// The list stays the current target for links until the next class start replaces it.
		links = new LinkedList<>();
		linksMap.put(className, links);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if ("link".equals(qName))
		{
			linkStart(attributes);
		}
	}

	public static List<LinkAccess> getLinks(String className)
	{
		// Returns null for a class name that no parse has registered.
		return linksMap.get(className);
	}

	@SuppressWarnings({ "unchecked" })
	private void linkStart(Attributes attributes)
	{
		String name = attributes.getValue("name");
		String key = attributes.getValue("key");
		String page = attributes.getValue("page");
		String typeString = attributes.getValue("type");
		String targetString = attributes.getValue("target");
		String relationTypeString = attributes.getValue("relationType");
		String relationTargetString = attributes.getValue("relationTarget");
		String directionString = attributes.getValue("direction");
		String multipleString = attributes.getValue("multiple");
		String validator = attributes.getValue("validator");
		String orderString = attributes.getValue("order");
		String createString = attributes.getValue("create");
		String editableString = attributes.getValue("editable");
		
		Map<String, String> attrs = new HashMap<>();
		// A link element without a name is skipped silently.
		if(null != name)
		{
			// Any failure below drops just this link after printing the stack trace, for example
			// an unknown class name, a direction that is not an exact Direction constant, or a
			// digit string too large for an int.
			try
			{ 
				String type = (typeString == null) ? "LINK" : typeString;
				// An unset editable means true, but any other text than "true" in any case, such
				// as "yes", gives false.
				boolean editable = (editableString == null) ? true :  Boolean.parseBoolean(editableString);
				// Values other than "MAX_VALUE" or plain digits fall back to 0, so "-3" and "10a"
				// both give order 0.
				int order = 0;
				if (orderString != null)
				{
					if ("MAX_VALUE".equals(orderString))
					{
						order = Integer.MAX_VALUE;
					}
					else if(orderString.matches("^[0-9]+$"))
					{
						order = Integer.parseInt(orderString);
					}
				}
				
				if (page == null)
				{
					page = "";
				}
				// The raw map keeps every attribute, including those already parsed above.
				for(int i =0; i < attributes.getLength(); i++)
				{
					attrs.put(attributes.getQName(i), attributes.getValue(i));
				}
				Class<?> target = (targetString == null) ? null : ClassLoader.getSystemClassLoader().loadClass(targetString);
				Class<? extends Relation> relationType = Relation.class;
				if (relationTypeString != null)
				{
					// The cast is unchecked, so a loaded class that is not a Relation subclass is
					// not rejected here.
					relationType = (Class<? extends Relation>) ClassLoader.getSystemClassLoader().loadClass(relationTypeString);
				}
				Class<? extends Entity> relationTarget = null;
				if (relationTargetString != null)
				{
					relationTarget = (Class<? extends Entity>) ClassLoader.getSystemClassLoader().loadClass(relationTargetString);
				}
				Direction direction = null;
				if (directionString != null)
				{
					direction = Direction.valueOf(directionString);
				}
				// Unset or any text other than "true" in any case means false for both flags.
				boolean multiple = (multipleString != null) && multipleString.equalsIgnoreCase("true");
				boolean create = (createString != null) && createString.equalsIgnoreCase("true");
				links.add(new LinkAccess(name, key, editable, page, type, target, relationType, relationTarget, direction, order, validator, multiple, create, attrs));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}

/*
 * Stand-in for the maker's swing library, written for this project:
 * a small working replacement on plain Swing, not the real library.
 */
package net.renlenix.swing.pageelements.access;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the descriptor: &lt;class name="fully.qualified.Name"&gt; elements holding
 * &lt;field name=".." type="STRING"/&gt;. The fields are kept per class name, for every parser.
 */
public class GUIDataAccessParser extends DefaultHandler
{
	private static Map<String, List<FieldAccess>> fieldsMap = new HashMap<>();

	private Class<?> currentClass;

	private List<FieldAccess> fields;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if ("class".equals(qName))
		{
			classStart(attributes);
		}
		else if ("field".equals(qName))
		{
			fieldStart(attributes);
		}
	}

	/**
	 * Starts a class: the fields that follow are declared for it.
	 *
	 * @param attributes the class element's attributes
	 */
	protected void classStart(Attributes attributes)
	{
		String name = attributes.getValue("name");
		try
		{
			currentClass = ClassLoader.getSystemClassLoader().loadClass(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException("Unknown class " + name, e);
		}
		fields = new ArrayList<>();
		fieldsMap.put(name, fields);
	}

	private void fieldStart(Attributes attributes) throws SAXException
	{
		try
		{
			Field field = currentClass.getDeclaredField(attributes.getValue("name"));
			field.setAccessible(true);
			fields.add(new FieldAccess(attributes.getValue("type"), field));
		}
		catch (NoSuchFieldException e)
		{
			throw new SAXException("Unknown field of " + currentClass, e);
		}
	}

	/**
	 * @param className a fully qualified class name
	 * @return the fields declared for that class, or null when none
	 */
	public static List<FieldAccess> getFields(String className)
	{
		return fieldsMap.get(className);
	}
}

package net.renlenix.glideui.example;

import net.renlenix.glide.GlideElement;

/**
 * A person: a name and a phone number; its links are declared in contacts.xml.
 */
public class Contact extends GlideElement
{
	private static final long serialVersionUID = 1L;

	/** Edited on the contact's page. */
	private String phone = "";
}

/*
 * A relation with a reason, "friend" until set, and a description this class keeps empty.
 */
package net.renlenix.glideui.utils;

import net.renlenix.glide.Relation;

public class Related extends Relation
{
	private String reason = "friend";
	private String description = "";

	public final String getReason()
	{
		return reason;
	}

	public final void setReason(String value)
	{
		reason = value;
	}
	
	public final String getDescription()
	{
		return description;
	}
}

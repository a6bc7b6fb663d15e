/*
 * Shows a link as a mind map in a field element of type LINK. The map is built from the target's
 * outgoing relations with the link's name. It sits inset in a PercentLayout panel, and the same
 * viewer is rebuilt whenever a message for the target's class arrives while the panel is
 * displayable.
 */
package net.renlenix.glideui.pageelements;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.glide.Entity;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.MessageListener;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.pageelements.GUIFieldElement;

public class MindMapLinkElement  extends GUIFieldElement 
{
	private JPanel thePanel;
	private LinkedMindMapCanvas viewer;
	private String linkName;
	
	MindMapLinkElement (JPanel parent, String name, Entity target, String key, boolean editable, String page, int height, int order, Map<String, String> attributes) 
	{
		super("LINK", null, target, key, editable, page, height, order, attributes);
		
		linkName = name;

		thePanel = new JPanel();
		// Registered under the target's class while the map may be shown; each message rebuilds
		// the map from the current target.
		MessageListener listener = this::onElementChange;
		GliderPage.listenWhileShown(thePanel, listener, () -> Messenger.addListener(target.getClass(), listener));
		thePanel.setLayout(new PercentLayout());
		viewer = new LinkedMindMapCanvas(target, linkName);
		// The viewer is the panel's only child, so getSpecificGUIComponent hands back the whole
		// map.
		thePanel.add(viewer, new PercentConstraints(0.05, 0.05, 0.9, 0.9));
	}

	@Override
	protected JComponent getSpecificGUIComponent() 
	{
		return thePanel;
	}

	private void onElementChange(Message m)
	{
		// The message's content is not read. The map is rebuilt in place from the current target,
		// so the viewer object in the panel stays the same.
		viewer.setMap((Entity) getTarget(), linkName);
	}
}

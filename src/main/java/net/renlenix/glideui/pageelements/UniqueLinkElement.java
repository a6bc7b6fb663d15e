package net.renlenix.glideui.pageelements;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * The Class UniqueLinkElement.
 */
public class UniqueLinkElement extends GUIFieldElement
{
	
	/** The panel. */
	private JPanel panel;
	
	/** The field. */
	private JPanel field;
	
	/** The selected. */
	private Entity selected = null;
	
	/** The link name. */
	private String linkName;
	
    /** The relation type. */
    private Class<? extends Relation> relationType;

    /** The relation target. */
    private Class<? extends Entity> relationTarget;

	/** The reference name. */
	private String referenceName;
	
	/** The jlabel. */
	private JLabel jlabel;
	
	/**
	 * Instantiates a new unique link element.
	 *
	 * @param panel the panel
	 * @param linkName the link name
	 * @param direction the direction
	 * @param target the target
	 * @param key the key
	 * @param editable the editable
	 * @param page the page
	 * @param relationType the relation type
	 * @param relationTarget the relation target
	 * @param height the height
	 * @param order the order
	 * @param attrs the attrs
	 */
	UniqueLinkElement(JPanel panel, String linkName, Direction direction, Entity target, String key, boolean editable,
			String page, Class<? extends Relation> relationType, Class<? extends Entity> relationTarget, int height, int order, Map<String, String> attrs) 
	{
		super("LINK", null, target, key, editable, page, height, order, attrs);
        this.panel = panel;
		this.linkName = linkName;
		// The "reference" attribute names the message sent when the link is set or cleared.
		this.referenceName = attrs.get("reference");
		this.relationType = relationType;
		this.relationTarget = relationTarget;
		
		field = new JPanel();
		field.setLayout(new FlowLayout());
		jlabel = new JLabel();
		field.add(jlabel);
		// When the "bold" attribute is "true" in any case, the label becomes bold and 1.5 times
		// larger, truncated to an int: 12 gives 18, and 13 gives 19.
		if ((attrs != null) && (attrs.get("bold") != null) && (attrs.get("bold").equalsIgnoreCase("true")))
		{
			Font f = jlabel.getFont();
			jlabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD, (int) (f.getSize() * 1.5)));
		}
		if (editable) {
			JButton addButton = new JButton(MultiMessages.get("SingleLinkElement.button.set.label"));
			addButton.addActionListener(this::addLinkElement);
			field.add(addButton);

			JButton removeButton = new JButton(MultiMessages.get("SingleLinkElement.button.clear.label"));
			removeButton.addActionListener(this::removeLinkElement);
			field.add(removeButton);
		}
		
		// The label is filled before the listener is registered, so it shows the current link from
		// the start.
		fillLinkedElement();
		
		// While the label may be shown, any message on the target entity calls onMessage, which
		// re-reads the link.
		GliderPage.listenWhileShown(field, this, () -> Messenger.addListener(target, this));
	}
	
	/**
	 * Gets the reference name.
	 *
	 * @return the reference name
	 */
	public String getReferenceName() {
		return referenceName;
	}
	
	/**
	 * On message.
	 *
	 * @param message the message
	 */
	public void onMessage(Message message) 
	{
		fillLinkedElement();
	}
	
	/**
	 * Fill linked element.
	 */
	private void fillLinkedElement() 
	{
		try {
			// The single child under this link name is shown; with no child, the label is empty.
			selected = Bdd.getGlider().getChild((Entity)this.getTarget(), linkName);
			jlabel.setText((selected == null) ? "" : selected.toString());
		} 
		catch (GException e) 
		{
			// On failure, both the selection and the label are reset, so they never show a stale
			// link.
			selected = null;
			jlabel.setText("");
			new LntException("Error filling link", e);
		}
	}

	/**
	 * Removes the link element.
	 *
	 * @param e the e
	 */
	private void removeLinkElement(ActionEvent e) {
		if (selected != null)
		{
			Relation rel = Bdd.getGlider().getRelation((Entity)this.getTarget(), selected, linkName);
			if (rel != null)
			{
				try 
				{
					Bdd.getGlider().removeRelation(rel);
					fillLinkedElement();
					// The label and selection are cleared after the refresh, and listeners get
					// null under the reference name.
					jlabel.setText("");
					Messenger.sendMessage(getTarget(), getReferenceName(), null);
					
					selected = null;
				} 
				catch (GException e1) 
				{
					new LntException("Error removing link", e1);
				}
			}
		}
	}
	
    /**
     * Adds the link element.
     *
     * @param e the e
     */
    private void addLinkElement(ActionEvent e) 
    {
		try 
		{
			DefaultMutableTreeNode rootNode = GUIElementPanel.initializeTree(relationTarget, null);
			Entity object = null; 
			
			if (rootNode == null)
			{
				List<Entity> elements = Bdd.getGlider().getClassEntities(relationTarget.getName());
				object = SwingUtils.showListSelectionDialog(null, this.getKey(), elements);
			}
			else
			{
				object = SwingUtils.showTreeSelectionDialog(null, this.getKey() + ".add", rootNode);
			}
			
	        if (object != null )
	        {
	        	// An existing link is removed first, so the target keeps only one child under this
	        	// link name.
	        	if (selected != null)
	        	{
	        		removeLinkElement(null);
	        		// When the old link could not be removed, no second one is added beside it.
	        		if (Bdd.getGlider().getChild((Entity)this.getTarget(), linkName) != null)
	        		{
	        			return;
	        		}
	        	}
	        	
	        	Bdd.getGlider().createRelation((Entity)this.getTarget(), object, linkName, relationType);
				fillLinkedElement();
				
				// The chosen object is stored and shown directly, then sent to listeners under the
				// reference name.
				selected = object;
				jlabel.setText(selected.toString());
				Messenger.sendMessage(getTarget(), getReferenceName(), selected);
	        }
		} catch (GException | SecurityException e1) {
			new LntException("Error adding link", e1);
		}
	}
	
	@Override
	protected JComponent getSpecificGUIComponent() {
		return field;
	}

}

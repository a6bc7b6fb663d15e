package net.renlenix.glideui.pageelements;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.glideui.parser.GUIDataAccessParser;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.MessageListener;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.swing.pageelements.access.FieldAccess;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * The Class MultipleLinkElement.
 */
public class MultipleLinkElement extends GUIFieldElement 
{
	
	/** The field. */
	private JPanel field;
	
	/** The jlist. */
	private JList<RelationElement> jlist;
	
	/** The selected. */
	private RelationElement selected = null;
	
	/** The link name. */
	private String linkName;
	
	/** The direction. */
	private Direction direction;
    
    /** The target class. */
    private Class<? extends Entity> targetClass;

    /** The relation type. */
    private Class<? extends Relation> relationType;

    /** The relation target. */
    private Class<? extends Entity> relationTarget;

	/** The create button. */
	private JButton createButton = null;
	
 	/** The add button. */
 	private JButton addButton = null;
	
	/** The remove button. */
	private JButton removeButton = null;
	
	/** The edit button. */
	private JButton editButton = null;
	
	/**
	 * Instantiates a new multiple link element.
	 *
	 * @param panel the panel
	 * @param linkName the link name
	 * @param direction the direction
	 * @param target the target
	 * @param key the key
	 * @param editable the editable
	 * @param page the page
	 * @param targetClass the target class
	 * @param relationType the relation type
	 * @param relationTarget the relation target
	 * @param height the height
	 * @param order the order
	 * @param create the create
	 * @param attrs the attrs
	 */
	MultipleLinkElement(JPanel panel, String linkName, Direction direction, Entity target, String key, boolean editable,
			String page, Class<? extends Entity> targetClass, Class<? extends Relation> relationType, Class<? extends Entity> relationTarget, int height, int order, boolean create, Map<String, String> attrs) 
	{
		super("LINK", null, target, key, editable, page, height, order, attrs);
		
		this.linkName = linkName;
		this.direction = direction;
		this.targetClass = targetClass;
		this.relationType = relationType;
		this.relationTarget = relationTarget;
		
		field = new JPanel();
		// While the list may be shown, any message sent for the target class refreshes it, so
		// links changed from elsewhere show up here.
		MessageListener listener = this::onElementChange;
		GliderPage.listenWhileShown(field, listener, () -> Messenger.addListener(targetClass, listener));
		field.setLayout(new BorderLayout());

		
		JPanel header = new JPanel(new FlowLayout());
		
		// The add, create, remove and edit buttons are only built when editable; otherwise these
		// fields stay null.
		if (editable) {
			
			addButton = new JButton(MultiMessages.get("MultipleLinkElement.button.add.label"));
			addButton.addActionListener(this::addLinkElement);
			header.add(addButton);
			
			if (create)
			{
				createButton = new JButton(MultiMessages.get("MultipleLinkElement.button.create.label"));
				createButton.addActionListener(this::createLinkElement);
				header.add(createButton);
			}
			
			removeButton = new JButton(MultiMessages.get("MultipleLinkElement.button.remove.label"));
			removeButton.addActionListener(this::removeLinkElement);
			// Remove, edit and view start disabled; the selection listener enables them once a row
			// is selected.
			removeButton.setEnabled(false);
			header.add(removeButton);
			
			editButton = new JButton(MultiMessages.get("MultipleLinkElement.button.edit.label"));
			editButton.addActionListener(this::editLinkElement);
			editButton.setEnabled(false);
			header.add(editButton);
		}

		JButton viewButton = new JButton(MultiMessages.get("MultipleLinkElement.button.view.label"));
		viewButton.addActionListener(this::viewLinkedElement);
		viewButton.setEnabled(false);
		header.add(viewButton);

		
		field.add(header, BorderLayout.NORTH);
		
		JScrollPane pane = new JScrollPane();
		jlist = new JList<RelationElement>();
		pane.setViewportView(jlist);
		field.add(pane, BorderLayout.CENTER);

		ListSelectionListener listSelectionListener = new ListSelectionListener()
		{
			@Override
				public void valueChanged(ListSelectionEvent listSelectionEvent) {
					// Each selection change replaces the stored selection, which every action
					// method then reads.
					selected = jlist.getSelectedValue();
					// Guarded because removeButton and editButton are null when the element is not
					// editable.
					if (editable)
					{
						removeButton.setEnabled(selected != null);
						editButton.setEnabled(selected != null);
					}
					viewButton.setEnabled(selected != null);
				}
		};
		
		jlist.addListSelectionListener(listSelectionListener);
		
		fillLinkedElements();		
	}

	/**
	 * Fill linked elements.
	 */
	private void fillLinkedElements() 
	{
		try 
		{
			// Only relations with this link name, in the configured direction from the target, are
			// listed.
			List<Relation> related = Bdd.getGlider().getRelations((Entity)this.getTarget(), direction, linkName);
			DefaultListModel<RelationElement> listModel = new DefaultListModel<>();
			
			List<Relation> result = related.stream()
					.sorted((o1, o2) -> {
						try {
							return ((GlideElement)o1.getEndEntity()).compareTo((GlideElement)o2.getEndEntity());
						} catch (GException e) {
							return 0;
						}
					})
					.collect(Collectors.toList());
			
			for (Relation relation : result) 
			{
				// Each row keeps both the end entity and the relation, so toString can show
				// relation fields too.
				listModel.addElement(new RelationElement(relation.getEndEntity(), relation));
			}
			// The whole model is replaced on each refresh, and new RelationElement objects drop
			// any cached display text.
			jlist.setModel(listModel);		
		} 
		catch (GException e) 
		{
			// On failure the list keeps its previous model.
			new LntException("Error filling links", e);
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
			Relation rel = Bdd.getGlider().getRelation((Entity)this.getTarget(), selected.getElement(), linkName);
			if (rel != null)
			{
				try {
					Bdd.getGlider().removeRelation(rel);
					// The end entity is deleted once it has no relations left in either direction.
					if (selected.getElement().getRelations(Direction.BOTH).size() == 0)
					{
						Bdd.getGlider().removeEntity(selected.getElement());
					}
					// Listeners receive the removed entity under the key suffixed with
					// ".removelink".
					Messenger.sendMessage(getTarget(), getKey() + ".removelink", selected.getElement());
					fillLinkedElements();
				} catch (GException e1) {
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
			
			// With no tree for the target class, the user picks from a flat list of all its
			// entities.
			if (rootNode == null)
			{
				List<Entity> elements = Bdd.getGlider().getClassEntities(relationTarget.getName());
				object = SwingUtils.showListSelectionDialog(null, this.getKey(), elements);
			}
			else
			{
				object = SwingUtils.showTreeSelectionDialog(null, this.getKey() + ".add", rootNode);
			}
			
	        // A null object means the selection dialog was cancelled, so nothing is linked.
	        if (object != null )
	        {
	        	Relation rel = Bdd.getGlider().createRelation((Entity)this.getTarget(), object, linkName, relationType);
	        	JPanel panel = new JPanel (new BorderLayout());
	        	// The new relation's own page is shown so its attributes can be filled in before
	        	// listeners are notified.
	        	GliderPage page = new GliderPage(panel, rel, "");
	        	panel.add(page, BorderLayout.CENTER);
				SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
	        	
	        	Messenger.sendMessage(getTarget(), getKey() + ".addlink", object);
				fillLinkedElements();
	        }
		} 
		catch (GException | SecurityException e1) 
		{
			new LntException("Error adding link", e1);
		}
	}
	
	/**
	 * Creates the link element.
	 *
	 * @param evt the evt
	 */
	private void createLinkElement(ActionEvent evt) 
	{
		try 
        {
			String text = JOptionPane.showInputDialog(
					null, 
    				MultiMessages.get("ParentsElement."+getTarget().getClass().getSimpleName() + ".add." + targetClass.getSimpleName() + ".message"));
			// Only a cancelled input gives null. An empty string still creates and links an
			// entity.
			if (text != null)
			{
				GlideElement element = (GlideElement) Bdd.getGlider().createEntity(targetClass);
				element.setName(text);
				Relation rel = Bdd.getGlider().createRelation((Entity)this.getTarget(), element, linkName, relationType);

	        	JPanel panel = new JPanel (new BorderLayout());
	        	GliderPage eltpage = new GliderPage(panel, element, "");
	        	panel.add(eltpage, BorderLayout.CENTER);
	        	panel.setPreferredSize(new Dimension(700,  800));
				SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);

				// The relation page is shown as a second dialog only when the relation is a
				// subclass of Relation.
				if (!rel.getClass().equals(Relation.class))
				{
		        	GliderPage page = new GliderPage(panel, rel, "");
		        	panel.remove(eltpage);
		        	panel.add(page, BorderLayout.CENTER);
					SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
				}

				Messenger.sendMessage(getTarget(), getKey() + ".createlink", element);
				fillLinkedElements();
			} 
		} 
		catch (GException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Edits the link element.
	 *
	 * @param e the e
	 */
	private void editLinkElement(ActionEvent e) {
		if (selected != null)
		{
			// The edited entity is kept: a change on its page refills the list and clears the
			// selection. The relation is looked up again from the target, the entity and the
			// link name.
			Entity element = selected.getElement();
			Relation rel = Bdd.getGlider().getRelation((Entity)this.getTarget(), element, linkName);
			if (rel != null)
			{
				try {
		        	JPanel panel = new JPanel (new BorderLayout());
					GliderPage eltpage = new GliderPage(panel, rel.getEndEntity(), "");
					panel.add(eltpage, BorderLayout.CENTER);
		        	panel.setPreferredSize(new Dimension(700,  800));
					SwingUtils.showPanelDialog(null, MultiMessages.get(getKey() + ".addlink.title"), panel);
				} catch (GException e1) {
					e1.printStackTrace();
				}

				if (!rel.getClass().equals(Relation.class))
				{
		        	JPanel panel = new JPanel (new BorderLayout());
		        	GliderPage page = new GliderPage(panel, rel, "");
		        	panel.add(page, BorderLayout.CENTER);
		        	// The dialog opens only if the page built any components.
		        	if(page.getComponentCount() > 0)
		        	{
						SwingUtils.showPanelDialog(null, 
								MultiMessages.get("MultipleLinkElement." + rel.getClass().getSimpleName() + ".title"), panel);
		        	}
				}

				
				// The refresh runs even when no dialog was shown, so any edits made through the
				// pages are reflected.
				Messenger.sendMessage(getTarget(), getKey() + ".editlink", element);
				fillLinkedElements();
			}
		}
	}

	/**
	 * View linked element.
	 *
	 * @param e the e
	 */
	private void viewLinkedElement(ActionEvent e) {
		if (selected != null)
		{
			GUIElementPanel.showTab(selected.getElement());
		}	
	}
	
	@Override
	protected JComponent getSpecificGUIComponent() {
		return field;
	}

	/**
	 * On element change.
	 *
	 * @param message the message
	 */
	private void onElementChange(Message message) 
	{
		fillLinkedElements();
	}
	
	/**
	 * The Class RelationElement.
	 */
	class RelationElement
	{
		
		/** The element. */
		private Entity element;
		
		/** The relation. */
		private Relation relation;
		
		/** The visu. */
		private String visu = null;
		
		/**
		 * Instantiates a new relation element.
		 *
		 * @param element the element
		 * @param relation the relation
		 */
		public RelationElement(Entity element, Relation relation) {
			this.element = element;
			this.relation = relation;
		}
		
		/**
		 * Gets the element.
		 *
		 * @return the element
		 */
		public Entity getElement() {
			return element;
		}
		
		/**
		 * Gets the relation.
		 *
		 * @return the relation
		 */
		public Relation getRelation() {
			return relation;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() 
		{
			// The text is computed once per row and cached. Later changes to the relation appear
			// only after a refresh builds new rows.
			if (visu == null)
			{
				String ret = element.toString();
				String plus = "";
				String sep = "";

				// Only STRING and DATE fields declared for the relation's class are appended.
				List<FieldAccess> fieldAccesses = GUIDataAccessParser.getFields(relation.getClass().getName());
				if (fieldAccesses != null)
				{
					for (FieldAccess fieldAccess : fieldAccesses) {
						if ("STRING".equals(fieldAccess.getType()) || "DATE".equals(fieldAccess.getType()))
						{
							try {
								Object value = fieldAccess.getField().get(relation);
								String add = (value == null) ? null : value.toString();
								// Null and empty values are skipped, so they add no stray
								// separators.
								if ((add != null) && (! add.isEmpty()))
								{
									plus += sep + add;
								}
							} catch (IllegalArgumentException | IllegalAccessException e) {
								new LntException("Error getting field", e);
							}
							// The separator is set only after the first value has been added. For
							// values "a", "" and "b" on element X, the text becomes "X (a, b)".
							if (!plus.isEmpty() && sep.isEmpty())
							{
								sep = ", ";
							}
						}
					}
				}
				// With no values, the text is just the element's own text and has no parentheses.
				if (!plus.isEmpty())
				{
					ret = ret  + " (" + plus + ")";
				}
				visu = ret;
			}
			return visu;
		}
	
	}

}

/*
 * Shows elements of one target class as a navigation tree beside a folder of tabs, one tab per
 * opened element, and edits the element graph held in the Glider. Selecting a tree node, or
 * calling the static showTab for the registered class, leads to show, which creates or reuses the
 * element's tab through the paired maps myTabs and myReverseTabs; every path that closes a tab
 * must clear both maps. Tree popup menus and drag moves create, re-link or delete elements,
 * rebuild the tree from the class initializer while keeping its expansion state, and broadcast
 * ELEMENTSCHANGED_ID. The tree and tab folder are built inside the superclass constructor, before
 * this class's map fields are assigned, so their listeners may use those maps only when events
 * fire later.
 */
package net.renlenix.glideui.panels;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.OrderedRelation;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.MessageListener;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.Application;
import net.renlenix.swing.tab.TabbedPane;
import net.renlenix.swing.tree.NavigationTree;
import net.renlenix.swing.tree.NavigationTreeManager;
import net.renlenix.utils.MultiMessages;

/**
 * The Class ParentElements.
 */
public abstract class ParentElements extends GUIElementPanel
implements NavigationTreeManager
{

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;

   /** The Constant ELEMENTSCHANGED_ID. */
   public static final  String ELEMENTSCHANGED_ID = "GliderUiElementsChanged";

  /** 
   * The map between entities and panels.
   */
  private Map<Entity, JPanel> myTabs = new HashMap<>();    
  
  /**
   * The reverse map between panels and entities.
   */
  private Map<JPanel, GlideElement> myReverseTabs = new HashMap<>();    
  
  /** The master types offered for creation at the tree root. */
  private List<PossibleChild> masters = new LinkedList<>();
  
  /**
   * Instantiates a new parent elements panel.
   *
   * @param targetClass the target class for this panel
   */
  public ParentElements(Class<?> targetClass)
  {
      super(targetClass);
      // Registers this panel in the static showTabMap, so GUIElementPanel.showTab routes entities
      // whose exact runtime class is targetClass to showSpecificTab here.
      setTabShower(targetClass);
      // Any message from a GlideElement sender refreshes that sender's node in the tree through
      // onElementChange.
      Messenger.addListener(GlideElement.class, this::onElementChange);
  }

    /**
     * Adds a master type.
     *
     * @param master the master type
     */
    public void setMasterType(PossibleChild master)
    {
        // Masters are kept in insertion order, which is the order of the creation items on the
        // root menu; once any master is added, the default creation item for the target class is
        // no longer offered.
        masters.add(master);
    }


    /**
     * Creates the tab.
     *
     * @param element the element to show in tab
     * @return the JPanel
     */
    public JPanel createTab(GlideElement element)
    {
        // Subclasses can override this factory to give tabs different content; show calls it only
        // when no tab exists yet for the element.
        return new ElementTab(this, element);
    }
    
    /**
     * Show.
     *
     * @param element the element to show
     */
  public void show(GlideElement element)
  {
    // At most one tab per element: the lookup uses the element's equals and hashCode, so an equal
    // element reuses the open tab instead of opening a second one.
    JPanel tab = myTabs.get(element);
    if (tab == null)
    {
        tab = createTab(element);
        getTabFolder().addToTabFolder(tab, element, true);
        myTabs.put(element, tab);
        myReverseTabs.put(tab, element);
        // The tab variable is reassigned above, so the listener captures this final copy.
        final JPanel theTab = tab;
        // While the tab is open, any message from this element retitles it with the current name,
        // keeping renames visible.
        MessageListener retitle = message -> getTabFolder().setTabTitle(theTab, element.getName());
        GliderPage.listenWhileShown(theTab, retitle, () -> Messenger.addListener(element, retitle));
    }
    // Runs for both new and existing tabs, so a repeated show just brings the tab forward.
    getTabFolder().setSelectedComponent(tab);
    // The ribbon may be absent, in which case only the tab is selected.
    if (Application.getRibbon() != null)
    {
        Application.getRibbon().showTab("elements");
    }
  }
  
  /**
   * Refreshes the tree for the element that changed.
   *
   * @param message the change message
   */
private void onElementChange (Message message)
  {
    getTree().refresh(message.getSender());
  }
  
	/* (non-Javadoc)
	 * @see net.renlenix.glideui.panels.GUIElementPanel#showSpecificTab(net.renlenix.glide.Entity)
	 */
	@Override
	protected void showSpecificTab(Entity target) 
	{
		// Reached only for entities of the registered target class; a target that is not a
		// GlideElement would fail with a ClassCastException here.
		show((GlideElement) target);
	}

	/* (non-Javadoc)
   * @see net.renlenix.glideui.panels.GUIElementPanel#initializeTabFolder()
   */
  @Override
protected TabbedPane initializeTabFolder()
  {
    TabbedPane tabFolder = new TabbedPane(Object::toString);
    // When a tab is closed, both maps are cleared for it, so the next show of that element builds
    // a fresh tab instead of selecting a removed one.
    tabFolder.addTabFolderRemoveListener(panel -> {
        Entity element = myReverseTabs.get(panel);
        myTabs.remove(element);
        myReverseTabs.remove(panel);
    });
    return tabFolder;
  }

  /**
   * Initializes the navigation tree.
   *
   * @return the navigation tree
   */
    @Override
    protected NavigationTree initializeTree()
    {
        // create navigation tree
        NavigationTree tree = new NavigationTree(this);
        // Makes this panel the manager, so moveChild and the manageMenu overloads below receive
        // drag and popup events.
        tree.setManager(this);
        // Selecting an element, by the user or through the global selection, opens its tab.
        tree.getTreeViewer().addTreeSelectionListener(e ->
        {
            Object item = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
            // isAddedPath skips deselection events, and nodes whose user object is not a
            // GlideElement, such as a String root label, open nothing.
            if (e.isAddedPath() && item instanceof GlideElement)
            {
                show((GlideElement) item);
            }
        });

        // set up the tree input
        tree.setInput(validateTreeNodes(getTargetClass()));
        return tree;
    }

    /**
     * Moves a child to a new parent.
     *
     * @param oldParent the old parent
     * @param newParent the new parent
     * @param child the child
     * @param index the position in the new parent
     */
    @Override
    public void moveChild(Object oldParent, Object newParent, Object child, int index)
    {
        // Dropping onto a ParentElement re-links the child under it; dropping a ParentElement onto
        // a String node detaches it from its old parent; any other combination changes nothing.
        if (newParent instanceof ParentElement && child instanceof GlideElement)
        {
            GlideElement parent = (GlideElement) newParent;
            GlideElement element = (GlideElement) child;
            try 
            {
                Glider glider = element.getGlider();
                String linkName = ((ParentElement) parent).getChildrenLinkName(element.getClass());
                
                // The current parent is found through the link name of the new parent, so the old
                // and new parents must use the same link name for this child class.
                GlideElement old = (GlideElement) glider.getParent(element, linkName);
                Relation relation = glider.getRelation(old,  element,  linkName);
                // Only an ordered relation keeps the drop index; for a plain relation the index is
                // ignored.
                if (relation instanceof OrderedRelation)
                {
                    glider.removeRelation(relation);
                    glider.createOrderedRelation(parent, element, linkName, index);
                }
                else
                {
                    glider.removeRelation(relation);
                    glider.createRelation(parent, element, linkName);
                }
                // Sent only when the re-link succeeds, since a GException skips it.
                Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
            }
            catch (GException e) 
            {
                e.printStackTrace();
            }
        }
        else if (newParent instanceof String && child instanceof ParentElement)
        {
            // Here the link name comes from the old parent, because the String target has none.
            ParentElement parent = (ParentElement) oldParent;
            GlideElement element = (GlideElement) child;
            try 
            {
                Glider glider = element.getGlider();
                String linkName = parent.getChildrenLinkName(element.getClass());
                
                GlideElement old = (GlideElement) glider.getParent(element, linkName);
                Relation relation = glider.getRelation(old,  element,  linkName);
                glider.removeRelation(relation);
            }
            catch (GException e) 
            {
                e.printStackTrace();
            }
            // Placed after the try, so the message goes out whether or not the relation was
            // removed.
            Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
        }
    }

    /**
     * Builds the removal item; the message key uses the ParentElement's own simple name when it
     * has one, else the Java class name, e.g. a name of Folder gives the key
     * ParentsElement.remove.Folder.menu.
     */
    public void manageMenu(NavigationTree tree, JPopupMenu menu, Entity data)
    {
        String name;
        if (data instanceof ParentElement)
        {
             name = ((ParentElement) data).getSimpleName();
        }
        else
        {
            name = data.getClass().getSimpleName();
        }
        tree.addMenuItem(menu, MultiMessages.get("ParentsElement.remove." + name + ".menu"), () ->
        {
            try
            {
                // Passing true makes removeNode rebuild the tree once after the whole subtree is
                // gone.
                removeNode(data, true);
                Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
            }
            catch (GException e) {
                e.printStackTrace();
            }
        });    
    }

    /**
     * Adds one creation item per possible child type, then delegates to the Entity overload so the
     * removal item comes after them.
     */
    public void manageMenu(NavigationTree tree, JPopupMenu menu, GlideElement data)
    {
        if (data instanceof ParentElement)
        {
            String parentName = ((ParentElement) data).getSimpleName();
            for (PossibleChild childClass : ((ParentElement) data).getPossibleChildren())
            {
                tree.addMenuItem(menu, MultiMessages.get("ParentsElement." + parentName + ".add." + childClass.getSimpleName() + ".menu"), () ->
                {
                    try
                    {
                        String text = JOptionPane.showInputDialog(null, 
                                MultiMessages.get("ParentsElement." + parentName + ".add." + childClass.getSimpleName() + ".message"));
                        // A null result means the dialog was cancelled; an empty string still
                        // creates a child with an empty name.
                        if (text != null)
                        {
                            GlideElement child = childClass.createInstance();
                            child.setName(text);
                            Glider glider = data.getGlider();
                            // The child is linked under data with the highest possible index as
                            // its position among the existing children.
                            glider.createOrderedRelation(data, child, ((ParentElement) data).getChildrenLinkName(childClass.getCreationClass()), Integer.MAX_VALUE);
                            // Saving and restoring around setInput keeps the user's expanded nodes
                            // after the tree is rebuilt from the initializer.
                            tree.saveState();
                            tree.setInput(validateTreeNodes(getTargetClass()));
                            tree.restoreState();
                            // The parent is expanded so the new child is visible before it is
                            // selected.
                            TreeNode node = tree.search(data);
                            TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
                            tree.getTreeViewer().expandPath(path);
                            // The global selection reaches the tree selection listener set up in
                            // initializeTree, which opens the new child's tab.
                            Application.setGlobalSelection(child);
                            Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
                        }
                    } catch (GException e) {
                        e.printStackTrace();
                    }
                });
                
            }
        }
        manageMenu(tree, menu, (Entity) data);
    }

    public void manageMenu(NavigationTree tree, JPopupMenu menu, String data)
    {
        // Master types, when set, replace the single default item that creates an instance of the
        // target class.
        if (! masters.isEmpty())
        {
            for (PossibleChild master : masters)
            {
                addMenuCreationItem(tree, menu, null, master);
            }
        }
        else
        {
            addMenuCreationItem(tree, menu, getTargetClass(), null);
        }
    }
        
    private void addMenuCreationItem(NavigationTree tree, JPopupMenu menu, Class<?> refClass, PossibleChild master)
    {
        // Exactly one of refClass and master is non-null here; the key comes from whichever is
        // set.
        String key = master == null ? refClass.getSimpleName() : master.getSimpleName();
        tree.addMenuItem(menu, MultiMessages.get("ParentsElement.add." + key + ".menu"), () ->
        {
            try
            {
                String text = JOptionPane.showInputDialog(null, MultiMessages.get("ParentsElement.create." + key + ".message"));
                if (text != null)
                {
                    GlideElement child;
                    if (master != null) {
                        child = master.createInstance();
                    }
                    else
                    {
                        // Without a master the entity is created directly in the Glider returned
                        // by Bdd, with no parent relation, so it appears at the tree root.
                        child = (GlideElement) Bdd.getGlider().createEntity(getTargetClass());
                    }
                    child.setName(text);
                    tree.saveState();
                    tree.setInput(validateTreeNodes(getTargetClass()));
                    tree.restoreState();
                    Application.setGlobalSelection(child);
                    Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
                }
            } catch (GException e) {
                e.printStackTrace();
            }
        });    
    }

    /**
     * Removes the node.
     *
     * @param entity the entity
     * @param repaint whether the tree is rebuilt afterwards
     * @throws GException the g exception
     */
    private void removeNode(Entity entity, boolean repaint) throws GException
    {
        // A ParentElement is removed depth first: every child under every possible child link is
        // removed with repaint false, so the tree is rebuilt only once, by the outermost call.
        if (entity instanceof ParentElement)
        {
            GlideElement parent = (GlideElement) entity;
            for (PossibleChild child : ((ParentElement) parent).getPossibleChildren())
            {
                for (Entity elt : parent.getGlider().getChildren(parent, ((ParentElement) parent).getChildrenLinkName(child.getCreationClass())))
                {
                    removeNode(elt, false);
                    JPanel pan = myTabs.get(entity);
                    getTabFolder().remove(pan);
                    myTabs.remove(entity);
                    myReverseTabs.remove(pan);
                    Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
                }
            }
            // Closes the parent's own tab after its children have been processed.
            JPanel pan = myTabs.get(entity);
            getTabFolder().remove(pan);
            myTabs.remove(entity);
            myReverseTabs.remove(pan);
        }
        else if (entity instanceof GlideElement)
        {
            JPanel pan = myTabs.get(entity);
            getTabFolder().remove(pan);
            myTabs.remove(entity);
            myReverseTabs.remove(pan);
            Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
        }
        // The entity leaves the Glider only after its children and tabs have been handled.
        Bdd.getGlider().removeEntity(entity);
        if (repaint)
        {
            // Same save, rebuild and restore sequence as after creation, followed by revalidate so
            // the layout picks up the closed tabs.
            getTree().saveState();
            getTree().setInput(validateTreeNodes(getTargetClass()));
            getTree().restoreState();
            revalidate();
        }
    }
}

package net.renlenix.glideui.panels;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.pageelements.ClassTreeInitializer;
import net.renlenix.swing.tab.TabbedPane;
import net.renlenix.swing.tree.NavigationTree;

/**
 * The Class GUIElementPanel.
 */
public abstract class GUIElementPanel extends JPanel
{

    /** The method map. */
    private static Map<Class<?>, ClassTreeInitializer> initializationMap = new HashMap<>();

    /** The tree. */
    private NavigationTree tree;
    
    /** The tab folder. */
    private TabbedPane tabFolder;
    
    /** The target class. */
    private Class<?> targetClass;
    
    /** The map between showable classes and tab showing panels. */
    private static Map<Class<?>, GUIElementPanel> showTabMap = new HashMap<>();

    /**
     * Instantiates a new element panel.
     *
     * @param targetClass the target class for this panel
     */
    protected GUIElementPanel(Class<?> targetClass)
    {
        // Assigned before the abstract initializers run, because they read it through
        // getTargetClass(). Subclass field initializers have not run yet at this point.
        this.targetClass = targetClass;
        setLayout(new BorderLayout());
        // Both initializers are overridable calls made from this constructor. The tree is built
        // before the tab folder.
        tree = initializeTree();
        tabFolder = initializeTabFolder();

        // Creates a split pane
        JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, tabFolder);
        pane.setOneTouchExpandable(true);
        // The tree pane starts 150 pixels wide.
        pane.setDividerLocation(150);
        add(pane, BorderLayout.CENTER);
    }

    /**
     * Add method to show first tree node for specified root node.
     *
     * @param refClass the ref class
     * @param method the method
     */
    public static void addInitializationMethod(Class<?> refClass, ClassTreeInitializer method)
    {
        // One initializer per class; registering again for the same class replaces the earlier
        // one. The map is static and shared by all panels.
        initializationMap.put(refClass, method);
    }

    /**
     * Initialize tree.
     *
     * @param refClass the class whose initialization method is used
     * @param createNew the create new
     * @return the root tree node, or null
     */
    public static DefaultMutableTreeNode initializeTree(Class<?> refClass, Element createNew)
    {
    	 // The lookup uses the exact class only, with no superclass fallback. An unregistered
    	 // class yields null.
    	 ClassTreeInitializer method = initializationMap.get(refClass);
         if (method != null) {
        	 try {
        		 return method.initializeRootTreeNode(createNew);
        	} catch (IllegalArgumentException e) {
        		e.printStackTrace();
        	}
         }
    	return null;
    }

    /**
     * Gets the target class.
     *
     * @return the target class
     */
    protected Class<?> getTargetClass()
    {
    	return targetClass;
    }

    /**
     * Sets the tab shower.
     *
     * @param targetClass
     *      tab target class (showable class)
     */
    protected void setTabShower(Class<?> targetClass)
    {
        // The map is static, so the last panel registered for a class is the one that shows its
        // tabs.
        showTabMap.put(targetClass, this);
    }
    
    /**
     * Show tab.
     *
     * @param target 
     *      the element or entity to show
     */
    public static void showTab(Entity target) 
    {
        // Matches on the exact runtime class of the target. A subclass of a registered class finds
        // no panel, and nothing is shown.
        GUIElementPanel panel = showTabMap.get(target.getClass());
        if (panel != null)
        {
            panel.showSpecificTab(target);
            // The panel is brought to front only after its tab has been selected.
            GliderUi.getVerticalFolder().select(panel);
        }
    }
   
    /**
     * Show a specific tab.
     * 
     * @param target 
     *      the element or entity to show
     */
    protected void showSpecificTab(Entity target) 
    {
    	// nothing to do by default
    }

    /**
     * Gets the tree.
     *
     * @return the tree
     */
    public NavigationTree getTree()
    {
        return tree;
    }

    /**
     * Gets the tab folder.
     *
     * @return the tab folder
     */
    public TabbedPane getTabFolder()
    {
        return tabFolder;
    }

    /**
     * Builds the tree nodes for the given class.
     *
     * @param refClass the ref class
     * @return the root tree node
     */
    public DefaultMutableTreeNode validateTreeNodes(Class<?> refClass)
    {
    	// With null as the creation argument, the registered initializer only builds nodes.
    	return initializeTree(refClass, null);
    }

    /**
     * Initializes the tab folder for the tree.
     *
     * @return the tabbed pane
     */
    protected abstract TabbedPane initializeTabFolder();

    /**
     * Initializes the navigation tree.
     *
     * @return the navigation tree
     */
    protected abstract NavigationTree initializeTree();

    /**
     * Initializes the tree node for the target class.
     * @param refClass the ref class
     *
     * @return the default mutable tree node
     */
    public abstract DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass);
}

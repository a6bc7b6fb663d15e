package net.renlenix.glideui.panels;

import net.renlenix.glide.GlideElement;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.pageelements.RedrawablePanel;

/**
 * The Class ElementTab.
 */
public class ElementTab extends RedrawablePanel
{

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /**
   * Instantiates a new element tab.
   *
   * @param parent the parent
   * @param elt the element (entity)
   */
  public ElementTab(GUIElementPanel parent, GlideElement elt)
  {
    // Percent layout lets the page below fill the whole tab at any size.
    setLayout(new PercentLayout());
    // The tab's page title is the element name at creation time.
    GliderPage page = new GliderPage(parent, elt, elt.getName());
    // Constraints 0, 0, 1, 1 place the page at the top-left corner, spanning full width and
    // height.
    add(page, new PercentConstraints(0, 0, 1, 1));
  }
}

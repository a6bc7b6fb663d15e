package net.renlenix.glideui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.Rectangle2D;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.renlenix.glide.GException;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.menu.EmptyMainMenuBar;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.horizon.message.Mode;
import net.renlenix.swing.layout.namedcard.NamedCardLayout;
import net.renlenix.swing.panels.VerticalTabFolder;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.tools.configuration.Configuration;
import net.renlenix.utils.MultiMessages;

/**
 * This class is the main GUI container : a JFrame with all elements
 *
 */
public class GliderUi extends JFrame
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Frame that static methods act on: set by the constructor, then replaced by whichever frame
	 * last gained focus. It stays null until a frame is built.
	 */
	private static GliderUi currentGui = null; 
	
	private JPanel container;
	
	static
	{
		// Runs once when the class loads, so the messaging mode and message bundle are set before
		// any frame or dialog exists.
		Messenger.setMode(Mode.SYNCHRONOUS);
		MultiMessages.addBundle("net.renlenix.glideui.GliderUi");
		
	}

	/**
	 * Internal function to choose a Database file.
	 *
	 * @param filterLabel the filter label
	 * @param filterButtonLabel the filter button label
	 * @param extension the extension
	 * @return true, if successful
	 * @throws GException an exception if error
	 */
	protected static boolean chooseBdd(String filterLabel, String filterButtonLabel, String extension) throws GException
	{
		// Last directory a database was chosen from. It is null on first run, and the chooser then
		// opens in its default directory.
		String dir = Configuration.getConfigurationValue("currentDirectory");
		JFileChooser fileChooser;
		if (dir == null)
		{
			fileChooser = new JFileChooser();
		}
		else
		{
			fileChooser = new JFileChooser(dir);			
		}
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
				MultiMessages.get(filterLabel), extension);
		fileChooser.setFileFilter(filter);

		int result= fileChooser.showDialog(currentGui,
				MultiMessages.get(filterButtonLabel));

		if(result == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();
			// The extension is added only for a new file. For example, "data" with extension "db"
			// becomes "data.db", but an existing file is opened under its own name.
			if (! file.exists())
			{
				String fname = file.getAbsolutePath();
				if (! fname.endsWith("." + extension))
				{
					file = new File(fname + "." + extension);
				}
			}
			// The directory is saved before the database loads, so it is kept even if applyBdd
			// throws.
			Configuration.setConfigurationValue("currentDirectory", file.getParent());
			Configuration.save();
			// Returns true once a file is chosen, even if no frame exists for applyBdd to resize.
			applyBdd(file.getAbsolutePath());
			return true;
		}
		return false;
	}

	/**
	 * Internal function to apply a new Database file.
	 *
	 * @param path the path
	 * @return true, if successful
	 * @throws GException an exception if error
	 */
	protected static boolean applyBdd(String path) throws GException
	{
		// load data table
		Bdd.applyGlider(path);
		
		// The database is loaded even without a frame; the result only tells whether frame bounds
		// were reapplied from it.
		if (currentGui != null)
		{
			// set main GUI constraints
			currentGui.loadConfiguration();
			return true;
		}
		return false;
	}

	/**
	 * Gets the single instance of GliderUi.
	 *
	 * @return single instance of GliderUi
	 */
	public static GliderUi getInstance()
	{
		return currentGui;
	}

	private JPanel contentPane;

	private VerticalTabFolder verticalTabFolder;

	private Ribbon ribbon;

	/**
	 * Creates the main graphical interface frame.
	 */
	public GliderUi()
	{
		// Registered first, so the overridable loaders called below already see this frame through
		// getInstance.
		currentGui = this;
		// set closing option
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowFocusListener(new WindowFocusListener()
		{
			@Override
			public void windowLostFocus(WindowEvent event) {
			}
			
			@Override
			public void windowGainedFocus(WindowEvent event) {
				// With several frames open, static calls go to the one focused last.
				currentGui = GliderUi.this;
			}
		});
		addComponentListener(new ComponentAdapter()
		{  
		    @Override
			public void componentResized(ComponentEvent e) 
		    {  
		        // Every resize and move writes to the database at once, so a database must already
		        // be applied. The setBounds in loadConfiguration also lands here.
		        Dimension size = e.getComponent().getSize();
		        net.renlenix.glideui.bdd.Configuration.setItem("width", size.width);
		        net.renlenix.glideui.bdd.Configuration.setItem("height", size.height);
		        Bdd.save();
		    }

		    @Override
			public void componentMoved(ComponentEvent e) 
		    {  
		        Point point = e.getComponent().getLocation();
		        net.renlenix.glideui.bdd.Configuration.setItem("x", point.x);
		        net.renlenix.glideui.bdd.Configuration.setItem("y", point.y);
		        Bdd.save();
		    }

		});  

		// set ribbon and standard menu bar 
		setJMenuBar(loadMainMenuBar());

		// Build and populate the content pane 
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		ribbon = loadRibbon();
		contentPane.add(ribbon, BorderLayout.NORTH);
		
		// showCardPane casts this layout to CardLayout and getCardPane casts it to
		// NamedCardLayout, so it must stay a NamedCardLayout.
		container = new JPanel(new NamedCardLayout());
		contentPane.add(container, BorderLayout.CENTER);

		verticalTabFolder = new VerticalTabFolder();
		// showContentPane returns to this card by the same name.
		container.add(verticalTabFolder, "__StandardPane__");
		
	}

	/**
	 * This function adds a new pane to main frame.
	 *
	 * @param name the name of the added pane
	 * @param pane the added pane
	 */
	public void addCardPane(String name, JPanel pane)
	{
		container.add(pane, name);
	}

	/**
	 * Gets the card pane from its default name.
	 *
	 * @param name the name
	 * @return the card pane
	 */
	public Component getCardPane(String name)
	{
		return ((NamedCardLayout) container.getLayout()).getComponent(name);
	}
	
	/**
	 * Shows the card pane from its default name.
	 *
	 * @param name the name
	 */
	public void showCardPane(String name)
	{
		// The constructor calls overridable loaders before container is set, so a call made from
		// them is ignored instead of failing.
		if (container != null)
		{
			((CardLayout)container.getLayout()).show(container, name);
		}
	}

	/**
	 * Show the standard pane.
	 */
	public void showContentPane()
	{
		((CardLayout)container.getLayout()).show(container, "__StandardPane__");
	}

	/**
	 * Gets the vertical folder. This is the container with all graphical elements of each item.
	 *
	 * @return the vertical folder
	 */
	public static VerticalTabFolder getVerticalFolder()
	{
		// Needs a frame to have been constructed; currentGui is null before that.
		return currentGui.verticalTabFolder;
	}

	/**
	 * This function returns main (ribbon) menu bar. 
	 * It might be overriden to supply button actions.
	 * It loads a {@link EmptyMainMenuBar} if not
	 * overriden.  
	 *
	 * @return the j menu bar
	 */
	protected JMenuBar loadMainMenuBar()
	{
		// Called from this class's constructor, so an override runs before its own subclass fields
		// are initialised.
		return new EmptyMainMenuBar();
	}

	/**
	 * This function returns a fuly populated Ribbon. It might be overriden
	 * to supply standard tabs for the ribbon. It loads a simple empty {@link Ribbon} if not
	 * overriden.  
	 *
	 * @return the ribbon
	 */
	protected Ribbon loadRibbon()
	{
		return new Ribbon();
	}

	/**
	 * This function may be called to start the GUI. It makes sure the 
	 * constraints are set in graphics utilities.
	 */
	public void start()
	{
		// Runs on the event dispatch thread. An exception is only printed, and the frame then
		// stays hidden.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					loadConfiguration();
					setVisible(true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * This function is intended to load all needed configurations for graphics (sizes and positions, etc.).
	 */
	public void loadConfiguration()
	{
		// All four values are needed; otherwise the frame gets the default bounds below.
		if (net.renlenix.glideui.bdd.Configuration.hasItem("x") &&
				net.renlenix.glideui.bdd.Configuration.hasItem("y") &&
				net.renlenix.glideui.bdd.Configuration.hasItem("width") &&
				net.renlenix.glideui.bdd.Configuration.hasItem("height"))
		{
			int x = net.renlenix.glideui.bdd.Configuration.getIntegerItem("x");
			int y = net.renlenix.glideui.bdd.Configuration.getIntegerItem("y");
			int w = net.renlenix.glideui.bdd.Configuration.getIntegerItem("width");
			int h = net.renlenix.glideui.bdd.Configuration.getIntegerItem("height");

			// Bounding box of all screens. It starts as an empty rectangle at 0,0, so the origin
			// is always inside it. Two 1920x1080 screens side by side give 0,0,3840,1080, and the
			// box may cover areas no screen shows.
			Rectangle2D result = new Rectangle2D.Double();
			// get max size of desktop
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			for (GraphicsDevice gd : ge.getScreenDevices()) 
			{
				for (GraphicsConfiguration graphicsConfiguration : gd.getConfigurations()) 
				{
					Rectangle2D.union(result, graphicsConfiguration.getBounds(), result);
				}
			}

			// Size is clamped before the right and bottom edges are checked, so the shift below
			// never pushes x or y under the box origin. For example, x=3000 and w=1200 in a
			// 3840-wide box become x=2640.
			if (x < result.getX())
			{
				x = (int) result.getX();
			}
			if (y < result.getY())
			{
				y = (int) result.getY();
			}
			
			if (w > result.getWidth()) 
			{
				w = (int) result.getWidth();
			}
			if (h > result.getHeight())
			{
				h = (int) result.getHeight();
			}
			
			if ((x + w) > (result.getX() + result.getWidth()))
			{
				x = (int) (result.getX() + result.getWidth() - w);
			}
			if ((y + h) > (result.getY() + result.getHeight()))
			{
				y = (int) (result.getY() + result.getHeight() - h);
			}
			
			setBounds(x, y, w, h);
		}
		else
		{
			setBounds(100, 100, 600, 800);
		}
	}
}

package net.renlenix.glideui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParserFactory;

import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.parser.GUIDataAccessParser;

/**
 * Helpers for the tests: a fresh database, the example's descriptor, and answers to modal dialogs.
 */
public final class TestSupport
{
	private TestSupport()
	{
	}

	/**
	 * Points the user settings to the folder, applies a new database there and parses the
	 * example's descriptor.
	 *
	 * @param dir a temporary folder
	 * @return the database path
	 * @throws Exception an exception if error
	 */
	public static String openExample(Path dir) throws Exception
	{
		System.setProperty("user.home", dir.toString());
		String path = dir.resolve("test.gdb").toString();
		Bdd.applyGlider(path);
		try (InputStream in = TestSupport.class.getResourceAsStream("/net/renlenix/glideui/example/contacts.xml"))
		{
			SAXParserFactory.newInstance().newSAXParser().parse(in, new GUIDataAccessParser());
		}
		return path;
	}

	/**
	 * Answers the next modal dialogs, one step a dialog, on the event thread.
	 *
	 * @param steps what to do with each dialog in turn
	 */
	@SafeVarargs
	public static void answer(Consumer<JDialog>... steps)
	{
		Thread thread = new Thread(() ->
		{
			List<Window> done = new ArrayList<>();
			for (Consumer<JDialog> step : steps)
			{
				JDialog dialog = null;
				while (dialog == null)
				{
					for (Window window : Window.getWindows())
					{
						if (window instanceof JDialog && window.isShowing() && !done.contains(window))
						{
							dialog = (JDialog) window;
						}
					}
					pause();
				}
				done.add(dialog);
				JDialog shown = dialog;
				onEdt(() -> step.accept(shown));
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * A dialog step: closes an option pane with OK, after giving its input.
	 *
	 * @param input the input of an input dialog, or null
	 * @return the step
	 */
	public static Consumer<JDialog> ok(Object input)
	{
		return dialog ->
		{
			JOptionPane pane = find(dialog, JOptionPane.class);
			if (input != null)
			{
				pane.setInputValue(input);
			}
			pane.setValue(JOptionPane.OK_OPTION);
		};
	}

	/**
	 * @return the first component of that type in the container's tree, or null
	 */
	public static <T> T find(Component root, Class<T> type)
	{
		List<T> all = findAll(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * @return the components of that type in the container's tree, depth first
	 */
	public static <T> List<T> findAll(Component root, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
		{
			found.add(type.cast(root));
		}
		if (root instanceof Container)
		{
			for (Component child : ((Container) root).getComponents())
			{
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/**
	 * @return the button with that text in the container's tree
	 */
	public static AbstractButton button(Component root, String text)
	{
		return findAll(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
	}

	/**
	 * Runs on the event thread and waits for it, so the events it posts before are handled too.
	 */
	public static void onEdt(Runnable action)
	{
		try
		{
			EventQueue.invokeAndWait(action);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void pause()
	{
		try
		{
			Thread.sleep(50);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}

/*
 * Draws a mind map rooted at a source entity from its outgoing relations of one link name. When
 * the relations are Related, the map has one intermediate node per reason, with the end entities
 * of that reason as leaves. setMap can be called again to rebuild the map for a new source.
 */
package net.renlenix.glideui.pageelements;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.utils.Related;
import net.renlenix.swing.mindmap.MindMapNode;
import net.renlenix.swing.mindmap.MindMapViewer;
import net.renlenix.utils.exception.LntException;

public class LinkedMindMapCanvas  extends MindMapViewer<Object>
{
	LinkedMindMapCanvas(Entity source, String linkName)
	{
		setMap(source, linkName);
	}
	
	public void setMap(Entity source, String linkName)
	{
		List<Relation> relations = Bdd.getGlider().getRelations(source,Direction.OUTGOING, linkName);
		MindMapNode<Object> root = new MindMapNode<>(null, source);
		if (!relations.isEmpty())
		{
			// Only the first relation's type is tested. If it is not Related, the root is set with
			// no children.
			if (relations.get(0) instanceof Related)
			{
				// group linked entities by relation reason
				Map<String, List<Element>> linksMap = new HashMap<>();
				for (Relation relation : relations)
				{
					String reason = ((Related)relation).getReason();
					List<Element> links = linksMap.get(reason);
					if (links == null)
					{
						links = new LinkedList<Element>();
						linksMap.put(reason, links);
					}

					try
					{
						// If reading the end entity throws, that entity is skipped, but its reason
						// group is already in the map. The reason can then appear as a node with
						// no children.
						links.add(relation.getEndEntity());
					}
					catch (GException e)
					{
						new LntException("Error setting map", e);
					}
				}

				// Reason nodes follow the HashMap's iteration order, not the order of the
				// relations.
				for (String reason : linksMap.keySet())
				{
					List<Element> links = linksMap.get(reason);
					MindMapNode<Object> relElt = new MindMapNode<Object>(root, reason);
					for (Element elt : links)
					{
						// The leaf is built with relElt as its parent, and the reference is not
						// kept.
						new MindMapNode<Object>(relElt, elt);
					}
				}
			}
		}
		
		// set main node to canvas
		setRootNode(root);
	}

	
}

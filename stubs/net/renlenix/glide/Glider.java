/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The database: entities and the relations between them, held in memory and saved to a file.
 */
public class Glider implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<Entity> entities = new ArrayList<>();

	/** Relations in order; ordered relations keep their place among their siblings. */
	private List<Relation> relations = new ArrayList<>();

	private transient String path;

	/**
	 * Loads a database.
	 *
	 * @param path the file path
	 * @return the database saved there, or a new empty one when the file does not exist yet
	 * @throws GException when the file cannot be read
	 */
	public static Glider load(String path) throws GException
	{
		Glider glider = new Glider();
		if (new File(path).exists())
		{
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path)))
			{
				glider = (Glider) in.readObject();
			}
			catch (IOException | ClassNotFoundException | ClassCastException e)
			{
				throw new GException("Cannot load database " + path, e);
			}
		}
		glider.path = path;
		return glider;
	}

	/**
	 * Saves the database to the file it was loaded from.
	 *
	 * @throws GException when the file cannot be written
	 */
	public void save() throws GException
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path)))
		{
			out.writeObject(this);
		}
		catch (IOException e)
		{
			throw new GException("Cannot save database " + path, e);
		}
	}

	/**
	 * @param className the fully qualified class name
	 * @return the entities of exactly that class, in creation order
	 */
	public List<Entity> getClassEntities(String className)
	{
		return entities.stream().filter(e -> e.getClass().getName().equals(className)).collect(Collectors.toList());
	}

	/**
	 * Creates an entity with the public no-arg constructor of its class.
	 *
	 * @param entityClass the class
	 * @return the new entity
	 * @throws GException when the class cannot be instantiated
	 */
	public Entity createEntity(Class<?> entityClass) throws GException
	{
		Entity entity;
		try
		{
			entity = (Entity) entityClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException | ClassCastException e)
		{
			throw new GException("Cannot create an entity of " + entityClass, e);
		}
		entity.glider = this;
		entities.add(entity);
		return entity;
	}

	/**
	 * Removes an entity and its relations.
	 *
	 * @param entity the entity
	 */
	public void removeEntity(Entity entity)
	{
		relations.removeAll(getRelations(entity, Direction.BOTH, null));
		entities.remove(entity);
	}

	/**
	 * @return the end of the entity's first outgoing relation of that name, or null
	 * @throws GException never here; kept for callers of the library
	 */
	public Entity getChild(Entity entity, String name) throws GException
	{
		List<Entity> children = getChildren(entity, name);
		return children.isEmpty() ? null : children.get(0);
	}

	/**
	 * @return the ends of the entity's outgoing relations of that name, in order
	 */
	public List<Entity> getChildren(Entity entity, String name)
	{
		return getRelations(entity, Direction.OUTGOING, name).stream().map(r -> r.end).collect(Collectors.toList());
	}

	/**
	 * @return the start of the entity's first incoming relation of that name, or null
	 */
	public Entity getParent(Entity entity, String name)
	{
		List<Relation> incoming = getRelations(entity, Direction.INCOMING, name);
		return incoming.isEmpty() ? null : incoming.get(0).start;
	}

	/**
	 * @return the first relation of that name from one entity to the other, or null
	 */
	public Relation getRelation(Entity from, Entity to, String name)
	{
		for (Relation relation : getRelations(from, Direction.OUTGOING, name))
		{
			if (relation.end == to)
			{
				return relation;
			}
		}
		return null;
	}

	/**
	 * @param entity the entity
	 * @param direction the direction seen from the entity
	 * @param name the relation name, or null for any name
	 * @return a new list of the matching relations, in order
	 */
	public List<Relation> getRelations(Entity entity, Direction direction, String name)
	{
		return relations.stream()
				.filter(r -> name == null || name.equals(r.name))
				.filter(r -> (direction != Direction.INCOMING && r.start == entity)
						|| (direction != Direction.OUTGOING && r.end == entity))
				.collect(Collectors.toList());
	}

	public Relation createRelation(Entity from, Entity to, String name) throws GException
	{
		return createRelation(from, to, name, Relation.class);
	}

	/**
	 * Creates a relation of the given class, after all others.
	 *
	 * @throws GException when the class cannot be instantiated
	 */
	public Relation createRelation(Entity from, Entity to, String name, Class<? extends Relation> relationClass) throws GException
	{
		return insertRelation(from, to, name, relationClass, relations.size());
	}

	/**
	 * Creates an ordered relation.
	 *
	 * @param index its place among the start's relations of that name (Integer.MAX_VALUE: last)
	 * @throws GException when the relation cannot be created
	 */
	public Relation createOrderedRelation(Entity from, Entity to, String name, int index) throws GException
	{
		List<Relation> siblings = getRelations(from, Direction.OUTGOING, name);
		int position = relations.size();
		if (index >= 0 && index < siblings.size())
		{
			position = relations.indexOf(siblings.get(index));
		}
		return insertRelation(from, to, name, OrderedRelation.class, position);
	}

	private Relation insertRelation(Entity from, Entity to, String name, Class<? extends Relation> relationClass, int position) throws GException
	{
		Relation relation;
		try
		{
			relation = relationClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new GException("Cannot create a relation of " + relationClass, e);
		}
		relation.glider = this;
		relation.start = from;
		relation.end = to;
		relation.name = name;
		relations.add(position, relation);
		return relation;
	}

	/**
	 * Removes a relation; the entities stay.
	 *
	 * @throws GException never here; kept for callers of the library
	 */
	public void removeRelation(Relation relation) throws GException
	{
		relations.remove(relation);
	}
}

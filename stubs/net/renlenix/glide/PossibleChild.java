/*
 * Stand-in for the maker's glide object database library, written for this project:
 * a small working replacement (in memory, saved with Java serialization), not the real library.
 */
package net.renlenix.glide;

/**
 * A kind of child a parent element may create.
 */
public class PossibleChild
{
	private Glider glider;
	private Class<? extends GlideElement> creationClass;

	/**
	 * @param glider the glider that will hold the created children
	 * @param creationClass the class of the created children
	 */
	public PossibleChild(Glider glider, Class<? extends GlideElement> creationClass)
	{
		this.glider = glider;
		this.creationClass = creationClass;
	}

	public String getSimpleName()
	{
		return creationClass.getSimpleName();
	}

	public Class<?> getCreationClass()
	{
		return creationClass;
	}

	public GlideElement createInstance() throws GException
	{
		return (GlideElement) glider.createEntity(creationClass);
	}
}

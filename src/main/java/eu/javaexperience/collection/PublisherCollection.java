package eu.javaexperience.collection;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Keeps nothing: each element added is handed to the subclass's add.
 */
public abstract class PublisherCollection<T> extends AbstractCollection<T>
{
	/**
	 * Gets every element, addAll included; iteration and size always show none.
	 */
	public abstract boolean add(T obj);
	
	public Iterator<T> iterator()
	{
		return Collections.emptyIterator();
	}
	
	public int size()
	{
		return 0;
	}
}

/*
 * Maps a URL string to a key through a pluggable Normalizer, and supplies one normalizer that
 * returns a canonical string form of a URL.
 */
package eu.javaexperience.spider;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class AbstractWebSpider
{
	public interface Normalizer
	{
		Object getBy(String url);
	}
	
	/**
	 * Drops the fragment, the scheme's default port and empty path segments.
	 */
	public static final Normalizer betterNormalizeURL = new Normalizer()
	{
		public Object getBy(String url)
		{
			try
			{
				URL u = new URL(url);
				String q = u.getQuery();
				return u.getProtocol()+"://"+u.getAuthority().replaceFirst(":"+u.getDefaultPort()+"$", "")
					+u.getPath().replaceAll("/+(?=/|$)", "")+(null == q ? "" : "?"+q);
			}
			catch(MalformedURLException e)
			{
				throw new IllegalArgumentException(e);
			}
		}
	};
}

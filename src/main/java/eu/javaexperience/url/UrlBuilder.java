package eu.javaexperience.url;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A URL whose query keeps each parameter once, with its last value.
 */
public class UrlBuilder
{
	protected String base;
	protected Map<String, String> params = new LinkedHashMap<>();
	
	public UrlBuilder(String url)
	{
		String[] p = url.split("\\?", 2);
		base = p[0];
		if(p.length > 1)
		{
			for(String kv:p[1].split("&"))
			{
				// The whole "k=v" pair is stored; a repeated key keeps its first place and last
				// value: "p=1&q=2&p=7" gives "p=7&q=2".
				params.put(kv.split("=", 2)[0], kv);
			}
		}
	}
	
	public String getUrl()
	{
		return params.isEmpty() ? base : base+"?"+String.join("&", params.values());
	}
}

/*
 * Runs a same-host crawl from the command line. The first argument fixes the host, and every
 * argument is added as a page. This class supplies the spider's hooks: which links to follow, how
 * to pull links out of a loaded page, and what to do with each page. One HtmlUnit WebDriver is
 * shared by the whole crawl.
 */
package eu.solmelix.spider.selenium;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;

// The example: crawls the first start URL's host with HtmlUnit's WebDriver.
public class ExampleSpider extends AbstractSeleniumSpider
{
	protected String host;
	
	public ExampleSpider(Queue<String> urlsToVisit, Map<String, List<String>> pageLinks, String start)
	{
		super(urlsToVisit, pageLinks);
		// Only the host of the start URL is kept, so scheme and port play no part when needWisit
		// compares links.
		host = URI.create(start).getHost();
	}
	
	public boolean needWisit(String link)
	{
		try
		{
			return host.equals(new URL(link).getHost());
		}
		catch(MalformedURLException e)
		{
			// A link that java.net.URL cannot parse is never followed.
			return false;
		}
	}
	
	public void selectUrls(Collection<String> c, WebDriver wd)
	{
		for(WebElement a:wd.findElements(By.tagName("a")))
		{
			String href = a.getDomProperty("href");
			// The DOM href property is already resolved against the page, so relative links arrive
			// absolute; the scheme test drops javascript: and similar links.
			if(null != href && href.matches("https?:.*"))
			{
				c.add(href);
			}
		}
	}
	
	public void sniffPage(String link, WebDriver wd)
	{
		System.out.println(link+" "+wd.getTitle());
	}
	
	public static void main(String[] args)
	{
		// args[0] fixes the host, so an empty argument array fails here with an exception.
		ExampleSpider spider = new ExampleSpider(new ArrayDeque<>(), new LinkedHashMap<>(), args[0]);
		for(String url:args)
		{
			spider.addPage(url);
		}
		WebDriver wd = new HtmlUnitDriver();
		spider.continueCrawling(wd);
		wd.quit();
		// Prints the page-to-links map as it stands after the crawl.
		System.out.println(spider.pageLinks);
	}
}

/*
 * Crawls pages with a Selenium WebDriver. continueCrawling polls the shared queue, skips URLs
 * already keyed in pageLinks, navigates to the URL, lets the subclass inspect the page and pick
 * links, records those links and queues the ones not yet seen. The keys of pageLinks serve as the
 * visited set.
 */
package eu.solmelix.spider.selenium;

import eu.javaexperience.collection.PublisherCollection;
import eu.javaexperience.spider.AbstractWebSpider;
import eu.javaexperience.url.UrlBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.openqa.selenium.WebDriver;

public abstract class AbstractSeleniumSpider
{
	protected Queue<String> urlsToVisit;
	protected Map<String, List<String>> pageLinks;
	
	public AbstractSeleniumSpider(Queue<String> urlsToVisit, Map<String, List<String>> pageLinks)
	{
		this.urlsToVisit = urlsToVisit;
		this.pageLinks = pageLinks;
	}
	
	public abstract boolean needWisit(String link);
	public abstract void selectUrls(Collection<String> c, WebDriver wd);
	
	public void sniffPage(String link, WebDriver wd){}
	
	public synchronized void enqueueLinks(Collection<String> links)
	{
		// Links are filtered only against visited pages, so a URL already waiting in the queue can
		// be added twice; continueCrawling's isVisited check skips the repeat.
		Set<String> ex = pageLinks.keySet();
		for(String s:links)
		{
			if(!ex.contains(s))
			{
				urlsToVisit.add(s);
			}
		}
	}
	
	public synchronized boolean isVisited(String url)
	{
		return pageLinks.keySet().contains(url);
	}
	
	public synchronized void addPage(String url)
	{
		// Normalizing first keeps the visited check consistent with the normalized links that
		// continueCrawling records.
		url = normalizeUrl(url);
		if(!isVisited(url))
		{
			urlsToVisit.add(url);
		}
	}
	
	public String normalizeUrl(String url)
	{
		return defaultNormalizeUrl(url);
	}
	
	public static String defaultNormalizeUrl(String url)
	{
		// Normalizes in two steps: the shared function from AbstractWebSpider runs first, and
		// UrlBuilder then rebuilds the result.
		url = (String) AbstractWebSpider.betterNormalizeURL.getBy(url);
		return (new UrlBuilder(url)).getUrl();
	}
	
	public void continueCrawling(WebDriver wd)
	{
		String link = null;
		for(;null != (link = urlsToVisit.poll());)
		{
			
			if(isVisited(link))
			{
				System.out.println("Skip visited page: "+link);
				continue;
			}
			
			wd.navigate().to(link);
			
			sniffPage(link, wd);
			
			Set<String> selected = new HashSet<>();
			//collects the normalized links that the spider wants to visit
			selectUrls(
					new PublisherCollection<String>()
					{
						public boolean add(String obj)
						{
							// Nothing is stored here: each added URL is normalized, and needWisit
							// decides whether it goes into selected. The HashSet drops duplicate
							// URLs.
							obj = normalizeUrl(obj);
							if(needWisit(obj))
							{
								selected.add(obj);
							}
							
							return false;
						}
					},
					wd
			);
			
			ArrayList<String> links = new ArrayList<>(selected);
			
			
			synchronized (this)
			{
				// The page is recorded before its links are queued, so links back to it are not
				// requeued. A page with no selected links still gets an empty list and counts as
				// visited.
				pageLinks.put(link, links);
			}
			
			enqueueLinks(links);
		}
	}
	
	public static void main(String[] args)
	{
		System.out.println(defaultNormalizeUrl("http://www.site.com/list?page=1&page=7"));
		System.out.println(defaultNormalizeUrl("http://www.site.com/"));
		System.out.println(defaultNormalizeUrl("http://www.site.com"));
	}
}

/*
 * Checks URL normalization on one worked example. It then crawls a local HTTP server whose every
 * page links to the same four hrefs, and asserts which paths are fetched and which links are
 * recorded.
 */
package eu.solmelix.spider.selenium;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.Test;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;

public class AbstractSeleniumSpiderTest
{
	@Test
	public void normalizesUrls()
	{
		// Port 80 is dropped and the doubled and trailing slashes are removed. The repeated p
		// keeps its last value, 7, in its first position, and the fragment is dropped.
		assertEquals("http://a.com/x?p=7&q=2", AbstractSeleniumSpider.defaultNormalizeUrl("http://a.com:80//x/?p=1&q=2&p=7#top"));
	}
	
	@Test
	public void crawlsEachPageOnceAndSkipsVisitedPages() throws Exception
	{
		List<String> requested = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				requested.add(ex.getRequestURI().toString());
				// Every page links to /a with a fragment, to /a with a repeated parameter, to a
				// foreign host, and to a non-HTTP scheme.
				byte[] b = "<a href=/a#t></a><a href=/a/?p=1&p=2></a><a href=http://b.invalid/></a><a href=javascript:></a>".getBytes();
				ex.sendResponseHeaders(200, b.length);
				ex.getResponseBody().write(b);
				ex.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:"+server.getAddress().getPort();
		Map<String, List<String>> pages = new HashMap<>();
		// /a is pre-seeded as already crawled while also sitting in the queue, so the test checks
		// that it is not fetched again.
		pages.put(base+"/a", new ArrayList<>());
		ExampleSpider spider = new ExampleSpider(new ArrayDeque<>(List.of(base+"/a")), pages, base);
		spider.addPage(base+"/#top");
		HtmlUnitDriver wd = new HtmlUnitDriver();
		spider.continueCrawling(wd);
		wd.quit();
		server.stop(0);
		// Only the root and /a?p=2 are fetched, each once; the #top fragment never reaches the
		// server.
		assertEquals(List.of("/", "/a?p=2"), requested);
		assertEquals(Set.of(base+"/a", base+"/a?p=2"), new HashSet<>(pages.get(base)));
	}
}

package eu.solmelix.spider.selenium;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbstractSeleniumSpiderTest
{
	@Test
	public void normalizesUrls()
	{
		assertEquals("http://a.com/x?p=7&q=2", AbstractSeleniumSpider.defaultNormalizeUrl("http://a.com:80//x/?p=1&q=2&p=7#top"));
		assertEquals("https://a.com:8443", AbstractSeleniumSpider.defaultNormalizeUrl("https://a.com:8443/"));
	}
}

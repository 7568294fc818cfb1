/*
 * Covers PrefSingletonFactory: the first getInstance with no preferences file writes the defaults,
 * and a proxy set and persisted is read back and then used by HTTPDownloader. Both tests share the
 * one preferences file of TdropEnvironment, and tearDown deletes it so that each test starts from
 * the defaults.
 */
package fr.brisarex.core.commons.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.brisarex.core.TestSite;
import fr.brisarex.core.commons.TdropEnvironment;
import fr.brisarex.core.commons.net.HTTPAddress;
import fr.brisarex.core.commons.net.HTTPDownloader;
import fr.brisarex.core.commons.prefs.jaxb.TeardropPreferences;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The preferences file, and the proxy that it sets for HTTPDownloader.
 */
public class PrefSingletonFactoryTest {

	private final File file = new File(TdropEnvironment.getPreferencesFile());

	@After
	public void tearDown() {
		// The next getInstance writes the defaults again, without a proxy.
		file.delete();
	}

	@Test
	public void firstGetInstanceWritesTheDefaults() {
		file.delete();
		TeardropPreferences prefs = PrefSingletonFactory.getInstance();
		assertTrue(file.exists());
		assertNull(prefs.getProxyUrl());
		assertEquals(0, prefs.getProxyPort());
		assertEquals("http://www.project.example/engines/update.xml", PrefSingletonFactory.getInstance().getUpdateAddress());
	}

	@Test
	public void aPersistedProxyIsReadBackAndUsedByHTTPDownloader() throws Exception {
		// The page is keyed by the full URL because a request sent through a proxy carries the
		// absolute URL as its target. The host's reserved name never resolves, so any answer has
		// to come from the proxy.
		TestSite proxy = new TestSite().page("http://engine.invalid/page", "one.html");
		try {
			TeardropPreferences prefs = PrefSingletonFactory.getInstance();
			prefs.setProxyUrl("localhost");
			prefs.setProxyPort(proxy.port());
			PrefSingletonFactory.persistInstance();
			assertEquals(proxy.port(), PrefSingletonFactory.getInstance().getProxyPort());

			HTTPDownloader downloader = new HTTPDownloader();
			downloader.setAddress(new HTTPAddress("http://engine.invalid/page"));
			// The body holds the title text of one.html only if the request went through the proxy
			// site.
			assertTrue(downloader.executeHttp().contains("X one"));
			assertEquals("http://engine.invalid/page", proxy.requests.get(0).uri);
		} finally {
			proxy.stop();
		}
	}
}

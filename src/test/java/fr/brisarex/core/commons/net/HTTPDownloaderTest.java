/*
 * Drives HTTPDownloader.downloadHttpToFile against a local TestSite page and against a port with
 * nothing listening. The target file must hold the page body in the first case and be emptied in
 * the second.
 */
package fr.brisarex.core.commons.net;

import static org.junit.Assert.assertEquals;

import fr.brisarex.core.TestSite;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HTTPDownloader.downloadHttpToFile, for other callers than the engines.
 */
public class HTTPDownloaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Downloads a URL into a file that held "old" before, and returns what the file then holds.
	 */
	private String download(String url) throws Exception {
		File file = tmp.newFile();
		// The file starts with "old", so either test can tell that the download rewrote it rather
		// than left it alone.
		Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		HTTPDownloader downloader = new HTTPDownloader();
		downloader.setAddress(new HTTPAddress(url));
		downloader.downloadHttpToFile(file.getPath());
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void theBodyIsWrittenToTheFile() throws Exception {
		TestSite site = new TestSite().page("/one", "one.html");
		try {
			assertEquals(new String(Files.readAllBytes(new File("src/test/resources/site/one.html").toPath()),
					StandardCharsets.UTF_8), download("http://localhost:" + site.port() + "/one"));
		} finally {
			site.stop();
		}
	}

	@Test
	public void aFailedRequestLeavesAnEmptyFile() throws Exception {
		// Binding port 0 and then closing the socket gives a port that has just been freed and
		// most likely has no listener, so the connection fails.
		ServerSocket socket = new ServerSocket(0);
		int closed = socket.getLocalPort();
		socket.close();
		assertEquals("", download("http://localhost:" + closed + "/one"));
	}
}

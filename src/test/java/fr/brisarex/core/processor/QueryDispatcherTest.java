/*
 * Uses QueryDispatcher directly, as a caller other than the console would: start runs the engines
 * in the background, getEngineActivity reports each engine by name, and waitForNewResults blocks
 * until a new batch arrives. The site's hold latch freezes answers so a test can look at an engine
 * in the middle of its request. tearDown releases the latch before stopping the site so that no
 * handler thread stays blocked.
 */
package fr.brisarex.core.processor;

import static org.junit.Assert.assertEquals;

import fr.brisarex.core.TestSite;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * QueryDispatcher's calls for other callers than the console.
 */
public class QueryDispatcherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestSite site;
	private String one;
	private String two;

	@Before
	public void setUp() throws Exception {
		site = new TestSite().page("/one/search?q=java", "one.html").page("/two/search?q=java", "two.html");
		one = site.engine("list.xml", "one", tmp.newFile()).getPath();
		two = site.engine("list.xml", "two", tmp.newFile()).getPath();
	}

	@After
	public void tearDown() {
		if (site.hold != null) {
			site.hold.countDown();
		}
		site.stop();
	}

	@Test(timeout = 20000)
	public void engineActivityIsMinusOneWhileRunningThenTheResultCount() throws Exception {
		site.hold = new CountDownLatch(1);
		QueryDispatcher dispatch = new QueryDispatcher(Arrays.asList(one), new QueryEnvironment("java", 5));
		dispatch.start();
		// Polls until the request has reached the site, so the engine is surely running when its
		// activity is read.
		while (site.requests.isEmpty()) {
			Thread.sleep(10);
		}
		assertEquals(Integer.valueOf(-1), dispatch.getEngineActivity().get("one"));
		site.hold.countDown();
		dispatch.joinAll();
		// After joinAll the activity holds the number of results kept, here the 2 from one.html.
		assertEquals(Integer.valueOf(2), dispatch.getEngineActivity().get("one"));
	}

	@Test(timeout = 20000)
	public void aCallerFollowingTheSearchWaitsForEachBatchAndNeverAfterTheLastEngine() throws Exception {
		// The run is repeated twenty times so that a race between an engine ending and the wait
		// has chances to show up as a hang, which the timeout then catches.
		for (int i = 0; i < 20; i++) {
			QueryEnvironment qe = new QueryEnvironment("java", 5);
			QueryDispatcher dispatch = new QueryDispatcher(Arrays.asList(one, two), qe);
			dispatch.start();
			// A value of -1 marks a running engine; the loop ends once no engine is running.
			while (dispatch.getEngineActivity().containsValue(-1)) {
				dispatch.waitForNewResults();
			}
			// X of both engines in one group, then Z and Y.
			assertEquals(3, qe.getResults().size());
			assertEquals(2, qe.getResults().get(0).getSingleResult().size());
			// No engine runs any more: this returns at once.
			dispatch.waitForNewResults();
		}
	}
}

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
	private QueryEnvironment qe;
	private QueryDispatcher dispatch;

	@Before
	public void setUp() throws Exception {
		site = new TestSite().page("/one/search?q=java", "one.html");
		site.hold = new CountDownLatch(1);
		qe = new QueryEnvironment("java", 5);
		dispatch = new QueryDispatcher(Arrays.asList(site.engine("list.xml", "one", tmp.newFile()).getPath()), qe);
		dispatch.start();
		while (site.requests.isEmpty()) {
			Thread.sleep(10);
		}
	}

	@After
	public void tearDown() {
		site.hold.countDown();
		site.stop();
	}

	@Test(timeout = 20000)
	public void engineActivityIsMinusOneWhileRunningThenTheResultCount() throws Exception {
		assertEquals(Integer.valueOf(-1), dispatch.getEngineActivity().get("one"));
		site.hold.countDown();
		dispatch.joinAll();
		assertEquals(Integer.valueOf(2), dispatch.getEngineActivity().get("one"));
	}

	@Test(timeout = 20000)
	public void waitForNewResultsReturnsAfterABatchThenAtOnceWhenNothingRuns() throws Exception {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
				site.hold.countDown();
			}
		}.start();
		dispatch.waitForNewResults();
		assertEquals(2, qe.getResults().size());
		dispatch.joinAll();
		// The batch was taken: only the check that no engine runs lets this return.
		dispatch.waitForNewResults();
	}
}

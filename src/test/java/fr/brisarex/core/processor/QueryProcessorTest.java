/*
 * Checks how one engine file is processed from start to end, run through QueryDispatcher to
 * completion. The cases cover the init request and what it captures, cookies, headers and a POST
 * query, paging under a limit with duplicate removal, and field rules with the engine's charset.
 * search writes an engine named e from a template pointing at the local site, waits with joinAll,
 * and flattens the result groups. TestSite notes each request, so the tests can check what the
 * engine sent.
 */
package fr.brisarex.core.processor;

import static org.junit.Assert.assertEquals;

import fr.brisarex.core.TestSite;
import fr.brisarex.core.commons.search.jaxb.ResultGroup;
import fr.brisarex.core.commons.search.jaxb.SingleResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that an engine's processing rests on, driven through QueryDispatcher as Main does.
 */
public class QueryProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestSite site;

	@Before
	public void setUp() throws Exception {
		site = new TestSite();
	}

	@After
	public void tearDown() {
		site.stop();
	}

	/**
	 * Runs one engine to its end and returns its results in rank order.
	 */
	private List<SingleResult> search(String template, String query, int limit) throws Exception {
		File engine = site.engine(template, "e", tmp.newFile());
		QueryEnvironment qe = new QueryEnvironment(query, limit);
		QueryDispatcher dispatch = new QueryDispatcher(Arrays.asList(engine.getPath()), qe);
		dispatch.start();
		dispatch.joinAll();
		List<SingleResult> results = new ArrayList<SingleResult>();
		// The groups come back in order, so flattening them keeps the results in rank order.
		for (ResultGroup rg : qe.getResults()) {
			results.addAll(rg.getSingleResult());
		}
		return results;
	}

	@Test(timeout = 20000)
	public void initCaptureCookiesHeadersAndPostQuery() throws Exception {
		site.page("/form", "form.html").cookie("/form", "sid=abc; Path=/").page("/form/search", "results.html");
		// The space in "java beans" must arrive form-encoded as +, as the body check below shows.
		assertEquals(1, search("form.xml", "java beans", 5).size());
		TestSite.Request init = site.requests.get(0);
		TestSite.Request query = site.requests.get(1);
		// The init page is fetched first by GET, and only then is the search posted.
		assertEquals("GET /form", init.method + " " + init.uri);
		assertEquals("POST /form/search", query.method + " " + query.uri);
		// The init regexp's group 1 fills %s of the field with num 1, its $ kept as it is.
		assertEquals("q=java+beans&token=t0k$3n", query.body);
		assertEquals("application/x-www-form-urlencoded", query.headers.getFirst("Content-Type"));
		// The cookie set with the init answer is sent back without its Path attribute.
		assertEquals("sid=abc", query.headers.getFirst("Cookie"));
		for (TestSite.Request r : site.requests) {
			// Every request, the init one included, must carry the same Referer and
			// Accept-Language headers.
			assertEquals("http://localhost:" + site.port() + "/form", r.headers.getFirst("Referer"));
			assertEquals("fr", r.headers.getFirst("Accept-Language"));
		}
	}

	@Test(timeout = 20000)
	public void pagingStopsAtTheLimitAndDropsDuplicatesWithoutUsingARank() throws Exception {
		// The second page is asked for with start=2&m=3, a query the engine builds from the first
		// page.
		site.page("/e/search?q=java", "paging1.html").page("/e/search?q=java&start=2&m=3", "paging2.html");
		List<SingleResult> results = search("list.xml", "java", 4);
		// With a limit of 4, the engine stops after the second page once it holds 4 results. A
		// duplicate is dropped without taking a rank, so the ranks run 0 to 3 with no gap.
		assertEquals(2, site.requests.size());
		assertEquals(4, results.size());
		String[] urls = {"a", "b", "c", "d"};
		for (int i = 0; i < 4; i++) {
			assertEquals("http://p.example/" + urls[i], results.get(i).getUrl());
			assertEquals(i, results.get(i).getRank());
		}
		// The first field of the first result holds the value "A".
		assertEquals("A", results.get(0).getField().get(0).getValue());
	}

	@Test(timeout = 20000)
	public void pagingStopsAfterAPageWithNoNewResult() throws Exception {
		// The third page repeats page one, so every result on it is a duplicate and paging stops
		// there: 5 results from 3 requests, although the limit is 10.
		site.page("/e/search?q=java", "paging1.html").page("/e/search?q=java&start=2&m=3", "paging2.html")
				.page("/e/search?q=java&start=5&m=6", "paging1.html");
		assertEquals(5, search("list.xml", "java", 10).size());
		assertEquals(3, site.requests.size());
	}

	@Test(timeout = 20000)
	public void fieldRulesAndTheEngineCharset() throws Exception {
		site.page("/fields", "fields.html");
		List<SingleResult> results = search("fields.xml", "java", 5);
		assertEquals(2, results.size());
		// A stripped group that takes no part in the match gives an empty value.
		assertEquals("", results.get(1).getField().get(0).getValue());
		SingleResult r = results.get(0);
		// The constant http:// and the captured group, joined.
		assertEquals("http://example.org/p", r.getUrl());
		// The title holds a non-ASCII letter that reads right only when the page is decoded with
		// the engine's charset. esc keeps &lt; as text, while name shows a plain &.
		String[][] expected = {{"title", "Caf\u00e9 & co"}, {"esc", "a&lt;b"}, {"name", "Tom & Jerry"},
				{"desc", "onetwo"}, {"kind", "web"}};
		assertEquals(expected.length, r.getField().size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], r.getField().get(i).getName());
			assertEquals(expected[i][1], r.getField().get(i).getValue());
		}
	}
}

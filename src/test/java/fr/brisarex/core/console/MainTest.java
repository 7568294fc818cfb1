/*
 * Runs Main.main with real arguments, as a user would, and compares what it prints. The engines
 * are built from the list template, each pointing at its own pages of a local TestSite. console
 * swaps System.out for a buffer and restores it in a finally, so a failing run can't leave later
 * tests printing into that buffer. The cases cover grouped default listing, a format template, CSV
 * output, an output file, a missing option and where engine paths are looked up.
 */
package fr.brisarex.core.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.brisarex.core.TestSite;
import fr.brisarex.core.commons.TdropEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console's jobs, through Main.main as a user starts it.
 */
public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestSite site;
	private String one;
	private String two;

	@Before
	public void setUp() throws Exception {
		// The pages are keyed by the engine name that the template writes into the search path, so
		// the same template serves "one" and "two" from different pages.
		site = new TestSite().page("/one/search?q=java", "one.html").page("/two/search?q=java", "two.html");
		one = site.engine("list.xml", "one", tmp.newFile("one.xml")).getPath();
		two = site.engine("list.xml", "two", tmp.newFile("two.xml")).getPath();
	}

	@After
	public void tearDown() {
		site.stop();
	}

	/**
	 * Runs the console and returns what it printed.
	 */
	private static String console(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush is on so that every print reaches the buffer before it is read back.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}

	/**
	 * Writes a copy of an engine file without the parts that match regex, and returns its path.
	 */
	private String without(String engine, String regex, String copy) throws Exception {
		File file = tmp.newFile(copy);
		String xml = new String(Files.readAllBytes(new File(engine).toPath()), StandardCharsets.UTF_8);
		// replaceAll takes a regex, so callers pass a pattern; in the first use, (?s) lets .* span
		// line breaks and remove the whole nextInput element.
		Files.write(file.toPath(), xml.replaceAll(regex, "").getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	@Test
	public void defaultListingGroupsOneUrlOfTwoEnginesAndSortsByRankThenUrl() throws Exception {
		// Splitting on the "Result number N " header lines leaves an empty block before the first
		// header, so 4 blocks mean three groups: X from both engines, then Z, then Y.
		String[] blocks = console("-q", "java", "-l", "5", one, two).split("Result number \\d+ \n");
		assertEquals(4, blocks.length);
		// Both X results, whichever engine ended first, in one block.
		assertTrue(blocks[1].matches("\ttitle: X (one|two)\n\ttitle: X (one|two)\n=> (?i)http://a.example/x\n"));
		assertTrue(blocks[1].contains("X one") && blocks[1].contains("X two"));
		assertEquals("\ttitle: Z two\n=> http://c.example/z\n", blocks[2]);
		// Only the last block ends with an extra blank line, which is printed after the final
		// group.
		assertEquals("\ttitle: Y one\n=> http://b.example/y\n\n", blocks[3]);
	}

	@Test
	public void anEngineWithoutNextInputPrintsItsResults() throws Exception {
		String single = without(one, "(?s)<nextInput.*</nextInput>", "single.xml");
		// Without nextInput the engine fetches a single page, which the request count below
		// confirms.
		assertEquals("Result number 1 \n\ttitle: X one\n=> http://a.example/x\n"
				+ "Result number 2 \n\ttitle: Y one\n=> http://b.example/y\n\n",
				console("-q", "java", "-l", "5", single));
		assertEquals(1, site.requests.size());
	}

	@Test
	public void formatFillsFieldsUrlAndOneBasedRankKeepingDollarsAndBackslashes() throws Exception {
		site.page("/one/search?q=java", "price.html");
		// The \t and \n in the format, typed as two characters each, become a real tab and
		// newline, and {rank} counts from 1. The $ and backslash in field values must come out
		// literally.
		assertEquals("1:Costs $5 \\ each|http://a.example/x?p=$1\t\n2:Y one|http://b.example/y\t\n\n",
				console("-q", "java", "-l", "5", "-f", "{rank}:{title}|{url}\\t\\n", one));
	}

	@Test
	public void csvListsFieldsAlphabeticallyWithEmptyCellsAndEscapedQuotes() throws Exception {
		site.page("/form", "form.html").page("/form/search", "results.html");
		String form = site.engine("form.xml", "form", tmp.newFile("form.xml")).getPath();
		// Query and Limit lines come first, then a header of url, rank and engineName followed by
		// the field names in alphabetical order. Rows are ordered by rank, then url: a.example and
		// d.example at rank 0, b.example at rank 1. A missing field gives an empty cell, text
		// cells are quoted with inner quotes doubled, and rank is zero-based here, unlike in the
		// format output.
		assertEquals("Query;\"java\"\nLimit;\"5\"\n\nurl;rank;engineName;snippet;title\n"
				+ "\"http://a.example/x\";0;\"one\";;\"X one\"\n"
				+ "\"http://d.example/q\";0;\"form\";\"s\";\"Say \"\"hi\"\"\"\n"
				+ "\"http://b.example/y\";1;\"one\";;\"Y one\"\n\n",
				console("-q", "java", "-l", "5", "-t", "csv", one, form));
		// An engine without a url field gives an empty url cell.
		String noUrl = without(form, "<field name=\"url\" num=\"1\"/>", "nourl.xml");
		assertTrue(console("-q", "java", "-l", "5", "-t", "csv", noUrl).endsWith("\n\"\";0;\"form\";\"s\";\"Say \"\"hi\"\"\"\n\n"));
	}

	@Test
	public void outputGoesToTheFileInsteadOfTheScreen() throws Exception {
		File out = new File(tmp.getRoot(), "out.txt");
		// With -o, nothing reaches the screen.
		assertEquals("", console("-q", "java", "-l", "5", "-f", "{title};", "-o", out.getPath(), one));
		assertEquals("X one;Y one;", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aMissingRequiredOptionPrintsTheUsageAndQueriesNothing() throws Exception {
		// The limit option is missing, so the usage is printed and no engine runs, which leaves
		// the site with no request.
		assertTrue(console("-q", "java", one).contains("-l (--limit) LIMIT"));
		assertEquals(0, site.requests.size());
	}

	@Test
	public void enginesResolveAsGivenThenUnderTheXmlFolderAndItsCategories() throws Exception {
		site.page("/three/search?q=java", "one.html");
		TdropEnvironment.createCategory("cat");
		File inXml = site.engine("list.xml", "two", new File(TdropEnvironment.getXmlDirectory() + "two.xml"));
		File inCat = site.engine("list.xml", "three", new File(TdropEnvironment.getXmlDirectory() + "cat/three.xml"));
		try {
			// one is a full path, two.xml is found under the xml directory and cat/three.xml in
			// its category folder; nowhere.xml exists in neither place, and all three other
			// engines still appear.
			String csv = console("-q", "java", "-l", "5", "-t", "csv", one, "two.xml", "cat/three.xml", "nowhere.xml");
			assertTrue(csv.contains(";\"one\";") && csv.contains(";\"two\";") && csv.contains(";\"three\";"));
		} finally {
			// These files sit in the shared xml directory rather than the temporary folder, so
			// they are removed here.
			inXml.delete();
			inCat.delete();
		}
	}
}

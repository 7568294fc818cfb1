package fr.brisarex.core.processor;

import fr.brisarex.core.commons.jaxb.Engine;
import fr.brisarex.core.commons.jaxb.Field;
import fr.brisarex.core.commons.jaxb.Header;
import fr.brisarex.core.commons.jaxb.Init;
import fr.brisarex.core.commons.jaxb.InputField;
import fr.brisarex.core.commons.jaxb.MethodType;
import fr.brisarex.core.commons.jaxb.ObjectFactory;
import fr.brisarex.core.commons.net.HTTPAddress;
import fr.brisarex.core.commons.net.HTTPDownloader;
import fr.brisarex.core.commons.search.jaxb.SingleResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Query Processor is a thread which will execute the whole parsing process
 * described in the xml given as parameter. It will notify its Query Environment
 * object if some results are retrieved.
 */
public class QueryProcessor extends Thread {

	/**
	 * Class log.
	 */
	private static final Logger log = Logger.getLogger(QueryProcessor.class
			.getName());

	/**
	 * The current parsed engine.
	 */
	private Engine engine;

	/**
	 * The current parsing environment.
	 */
	private final QueryEnvironment qEnvir;

	/**
	 * The single results parsed by the engine.
	 */
	private final ArrayList<SingleResult> engineSingleResults;

	/**
	 * The <init> <regexp> matching group array.
	 */
	private final String[] match;

	/**
	 * The number of results retrieved during the previous parsing iteration.
	 */
	private int lastResultsNumber;

	/**
	 * The Downloader.
	 */
	private final HTTPDownloader downloader;

	/**
	 * Has the thread finished its job.
	 */
	private volatile boolean terminated = false;

	/**
	 * The pages to parse address list. Usually contains the init page, the
	 * query and then next pages.
	 */
	protected final LinkedList<HTTPAddress> pagesToParse;

	/**
	 * The currently parsed page.
	 */
	protected String page;

	/**
	 * Instantiates a new processor.
	 * 
	 * @param filename
	 *            the engine xml address
	 * @param qEnvir
	 *            the query environment
	 */
	public QueryProcessor(String filename, QueryEnvironment qEnvir) {
		// Loads the engine description from its xml file.
		try {
			// The engine description is unmarshalled from the engine XML file. If that fails, an
			// empty engine is created instead.
			JAXBContext jc = JAXBContext
					.newInstance("fr.brisarex.core.commons.jaxb");
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			engine = (Engine) unmarshaller.unmarshal(new File(filename));
		} catch (JAXBException e) {
			log.warning("File not found... creating a new one");
			ObjectFactory objFactory = new ObjectFactory();
			engine = objFactory.createEngine();
		}
		this.qEnvir = qEnvir;
		engineSingleResults = new ArrayList<SingleResult>();
		// This array holds the groups of the latest regex match. It is shared by the init, result
		// and next-input regexes and feeds the %s placeholders. Groups are indexed 0 to 19.
		match = new String[20];
		// The value -1 means no result page has been parsed yet. Until then the %n and %m
		// placeholders are left untouched.
		lastResultsNumber = -1;
		downloader = new HTTPDownloader();
		pagesToParse = new LinkedList<HTTPAddress>();
		page = "";
	}

	@Override
	public void run() {
		log.fine("Starts the parsing for engine " + engine.getName());
		// Headers and charset are set once, before any download.
		for (Header head : engine.getHeader()) {
			downloader.addCustomHeader(head.getName(), head.getValue());
		}
		downloader.setCharset(engine.getCharset());
		// Init pages are fetched in declaration order, and each one's regex groups stay in match
		// for later %s substitutions.
		for (Init i : engine.getInit()) {
			if (i.getUrl() != null && i.getMethod() != null) {
				getInitAddress(i);
				page = getPage(pagesToParse.removeFirst());
				executeInit(i);
			} else {
				log.warning("An Init tag was encountered without url ou"
						+ "method...");
			}
		}
		// The query address is built after all inits so that its %s fields can use the groups
		// captured by the inits.
		getQueryAddress();
		// Paging stops when the queue is empty or the limit is reached. Next pages are queued only
		// after a page that yielded new results, and only when the engine has a nextInput, so a
		// page with none ends paging once the queue drains.
		while (!pagesToParse.isEmpty()
				&& engineSingleResults.size() < qEnvir.getLimit()) {
			page = getPage(pagesToParse.removeFirst());
			extractResults();
			if (lastResultsNumber > 0 && engine.getNextInput() != null) {
				extractNextAddresses();
			}
		}

		log.fine("Parsing terminated for engine " + engine.getName());
		// Results are handed over once, when the whole engine is done. The terminated flag is set
		// afterwards, so a finished processor's results are already in the environment, and under
		// the same lock, so a caller woken by this batch already sees the engine as finished.
		synchronized (qEnvir) {
			qEnvir.addResultsAndSort(engineSingleResults);
			terminated = true;
		}
	}

	/**
	 * Adds the init address to the pages to parse.
	 * 
	 * @param init
	 *            the init tag of the engine
	 */
	public void getInitAddress(Init init) {
		if (init != null) {
			pagesToParse.add(computeAddress(init.getUrl(), init.getMethod(),
					init.getInputField()));
			log.finer("Init address added to the pages to parse.");
		} else {
			log.warning("Init tag not found in this engine.");
		}
	}

	/**
	 * Execute init based on the given page.
	 * 
	 * @param i
	 *            the init tag whose regular expression is applied
	 */
	public void executeInit(Init i) {
		if (i != null) {
			// Compiles the regular expression.
			if (i.getRegexp() != null) {
				Pattern pattern = Pattern.compile(i.getRegexp());
				Matcher matcher = pattern.matcher(page);

				// Looks for occurrences of the regular expression.
				while (matcher.find()) {
					// Groups 0 through groupCount are overwritten, while higher indices keep
					// values from earlier matches. With several matches, only the last one's
					// groups remain.
					for (int j = 0; j <= matcher.groupCount(); j++) {
						setMatch(j, matcher.group(j));
					}
				}
				log.finer("Init regular expression executed.");
			} else {
				log.finer("No Init regular expression.");
			}
		} else {
			log.warning("Init tag not found in this engine.");
		}
	}

	/**
	 * Gets the page.
	 * 
	 * @param p
	 *            the address from which the page should be downloaded
	 * @return the page
	 */
	private String getPage(HTTPAddress p) {
		downloader.setAddress(p);
		return downloader.executeHttp();
	}

	/**
	 * Gets the query address.
	 */
	public void getQueryAddress() {
		pagesToParse.add(computeAddress(engine.getQuery().getUrl(), engine
				.getQuery().getMethod(), engine.getQuery().getInputField()));
		log.finer("Query address added to the pages to parse.");
	}

	/**
	 * Extract the next page address and add it to his linked list.
	 */
	public void extractNextAddresses() {
		// Next input found
		LinkedList<HTTPAddress> newPages = new LinkedList<HTTPAddress>();
		// With a next-input regex, one address is built per match, each from that match's groups.
		// Without one, a single address is built, usually from %n or %m.
		if (engine.getNextInput().getRegexp() != null
				&& !"".equals(engine.getNextInput().getRegexp())) {
			// Compiles the regular expression.
			Pattern pattern = Pattern
					.compile(engine.getNextInput().getRegexp());
			Matcher matcher = pattern.matcher(page);

			// Looks for occurrences of the regular expression.
			while (matcher.find()) {
				for (int i = 0; i <= matcher.groupCount(); i++) {
					setMatch(i, matcher.group(i));
				}

				HTTPAddress nextInputAddress = computeAddress(engine
						.getNextInput().getUrl(), engine.getNextInput()
						.getMethod(), engine.getNextInput().getInputField());
				newPages.addLast(nextInputAddress);
			}
		} else {
			HTTPAddress nextInputAddress = computeAddress(engine.getNextInput()
					.getUrl(), engine.getNextInput().getMethod(), engine
					.getNextInput().getInputField());
			newPages.addLast(nextInputAddress);
		}
		// New pages go to the end of the queue, so pages are visited in the order they were found.
		pagesToParse.addAll(newPages);
		log.finer("Next addresses added to the pages to parse.");
	}

	private HTTPAddress computeAddress(String url, MethodType meth,
			List<InputField> iFields) {
		HTTPAddress newAddress = new HTTPAddress(url);
		newAddress.setMethod(meth);
		// A GET method puts the parameters in the query string; every other method sends them as
		// the POST body.
		if (meth == MethodType.GET) {
			newAddress.setGet(computeAddressFromInputFields(iFields));
		} else {
			newAddress.setPost(computeAddressFromInputFields(iFields));
		}
		return newAddress;
	}

	/**
	 * Extract the results of the given page.
	 */
	public void extractResults() {
		// Compiles the regular expression.
		Pattern pattern = Pattern.compile(engine.getResult().getRegexp());
		Matcher matcher = pattern.matcher(page);

		// Counts the single results extracted from this page.
		int countResults = 0;

		// Looks for occurrences of the regular expression.
		while (matcher.find()
				&& engineSingleResults.size() < qEnvir.getLimit()) {
			for (int i = 0; i <= matcher.groupCount(); i++) {
				setMatch(i, matcher.group(i));
			}
			// Results generator.
			SingleResult newRes = new SingleResult();
			// The rank is this result's zero-based position among the engine's kept results; the
			// third kept result gets 2. Since duplicates are not added, they never use up a rank.
			newRes.setRank(engineSingleResults.size());
			newRes.setEngineName(engine.getName());
			for (Field field : engine.getResult().getField()) {
				String fieldValue = "";
				// A non-empty constant value in the engine description overrides the regex group.
				if (field.getValue() != null && !"".equals(field.getValue())) {
					fieldValue = field.getValue();
				} else {
					// A group that takes no part in the match gives an empty value.
					fieldValue = StringUtils.defaultString(matcher.group(field
							.getNum().intValue()));

					// If the fetched data needs to be stripped of HTML,
					// it is done now.
					if (field.isStriphtml()) {
						// Entities are decoded before tags are stripped, so an encoded tag such as
						// &lt;b&gt; is also removed. The &amp; entity is decoded after &lt; and
						// &gt;, so "&amp;lt;" ends up as "&lt;" rather than "<".
						fieldValue = fieldValue.replaceAll("&lt;", "<");
						fieldValue = fieldValue.replaceAll("&gt;", ">");
						fieldValue = fieldValue.replaceAll("&amp;", "&");
						fieldValue = fieldValue.replaceAll("&nbsp;", " ");
						fieldValue = fieldValue.replaceAll("&quot;", "\"");
						fieldValue = fieldValue.replaceAll("<[^>]*>", "");
					}

					// When both flags are set, the value is escaped first and then unescaped.
					if (field.isEscape()) {
						fieldValue = StringEscapeUtils.escapeHtml(fieldValue);
					}
					if (field.isUnescape()) {
						fieldValue = StringEscapeUtils
								.unescapeHtml(fieldValue);
					}
				}

				// Several "url" fields are concatenated into the result url.
				if ("url".equals(field.getName())) {
					String url = newRes.getUrl();
					if (url == null) {
						url = "";
					}
					newRes.setUrl(url + fieldValue);
				} else {
					boolean aFieldWasFound = false;
					// A repeated non-url field name appends its value to the existing field
					// instead of adding a second one.
					for (SingleResult.Field lookForExistingField : newRes.getField()) {
						if (lookForExistingField.getName().equals(
								field.getName())) {
							lookForExistingField
									.setValue(lookForExistingField.getValue()
											+ fieldValue);
							aFieldWasFound = true;
						}
					}
					if (!aFieldWasFound) {
						SingleResult.Field f = new SingleResult.Field();
						f.setName(field.getName());
						f.setValue(fieldValue);
						newRes.getField().add(f);
					}
				}
			}

			// Remove duplicate
			boolean alreadyAdded = false;
			// Duplicates are detected by exact url within this engine only. This is
			// case-sensitive, unlike the grouping across engines in QueryEnvironment.
			for (SingleResult esr : engineSingleResults) {
				if (esr.getUrl().equals(newRes.getUrl())) {
					alreadyAdded = true;
				}
			}
			if (!alreadyAdded) {
				engineSingleResults.add(newRes);
				countResults++;
			}
		}
		// This counts only new, non-duplicate results; zero stops further pagination in run().
		lastResultsNumber = countResults;
		log.finer("Results were parsed from the current page. ("
				+ countResults + ")");
	}

	/**
	 * Builds the parameter string of an address from its input fields.
	 * 
	 * @param iFields
	 *            the input fields of the address
	 * @return the parameter string
	 */
	private String computeAddressFromInputFields(List<InputField> iFields) {
		String output = "";
		for (InputField field : iFields) {
			// An "&" is added only before a named field that follows earlier output. Unnamed
			// fields contribute their raw value, for example q=%q and start=%n giving
			// "q=a+b&start=10".
			if (!output.equals("") && !field.getName().equals("")) {
				output += "&";
			}
			if (!field.getName().equals("")) {
				output += field.getName() + "=";
			}
			String fieldValue = field.getValue();
			try {
				// %q becomes the URL-encoded query. UTF-8 is a charset every Java platform must
				// support.
				fieldValue = fieldValue.replaceAll("%q", URLEncoder.encode(
						qEnvir.getQuery(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				log.warning(e.getLocalizedMessage());
				e.printStackTrace();
			}
			// %s is substituted only for num > 0. If that group has not been captured, %s stays in
			// the value and a warning is logged.
			if (fieldValue.contains("%s") && field.getNum().intValue() > 0) {
				String matched = getMatch(field.getNum().intValue());
				if (matched == null) {
					log.warning("Mismatch in regular expression, missing"
							+ "required field %s.");
				} else {
					if (field.isEscape()) {
						matched = StringEscapeUtils.escapeHtml(matched);
					}
					if (field.isUnescape()) {
						matched = StringEscapeUtils.unescapeHtml(matched);
					}
					fieldValue = fieldValue.replaceAll("%s",
							Matcher.quoteReplacement(matched));
				}
			}
			// %n is the number of results kept so far and %m is one more; with 10 results, %n
			// gives "10" and %m gives "11".
			if (lastResultsNumber > -1 && fieldValue.contains("%n")) {
				fieldValue = fieldValue.replaceAll("%n",
						Integer.toString(engineSingleResults.size()));
			}
			if (lastResultsNumber > -1 && fieldValue.contains("%m")) {
				fieldValue = fieldValue.replaceAll("%m",
						Integer.toString(engineSingleResults.size() + 1));
			}
			output += fieldValue;
		}
		return output;
	}

	/**
	 * Gets the one group value.
	 * 
	 * @param ind
	 *            the index of the extracted group
	 * @return the String representation of the extracted group
	 */
	private String getMatch(int ind) {
		return match[ind];
	}

	/**
	 * Sets the match value.
	 * 
	 * @param ind
	 *            the index of the extracted group
	 * @param value
	 *            the extracted group value
	 */
	private void setMatch(int ind, String value) {
		match[ind] = value;
	}

	/**
	 * Gets the current engine.
	 * 
	 * @return the engine
	 */
	public Engine getEngine() {
		return engine;
	}

	/**
	 * Gets the single results of this engine.
	 * 
	 * @return the results
	 */
	public ArrayList<SingleResult> getEngineResults() {
		return engineSingleResults;
	}

	/**
	 * Returns true if this thread has finished its job.
	 * 
	 * @return the terminated value
	 */
	public boolean isTerminated() {
		return terminated;
	}
}

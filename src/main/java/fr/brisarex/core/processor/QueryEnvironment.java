package fr.brisarex.core.processor;

import fr.brisarex.core.commons.search.ResultGroupComparator;
import fr.brisarex.core.commons.search.jaxb.ObjectFactory;
import fr.brisarex.core.commons.search.jaxb.ResultGroup;
import fr.brisarex.core.commons.search.jaxb.Search;
import fr.brisarex.core.commons.search.jaxb.SingleResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * The Class QueryEnvironment is the core of Teardrop. It connects the
 * QueryDispatcher and the multiple QueryProcessor together. Each time new
 * results are parsed and added to this class, they will be sorted. The access
 * is protected for multiple threads.
 */
public class QueryEnvironment {

	/**
	 * Class log.
	 */
	private static final Logger log = Logger.getLogger(QueryEnvironment.class
			.getName());

	/**
	 * The search environment.
	 */
	private Search searchResults;

	/**
	 * The new results added notifier.
	 */
	private boolean noNewResults = true;

	/**
	 * Exposed through getLock(); the write lock is held for the whole merge in addResultsAndSort.
	 */
	private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

	/**
	 * Instantiates a new query environment.
	 * 
	 * @param query
	 *            the search terms
	 * @param limit
	 *            the number of results per engine
	 */
	public QueryEnvironment(String query, int limit) {
		searchResults = (new ObjectFactory()).createSearch();
		searchResults.setQuery(query);
		searchResults.setLimit(limit);
	}

	/**
	 * Gets the query.
	 * 
	 * @return the query
	 */
	public String getQuery() {
		return searchResults.getQuery();
	}

	/**
	 * Sets the query.
	 * 
	 * @param query
	 *            the new query
	 */
	public void setQuery(String query) {
		searchResults.setQuery(query);
	}

	/**
	 * Gets the limit.
	 * 
	 * @return the limit
	 */
	public int getLimit() {
		return searchResults.getLimit();
	}

	/**
	 * Sets the limit.
	 * 
	 * @param limit
	 *            the new limit
	 */
	public void setLimit(int limit) {
		searchResults.setLimit(limit);
	}

	/**
	 * Gets the results.
	 * 
	 * @return the results
	 */
	public synchronized List<ResultGroup> getResults() {
		// This is the live list, since addResultsAndSort appends to it through this getter.
		// Reading it while processors are still adding needs the lock, or must happen after all
		// joins.
		return searchResults.getResultGroup();
	}

	/**
	 * Groups the given results with existing ones sharing the same url, sorts
	 * them and notifies the waiting thread.
	 * 
	 * @param qResults
	 *            the results of one engine
	 */
	public synchronized void addResultsAndSort(ArrayList<SingleResult> qResults) {
		// The method is synchronized for wait/notify and also takes the write lock, which shuts
		// out readers holding the read lock.
		getLock().writeLock().lock();
		for (SingleResult res : qResults) {
			boolean notFound = true;
			for (ResultGroup existingRes : getResults()) {
				if (res.getUrl() != null
						&& !"".equals(res.getUrl())
						&& res.getUrl().equalsIgnoreCase(
								existingRes.getSingleResult().get(0).getUrl())) {
					existingRes.getSingleResult().add(res);
					notFound = false;
					break;
				}
			}
			if (notFound) {
				ResultGroup newResultGroup = new ResultGroup();
				newResultGroup.getSingleResult().add(res);
				getResults().add(newResultGroup);
			}
		}
		// The whole list is re-sorted after each engine's batch, not just the new entries.
		sort();
		noNewResults = false;
		// Clearing the flag before notify lets the woken thread leave its wait loop.
		notify();
		getLock().writeLock().unlock();
	}

	/**
	 * Sorts the results list.
	 */
	public void sort() {
		Collections.sort(searchResults.getResultGroup(),
				new ResultGroupComparator());
	}

	/**
	 * Wait for new results to be parsed.
	 * 
	 * @throws InterruptedException
	 *             on wait was interrupted
	 */
	public synchronized void waitForNewResults() throws InterruptedException {
		// The flag starts out true, so the first call blocks until the first batch arrives.
		// Setting it back to true makes each later call wait for the next batch, and the loop also
		// covers spurious wakeups.
		while (noNewResults) {
			wait();
		}
		noNewResults = true;
	}

	/**
	 * The CSV layout is a Query line, a Limit line, a blank line, then a header of url, rank,
	 * engineName and every field name. One row follows per single result. Ranks here stay
	 * zero-based, and a field a result lacks leaves an empty cell.
	 */
	public String getCSVFile(String c) {
		String output = "Query" + c + surroundWithQuotes(searchResults.getQuery()) + "\n";
		output += "Limit" + c + surroundWithQuotes(Integer.toString(searchResults.getLimit())) + "\n\n";
		// A TreeSet keeps each column once and in alphabetical order.
		TreeSet<String> setOfFields = new TreeSet<String>();
		for (ResultGroup rg : searchResults.getResultGroup()) {
			for (SingleResult sr : rg.getSingleResult()) {
				for (SingleResult.Field f : sr.getField()) {
					setOfFields.add(f.getName());
				}
			}
		}
		output += "url" + c + "rank" + c + "engineName";
		for (String s : setOfFields) {
			output += c + s;
		}
		output += "\n";
		for (ResultGroup rg : searchResults.getResultGroup()) {
			for (SingleResult sr : rg.getSingleResult()) {
				output += surroundWithQuotes(sr.getUrl()) + c +
						sr.getRank() + c + surroundWithQuotes(sr.getEngineName());
				for (String s : setOfFields) {
					output += c;
					for (SingleResult.Field f : sr.getField()) {
						if (f.getName().equals(s)) {
							output += surroundWithQuotes(f.getValue());
							break;
						}
					}
				}
				output += "\n";
			}
		}
		return output;
	}

	private String surroundWithQuotes(String s) {
		// Embedded quotes are doubled, as CSV readers expect, so a"b becomes "a""b". A missing
		// value, such as the url of an engine without a url field, gives an empty cell.
		return "\"" + StringUtils.defaultString(s).replace("\"", "\"\"") + "\"";
	}

	public ReentrantReadWriteLock getLock() {
		return rwl;
	}

}

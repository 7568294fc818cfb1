package fr.brisarex.core.processor;

import fr.brisarex.core.commons.TdropEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The Class QueryDispatcher will dispatch a Query to all relevant
 * QueryProcessor, one per given engine file.
 */
public class QueryDispatcher {

	/**
	 * Class log.
	 */
	private static final Logger log = Logger.getLogger(QueryDispatcher.class
			.getName());

	/**
	 * The Dispatch Query Environment.
	 */
	private final QueryEnvironment qe;

	/**
	 * The threads list contains the list of all the threads launched by this
	 * QueryDispatcher.
	 */
	private final LinkedList<QueryProcessor> threadsList;

	/**
	 * The Constructor.
	 * 
	 * @param filenames
	 *            the engine names to resolve into engine files
	 * @param qe
	 *            the query environment object
	 */
	public QueryDispatcher(List<String> filenames, QueryEnvironment qe) {
		this.qe = qe;
		threadsList = new LinkedList<QueryProcessor>();
		// An engine whose file cannot be resolved is logged and skipped. If no engine resolves, no
		// processor runs and the result list stays empty.
		for (String filename : filenames) {
			try {
				String file = TdropEnvironment.getXmlEngineFile(filename);
				threadsList.add(new QueryProcessor(file, qe));
			} catch (IOException e) {
				log.warning("Engine file not found: " + filename);
				log.fine(e.getMessage());
			}
		}
	}

	/**
	 * Query dispatching method.
	 */
	public void start() {
		for (QueryProcessor qp : threadsList) {
			// All processors are started before any is joined, so the engines are queried in
			// parallel.
			qp.start();
			log.finest("Query Processors have started.");
		}
	}

	/**
	 * Checks if is alive, i.e at least one of all the Query Processors is still
	 * alive.
	 * 
	 * @return TRUE, if at least one QueryProcessor is alive.
	 */
	boolean isAlive() {
		// This returns false when there are no processors at all.
		for (QueryProcessor qp : threadsList) {
			if (!qp.isTerminated()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the engine activity.
	 * 
	 * @return the engine activity, aka the number of results parsed by this
	 *         engine, -1 meaning the Engine is not terminated yet.
	 */
	public HashMap<String, Integer> getEngineActivity() {
		HashMap<String, Integer> activity = new HashMap<String, Integer>();
		for (QueryProcessor qp : threadsList) {
			if (qp.isTerminated()) {
				// Keys are engine names, so two processors with the same engine name share one
				// entry and the later one wins. The value -1 means the engine is still running.
				activity.put(qp.getEngine().getName(), qp.getEngineResults()
						.size());
			} else {
				activity.put(qp.getEngine().getName(), -1);
			}
		}
		return activity;
	}

	/**
	 * Wait when everything is parsed and some new results are added to the
	 * query environment.
	 */
	public void waitForNewResults() {
		// This returns at once once every processor has finished, so a caller never waits for a
		// batch that can no longer arrive: the check and the wait hold the environment's lock,
		// under which each processor hands over its batch and ends, and wait() releases it.
		synchronized (qe) {
			if (isAlive()) {
				try {
					qe.waitForNewResults();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Join all.
	 */
	public void joinAll() {
		for (QueryProcessor qp : threadsList) {
			try {
				// Processors are joined in list order. An interrupted join is logged, and the loop
				// still goes on to join the remaining processors.
				qp.join();
			} catch (InterruptedException e) {
				log.warning("Unexpected thread join failure.");
				log.fine(e.getMessage());
			}
		}
		log.finest("Query Processors are terminated.");
	}

	/**
	 * Gets the qE.
	 * 
	 * @return the QE
	 */
	public QueryEnvironment getQE() {
		return qe;
	}

}

package fr.brisarex.core.console;

import java.util.List;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.Option;

/**
 * Class gathering the options for Command Line Interface.
 */
public class Options {

	/**
	 * The query.
	 */
	@Option(name = "-q", aliases = { "--query" }, metaVar = "QUERY", usage = "The search terms", required = true)
	private String query;

	/**
	 * The limit.
	 */
	@Option(name = "-l", aliases = { "--limit" }, metaVar = "LIMIT", usage = "The number of results per engines", required = true)
	private int limit;

	/**
	 * The format.
	 */
	@Option(name = "-f", aliases = { "--format" }, metaVar = "FORMAT", usage = "The format of the output. Use {fieldname} to display the given field", required = false)
	private String format;

	/**
	 * The output.
	 */
	@Option(name = "-o", aliases = { "--output" }, metaVar = "OUTPUT", usage = "The filename to store the results to.", required = false)
	private String output;

	/**
	 * The output type, currently only CSV is supported.
	 */
	@Option(name = "-t", aliases = { "--type" }, metaVar = "TYPE", usage = "The type of the output. Currently only CSV is supported as alternative output type.", required = false)
	private String type;

	/**
	 * The list of engines.
	 */
	@Argument(usage = "The list of search engines", required = true)
	private List<String> argument;

	/**
	 * Gets the query.
	 * 
	 * @return the parsed query
	 */
	public String getQuery() {
		// The query, the limit and at least one engine name are required. Without any of them,
		// Main gets a CmdLineException and prints usage.
		return query;
	}

	/**
	 * Gets the limit.
	 * 
	 * @return the parsed limit
	 */
	public int getLimit() {
		// This limit applies to each engine separately, not to the combined result list.
		return limit;
	}

	/**
	 * Gets the argument.
	 * 
	 * @return the parsed argument
	 */
	public List<String> getArgument() {
		// Engine names are the free arguments after the options. Each one is resolved to an engine
		// file by QueryDispatcher.
		return argument;
	}

	/**
	 * Gets the format.
	 * 
	 * @return the parsed format
	 */
	public String getFormat() {
		// This is null when -f is absent, and Main then prints its default listing.
		return format;
	}

	/**
	 * Gets the output.
	 * 
	 * @return the parsed output
	 */
	public String getOutput() {
		return output;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the parsed type
	 */
	public String getType() {
		// Only "CSV", in any case, changes the output; any other value falls back to text.
		return type;
	}
}

/*
 * Parses the command-line options with args4j, runs the query on every named engine, and waits
 * until all engine threads have finished before it reads the collected results. The results are
 * rendered in one of three ways: as semicolon-separated CSV, through a user template with {field}
 * placeholders, or as a default numbered listing. The text goes to standard output, or to a file
 * when an output name is given. Invalid arguments print the usage text instead.
 */
package fr.brisarex.core.console;

import fr.brisarex.core.commons.search.jaxb.ResultGroup;
import fr.brisarex.core.commons.search.jaxb.SingleResult;
import fr.brisarex.core.processor.QueryDispatcher;
import fr.brisarex.core.processor.QueryEnvironment;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;

/**
 * Minimalist Command Line Interface for Teardrop.
 */
public class Main {

	/**
	 * The newline value.
	 */
	public static String newline = System.getProperty("line.separator");

	/**
	 * main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		Options opts = new Options();
		CmdLineParser parser = new CmdLineParser(opts);

		try {
			// parse the arguments.
			parser.parseArgument(args);

			QueryEnvironment qe = new QueryEnvironment(opts.getQuery(),
					opts.getLimit());
			QueryDispatcher dispatch = new QueryDispatcher(opts.getArgument(),
					qe);
			dispatch.start();
			// Results are read only after every processor has joined, so the output holds every
			// engine's batch.
			dispatch.joinAll();
			// let's say we're done
			String output = "";
			// The CSV type wins over any format option.
			if ("CSV".equalsIgnoreCase(opts.getType())) {
				output = qe.getCSVFile(";");
			} else {
				if (opts.getFormat() != null) {
					// Collects the placeholder names, so a format like "{title} {url}" gives title
					// and url.
					Pattern pattern = Pattern.compile("\\{(\\w+)\\}");
					Matcher matcher = pattern.matcher(opts.getFormat());
					ArrayList<String> fields = new ArrayList<String>();
					while (matcher.find()) {
						fields.add(matcher.group(1));
					}
					for (ResultGroup resGroup : qe.getResults()) {
						for (SingleResult r : resGroup.getSingleResult()) {
							String result = opts.getFormat();
							// Turns the typed two-character sequences \r, \n and \t into real
							// control characters.
							result = result.replaceAll("\\\\r", "\r");
							result = result.replaceAll("\\\\n", "\n");
							result = result.replaceAll("\\\\t", "\t");
							for (String field : fields) {
								for (SingleResult.Field f : r.getField()) {
									if (f.getName().equals(field)) {
										result = result.replaceAll("\\{"
												+ field + "\\}", Matcher
												.quoteReplacement(f.getValue()));
										break;
									}
								}
								// url and rank come from the result itself rather than its fields;
								// rank is stored from 0, so 0 prints as 1.
								if ("url".equalsIgnoreCase(field)) {
									result = result.replaceAll("\\{" + field
											+ "\\}", Matcher.quoteReplacement(r
											.getUrl()));
								}
								if ("rank".equalsIgnoreCase(field)) {
									result = result.replaceAll("\\{" + field
											+ "\\}", Integer.toString(r
											.getRank() + 1));
								}
							}
							// A placeholder that matches nothing stays in the text unchanged.
							output += result;
						}
					}
				} else {
					int count = 1;
					for (ResultGroup resGroup : qe.getResults()) {
						output += "Result number " + count + " " + newline;
						String url = "";
						for (SingleResult r : resGroup.getSingleResult()) {
							url = r.getUrl();
							for (SingleResult.Field f : r.getField()) {
								output += "\t" + f.getName() + ": "
										+ f.getValue() + newline;
							}
						}
						// Shows the url of the group's last result.
						output += "=> " + url + newline;
						count++;
					}
				}
			}
			if (opts.getOutput() == null) {
				System.out.println(output);
			} else {
				// If writing fails, only the stack trace is printed and the output is lost.
				try (BufferedWriter out = new BufferedWriter(new FileWriter(
						opts.getOutput()))) {
					out.write(output);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (CmdLineException e) {
			// if there's a problem in the command line,
			// you'll get this exception. this will report
			// an error message.
			parser.setUsageWidth(80);
			parser.printUsage(System.out);
		}
	}
}

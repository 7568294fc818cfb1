package fr.brisarex.core.commons.search.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This is a Search result.
 * It contains a set of results in ResultGroup objects.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "query", "limit", "date", "engineName", "resultGroup" })
@XmlRootElement(name = "search")
public class Search 
{
	// propOrder fixes the XML element order. query, date and engineName are required elements,
	// while limit reads as 0 when absent.
	@XmlElement(required = true)
	protected String query;
	protected int limit;
	@XmlElement(required = true)
	protected XMLGregorianCalendar date;
	@XmlElement(required = true)
	protected List<String> engineName;
	protected List<ResultGroup> resultGroup;


	/**
	 * Getter query
	 * @return query string
	 */
	public String getQuery() 
	{
        return query;
	}


	/**
	 * Setter query
	 * @param value query
	 */
	public void setQuery(final String value)
	{
        this.query = value;
	}


	/**
	 * Getter limit
	 * @return limit
	 */
	public int getLimit()
	{
        return limit;
	}


	/**
	 * Setter limit
	 * @param value limit
	 */
	public void setLimit(final int value)
	{
        this.limit = value;
	}


	/**
	 * Getter date. The date is that giving by the system when saving the search result
	 * @return date A date
	 */
	public XMLGregorianCalendar getDate() 
	{
        return date;
	}


	/**
	 * Setter date
	 * @param value date
	 */
	public void setDate(XMLGregorianCalendar value) 
	{
        this.date = value;
	}


	/**
	 * Getter engineName
	 * @return engine name
	 */
	public List<String> getEngineName()
	{
        // Created lazily and returned live, so callers add engine names directly and never get
        // null.
        if (engineName == null) 
        {
            engineName = new ArrayList<String>();
        }
        return this.engineName;
	}


	/**
	 * Returns a reference to the list of "ResultGroup" objects
	 * @return a "ResultGroup" object
	 * @see ResultGroup
	 */
	public List<ResultGroup> getResultGroup()
	{
        // Same lazy rule as engineName: callers add groups to this live list, which is never null.
        if (resultGroup == null) 
        {
        	resultGroup = new ArrayList<ResultGroup>();
        }
        return this.resultGroup;
	}
}

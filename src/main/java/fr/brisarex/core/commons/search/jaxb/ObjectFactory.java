package fr.brisarex.core.commons.search.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java 
 * content interface and Java element interface 
 * generated in the fr.brisarex.core.commons.search.jaxb package. 
 * 
 * An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in the ObjectFactory.
 * 
 * 
 *
 */
@XmlRegistry
public class ObjectFactory 
{
	/**
	 * Create a new instance of the XML tree according to Search
	 * @return a new Search instance
	 */
	public Search createSearch() 
	{
        // A JAXBContext built from this package name loads the bound classes through this
        // registry. Each method returns a fresh, empty object whose list properties are created
        // lazily by their getters, so nothing is filled in here.
        return new Search();
    }


	/**
	 * Create a new instance of SingleResult
	 * @return a new SingleResult instance
	 */
    public SingleResult createSingleResult()
    {
        return new SingleResult();
    }


	/**
	 * Create a new instance of SingleResult$Field
	 * @return a new SingleResult$Field instance
	 */
    @SuppressWarnings("unused")
	public SingleResult.Field createSingleResultField() 
	{
        return new SingleResult.Field();
    }

	/**
	 * Create a new instance of ResultGroup
	 * @return a new ResultGroup instance
	 */
    @SuppressWarnings("unused")
	public ResultGroup createResultGroup()
    {
        return new ResultGroup();
    }

}

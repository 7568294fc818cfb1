package fr.brisarex.core.commons.prefs.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the fr.brisarex.core.commons.prefs.jaxb package. 
 * 
 * An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 *
 */
@XmlRegistry
public class ObjectFactory 
{
	/**
	 * Create a new instance of the XML tree according to TeardropPreferences
	 * @return a new TeardropPreferences instance
	 */
	public TeardropPreferences createTeardropPreferences() 
	{
        // JAXBContext.newInstance with this package name finds this registry, so the class must
        // stay in this package. New preferences have no proxy, port 0 and the default update
        // address.
        return new TeardropPreferences();
    }


	/**
	 * Create a new instance of User
	 * @return a new User instance
	 */
    @SuppressWarnings("unused")
	public User createUser()
    {
        return new User();
    }
}

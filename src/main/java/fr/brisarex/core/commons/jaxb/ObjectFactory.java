package fr.brisarex.core.commons.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the fr.brisarex.core.commons.jaxb package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * url and regexp are global xs:string elements with no class of their own. They are built as
     * JAXBElement<String> under these names in the empty namespace.
     */
    private final static QName _Url_QNAME = new QName("", "url");
    private final static QName _Regexp_QNAME = new QName("", "regexp");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: fr.brisarex.core.commons.jaxb
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Header }
     * 
     */
    public Header createHeader() {
        // Each factory method returns a fresh, empty instance: required fields are null and lists
        // are uncreated until their getters run.
        return new Header();
    }

    /**
     * Create an instance of {@link Init }
     * 
     */
    public Init createInit() {
        return new Init();
    }

    /**
     * Create an instance of {@link InputField }
     * 
     */
    public InputField createInputField() {
        return new InputField();
    }

    /**
     * Create an instance of {@link NextInput }
     * 
     */
    public NextInput createNextInput() {
        return new NextInput();
    }

    /**
     * Create an instance of {@link Engine }
     * 
     */
    public Engine createEngine() {
        return new Engine();
    }

    /**
     * Create an instance of {@link Query }
     * 
     */
    public Query createQuery() {
        return new Query();
    }

    /**
     * Create an instance of {@link Result }
     * 
     */
    public Result createResult() {
        return new Result();
    }

    /**
     * Create an instance of {@link Field }
     * 
     */
    public Field createField() {
        return new Field();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "url")
    public JAXBElement<String> createUrl(String value) {
        // A null scope marks this as a global element declaration, not one local to a class.
        return new JAXBElement<String>(_Url_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "regexp")
    public JAXBElement<String> createRegexp(String value) {
        return new JAXBElement<String>(_Regexp_QNAME, String.class, null, value);
    }

}

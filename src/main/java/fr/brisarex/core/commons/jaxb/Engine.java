package fr.brisarex.core.commons.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}name"/>
 *         &lt;element ref="{}separator"/>
 *         &lt;element ref="{}revision" minOccurs="0"/>
 *         &lt;element ref="{}charset" minOccurs="0"/>
 *         &lt;element ref="{}terms" minOccurs="0"/>
 *         &lt;element ref="{}header" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}init" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}query"/>
 *         &lt;element ref="{}result"/>
 *         &lt;element ref="{}nextInput" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "separator",
    "revision",
    "charset",
    "terms",
    "header",
    "init",
    "query",
    "result",
    "nextInput"
})
@XmlRootElement(name = "engine")
public class Engine {

    // Access is FIELD and propOrder fixes the element order, so renaming a field renames its XML
    // element. jaxbToArray indexes children and attribute rows by these declared fields, so adding
    // or removing a field shifts those indices. required=true only matters for schema generation
    // or validation; without a schema, a missing element simply stays null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String separator;
    // revision, charset, terms and nextInput are optional (minOccurs 0) and stay null when absent.
    // jaxbToArray.setAttributeValueAt has no conversion for Double, so revision cannot be set
    // through it.
    protected Double revision;
    protected String charset;
    // anyURI only types the schema. The value is kept as a plain, unchecked String.
    @XmlSchemaType(name = "anyURI")
    protected String terms;
    // header and init stay null until their getter is called or unmarshalling finds an element.
    // jaxbToArray reads the fields directly, so a null list counts as zero children.
    protected List<Header> header;
    protected List<Init> init;
    // query and result are single required children. In jaxbToArray they also appear as attribute
    // rows, because only collections are excluded there.
    @XmlElement(required = true)
    protected Query query;
    @XmlElement(required = true)
    protected Result result;
    protected NextInput nextInput;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the separator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSeparator() {
        return separator;
    }

    /**
     * Sets the value of the separator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSeparator(String value) {
        this.separator = value;
    }

    /**
     * Gets the value of the revision property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getRevision() {
        return revision;
    }

    /**
     * Sets the value of the revision property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setRevision(Double value) {
        this.revision = value;
    }

    /**
     * Gets the value of the charset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Sets the value of the charset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCharset(String value) {
        this.charset = value;
    }

    /**
     * Gets the value of the terms property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerms() {
        return terms;
    }

    /**
     * Sets the value of the terms property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerms(String value) {
        this.terms = value;
    }

    /**
     * Gets the value of the header property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the header property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHeader().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Header }
     * 
     * 
     */
    public List<Header> getHeader() {
        // Created on first access, so this getter never returns null. The returned list is live,
        // and changes to it are marshalled.
        if (header == null) {
            header = new ArrayList<Header>();
        }
        return this.header;
    }

    /**
     * Gets the value of the init property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the init property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInit().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Init }
     * 
     * 
     */
    public List<Init> getInit() {
        // Same lazy creation as getHeader: the result is never null and the list is live.
        if (init == null) {
            init = new ArrayList<Init>();
        }
        return this.init;
    }

    /**
     * Gets the value of the query property.
     * 
     * @return
     *     possible object is
     *     {@link Query }
     *     
     */
    public Query getQuery() {
        return query;
    }

    /**
     * Sets the value of the query property.
     * 
     * @param value
     *     allowed object is
     *     {@link Query }
     *     
     */
    public void setQuery(Query value) {
        this.query = value;
    }

    /**
     * Gets the value of the result property.
     * 
     * @return
     *     possible object is
     *     {@link Result }
     *     
     */
    public Result getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *     allowed object is
     *     {@link Result }
     *     
     */
    public void setResult(Result value) {
        this.result = value;
    }

    /**
     * Gets the value of the nextInput property.
     * 
     * @return
     *     possible object is
     *     {@link NextInput }
     *     
     */
    public NextInput getNextInput() {
        return nextInput;
    }

    /**
     * Sets the value of the nextInput property.
     * 
     * @param value
     *     allowed object is
     *     {@link NextInput }
     *     
     */
    public void setNextInput(NextInput value) {
        this.nextInput = value;
    }

}

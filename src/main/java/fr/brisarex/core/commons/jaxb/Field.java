package fr.brisarex.core.commons.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="num" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="striphtml" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="escape" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="unescape" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "field")
public class Field {

    // value is the element's text content. Everything else is an attribute, which is why propOrder
    // lists only value.
    @XmlValue
    protected String value;
    // jaxbToArray.setAttributeValueAt fills this with Integer.parseInt, so non-numeric text throws
    // NumberFormatException.
    @XmlAttribute
    protected Integer num;
    // The Boolean wrappers keep an absent attribute as null, which JAXB omits when marshalling.
    // The isX getters map null to false, so an absent attribute and "false" read the same.
    @XmlAttribute
    protected Boolean striphtml;
    @XmlAttribute
    protected Boolean escape;
    @XmlAttribute
    protected Boolean unescape;
    // name is the last declared field here but the second in InputField, so attribute row numbers
    // in jaxbToArray differ between the two classes.
    @XmlAttribute
    protected String name;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the num property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNum() {
        return num;
    }

    /**
     * Sets the value of the num property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNum(Integer value) {
        this.num = value;
    }

    /**
     * Gets the value of the striphtml property.
     * 
     */
    public boolean isStriphtml() {
        // An absent attribute reads as false.
        if (striphtml == null) {
            return false;
        } else {
            return striphtml;
        }
    }

    /**
     * Sets the value of the striphtml property.
     * 
     */
    public void setStriphtml(Boolean value) {
        this.striphtml = value;
    }

    /**
     * Gets the value of the escape property.
     * 
     */
    public boolean isEscape() {
        if (escape == null) {
            return false;
        } else {
            return escape;
        }
    }

    /**
     * Sets the value of the escape property.
     * 
     */
    public void setEscape(Boolean value) {
        this.escape = value;
    }

    /**
     * Gets the value of the unescape property.
     * 
     */
    public boolean isUnescape() {
        if (unescape == null) {
            return false;
        } else {
            return unescape;
        }
    }

    /**
     * Sets the value of the unescape property.
     * 
     */
    public void setUnescape(Boolean value) {
        this.unescape = value;
    }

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

}

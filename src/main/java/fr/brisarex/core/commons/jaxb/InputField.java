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
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="num" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="escape" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="unescape" type="{http://www.w3.org/2001/XMLSchema}boolean" />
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
@XmlRootElement(name = "inputField")
public class InputField {

    // value is the text content. Attribute rows in jaxbToArray follow the declaration order value,
    // name, num, escape, unescape, which differs from Field's order.
    @XmlValue
    protected String value;
    @XmlAttribute
    protected String name;
    // Set by jaxbToArray with Integer.parseInt, so non-numeric text throws NumberFormatException.
    @XmlAttribute
    protected Integer num;
    // escape and unescape are Boolean so that an absent attribute stays null and is omitted on
    // marshal. The getters read null as false.
    @XmlAttribute
    protected Boolean escape;
    @XmlAttribute
    protected Boolean unescape;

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
     * Gets the value of the escape property.
     * 
     */
    public boolean isEscape() {
        // Absent reads as false.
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
        // Absent reads as false.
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

}

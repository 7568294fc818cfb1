package fr.brisarex.core.commons.prefs.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the root of the preference file object model.
 * It contains persistent properties that the user set up.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"proxyUrl", "proxyPort", "updateAddress", "user"})
@XmlRootElement(name = "teardropPreferences")
public class TeardropPreferences {

    // Fields are bound rather than getters, and propOrder fixes the element order in the written
    // file.
    @XmlElement(required = true)
    protected String           proxyUrl;
    // Reads as 0 when the element is absent from the file.
    protected int              proxyPort;
    // JAXB builds the object with the no-arg constructor, so this initial value survives
    // unmarshalling when the element is missing.
    @XmlElement(required = true, defaultValue = "http://www.project.example/engines/update.xml")
    protected String           updateAddress = "http://www.project.example/engines/update.xml";
    protected List<User>       user;

	/**
	 * Get proxy URL
	 * @return Proxy url or null when no proxy is set
	 */
	public String getProxyUrl() {
		return proxyUrl;
	}


	/**
	 * Set proxy URL
	 * @param value proxy URL
	 */
	public void setProxyUrl(final String value) {
		this.proxyUrl = value;
	}


	/**
	 * Get the proxy port
	 * @return proxy port
	 */
	public int getProxyPort() {
		return proxyPort;
	}


	/**
	 * Set the proxy port
	 * @param value port to set
	 */
	public void setProxyPort(final int value) {
		this.proxyPort = value;
	}

	public String getUpdateAddress() {
		return updateAddress;
	}

	public void setUpdateAddress(final String value) {
		this.updateAddress = value;
	}

	/**
	 * Returns a reference to the list of "User" objects
	 * @return an "user" object
	 * @see User
	 */
	public List<User> getUser() {
		// Created lazily, so never null. Callers edit this live list, and changes reach the file
		// only through persistInstance.
		if (user == null) {
			user = new ArrayList<User>();
		}

		return this.user;
	}
}

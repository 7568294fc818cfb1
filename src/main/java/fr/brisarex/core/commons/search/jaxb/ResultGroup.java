package fr.brisarex.core.commons.search.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This object is a group of search results.
 * When there are duplicate results, 
 * they are merged into a group.
 * 
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "singleResult" })
@XmlRootElement(name = "resultGroup")
public class ResultGroup {

	@XmlElement(required = true)
	protected List<SingleResult> singleResult;

	/**
	 * Returns a reference to the list of "SingleResult" objects
	 * @return a "SingleResult" object
	 * @see SingleResult
	 */
	public List<SingleResult> getSingleResult() {
		// Created lazily, so never null. The list is returned live, and ResultGroupComparator
		// expects it to hold at least one result.
		if (singleResult == null) {
			singleResult = new ArrayList<SingleResult>();
		}
		return this.singleResult;
	}
}

package fr.brisarex.core.commons.search.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is one result given by one engine.
 * It holds the result url, its rank among the results
 * of its engine, the engine name and the extracted fields.
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "url", "rank", "engineName", "field" })
@XmlRootElement(name = "singleResult")
public class SingleResult {

	@XmlElement(required = true)
	protected String url;
	// Zero-based position among the results kept for its engine.
	protected int rank;
	@XmlElement(required = true)
	protected String engineName;
	protected List<SingleResult.Field> field;

	/**
	 * Getter url
	 * @return the result url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Setter url
	 * @param value the result url
	 */
	public void setUrl(final String value) {
		this.url = value;
	}

	/**
	 * Getter rank
	 * @return the zero-based rank
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * Setter rank
	 * @param value the zero-based rank
	 */
	public void setRank(final int value) {
		this.rank = value;
	}

	/**
	 * Getter engineName
	 * @return the name of the engine that gave this result
	 */
	public String getEngineName() {
		return engineName;
	}

	/**
	 * Setter engineName
	 * @param value the name of the engine that gave this result
	 */
	public void setEngineName(final String value) {
		this.engineName = value;
	}

	/**
	 * Returns a reference to the list of "Field" objects
	 * @return the live list of fields
	 * @see SingleResult.Field
	 */
	public List<SingleResult.Field> getField() {
		// Created lazily, so never null. Callers add fields to this live list.
		if (field == null) {
			field = new ArrayList<SingleResult.Field>();
		}
		return this.field;
	}


	/**
	 * One named value extracted for a result.
	 * 
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "name", "value" })
	public static class Field {

		@XmlElement(required = true)
		protected String name;
		@XmlElement(required = true)
		protected String value;

		/**
		 * Getter name
		 * @return the field name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Setter name
		 * @param value the field name
		 */
		public void setName(final String value) {
			this.name = value;
		}

		/**
		 * Getter value
		 * @return the field value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Setter value
		 * @param value the field value
		 */
		public void setValue(final String value) {
			this.value = value;
		}
	}
}

/*
 * Checks the reflective tree view that jaxbToArray gives of an engine loaded from the form engine
 * file. It covers how children are counted and indexed, with list members expanded one by one and
 * enum properties left out, and how attributes are named, read and set from strings. Each test
 * loads a fresh Engine, so the setters called in one test can't change what the other sees.
 */
package fr.brisarex.core.commons.jaxb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * jaxbToArray on an engine file unmarshalled as QueryProcessor does it.
 */
public class jaxbToArrayTest {

	/**
	 * The context is built on the whole jaxb package, so the file's root element decides which
	 * class comes back; the cast expects that class to be Engine.
	 */
	private Engine load() throws Exception {
		return (Engine) JAXBContext.newInstance("fr.brisarex.core.commons.jaxb").createUnmarshaller()
				.unmarshal(new File("src/test/resources/engines/form.xml"));
	}

	@Test
	public void childrenExpandListsAndSkipEnums() throws Exception {
		Engine engine = load();
		// Two headers, one init, query, result and the absent nextInput.
		assertEquals(6, jaxbToArray.getChildCount(engine));
		assertSame(engine.getHeader().get(1), jaxbToArray.getChildAt(engine, 1));
		assertSame(engine.getQuery(), jaxbToArray.getChildAt(engine, 3));
		// Index 5 is the nextInput slot, which still counts as a child but holds null because the
		// form file has none; index 6 is past the end and also gives null rather than an
		// exception.
		assertNull(jaxbToArray.getChildAt(engine, 5));
		assertNull(jaxbToArray.getChildAt(engine, 6));
		assertEquals(2, jaxbToArray.getIndexOfChild(engine, engine.getInit().get(0)));
		assertEquals(4, jaxbToArray.getIndexOfChild(engine, engine.getResult()));
		// The query's method is an enum: its children are its two input fields only.
		assertEquals(2, jaxbToArray.getChildCount(engine.getQuery()));
		assertSame(engine.getQuery().getInputField().get(1), jaxbToArray.getChildAt(engine.getQuery(), 1));
	}

	@Test
	public void attributesAreNamedReadAndSetByTheirType() throws Exception {
		Engine engine = load();
		InputField token = engine.getQuery().getInputField().get(1);
		// The test expects this fixed order, and later calls address attributes by their position
		// in it: 0 is value, 2 is num and 3 is escape.
		assertArrayEquals(new String[] {"value", "name", "num", "escape", "unescape"}, jaxbToArray.getAttributeNames(token));
		assertEquals("token", jaxbToArray.getAttributeValueAt(token, 1));
		assertEquals(Integer.valueOf(1), jaxbToArray.getAttributeValueAt(token, 2));

		jaxbToArray.setAttributeValueAt(token, 0, "%q");
		// Setting from a string converts by the attribute's type: "3" becomes Integer 3, and
		// "TRUE" becomes Boolean true despite its upper case.
		jaxbToArray.setAttributeValueAt(token, 2, "3");
		jaxbToArray.setAttributeValueAt(token, 3, "TRUE");
		assertEquals("%q", token.getValue());
		assertEquals(Integer.valueOf(3), token.getNum());
		assertEquals(true, token.isEscape());

		assertArrayEquals(new String[] {"url", "method"}, jaxbToArray.getAttributeNames(engine.getQuery()));
		// An enum attribute is set by the constant's name, so "GET" maps to MethodType.GET.
		jaxbToArray.setAttributeValueAt(engine.getQuery(), 1, "GET");
		assertEquals(MethodType.GET, engine.getQuery().getMethod());

		// revision is a Double, which has no conversion.
		assertEquals("revision", jaxbToArray.getAttributeNames(engine)[2]);
		// The call returns without throwing, and revision is null afterwards.
		jaxbToArray.setAttributeValueAt(engine, 2, "2.0");
		assertNull(engine.getRevision());
	}
}

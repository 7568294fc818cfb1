/*
 * Presents the JAXB classes in this package through reflection, both as a tree of children and as
 * a table of attributes. A declared field of Collection type contributes each of its elements as a
 * child. A non-enum field whose type is in this package contributes exactly one child, even when
 * it is null. Attributes are every non-Collection declared field. All methods walk
 * getDeclaredFields in the same order, so indexes agree across getChildAt, getChildCount and
 * getIndexOfChild, and across getAttributeValueAt, setAttributeValueAt and getAttributeNames.
 */
package fr.brisarex.core.commons.jaxb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

public class jaxbToArray {

    private static final Logger log = Logger.getLogger(jaxbToArray.class.getName());

    static public Object getChildAt(final Object obj, int index) throws IllegalAccessException {

        int count = 0;
        // An index at or past the count returns null, just like a null child. A negative index
        // never matches count, so it also ends with null.
        if (index < getChildCount(obj)) {
            /* Get all classes field */
            final java.lang.reflect.Field[] allFields = obj.getClass().getDeclaredFields();
            for (final java.lang.reflect.Field f : allFields) {
                /* Collection ? */
                if (Collection.class.isAssignableFrom(f.getType())) {
                    // A collection that was never initialised contributes no children, which
                    // matches getChildCount.
                    if (f.get(obj) != null) {
                        for (final Object o : (Collection) f.get(obj)) {
                            if (count == index) {
                                // A null element is logged but still returned, so its position
                                // keeps the numbering stable.
                                if (o == null) {
                                    log.severe("Null coupound object found"
                                            + "and returned: "
                                            + f.get(obj).getClass().getName());
                                }
                                return o;
                            }
                            count++;
                        }
                    }
                    /* jaxb object ? */
                } else if ("fr.brisarex.core.commons.jaxb".equals(getPackage(f.getType()))) {
                    /* not a jaxb enum */
                    if (Enum.class.isAssignableFrom(f.getType()) == false) {
                        if (count == index) {
                            // A null nested object still occupies an index; getChildCount counts
                            // it too.
                            if (f.get(obj) == null) {
                                log.severe("Null object found and returned: " + f.getType().getName());
                            }
                            return f.get(obj);
                        }
                        count++;
                    }
                }
            }
        }
        return null;
    }

    /**
     * For Engine with 2 headers and 1 init, this counts 2 + 1 + 3 (query, result, nextInput) = 6,
     * assuming fields come back in declaration order.
     */
    static public int getChildCount(final Object obj) throws IllegalAccessException {

        int count = 0;
        /* Get all classes field */
        final java.lang.reflect.Field[] allFields = obj.getClass().getDeclaredFields();
        for (final java.lang.reflect.Field f : allFields) {
            /* Collection ? */
            if (Collection.class.isAssignableFrom(f.getType())) {
                if (f.get(obj) != null) {
                    count += ((Collection) f.get(obj)).size();
                }
                /* jaxb object ? */
            } else if ("fr.brisarex.core.commons.jaxb".equals(getPackage(f.getType()))) {
                /* not a jaxb enum */
                if (Enum.class.isAssignableFrom(f.getType()) == false) {
                    count += 1;
                }
            }
        }
        return count;
    }

    static public int getIndexOfChild(final Object parent, final Object child) throws IllegalAccessException {

        int count = 0;
        // Checked first because child.equals is called below. Matching uses equals, and the shown
        // JAXB classes do not override it, so the match is by identity.
        if (child == null) {
            return -1;
        }
        /* Get all classes field */
        final java.lang.reflect.Field[] allFields = parent.getClass().getDeclaredFields();
        for (final java.lang.reflect.Field f : allFields) {
            /* Collection ? */
            if (Collection.class.isAssignableFrom(f.getType())) {
                if (f.get(parent) != null) {
                    for (final Object o : (Collection) f.get(parent)) {
                        if (child.equals(o)) {
                            return count;
                        }
                        count++;
                    }
                }
                /* jaxb object ? */
            } else if ("fr.brisarex.core.commons.jaxb".equals(getPackage(f.getType()))) {
                /* not a jaxb enum */
                if (Enum.class.isAssignableFrom(f.getType()) == false) {
                    if (child.equals(f.get(parent))) {
                        return count;
                    }
                    count++;
                }
            }
        }
        return -1;
    }

    /**
     * Counts nested JAXB objects and enums as attributes too; only collections are excluded.
     */
    static private int getAttributeCount(final Object obj) {

        int count = 0;
        final java.lang.reflect.Field[] allFields = obj.getClass().getDeclaredFields();
        for (final java.lang.reflect.Field f : allFields) {
            if (Collection.class.isAssignableFrom(f.getType()) == false) {
                count++;
            }
        }
        return count;
    }

    static public Object getAttributeValueAt(final Object obj, int row) throws IllegalAccessException {

        int count = 0;
        if (row < getAttributeCount(obj)) {

            /* Get all classes field */
            final java.lang.reflect.Field[] allFields = obj.getClass().getDeclaredFields();
            for (final java.lang.reflect.Field f : allFields) {
                if (Collection.class.isAssignableFrom(f.getType()) == false) {
                    if (count == row) {
                        return f.get(obj);
                    }
                    count++;
                }
            }
        }
        return null;
    }

    /**
     * Converts the text to the field's type. Boolean.valueOf yields false for anything but "true"
     * in any case. MethodType.valueOf and Integer.parseInt throw on unmatched or non-numeric text.
     * Other types, such as Double or nested objects, are only logged and left unchanged. An
     * out-of-range row does nothing.
     */
    static public void setAttributeValueAt(final Object obj, int row, final String value)
        throws IllegalAccessException {

        int count = 0;
        if (row < getAttributeCount(obj)) {

            /* Get all classes field */
            final java.lang.reflect.Field[] allFields = obj.getClass().getDeclaredFields();
            for (final java.lang.reflect.Field f : allFields) {
                if (Collection.class.isAssignableFrom(f.getType()) == false) {
                    if (count == row) {
                        if (String.class.equals(f.getType())) {
                            f.set(obj, value);
                        } else if (Boolean.class.equals(f.getType())) {
                            f.set(obj, Boolean.valueOf(value));
                        } else if (MethodType.class.equals(f.getType())) {
                            f.set(obj, MethodType.valueOf(value));
                        } else if (Integer.class.equals(f.getType())) {
                            f.set(obj, Integer.parseInt(value));
                        } else {
                            log.severe("Unhandled value in affectation");
                        }
                        return;
                    }
                    count++;
                }
            }
        }
    }

    /**
     * Produces names in the same order as the rows of getAttributeValueAt, so names[i] labels row
     * i.
     */
    static public String[] getAttributeNames(final Object obj) {

        ArrayList<String> listNames = new ArrayList<String>();
        final java.lang.reflect.Field[] allFields = obj.getClass().getDeclaredFields();
        for (final java.lang.reflect.Field f : allFields) {
            if (Collection.class.isAssignableFrom(f.getType()) == false) {
                listNames.add(f.getName());
            }
        }
        final String[] output = new String[listNames.size()];
        listNames.toArray(output);
        return output;
    }

    static private String getPackage(final Class c) {

        final String className = c.getName();
        int lastDot = className.lastIndexOf('.');
        // A class name with no dot, such as the primitive int, gives null, which never equals the
        // package name.
        return lastDot == -1 ? null : className.substring(0, lastDot);
    }

}

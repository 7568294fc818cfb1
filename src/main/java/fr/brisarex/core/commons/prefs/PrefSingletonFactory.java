/*
 * Loads the preferences from the XML preferences file through JAXB each time getInstance is
 * called, replacing the cached static instance. If unmarshalling throws a JAXBException, a default
 * object is built and written to disk at once. persistInstance writes the held instance back to
 * the same file, so getInstance must have run first; otherwise it only logs a severe message.
 */
package fr.brisarex.core.commons.prefs;

import fr.brisarex.core.commons.TdropEnvironment;
import fr.brisarex.core.commons.prefs.jaxb.ObjectFactory;
import fr.brisarex.core.commons.prefs.jaxb.TeardropPreferences;

import java.io.File;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * This is preference file handler.
 * The aim of this class is to set up an unique way to write in
 * the preferences file
 * 
 */
public class PrefSingletonFactory {

    private static       TeardropPreferences ourInstance;
    private static final Logger              log         = Logger.getLogger(PrefSingletonFactory.class.getName());

    /**
     * The file is reread on every call, so changes to a previously returned object are lost unless
     * persistInstance runs before the next call.
     */
    static synchronized public TeardropPreferences getInstance() {
        try {
            JAXBContext jc = JAXBContext.newInstance("fr.brisarex.core.commons.prefs.jaxb");
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            ourInstance = (TeardropPreferences) unmarshaller.unmarshal(new File(TdropEnvironment.getPreferencesFile()));
        } catch (JAXBException e) {
            ObjectFactory objFactory = new ObjectFactory();
            ourInstance = objFactory.createTeardropPreferences();

            // Saving the defaults at once gives later calls a file to load instead of rebuilding
            // defaults.
            persistInstance();
        }

        return ourInstance;
    }

    static public void persistInstance() {
        if (ourInstance != null) {
            JAXBContext jaxbContext;
            try {
                jaxbContext = JAXBContext.newInstance("fr.brisarex.core.commons.prefs.jaxb");
                Marshaller marshaller = jaxbContext.createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                marshaller.marshal(ourInstance, new File(TdropEnvironment.getPreferencesFile()));
            } catch (Exception e) {
                log.warning("Failed to save the preferences");
            }
        } else {
            log.severe("Preference file should exist in memory !");
        }
    }

   private PrefSingletonFactory() {
   }
}

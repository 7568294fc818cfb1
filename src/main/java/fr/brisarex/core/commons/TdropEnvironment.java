/*
 * Builds the paths of a per-user Teardrop directory under the home directory, with xml and icons
 * subdirectories, and creates any that are missing the first time the class is used. Every
 * directory path ends with the separator, so callers append file or category names directly.
 * getXmlEngineFile resolves a name first as given, then under the xml directory. createCategory
 * adds subdirectories beneath the xml directory.
 */
package fr.brisarex.core.commons;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Logger;

public class TdropEnvironment {
    private static final String fileSeparator = System.getProperty("file.separator");
    /**
     * The trailing separator lets names be concatenated directly: with home /home/u this is
     * /home/u/.teardrop/, and xmlDirectory becomes /home/u/.teardrop/xml/.
     */
    private static final String teardropDirectory = System.getProperty("user.home") + fileSeparator + ".teardrop" + fileSeparator;
    private static final String xmlDirectory = teardropDirectory + "xml" + fileSeparator;
    private static final String iconsDirectory = teardropDirectory + "icons" + fileSeparator;
    private static final String preferencesFile = "teardrop.xml";
    private static final Logger log = Logger.getLogger(TdropEnvironment.class.getName());
    
    static {
        // Runs once, on first use of the class. The parent is created before its children because
        // mkdir creates only one level; xml and icons would fail if .teardrop were missing.
        File f = new File(teardropDirectory);
        if(f.exists() == false)
        {
            // A failed creation is only logged, and class loading continues, so later file access
            // under these paths can still fail.
            if(f.mkdir() == false)
            {
                log.severe("It seems that you can\'t create the home Teardrop" +
                        "directory. Problem will crash soon.");
            }
        }
        f = new File(xmlDirectory);
        if(f.exists() == false)
        {
            if(f.mkdir() == false)
            {
                log.severe("Xml directory couldn\'t be created. This is " +
                        "likely" +
                        "not to be good news.");
            }
        }
        f = new File(iconsDirectory);
        if(f.exists() == false)
        {
            if(f.mkdir() == false)
            {
                log.severe("Icons directory couldn\'t be created. This is"
                        + "likely not to be good news.");
            }
        }
    }

    private TdropEnvironment()
    {
        //This constructor should never be used. It is on purpose.
        //Only static methods should be used.
    }

    /** Returns file separator
     * @return The file separator
     */
    static public String getFileSeparator()
    {
        return TdropEnvironment.fileSeparator;
    }
    /** Returns Teardrop directory
     * @return The Teardrop directory
     */
    static public String getTeardropDirectory()
    {
        return TdropEnvironment.teardropDirectory;
    }
    /** Returns icons directory
     * @return The icons directory
     */
    static public String getIconsDirectory()
    {
        return TdropEnvironment.iconsDirectory;
    }
    /** Returns xml directory
     * @return The xml directory
     */
    static public String getXmlDirectory()
    {
        return TdropEnvironment.xmlDirectory;
    }
    /**
     * Tries systemId as a path of its own first, relative to the working directory or absolute.
     * Only if nothing exists there does it try under the xml directory; for example "web/a.xml"
     * becomes xmlDirectory + "web/a.xml". The path that exists is returned, and the exception
     * names the original id.
     */
    static public  String getXmlEngineFile(String systemId) throws IOException
    {
        String filename = systemId;
        File file = new File(filename);
        if(file.exists() == false)
        {
            filename = TdropEnvironment.xmlDirectory +
                    systemId;
            file = new File(filename);
            if(file.exists() == false)
            {
                throw new IOException(MessageFormat.format("Xml File "
                        + "not found: {0}", systemId));
            }
        }
        return filename;
    }
   /** Returns preference file
     * @return The preference file
     */
    static public String getPreferencesFile()
    {
        // Gives the preferences file's path inside the Teardrop directory; the file itself is not
        // created here.
        return TdropEnvironment.getTeardropDirectory() + preferencesFile;
    }
    
    /**
     * Creates a single-level subdirectory under the xml directory. An existing one is left as it
     * is, and a failed mkdir is silently ignored.
     */
    static public void createCategory(String category)
    {
        File f = new File(TdropEnvironment.getXmlDirectory() +
                category);
        if(f.exists() == false)
            f.mkdir();
    }
}

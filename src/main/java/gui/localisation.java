/*
 * Loads a language file and a permissions file in YAML once, when the class is first used,
 * preferring a copy in the working directory over the one bundled with the class. Static lookups
 * then read nested sections of these files: display names, hints under "hint", error texts under
 * "error", and permission strings. A missing key yields fallback text instead of null, except in
 * getPermissions. errorMSG builds an error dialog from two error lookups.
 */
package gui;

import cloneConfigurator.file.FileConfiguration;
import cloneConfigurator.file.YamlConfiguration;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

import javax.swing.JOptionPane;

public class localisation {
    private static FileConfiguration lang;
    private static FileConfiguration perms;
    static{
	// The external file is looked for in the directory the JVM was started from and wins over the
	// bundled copy.
	File root=new File(System.getProperty("user.dir")+File.separator+"localisation.yml");
	if(root.exists()){//Load external config
	    lang=YamlConfiguration.loadConfiguration(root);
	} else { //Load internal config
		// A relative resource name resolves inside the gui package on the classpath.
		InputStream is=localisation.class.getResourceAsStream("localisation.yml");
		lang = YamlConfiguration.loadConfiguration(is);	
	}
	root=new File(System.getProperty("user.dir")+File.separator+"permissions.yml");
	if(root.exists()){//Load external config
	    perms=YamlConfiguration.loadConfiguration(root);
	} else { //Load internal config
		InputStream is=localisation.class.getResourceAsStream("permissions.yml");
		perms = YamlConfiguration.loadConfiguration(is);	
	}
    }
    
    /**
     * Returns the text at config.name, or the name with a colon appended, e.g. a missing "port"
     * yields "port:".
     */
    public static String getLocalName(String config, String name){
    	if(lang.isConfigurationSection(config)&&
    	   lang.getConfigurationSection(config).isString(name))
    		return lang.getConfigurationSection(config).getString(name);
    	else
    		return name+":";
    }
    
    /**
     * Hints sit one level deeper, at hint.config.name, so all three levels must exist.
     */
    public static String getHint(String config, String name){
	if(
		lang.isConfigurationSection("hint") &&
		lang.getConfigurationSection("hint").isConfigurationSection(config)&&
		lang.getConfigurationSection("hint").getConfigurationSection(config).isString(name))
		return lang.getConfigurationSection("hint").getConfigurationSection(config).getString(name);
	else
		return "Tooltip is not found";
    }
    public static String getErrorText(String name){
	if(lang.isConfigurationSection("error") &&
		lang.getConfigurationSection("error").isString(name))
		return lang.getConfigurationSection("error").getString(name);
	else
		return "Unkown error.";
    }
    
    public static String getPermission(String config, String name){
	if(
		perms.isConfigurationSection(config) &&
		perms.getConfigurationSection(config).isString(name))
		return perms.getConfigurationSection(config).getString(name);
	else
		return "Such permission not found.";
    }
    /**
     * Returns null rather than an empty set when the section is absent, so callers must check for
     * null.
     */
    public static Set<String> getPermissions(String config){
	if(
		perms.isConfigurationSection(config)){
		return perms.getConfigurationSection(config).getKeys(true);}
	    return null;
    }
	public static void errorMSG(String name){
		// The title comes from error.framename, so it too falls back to "Unkown error." when that
		// key is missing.
		JOptionPane.showMessageDialog(null,getErrorText(name),getErrorText("framename"), JOptionPane.ERROR_MESSAGE);
	}
}

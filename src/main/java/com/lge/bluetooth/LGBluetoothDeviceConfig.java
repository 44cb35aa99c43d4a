package com.lge.bluetooth;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class LGBluetoothDeviceConfig {
	private static final boolean DEBUG = false;
	private static final String TAG = LGBluetoothDeviceConfig.class.getSimpleName();
	
	/**
	 * to check parsing of xml
	 */
	private static boolean isXmlParsed = false;
	
	
	/**
	 * The key is the device feature's name string that matches name in xml file (case sensitive)
	 * The value is the device feature's existence (exist or not)
	 */
     private static Hashtable<String,Boolean> dvFeature = new Hashtable<String,Boolean>();

	    
	    /**
	     * Sets the device feature into the memory
	     * 
	     * @param dvfName name of feature used as key
	     * @param bYn existence of feature 
	     */
	    synchronized static void set(String dvfName, String bYn)
	    {
	    	if   (dvFeature.containsKey(dvfName)) dvFeature.remove(dvfName);
		// new Boolean(String) is true only for "true" in any letter case. Any other text,
		// including null, is stored as false.
		dvFeature.put(dvfName,new Boolean(bYn));
	    }

		public static void parseXml() {
			FileInputStream fis = null;
			
			// The flag is set before parsing, so a missing or malformed file is tried only once
			// and never retried. Lookups then fall back to false.
			isXmlParsed = true;
			try{
				// Relative path, resolved against the process working directory.
				File fDvFeature = new File("etc/bluetooth/device_config.xml");	
				fis = new FileInputStream(fDvFeature);

				//prepare objects for parsing  
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				LGBluetoothXmlHandler xh = new LGBluetoothXmlHandler();	
				xr.setContentHandler(xh);
				//parse xml 
				xr.parse(new InputSource(fis));
							   	
			}
			catch(FileNotFoundException fne){Log.d(TAG, "[BTUI] parseXml: not exist device_config.xml"); }
			catch(Exception e){e.printStackTrace();}
			finally{
			    if(fis!=null) 
			    	try {
			    		fis.close();
			    	} catch (IOException e) {
			    		e.printStackTrace();
			    	}
			}
			return;

		}
	    /**
	     * Gets whether the feature exists or not.
	     * 
	     * @param dvfName name of feature used as key
	     */
	private static boolean get(String dvfName)
	    {				
		
		// The file is parsed lazily on the first lookup.
		if (isXmlParsed == false )
    		{
     		parseXml();
			isXmlParsed = true;
		}
		
		// Names absent from the file report false.
		if(dvFeature.get(dvfName) == null)
		{
			return false;
		}
		else
			return dvFeature.get(dvfName);
	    }



	    
		
	
	 /**
     * Gets whether the device feature exists or not.
     * 
     * @param dvfName name of feature used as key
     * @return existence of the device feature
     */
	    public static boolean isDeviceSupported(String dvfName)
	    {
	    	return get(dvfName);
	    }

	    
	    
}

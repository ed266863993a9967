/*
 * Holds a scene's decoded image, label and layer lists, and looks up one key in a
 * semicolon-separated custom variable string.
 */
package com.galronix.libgdx.overlap2d;

import java.util.List;

public class SchemeComposite
{
	public List<SchemeImage> sImages=null;
	public List<SchemeLabel> sLabels=null;
	public List<SchemeLayer> layers=null;
	// customVars has the form "key1:value1;key2:value2"
	public static  String getProperty(String key,String customVars)
	{
		if(customVars!=null)
		{
			String[] vars=customVars.split(";");
			for(String s : vars)
			{
				String[] prop=s.split(":");
				// The first matching entry wins, and an entry with no colon yields null: key
				// "bold" in "bold;size:3" gives null.
				if(key.equals(prop[0]))return prop.length>1?prop[1]:null;		
			}
		}
		return null;
	}
}

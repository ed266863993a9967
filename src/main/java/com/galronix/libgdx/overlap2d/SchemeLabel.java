/*
 * Builds and caches a PanelLabel for one decoded text entry, reading color, bold and shadow from
 * custom variables and converting size, origin and position to pixels through SchemeDecoder.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galronix.libgdx.widget.PanelLabel;

public class SchemeLabel extends SchemeObject
{
	public SchemeLabel()
	{
		super();
	}

	@Override
	public Actor getActor()
	{
		if(actor!=null)return actor;
		if(text==null)
		{
			text	=""; 
		}
		String colorStr=SchemeComposite.getProperty("color", customVars);
		if(colorStr==null)
		{
			colorStr="ffffffff";
		}
		else
		{
			colorStr=colorStr.replace("0x", "");
		}
		// The value is parsed as a long and then narrowed, so 8-digit hex above 7fffffff still
		// fits: the default ffffffff becomes -1.
		int color=(int) Long.parseLong(colorStr,16);
		String boldStr=SchemeComposite.getProperty("bold", customVars);
		if(boldStr==null)
		{
			boldStr="false";
		}
		// Any value other than true, ignoring case, gives false.
		boolean bold=Boolean.parseBoolean(boldStr);
		String shadowStr=SchemeComposite.getProperty("shadow", customVars);
		if(shadowStr==null)
		{
			shadowStr="false";
		}
		boolean shadow=Boolean.parseBoolean(shadowStr);
		PanelLabel label=new PanelLabel(text, size, color,bold,shadow);
		// Width and height are passed as a reference size, not set directly.
		label.setRefSize(SchemeDecoder.getInstance().getPixel(width),SchemeDecoder.getInstance().getPixel(height));
		label.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
		label.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
		label.setText(text);
		label.setAlignment(align);
		actor=label;
		return actor;
	}
}

/*
 * Shared hook that decodes scheme JSON into a SchemeScene, with a subclass supplying widgets,
 * drawables and pixel scaling; the most recently constructed subclass becomes the instance
 * returned by getInstance.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.common.io.Encoder;

public abstract class SchemeDecoder
{
	public static SchemeDecoder instance=null;

	public static SchemeDecoder getInstance()
	{
		return instance;
	}
	
	public SchemeDecoder()
	{
		// Each construction replaces the shared instance, and getInstance returns null until one
		// subclass has been built.
		instance=this;
	}

	public static SchemeScene getScheme(String json)
	{
		return Encoder.jsonDecode(json, SchemeScene.class);
	}
	
	public abstract <T extends SchemeWidget> T createWidget(String className);
	
	public abstract Drawable getDrawable(String regionKey);
	
	public abstract float getPixel(float originPixel);
}

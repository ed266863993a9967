/*
 * Resolves names in scheme layouts to screen sizes, drawables and widgets using the game's R asset
 * tables.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeDecoder;
import com.galronix.libgdx.overlap2d.SchemeWidget;

/**
 * SchemeDecoder for Overlap2D
 *
 */
public class Overlap2D extends SchemeDecoder
{
	@Override
	public float getPixel(float px)
	{
		return R.getPixel(px);
	}

	@Override
	public Drawable getDrawable(String key)
	{
		// Enum valueOf throws for an unknown name, so each empty catch means the key is not in
		// that table and the next table is tried. The order is region, then regions, then texture.
		Drawable drawable = null;
		R.region r = null;
		try {
			r = R.region.valueOf(key);
		}
		catch (Exception e) {
		}

		if(r!=null){
			drawable = r.toDrawable();
		}
		else{
			R.regions regions = null;
			try{
				regions = R.regions.valueOf(key);
				if(regions!=null){
					// A key found among regions gives null.
					return drawable;
				}
			}
			catch(Exception e){
			}


			if(regions==null){
				try{
					R.texture t = R.texture.valueOf(key);
					if(t!=null)
						drawable = t.toDrawable();
				}
				catch(Exception e)
				{
				}

			}
		}
		return drawable;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends SchemeWidget> T createWidget(String clazzName)
	{
		// Only MultiplierWidget is created by its simple class name, and any other name gives
		// null.
		return MultiplierWidget.class.getSimpleName().equals(clazzName) ? (T)new MultiplierWidget() : null;
	}
}

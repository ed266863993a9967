/*
 * Screen that loads a scheme layout from a raw resource into an anonymous SchemeWidget and finds
 * its actors by enum ID; that inner widget declares no required IDs, so loading checks none.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.ResKey;

public abstract class SchemeScreen extends Screen
{
	private SchemeWidget mLayout=null;

	public SchemeScreen(boolean fadein, boolean cacheScreen)
	{
		super(fadein, cacheScreen);
	}
	
	public SchemeScreen()
	{
		this(true, false);
	}
	
	protected abstract Enum[] getIDs();
	
	public void setLayout(ResKey.Raw resource)
	{
		mLayout	=new SchemeWidget(resource)
		{
			@Override
			protected Enum[] getIDs() 
			{
				return new Enum[0];
			}
		};
		addActor(mLayout);
	}
	
	public <T extends Actor> T findActorByID(Enum id)
	{
		// Returns null until setLayout has been called.
		return (mLayout!=null)?mLayout.<T>findActorByID(id):null;
	}
}

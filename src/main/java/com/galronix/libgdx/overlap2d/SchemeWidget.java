/*
 * A PanelLayout built from a scheme JSON resource: the constructor reads the file, decodes it
 * through SchemeDecoder, lays the scene out into itself and packs. On desktop, each enum from
 * getIDs must match an itemIdentifier or construction throws.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.widget.PanelLayout;

public abstract class SchemeWidget extends PanelLayout implements Disposable
{
	protected SchemeScene mScheme=null;
	/**
	 * Called from this constructor, before any subclass field initialisers have run.
	 */
	protected abstract Enum[] getIDs();
	public SchemeWidget(ResKey.Raw resource)
	{
		String json	=Gdx.files.getFileHandle(resource.getPath(), Files.FileType.Internal).readString();
		mScheme		=SchemeDecoder.getScheme(json);
		mScheme.toLayout(this);
		// only checked on desktop builds
		if(Gdx.app.getType()==Application.ApplicationType.Desktop)
		{
			for(Enum id:getIDs())
			{
				if(findActorByID(id)==null)
				{
					throw new IllegalStateException("Unable to find id <"+id.toString()+">");
				}
			}
		}
		pack();
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Actor> T findActorByID(Enum id)
	{
		// The enum's toString is compared with each object's itemIdentifier.
		return (T) mScheme.findActorByID(id.toString());
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		mScheme=null;
	}
}

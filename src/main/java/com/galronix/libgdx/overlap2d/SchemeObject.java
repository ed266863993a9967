/*
 * Holds the fields decoded from JSON that every scene entry shares; each subclass builds its actor
 * in getActor and caches it in the actor field.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

public abstract class SchemeObject
{
	public int align=0;
	public int size=0;
	public String text=null;
	public float width=0;
	public float height=0;
	public String itemIdentifier=null;
	public List<String> tags=null;
	public String customVars=null;
	public int x=0;
	public int y=0;
	public int originX=0;
	public int originY=0;
	public float scaleX=1F;
	public float scaleY=1F;
	public int zIndex=0;
	/**
	 * Set by SchemeScene.toLayout from layer rank plus zIndex and used as the sort key for drawing
	 * order.
	 */
	public int zIndexLayer=0;
	public String layerName=null;
	public SchemeShape shape=null;
	public String imageName=null;
	
	public Actor actor=null;
	public SchemeObject()
	{
		
	}
	public abstract Actor getActor();
}

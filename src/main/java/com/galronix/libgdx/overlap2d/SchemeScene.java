/*
 * Holds a decoded scene and lays it out into a PanelLayout. It merges images and labels into one
 * list, derives each object's sort key from its layer and zIndex, sorts them, and adds the built
 * actors in that order. findActorByID searches the same list, so it depends on objects being set,
 * which toLayout does when the JSON left it null.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galronix.libgdx.widget.PanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemeScene
{
	public String sceneName=null;
	public SchemeComposite composite=null;
	public List<SchemeObject> objects=null;
	public SchemeScene()
	{
	}
	public void toLayout(final PanelLayout parent)
	{
		// The list is built only once. If the JSON supplied objects, the composite lists are not
		// merged in.
		if(objects==null)
		{
			objects=new ArrayList<SchemeObject>();
			if(composite.sImages!=null)objects.addAll(composite.sImages);
			if(composite.sLabels!=null)objects.addAll(composite.sLabels);
		}
		// each layer gets a base z-index of 10^position
		Map<String, Integer> layerIndex=new HashMap<String, Integer>();
		if(composite.layers!=null)
		{
			int i=0;
			for(SchemeLayer layer:composite.layers)
			{
				// The first layer gets 1, the second 10, the third 100, so an object in the third
				// layer with zIndex 5 sorts at 105.
				final int index=(int) Math.pow(10.0, i);
				layerIndex.put(layer.layerName, index);
				i++;
			}
		}
		for(SchemeObject object:objects)
		{
			// Objects with no layer, or a layer name not in the list, keep their bare zIndex.
			if(object.layerName!=null && layerIndex.containsKey(object.layerName))
			{
				object.zIndexLayer=layerIndex.get(object.layerName)+object.zIndex;
			}
			else
			{
				object.zIndexLayer=object.zIndex;
			}
		}
		// Collections.sort is stable, so objects with equal keys keep list order, with images
		// before labels.
		Collections.sort(objects,new Comparator<SchemeObject>()
		{
			@Override
			public int compare(SchemeObject o1, SchemeObject o2) 
			{
				int x=o1.zIndexLayer;
				int y=o2.zIndexLayer;
				return (x<y)?-1:((x==y)?0:1);
			}
		});
		for(SchemeObject object:objects)
		{
			Actor actor	=object.getActor();
			if(actor!=null)
			{
				parent.addActor(actor);
				// The parent is repacked after each added actor.
				parent.pack();
			}
		}
	}
	public Actor findActorByID(String id)
	{
		for(SchemeObject object:objects)
		{
			if(id.equals(object.itemIdentifier))
			{
				return object.getActor();
			}
		}
		return null;
	}
}

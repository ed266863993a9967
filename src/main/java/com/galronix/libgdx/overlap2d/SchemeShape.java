/*
 * Holds polygon outlines from the scheme and turns them into triangles for MaskImage.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class SchemeShape
{
	public List<List<Vector2>> polygons=null;
	
	// fan-triangulates each polygon around its first vertex
	public List<float[]> getVertices()
	{
		List<float[]> triangles=new ArrayList<float[]>();
		for(List<Vector2> vv:polygons)
		{
			// A polygon of n vertices gives n-2 triangles: a square gives (0,1,2) and (0,2,3), and
			// fewer than three vertices give none.
			for(int i=0;i<vv.size()-2;i++)
			{
			    float[] t={
			    	    vv.get(0).x,
			    	    vv.get(0).y,
			    	    vv.get(i+1).x,
			    	    vv.get(i+1).y,
			    	    vv.get(i+2).x,
			    	    vv.get(i+2).y
			    };
			    triangles.add(t);
			}
		}
		return triangles;
	}
}

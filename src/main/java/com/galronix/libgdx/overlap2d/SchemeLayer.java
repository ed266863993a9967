/*
 * Names one layer; SchemeScene ranks objects by the position of this name in the layer list.
 */
package com.galronix.libgdx.overlap2d;

public class SchemeLayer
{
	public String layerName=null;
	public SchemeLayer()
	{
	}
}

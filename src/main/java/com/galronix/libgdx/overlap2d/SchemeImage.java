/*
 * Builds and caches the scene2d actor for one decoded image entry, with the actor type chosen by
 * its first tag. Region names come from imageName or from custom variables and are resolved to
 * drawables through the shared SchemeDecoder. The decoder also converts scale, origin and position
 * to pixels for every actor built. Once an actor is stored, later calls return it unchanged.
 */
package com.galronix.libgdx.overlap2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.libgdx.widget.HorizontalGroup;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.MaskImage;
import com.galronix.libgdx.widget.PanelLayout;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.util.ArrayList;

public class SchemeImage extends SchemeObject
{

	public SchemeImage()
	{
		super();
	}

	public Drawable getDrawable(String customKey)
	{
		// With a custom key, the region name is read from customVars ("down" in "down:btn_pressed"
		// gives "btn_pressed"). With null, the entry's own imageName is used.
		String regionKey	=(customKey!=null)?SchemeComposite.getProperty(customKey, customVars):imageName;
		Drawable drawable	=null;
		// A missing region name yields null without asking the decoder.
		if(regionKey!=null)
			drawable=SchemeDecoder.getInstance().getDrawable(regionKey);
		return drawable;
	}

	@Override
	public Actor getActor()
	{
		// Cached result, so tags and position fields are not read again after the first successful
		// build.
		if(actor!=null)return actor;
		// An entry without tags is treated as a plain image.
		if(tags==null||tags.size()==0)
		{
			tags=new ArrayList<String>();
			tags.add("image");
		}
		if(tags!=null&&tags.size()>0)
		{
			// The drawable is resolved for every tag, but only the image, httpimage, button and
			// maskimage branches use it.
			Drawable drawable	=getDrawable(null);
			
			// Built-in tags match case-insensitively. The default branch passes the tag with its
			// original case to createWidget.
			switch (tags.get(0).toLowerCase())
			{
				case "hgroup":
				{
					HorizontalGroup hg=new HorizontalGroup();
					hg.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
					hg.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
					hg.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
					actor=hg;
				}
				break;
				case "vgroup":
				{
					VerticalGroup vg=new VerticalGroup();
					vg.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
					vg.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
					vg.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
					actor=vg;
				}
				break;
				case "httpimage":
				// Both tags share this branch, and the startsWith("http") test picks HttpImage for
				// httpimage. If no drawable resolves, actor stays null, so the method returns null
				// and a later call tries again.
				case "image":if (drawable != null)
				{
					Image image	=tags.get(0).toLowerCase().startsWith("http")
								?new HttpImage(drawable)
								:new Image(drawable);
					image.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
					image.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
					image.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
					actor=image;
				}
				break;
				case "scroll":
				{
					// The pane gets a new PanelLayout as its content.
					ScrollPane sc = new ScrollPane(new PanelLayout());
					sc.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
					sc.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
					sc.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
					actor=sc;
				}
				break;
				case "button":if (drawable != null)
				{
					Button btn = new Button(drawable);
					btn.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
					btn.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
					btn.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
					// Extra button states come from the customVars keys disabled, down and
					// checked. An absent key leaves that style drawable as the Button constructor
					// set it.
					Drawable disabled=getDrawable("disabled");
					if(disabled!=null)btn.getStyle().disabled=disabled;
					Drawable down=getDrawable("down");
					if(down!=null)btn.getStyle().down=down;
					Drawable checked=getDrawable("checked");
					if(checked!=null)btn.getStyle().checked=checked;
					actor=btn;
				}
				break;
				case "maskimage":if (drawable != null)
				{
					// The panel carries the transform and holds the MaskImage, so the panel, not
					// the image, becomes the actor.
					PanelLayout p = new PanelLayout();
					p.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
					p.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
					p.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
					MaskImage image=new MaskImage(drawable);
					p.addActor(image);
					// Without a shape the image stays unmasked. With a shape, the fan triangles
					// from SchemeShape.getVertices become the mask.
					if(shape!=null)image.setMask(shape.getVertices());
					actor=p;
				}
				break;
				default:
				{
					// Any other tag is taken as a widget class name for the decoder. If
					// createWidget returns null, no actor is set and null is returned.
					String widgetClass	=tags.get(0);
					if(widgetClass!=null)
					{
						SchemeWidget widget=SchemeDecoder.getInstance().createWidget(widgetClass);
						if(widget!=null)
						{
							widget.setScale(SchemeDecoder.getInstance().getPixel(scaleX),SchemeDecoder.getInstance().getPixel(scaleY));
							widget.setOrigin(SchemeDecoder.getInstance().getPixel(originX),SchemeDecoder.getInstance().getPixel(originY));
							widget.setPosition(SchemeDecoder.getInstance().getPixel(x),SchemeDecoder.getInstance().getPixel(y));
							actor=widget;
						}
					}
				}
				break;
			}
		}
		return actor;
	}
}

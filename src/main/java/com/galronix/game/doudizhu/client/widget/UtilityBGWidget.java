/*
 * Loads a background panel and a close button from a scheme resource and adds a title label whose
 * text callers can change through setTitleLabel.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class UtilityBGWidget extends SchemeWidget
{
	public enum id
	{
		RankingBG,
		CloseButton
	}
	
	private Image mBackground = null;
	
	/**
	 * Per instance, so each widget keeps its own label, and setTitleLabel changes that widget's.
	 */
	private ImageLabel mTitleLabel = null;
	
	/**
	 * Public so that owners can attach their own listeners; no listener is added here.
	 */
	public Button mCloseButton = null;
	
	public UtilityBGWidget() 
	{
		super(R.raw.rankingbg);
		
		mBackground = (Image)findActorByID(id.RankingBG);
		
		mCloseButton = (Button) findActorByID(id.CloseButton);
		
		mTitleLabel = new ImageLabel(R.strings.achievement_label_title.getString(), 40, Color.WHITE.toIntBits(),true,true);
		mTitleLabel.setTouchable(Touchable.disabled);
		// The title is centred horizontally and then shifted 60 to the left, and sits 320 below
		// the top edge. For example, a 1000-wide background and a 200-wide label give x = 400 - 60
		// = 340.
		mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 320);
		addActor(mTitleLabel);
	}
	
	public void setTitleLabel(String title)
	{
		mTitleLabel.setText(title);
		// The position is recomputed because the new text can change the label's width; this
		// formula must stay identical to the one in the constructor.
		mTitleLabel.setPosition((mBackground.getWidth() - mTitleLabel.getWidth()) / 2 - 60, mBackground.getHeight() - mTitleLabel.getHeight() - 320);
	}
	
	@Override
	protected Enum[] getIDs() 
	{
		return id.values();
	}
}

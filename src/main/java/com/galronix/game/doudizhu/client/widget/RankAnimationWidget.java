/*
 * Shows a rank promotion or demotion result. A layout loaded from a scheme supplies the shine
 * backdrop, and the constructor adds a badge icon drawn at double size, with a caption above it
 * and a rank name below it, all centered horizontally on that backdrop. updateAnimation then swaps
 * the caption, the shine visibility, the badge image and the rank name for a given outcome and
 * rank level, re-centering the labels each time. The constructor must run first, since
 * updateAnimation reads the backdrop's bounds and the icon position the constructor sets; the
 * icon's position is never changed afterwards, so both labels stay anchored to it.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class RankAnimationWidget extends SchemeWidget {
	
	/**
	 * IDs used to look up actors in the loaded scheme through findActorByID; getIDs hands all of
	 * them to the base class.
	 */
	public static enum id {
		background,
		shinebackground,
	}
	
	/**
	 * Shine backdrop taken from the scheme; its bounds are the frame every child is centered in,
	 * and it is shown only for promotions.
	 */
	public Image mShineBackground = null;
	public ImageLabel mUpperLabel = null;
	public ImageLabel mLowerLabel = null;
	/**
	 * Badge drawn at twice its size; getWidth and getHeight stay unscaled, so every layout formula
	 * multiplies them by 2.
	 */
	public Image mRankLevelIcon = null;
	
	public RankAnimationWidget() {
		// Loads the promoterank scheme layout before any actor is looked up by id.
		super(R.raw.promoterank);
		
		Image tShineBackground;
		
		Image background = (Image)findActorByID(id.background);
		
		tShineBackground = (Image)findActorByID(id.shinebackground);
		mShineBackground = tShineBackground;
		
		mRankLevelIcon = new Image(R.region.GameScreenIconBadgesLowNine.toDrawable());
		mRankLevelIcon.setScale(2.0f);
		// Centers the scaled icon on the shine backdrop: for a 400-wide backdrop and a 64-wide
		// icon, the drawn width is 128 and the x offset is (400 - 128) / 2 = 136; the same is done
		// vertically, so the backdrop must already be found here.
		mRankLevelIcon.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mRankLevelIcon.getWidth() * 2.0f) / 2.0f, mShineBackground.getY() + (mShineBackground.getHeight() - mRankLevelIcon.getHeight() * 2) / 2.0f);
		addActor(mRankLevelIcon);
		
		mUpperLabel = new ImageLabel(R.strings.rank_label_promote.getString(), 40, Color.WHITE.toIntBits(), true, true);
		// Puts the caption 25 units above the top of the scaled icon, centered horizontally on the
		// backdrop.
		mUpperLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mUpperLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() + mRankLevelIcon.getHeight() * 2.0f + 25.0f);
		addActor(mUpperLabel);
		
		// Starts with the no-rank text, the same text that rank level 0 sets later.
		mLowerLabel = new ImageLabel(R.strings.rank_label_none.getString() + "!", 50, Color.WHITE.toIntBits(), true, true);
		// Puts the rank name 25 units below the icon's bottom edge; the label's own height is
		// subtracted because its y is its bottom.
		mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
		addActor(mLowerLabel);
		
		this.pack();
	}
	
	/**
	 * Reconfigures the widget for one result: pPromoted picks the caption and the shine
	 * visibility, and pRankLevel picks the badge and the rank name. It changes only images, text,
	 * visibility and label positions, and starts no actions itself.
	 */
	public void updateAnimation(boolean pPromoted, int pRankLevel) {
		
		if (pPromoted) {
			mShineBackground.setVisible(true);
			mUpperLabel.setText(R.strings.rank_label_promote.getString());
			
			// Re-centered after the text change because the promote and demote captions can differ
			// in width.
			mUpperLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mUpperLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() + mRankLevelIcon.getHeight() * 2.0f + 25.0f);
		} else {
			// Demotions hide the shine, but its bounds still serve as the layout frame.
			mShineBackground.setVisible(false);
			mUpperLabel.setText(R.strings.rank_label_demote.getString());
			
			mUpperLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mUpperLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() + mRankLevelIcon.getHeight() * 2.0f + 25.0f);
		}
		
		// Rank 0 hides the icon; every real rank shows it again
		mRankLevelIcon.setVisible(true);
		
		// Levels 1 to 18 go in pairs: odd levels take a Low badge and even levels the matching
		// High badge, stepping from Nine down to One, and 19 takes the Immortal badge. Every case
		// appends "!" to the rank name, packs the label so its size fits the new text, then
		// re-centers it below the icon.
		switch (pRankLevel) {
		case 0:
			// Hidden before the drawable is reset, so level 0 shows only the captions; the rank
			// name is still placed below the hidden icon's position.
			mRankLevelIcon.setVisible(false);
			
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowNine.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_none.getString() + "!");
			
			// Packed before setPosition because the centering uses getWidth, which must reflect
			// the new text.
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 1:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowNine.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_wood1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 2:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighNine.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_wood2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 3:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowEight.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_bronze1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 4:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighEight.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_bronze2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 5:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowSeven.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_bronze3.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 6:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighSeven.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_bronze4.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 7:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowSix.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_silver1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 8:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighSix.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_silver2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 9:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowFive.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_gold1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 10:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighFive.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_gold2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 11:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowFour.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_emerald1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 12:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighFour.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_emerald2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 13:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowThree.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_ruby1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 14:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighThree.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_ruby2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 15:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowTwo.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_diamond1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 16:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighTwo.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_diamond2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 17:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesLowOne.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_topaz1.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 18:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesHighOne.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_topaz2.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		case 19:
			mRankLevelIcon.setDrawable(R.region.GameScreenIconBadgesImmortal.toDrawable());
			mLowerLabel.setText(R.strings.rank_label_immortal.getString() + "!");
			
			mLowerLabel.pack();
			mLowerLabel.setPosition(mShineBackground.getX() + (mShineBackground.getWidth() - mLowerLabel.getWidth()) / 2.0f, mRankLevelIcon.getY() - mLowerLabel.getHeight() - 25.0f);
			break;
			
		// Levels outside 0 to 19 keep the previous badge and rank name, but the caption, the shine
		// and the icon visibility set above still change; for example, 25 after level 0 leaves the
		// no-rank text beside an icon that is now visible.
		default:
			break;
		}
	}

	/**
	 * Supplies the id constants to SchemeWidget.
	 */
	@Override
	protected Enum[] getIDs() {
		return id.values();
	}

}

/*
 * Shows a six-digit multiplier readout, the landlord's extra cards and a base-bet caption with its
 * value, all laid out from the multiplierlayout scheme. The constructor finds twelve digit images
 * in the layout by enum id: six small and six big, one of each per digit slot. Only one set of a
 * slot is visible at a time. updateMultiplier rewrites all six slots from an integer, picking the
 * small set below 2000 and the big set otherwise, while the updateMultiplierNumN methods set one
 * slot's digit directly. The extra-card hand and the base-bet label are separate children, updated
 * through their own methods.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.util.ArrayList;
import java.util.List;

public class MultiplierWidget extends SchemeWidget {
	/**
	 * Constant names are the actor ids looked up in the layout, and getIDs hands them to the base
	 * class. Slots One to Six are the digit positions, with slot Six getting the least significant
	 * digit in updateMultiplier.
	 */
	public enum id {
		GameIconMultiplierSmallOne,
		GameIconMultiplierSmallTwo,
		GameIconMultiplierSmallThree,
		GameIconMultiplierSmallFour,
		GameIconMultiplierSmallFive,
		GameIconMultiplierSmallSix,
		GameIconMultiplierBigOne,
		GameIconMultiplierBigTwo,
		GameIconMultiplierBigThree,
		GameIconMultiplierBigFour,
		GameIconMultiplierBigFive,
		GameIconMultiplierBigSix,
	}

	/**
	 * Small digit images, one per slot. They are visible when the widget is built and are used by
	 * updateMultiplier whenever the value is below 2000.
	 */
	private Image mMultiplierSmall1;
	private Image mMultiplierSmall2;
	private Image mMultiplierSmall3;
	private Image mMultiplierSmall4;
	private Image mMultiplierSmall5;
	private Image mMultiplierSmall6;
	/**
	 * Big digit images, one per slot, hidden at construction. mMultiplierBig1's x is also the
	 * anchor that both base-bet labels are centred on.
	 */
	private Image mMultiplierBig1;
	private Image mMultiplierBig2;
	private Image mMultiplierBig3;
	private Image mMultiplierBig4;
	private Image mMultiplierBig5;
	private Image mMultiplierBig6;

	/**
	 * Hand of the landlord's extra cards, built empty here and filled by updateLordExtraCard.
	 * clearExtraCard only hides it and leaves its cards in place.
	 */
	private HandWidget mLandLordExtraCard;

	/**
	 * Value half of the base-bet display. The caption label made in the constructor is kept only
	 * as a child, so setBaseBet can move this label but not the caption.
	 */
	private ImageLabel mBaseBetLabel;

	/**
	 * Loads the scheme layout first, because every findActorByID call below resolves against the
	 * actors it creates. The casts to Image throw ClassCastException if the layout puts another
	 * actor type under one of these ids.
	 */
	public MultiplierWidget() {
		super(R.raw.multiplierlayout);
		
		mMultiplierSmall1 = (Image) findActorByID(id.GameIconMultiplierSmallOne);
		mMultiplierSmall2 = (Image) findActorByID(id.GameIconMultiplierSmallTwo);
		mMultiplierSmall3 = (Image) findActorByID(id.GameIconMultiplierSmallThree);
		mMultiplierSmall4 = (Image) findActorByID(id.GameIconMultiplierSmallFour);
		mMultiplierSmall5 = (Image) findActorByID(id.GameIconMultiplierSmallFive);
		mMultiplierSmall6 = (Image) findActorByID(id.GameIconMultiplierSmallSix);
		mMultiplierBig1 = (Image) findActorByID(id.GameIconMultiplierBigOne);
		// Each big image is hidden as soon as it is found, so a new widget shows only the small
		// digit row.
		mMultiplierBig1.setVisible(false);
		mMultiplierBig2 = (Image) findActorByID(id.GameIconMultiplierBigTwo);
		mMultiplierBig2.setVisible(false);
		mMultiplierBig3 = (Image) findActorByID(id.GameIconMultiplierBigThree);
		mMultiplierBig3.setVisible(false);
		mMultiplierBig4 = (Image) findActorByID(id.GameIconMultiplierBigFour);
		mMultiplierBig4.setVisible(false);
		mMultiplierBig5 = (Image) findActorByID(id.GameIconMultiplierBigFive);
		mMultiplierBig5.setVisible(false);
		mMultiplierBig6 = (Image) findActorByID(id.GameIconMultiplierBigSix);
		mMultiplierBig6.setVisible(false);
		
		// Starts with an empty card list, so the hand exists and is parented before any call to
		// updateLordExtraCard or clearExtraCard. This lets clearExtraCard skip a null check.
		mLandLordExtraCard = new HandWidget(new ArrayList<Card>());
		addActor(mLandLordExtraCard);
		
		//This is for the basebet label
		ImageLabel mBaseBet = new ImageLabel(R.strings.game_label_basebet.getString(), 24, -256);
		// Centres the caption on a point 150 to the left of the first big digit, then shifts it 15
		// further right. For example, with the big digit at x 600 and a caption 80 wide, x = 600 -
		// 150 - 40 + 15 = 425. It is placed at a fixed y of 675.
		mBaseBet.setPosition(mMultiplierBig1.getX() - 150 + -mBaseBet.getWidth()/2 + 15, 675);
		addActor(mBaseBet);
		
		mBaseBetLabel = new ImageLabel("0", 24, -256);
		// Centres the value on the same point as the caption, without the 15 offset, and places it
		// below the caption by its own height plus a 25 gap.
		mBaseBetLabel.setPosition(mMultiplierBig1.getX() - 150 + -mBaseBetLabel.getWidth()/2, mBaseBet.getY() - mBaseBetLabel.getHeight() - 25);
		addActor(mBaseBetLabel);
	}
	
	/**
	 * Shows the hand, reloads its cards, shrinks it to 60%, then places it so its unscaled width
	 * is centred near x 970 (975 - 5) at y 630. The width is read after updateHandWidget and
	 * before pack(). scene2d's getWidth ignores scale, so the offset uses the full-size width. The
	 * null check never fails after construction, because the constructor always assigns the field.
	 */
	public void updateLordExtraCard(List<Card> card)
	{
		if (mLandLordExtraCard!= null)
		{
			mLandLordExtraCard.setVisible(true);
			mLandLordExtraCard.updateHandWidget(card);
			mLandLordExtraCard.setScale(0.6f, 0.6f);
			mLandLordExtraCard.setPosition(975 - (mLandLordExtraCard.getWidth()*0.5f) - 5, 630);
			mLandLordExtraCard.pack();
		}
	}
	
	/**
	 * Hides the hand but keeps its cards. The next updateLordExtraCard call makes it visible again
	 * and replaces them.
	 */
	public void clearExtraCard()
	{
		mLandLordExtraCard.setVisible(false);
	}
	
	/**
	 * Sets slot 1 alone to one digit, switching it to the big or small image and hiding the other
	 * one. The other five slots are left alone. The drawable is reset to 0 before the switch, so
	 * an index outside 0..9 shows 0. For example, updateMultiplierNum1(7, true) hides small slot 1
	 * and shows big slot 1 with the 7 image.
	 */
	public void updateMultiplierNum1(int index, boolean isBig){
		if(isBig){
			mMultiplierSmall1.setVisible(false);
			mMultiplierBig1.setVisible(true);
			mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			switch(index){
			case 0:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
				break;
			case 1:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig1.toDrawable());
				break;
			case 2:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig2.toDrawable());
				break;
			case 3:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig3.toDrawable());
				break;
			case 4:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig4.toDrawable());
				break;
			case 5:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig5.toDrawable());
				break;
			case 6:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig6.toDrawable());
				break;
			case 7:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig7.toDrawable());
				break;
			case 8:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig8.toDrawable());
				break;
			case 9:
				mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig9.toDrawable());
				break;
			}
		} else {
			mMultiplierSmall1.setVisible(true);
			mMultiplierBig1.setVisible(false);
			mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			switch(index){
			case 0:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
				break;
			case 1:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall1.toDrawable());
				break;
			case 2:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall2.toDrawable());
				break;
			case 3:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall3.toDrawable());
				break;
			case 4:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall4.toDrawable());
				break;
			case 5:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall5.toDrawable());
				break;
			case 6:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall6.toDrawable());
				break;
			case 7:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall7.toDrawable());
				break;
			case 8:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall8.toDrawable());
				break;
			case 9:
				mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall9.toDrawable());
				break;
			}
		}
	}
	/**
	 * Same as updateMultiplierNum1 but for slot 2. Only this slot's small/big pair is switched,
	 * which can leave slot 2 in a different size from its neighbours.
	 */
	public void updateMultiplierNum2(int index, boolean isBig){
		if(isBig){
			mMultiplierSmall2.setVisible(false);
			mMultiplierBig2.setVisible(true);
			mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			switch(index){
			case 0:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
				break;
			case 1:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig1.toDrawable());
				break;
			case 2:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig2.toDrawable());
				break;
			case 3:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig3.toDrawable());
				break;
			case 4:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig4.toDrawable());
				break;
			case 5:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig5.toDrawable());
				break;
			case 6:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig6.toDrawable());
				break;
			case 7:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig7.toDrawable());
				break;
			case 8:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig8.toDrawable());
				break;
			case 9:
				mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig9.toDrawable());
				break;
			}
		} else {
			mMultiplierSmall2.setVisible(true);
			mMultiplierBig2.setVisible(false);
			mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			switch(index){
			case 0:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
				break;
			case 1:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall1.toDrawable());
				break;
			case 2:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall2.toDrawable());
				break;
			case 3:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall3.toDrawable());
				break;
			case 4:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall4.toDrawable());
				break;
			case 5:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall5.toDrawable());
				break;
			case 6:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall6.toDrawable());
				break;
			case 7:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall7.toDrawable());
				break;
			case 8:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall8.toDrawable());
				break;
			case 9:
				mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall9.toDrawable());
				break;
			}
		}
	}
	/**
	 * Same as updateMultiplierNum1 but for slot 3. An index outside 0..9 leaves the 0 image that
	 * was set before the switch.
	 */
	public void updateMultiplierNum3(int index, boolean isBig){
		if(isBig){
			mMultiplierSmall3.setVisible(false);
			mMultiplierBig3.setVisible(true);
			mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			switch(index){
			case 0:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
				break;
			case 1:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig1.toDrawable());
				break;
			case 2:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig2.toDrawable());
				break;
			case 3:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig3.toDrawable());
				break;
			case 4:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig4.toDrawable());
				break;
			case 5:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig5.toDrawable());
				break;
			case 6:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig6.toDrawable());
				break;
			case 7:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig7.toDrawable());
				break;
			case 8:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig8.toDrawable());
				break;
			case 9:
				mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig9.toDrawable());
				break;
			}
		} else {
			mMultiplierSmall3.setVisible(true);
			mMultiplierBig3.setVisible(false);
			mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			switch(index){
			case 0:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
				break;
			case 1:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall1.toDrawable());
				break;
			case 2:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall2.toDrawable());
				break;
			case 3:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall3.toDrawable());
				break;
			case 4:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall4.toDrawable());
				break;
			case 5:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall5.toDrawable());
				break;
			case 6:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall6.toDrawable());
				break;
			case 7:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall7.toDrawable());
				break;
			case 8:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall8.toDrawable());
				break;
			case 9:
				mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall9.toDrawable());
				break;
			}
		}
	}
	/**
	 * Same as updateMultiplierNum1 but for slot 4. Showing one image of the pair always hides the
	 * other.
	 */
	public void updateMultiplierNum4(int index, boolean isBig){
		if(isBig){
			mMultiplierSmall4.setVisible(false);
			mMultiplierBig4.setVisible(true);
			mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			switch(index){
			case 0:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
				break;
			case 1:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig1.toDrawable());
				break;
			case 2:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig2.toDrawable());
				break;
			case 3:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig3.toDrawable());
				break;
			case 4:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig4.toDrawable());
				break;
			case 5:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig5.toDrawable());
				break;
			case 6:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig6.toDrawable());
				break;
			case 7:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig7.toDrawable());
				break;
			case 8:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig8.toDrawable());
				break;
			case 9:
				mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig9.toDrawable());
				break;
			}
		} else {
			mMultiplierSmall4.setVisible(true);
			mMultiplierBig4.setVisible(false);
			mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			switch(index){
			case 0:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
				break;
			case 1:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall1.toDrawable());
				break;
			case 2:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall2.toDrawable());
				break;
			case 3:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall3.toDrawable());
				break;
			case 4:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall4.toDrawable());
				break;
			case 5:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall5.toDrawable());
				break;
			case 6:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall6.toDrawable());
				break;
			case 7:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall7.toDrawable());
				break;
			case 8:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall8.toDrawable());
				break;
			case 9:
				mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall9.toDrawable());
				break;
			}
		}
	}
	/**
	 * Same as updateMultiplierNum1 but for slot 5. No other slot's visibility or drawable is
	 * touched.
	 */
	public void updateMultiplierNum5(int index, boolean isBig){
		if(isBig){
			mMultiplierSmall5.setVisible(false);
			mMultiplierBig5.setVisible(true);
			mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			switch(index){
			case 0:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
				break;
			case 1:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig1.toDrawable());
				break;
			case 2:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig2.toDrawable());
				break;
			case 3:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig3.toDrawable());
				break;
			case 4:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig4.toDrawable());
				break;
			case 5:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig5.toDrawable());
				break;
			case 6:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig6.toDrawable());
				break;
			case 7:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig7.toDrawable());
				break;
			case 8:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig8.toDrawable());
				break;
			case 9:
				mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig9.toDrawable());
				break;
			}
		} else {
			mMultiplierSmall5.setVisible(true);
			mMultiplierBig5.setVisible(false);
			mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			switch(index){
			case 0:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
				break;
			case 1:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall1.toDrawable());
				break;
			case 2:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall2.toDrawable());
				break;
			case 3:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall3.toDrawable());
				break;
			case 4:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall4.toDrawable());
				break;
			case 5:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall5.toDrawable());
				break;
			case 6:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall6.toDrawable());
				break;
			case 7:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall7.toDrawable());
				break;
			case 8:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall8.toDrawable());
				break;
			case 9:
				mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall9.toDrawable());
				break;
			}
		}
	}
	/**
	 * Same as updateMultiplierNum1 but for slot 6, the least significant position in
	 * updateMultiplier's layout.
	 */
	public void updateMultiplierNum6(int index, boolean isBig){
		if(isBig){
			mMultiplierSmall6.setVisible(false);
			mMultiplierBig6.setVisible(true);
			mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			switch(index){
			case 0:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
				break;
			case 1:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig1.toDrawable());
				break;
			case 2:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig2.toDrawable());
				break;
			case 3:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig3.toDrawable());
				break;
			case 4:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig4.toDrawable());
				break;
			case 5:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig5.toDrawable());
				break;
			case 6:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig6.toDrawable());
				break;
			case 7:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig7.toDrawable());
				break;
			case 8:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig8.toDrawable());
				break;
			case 9:
				mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig9.toDrawable());
				break;
			}
		} else {
			mMultiplierSmall6.setVisible(true);
			mMultiplierBig6.setVisible(false);
			mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			switch(index){
			case 0:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
				break;
			case 1:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall1.toDrawable());
				break;
			case 2:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall2.toDrawable());
				break;
			case 3:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall3.toDrawable());
				break;
			case 4:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall4.toDrawable());
				break;
			case 5:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall5.toDrawable());
				break;
			case 6:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall6.toDrawable());
				break;
			case 7:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall7.toDrawable());
				break;
			case 8:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall8.toDrawable());
				break;
			case 9:
				mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall9.toDrawable());
				break;
			}
		}
	}

	/**
	 * Hands the base class every id constant, in declaration order.
	 */
	@Override
	protected Enum[] getIDs() {
		return id.values();
	}
	
	/**
	 * First optionally moves and rescales all twelve digit images, then writes the number into one
	 * set of slots and repacks. The digit write resets the visibility of both sets, so this call
	 * undoes any mixed small/big state left by the updateMultiplierNumN methods.
	 */
	public void updateMultiplier(int multiplier, int animation){
		// Mode 1 sets scale to 1 and moves every slot up 100. Slots 1..6 move along x by +160,
		// +100, +40, -40, -100 and -160, pulling the outer slots toward the centre. The moves are
		// relative to the current position, so calling mode 1 twice in a row shifts the images
		// twice.
		if(animation == 1){
			mMultiplierBig1.setScale(1f, 1f);
			mMultiplierBig1.setPosition(mMultiplierBig1.getX()+160, mMultiplierBig1.getY()+100);
			mMultiplierBig2.setScale(1f, 1f);
			mMultiplierBig2.setPosition(mMultiplierBig2.getX()+100, mMultiplierBig2.getY()+100);
			mMultiplierBig3.setScale(1f, 1f);
			mMultiplierBig3.setPosition(mMultiplierBig3.getX()+40, mMultiplierBig3.getY()+100);
			mMultiplierBig4.setScale(1f, 1f);
			mMultiplierBig4.setPosition(mMultiplierBig4.getX()-40, mMultiplierBig4.getY()+100);
			mMultiplierBig5.setScale(1f, 1f);
			mMultiplierBig5.setPosition(mMultiplierBig5.getX()-100, mMultiplierBig5.getY()+100);
			mMultiplierBig6.setScale(1f, 1f);
			mMultiplierBig6.setPosition(mMultiplierBig6.getX()-160, mMultiplierBig6.getY()+100);
			mMultiplierSmall1.setScale(1f, 1f);
			mMultiplierSmall1.setPosition(mMultiplierSmall1.getX()+160, mMultiplierSmall1.getY()+100);
			mMultiplierSmall2.setScale(1f, 1f);
			mMultiplierSmall2.setPosition(mMultiplierSmall2.getX()+100, mMultiplierSmall2.getY()+100);
			mMultiplierSmall3.setScale(1f, 1f);
			mMultiplierSmall3.setPosition(mMultiplierSmall3.getX()+40, mMultiplierSmall3.getY()+100);
			mMultiplierSmall4.setScale(1f, 1f);
			mMultiplierSmall4.setPosition(mMultiplierSmall4.getX()-40, mMultiplierSmall4.getY()+100);
			mMultiplierSmall5.setScale(1f, 1f);
			mMultiplierSmall5.setPosition(mMultiplierSmall5.getX()-100, mMultiplierSmall5.getY()+100);
			mMultiplierSmall6.setScale(1f, 1f);
			mMultiplierSmall6.setPosition(mMultiplierSmall6.getX()-160, mMultiplierSmall6.getY()+100);
		}else if(animation == 2){
				mMultiplierBig1.setScale(3f, 3f);
				mMultiplierBig1.setPosition(mMultiplierBig1.getX()-160, mMultiplierBig1.getY()-100);
				mMultiplierBig2.setScale(3f, 3f);
				mMultiplierBig2.setPosition(mMultiplierBig2.getX()-100, mMultiplierBig2.getY()-100);
				mMultiplierBig3.setScale(3f, 3f);
				mMultiplierBig3.setPosition(mMultiplierBig3.getX()-40, mMultiplierBig3.getY()-100);
				mMultiplierBig4.setScale(3f, 3f);
				mMultiplierBig4.setPosition(mMultiplierBig4.getX()+40, mMultiplierBig4.getY()-100);
				mMultiplierBig5.setScale(3f, 3f);
				mMultiplierBig5.setPosition(mMultiplierBig5.getX()+100, mMultiplierBig5.getY()-100);
				mMultiplierBig6.setScale(3f, 3f);
				mMultiplierBig6.setPosition(mMultiplierBig6.getX()+160, mMultiplierBig6.getY()-100);
				mMultiplierSmall1.setScale(3f, 3f);
				mMultiplierSmall1.setPosition(mMultiplierSmall1.getX()-160, mMultiplierSmall1.getY()-100);
				mMultiplierSmall2.setScale(3f, 3f);
				mMultiplierSmall2.setPosition(mMultiplierSmall2.getX()-100, mMultiplierSmall2.getY()-100);
				mMultiplierSmall3.setScale(3f, 3f);
				mMultiplierSmall3.setPosition(mMultiplierSmall3.getX()-40, mMultiplierSmall3.getY()-100);
				mMultiplierSmall4.setScale(3f, 3f);
				mMultiplierSmall4.setPosition(mMultiplierSmall4.getX()+40, mMultiplierSmall4.getY()-100);
				mMultiplierSmall5.setScale(3f, 3f);
				mMultiplierSmall5.setPosition(mMultiplierSmall5.getX()+100, mMultiplierSmall5.getY()-100);
				mMultiplierSmall6.setScale(3f, 3f);
				mMultiplierSmall6.setPosition(mMultiplierSmall6.getX()+160, mMultiplierSmall6.getY()-100);
		}
		
		
		// Works on a copy, so the loop can consume digits while multiplier keeps the original
		// value.
		int temp_multiplier = multiplier;
		// Values below 2000 use the small set and anything else uses the big set. Zero and
		// negative values take the small branch, where the digit loop never runs and all six slots
		// show 0.
		if(multiplier<2000){
			mMultiplierSmall1.setVisible(true);
			mMultiplierSmall2.setVisible(true);
			mMultiplierSmall3.setVisible(true);
			mMultiplierSmall4.setVisible(true);
			mMultiplierSmall5.setVisible(true);
			mMultiplierSmall6.setVisible(true);
			mMultiplierBig1.setVisible(false);
			mMultiplierBig2.setVisible(false);
			mMultiplierBig3.setVisible(false);
			mMultiplierBig4.setVisible(false);
			mMultiplierBig5.setVisible(false);
			mMultiplierBig6.setVisible(false);
			// Every slot is reset to 0 first, so slots the loop never reaches show leading zeros
			// and no digit from an earlier, longer value is left behind.
			mMultiplierSmall1.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			mMultiplierSmall2.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			mMultiplierSmall3.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			mMultiplierSmall4.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			mMultiplierSmall5.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			mMultiplierSmall6.setDrawable(R.region.GameIconMultiplierSmall0.toDrawable());
			// i is the slot to fill next, starting at slot 6 for the ones digit and moving left.
			int i = 6;
			// Peels off the least significant digit each pass. For example, 125 gives 5 in slot 6,
			// 2 in slot 5 and 1 in slot 4, and the readout shows 000125.
			while(temp_multiplier > 0){
				int num = temp_multiplier%10;
				temp_multiplier/=10;
				// For a positive value, num is always 0..9, so the switch always replaces this
				// default.
				Drawable drawable = R.region.GameIconMultiplierSmall0.toDrawable();
				switch(num){
				case 0:
					drawable = R.region.GameIconMultiplierSmall0.toDrawable();
					break;
				case 1:
					drawable = R.region.GameIconMultiplierSmall1.toDrawable();
					break;
				case 2:
					drawable = R.region.GameIconMultiplierSmall2.toDrawable();
					break;
				case 3:
					drawable = R.region.GameIconMultiplierSmall3.toDrawable();
					break;
				case 4:
					drawable = R.region.GameIconMultiplierSmall4.toDrawable();
					break;
				case 5:
					drawable = R.region.GameIconMultiplierSmall5.toDrawable();
					break;
				case 6:
					drawable = R.region.GameIconMultiplierSmall6.toDrawable();
					break;
				case 7:
					drawable = R.region.GameIconMultiplierSmall7.toDrawable();
					break;
				case 8:
					drawable = R.region.GameIconMultiplierSmall8.toDrawable();
					break;
				case 9:
					drawable = R.region.GameIconMultiplierSmall9.toDrawable();
					break;
				}
				// Once i drops below 1, no case matches and the remaining digits are dropped. For
				// example, 1234567 shows 234567.
				switch(i){
				case 6:
					mMultiplierSmall6.setDrawable(drawable);
					break;
				case 5:
					mMultiplierSmall5.setDrawable(drawable);
					break;
				case 4:
					mMultiplierSmall4.setDrawable(drawable);
					break;
				case 3:
					mMultiplierSmall3.setDrawable(drawable);
					break;
				case 2:
					mMultiplierSmall2.setDrawable(drawable);
					break;
				case 1:
					mMultiplierSmall1.setDrawable(drawable);
					break;
				}
				i--;
			}
		} else {
			mMultiplierSmall1.setVisible(false);
			mMultiplierSmall2.setVisible(false);
			mMultiplierSmall3.setVisible(false);
			mMultiplierSmall4.setVisible(false);
			mMultiplierSmall5.setVisible(false);
			mMultiplierSmall6.setVisible(false);
			mMultiplierBig1.setVisible(true);
			mMultiplierBig2.setVisible(true);
			mMultiplierBig3.setVisible(true);
			mMultiplierBig4.setVisible(true);
			mMultiplierBig5.setVisible(true);
			mMultiplierBig6.setVisible(true);
			mMultiplierBig1.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			mMultiplierBig2.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			mMultiplierBig3.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			mMultiplierBig4.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			mMultiplierBig5.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			mMultiplierBig6.setDrawable(R.region.GameIconMultiplierBig0.toDrawable());
			// Same slot counter as the small branch. For 2500, slots 3 to 6 get 2, 5, 0, 0 and
			// slots 1 and 2 keep their 0 image.
			int i = 6;
			while(temp_multiplier > 0){
				int num = temp_multiplier%10;
				temp_multiplier/=10;
				Drawable drawable = R.region.GameIconMultiplierBig0.toDrawable();
				switch(num){
				case 0:
					drawable = R.region.GameIconMultiplierBig0.toDrawable();
					break;
				case 1:
					drawable = R.region.GameIconMultiplierBig1.toDrawable();
					break;
				case 2:
					drawable = R.region.GameIconMultiplierBig2.toDrawable();
					break;
				case 3:
					drawable = R.region.GameIconMultiplierBig3.toDrawable();
					break;
				case 4:
					drawable = R.region.GameIconMultiplierBig4.toDrawable();
					break;
				case 5:
					drawable = R.region.GameIconMultiplierBig5.toDrawable();
					break;
				case 6:
					drawable = R.region.GameIconMultiplierBig6.toDrawable();
					break;
				case 7:
					drawable = R.region.GameIconMultiplierBig7.toDrawable();
					break;
				case 8:
					drawable = R.region.GameIconMultiplierBig8.toDrawable();
					break;
				case 9:
					drawable = R.region.GameIconMultiplierBig9.toDrawable();
					break;
				}
				// Digits beyond six places fall through unmatched and are not shown.
				switch(i){
				case 6:
					mMultiplierBig6.setDrawable(drawable);
					break;
				case 5:
					mMultiplierBig5.setDrawable(drawable);
					break;
				case 4:
					mMultiplierBig4.setDrawable(drawable);
					break;
				case 3:
					mMultiplierBig3.setDrawable(drawable);
					break;
				case 2:
					mMultiplierBig2.setDrawable(drawable);
					break;
				case 1:
					mMultiplierBig1.setDrawable(drawable);
					break;
				}
				i--;
			}
		}
		// Repacks after the visibility and drawable changes so the widget's size matches what is
		// now shown.
		pack();
	}

	/**
	 * Writes the bet as text, then re-centres the label on the point 150 left of the first big
	 * digit, using the label's width after the text change and keeping its current y. The anchor
	 * is read live, so any shift from updateMultiplier's animation modes carries over to the
	 * label's x, while the caption stays where the constructor put it.
	 */
	public void setBaseBet(int baseBet) {
		if(mBaseBetLabel!=null){
			mBaseBetLabel.setText(baseBet+"");
			mBaseBetLabel.setPosition(mMultiplierBig1.getX() - 150 - mBaseBetLabel.getWidth()/2, mBaseBetLabel.getY());
			mBaseBetLabel.pack();
		}
	}
}

/*
 * Shows the win or lose title of a result screen, with win glow, ray and particle images or a lose
 * glow. The constructor fetches the six images from the resulttitle scheme, hides the lose pair
 * and records the lose title's starting x. showResult makes only one set visible and starts a
 * scale pop on the win title or a sideways shake on the lose title, clearing that title's previous
 * animation first.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

public class ResultTitleWidget extends SchemeWidget
{
	public enum id
	{
		YouLoseGlow,
		YouLoseTitle,
		YouWinGlow,
		YouWinRay,
		YouWinParticles,
		YouWinTitle;
	}
	private Image mLoseTitle = null;
	private Image mLoseGlow = null;
	private Image mWinTitle = null;
	private Image mWinRay = null;
	private Image mWinGlow = null;
	private Image mWinParticle = null;
	/**
	 * Home x of the lose title as laid out in the scheme; each shake resets to it before moving.
	 */
	private float mLoseTitleX = 0;
	
	public ResultTitleWidget() {
		super(R.raw.resulttitle);
		mLoseTitle = (Image) findActorByID(id.YouLoseTitle);
		mLoseTitleX = mLoseTitle.getX();
		mLoseTitle.setVisible(false);
		mLoseGlow = (Image) findActorByID(id.YouLoseGlow);
		mLoseGlow.setVisible(false);
		mWinTitle = (Image) findActorByID(id.YouWinTitle);
		mWinGlow = (Image) findActorByID(id.YouWinGlow);
		mWinRay = (Image) findActorByID(id.YouWinRay);
		mWinParticle = (Image) findActorByID(id.YouWinParticles);
	}
	
	public void showResult(boolean win){
		if(win)
		{
			mWinTitle.setVisible(true);
			mWinTitle.clearActions();
			// Pop over 1.0 s: jump to 0.1x, grow to 0.5x, overshoot to 1.2x, dip to 0.8x and
			// settle at 1x; clearing actions first keeps an earlier pop from running alongside
			// this one.
			Action scale1=Actions.scaleTo(0.1f, 0.1f);
			Action scale2=Actions.scaleTo(0.5f, 0.5f, 0.3f);
			Action scale3=Actions.scaleTo(1.2f, 1.2f, 0.3f);
			Action scale4=Actions.scaleTo(0.8f, 0.8f, 0.2f);
			Action scale5=Actions.scaleTo(1, 1, 0.2f);
			mWinTitle.addAction(Actions.sequence(scale1,scale2,scale3,scale4,scale5));
			mWinGlow.setVisible(true);
			mWinParticle.setVisible(true);
			mWinRay.setVisible(true);
			mLoseGlow.setVisible(false);
			mLoseTitle.setVisible(false);
		}
		else
		{
			mWinTitle.setVisible(false);
			mWinGlow.setVisible(false);
			mWinParticle.setVisible(false);
			mWinRay.setVisible(false);
			mLoseGlow.setVisible(true);
			mLoseTitle.setVisible(true);
			// shake the lose title sideways, ending where it started
			mLoseTitle.clearActions();
			mLoseTitle.setX(mLoseTitleX);
			// The steps sum to -5+10-8+5-2 = 0 over 1.0 s. They are relative moves, so each shake
			// starts from the title's home x, even when the previous one was cut off.
			Action move1=Actions.moveBy(-5, 0, 0.2f);
			Action move2=Actions.moveBy(10, 0, 0.2f);
			Action move3=Actions.moveBy(-8, 0, 0.2f);
			Action move4=Actions.moveBy(5, 0, 0.2f);
			Action move5=Actions.moveBy(-2, 0, 0.2f);
			mLoseTitle.addAction(Actions.sequence(move1,move2,move3,move4,move5));
		}
		
	}
	/**
	 * Returns all six constants of this widget's id enum to the SchemeWidget base.
	 */
	@Override
	protected Enum[] getIDs()
	{
		return id.values();
	}
	
}

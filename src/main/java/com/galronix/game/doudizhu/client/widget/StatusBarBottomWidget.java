/*
 * Builds a bottom status bar from the statusbarbottom scheme, showing ranking, chips, gems and
 * honor values, each as a label vertically centred on its background image. The rank up and rank
 * down arrows bob continuously once the constructor runs. setRankingLabel decides which arrow
 * shows. One DecimalFormat field is shared by all the setters, and unlike StatusBar these setters
 * change only the text, without packing the labels or the widget.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

public class StatusBarBottomWidget extends SchemeWidget {
	public enum id {
		RankingBG,
		PlayerDetailsDisplayBG,
		RankUP,
		RankDown,
		ChipsBG,
		Chips,
		GemsBG,
		Gems,
		HonorPointsBG,
		HonorPoints,
	}

	/**
	 * The "###,###" pattern groups thousands and drops fractions, so 1234.5 becomes "1,234" under
	 * half-even rounding.
	 */
	DecimalFormat format = new DecimalFormat("###,###");

	private Image mRankingBG = null;
	private Image mRankUPIcon = null;
	private Image mRankDownIcon = null;
	private Image mChipsBG = null;
	private Image mGemsBG = null;
	private Image mHonorBG = null;
	private ImageLabel mRankingLabel = null;
	private ImageLabel mChipsLabel = null;
	private ImageLabel mGemsLabel = null;
	private ImageLabel mHonorLabel = null;

	public StatusBarBottomWidget() {
		super(R.raw.statusbarbottom);
		//statusbar bg
		Image mStatusBG = (Image) findActorByID(id.PlayerDetailsDisplayBG);
		
		//ranking
		mRankUPIcon = (Image) findActorByID(id.RankUP);
		// Each cycle moves the arrow up 5 and back down 5 over 0.2 seconds per step, so it returns
		// to its start every 0.4 seconds.
		mRankUPIcon.addAction(Actions.forever(
			Actions.sequence(
				Actions.moveBy(0, 5, 0.2f),
				Actions.moveBy(0, -5, 0.2f))));
		
		mRankDownIcon = (Image) findActorByID(id.RankDown);
		mRankDownIcon.addAction(Actions.forever(
			Actions.sequence(
				Actions.moveBy(0, 5, 0.2f),
				Actions.moveBy(0, -5, 0.2f))));

		mRankingBG = (Image) findActorByID(id.RankingBG);

		//Chips
		Image mChipsIcon = (Image) findActorByID(id.Chips);
		mChipsBG = (Image) findActorByID(id.ChipsBG);

		//Gems
		Image mGemsIcon = (Image) findActorByID(id.Gems);
		mGemsBG = (Image) findActorByID(id.GemsBG);
		
		//Honor
		Image mHonorIcon = (Image) findActorByID(id.HonorPoints);
		mHonorBG = (Image) findActorByID(id.HonorPointsBG);


		// The placeholder text sets the height used to centre the label. The chips label uses a
		// larger size and a wider placeholder than the others.
		mRankingLabel = new ImageLabel("99,999", 24, Color.WHITE.toIntBits(), true, true);
		mRankingLabel.setPosition(mRankingBG.getX() + 30, mRankingBG.getY() + (mRankingBG.getHeight() - mRankingLabel.getHeight()) / 2);
		addActor(mRankingLabel);
		
		mChipsLabel = new ImageLabel("999,999,999,999", 30, Color.WHITE.toIntBits(), true, true);
		mChipsLabel.setPosition(mChipsBG.getX() + 40, mChipsBG.getY() + (mChipsBG.getHeight() - mChipsLabel.getHeight()) / 2);
		addActor(mChipsLabel);

		mGemsLabel = new ImageLabel("999,999", 24, Color.WHITE.toIntBits(), true, true);
		mGemsLabel.setPosition(mGemsBG.getX() + 40, mGemsBG.getY() + (mGemsBG.getHeight() - mGemsLabel.getHeight()) / 2);
		addActor(mGemsLabel);
		
		mHonorLabel = new ImageLabel("999,999", 24, Color.WHITE.toIntBits(), true, true);
		mHonorLabel.setPosition(mHonorBG.getX() + 40, mHonorBG.getY() + (mHonorBG.getHeight() - mHonorLabel.getHeight()) / 2);
		addActor(mHonorLabel);
	}

	public void setChipsLabel(double amount) {
		mChipsLabel.setText(format.format(amount));
	}

	public void setGemsLabel(double amount) {
		mGemsLabel.setText(format.format(amount));
	}

	public void setHonorLabel(double amount, double permenantAmount) {
		mHonorLabel.setText(format.format(amount) + "(+" + format.format(permenantAmount) + ")");
	}

	/**
	 * Status -1 shows the down arrow, 0 hides both arrows and 1 shows the up arrow; other values
	 * leave the arrows as they were. Rank 1 with status -1 is turned into status 0, so it shows
	 * "1" with no arrow. A rank of 0 or less shows "---" and hides both arrows, but the switch
	 * then runs again. For example, amount 0 with status 1 ends with the up arrow visible.
	 */
	public void setRankingLabel(int amount, int status) {
		mRankingLabel.setVisible(true);

		if (amount ==1 && status==-1){
			status=0;
		}
		
		if (amount>0){
			mRankingLabel.setText(format.format(amount));
		} else {
			mRankingLabel.setText("---");
			mRankUPIcon.setVisible(false);
			mRankDownIcon.setVisible(false);
		}

		switch (status){
			case -1: //down
			mRankUPIcon.setVisible(false);
			mRankDownIcon.setVisible(true);
			break;
			case 0: //zero
			mRankUPIcon.setVisible(false);
			mRankDownIcon.setVisible(false);
			break;
			case 1: //up
			mRankUPIcon.setVisible(true);
			mRankDownIcon.setVisible(false);
			break;
		}

	}

	/**
	 * Returns the enum ids that the constructor's lookups rely on.
	 */
	@Override
	protected Enum[] getIDs() {
		return id.values();
	}
}

/*
 * Loads the ranking-category button layout and exposes its buttons as public fields so callers can
 * attach behaviour to them. The Hall of Fame and Information buttons are looked up but hidden
 * straight away, so they stay invisible unless a caller shows them.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.libgdx.overlap2d.SchemeWidget;

import java.text.DecimalFormat;

public class RankingButtonWidget extends SchemeWidget
{
	DecimalFormat format = 	new DecimalFormat("###,###");
	
	public enum id
	{
		RankingCategoryBeginner,
		RankingCategoryMaster,
		RankingCategoryPuzzle,
		RankingCategoryHonor,
		RankingCategoryGlobal,
		RankingCategoryHallOfFame,
		Information
	}

	public Button mRankingButton1 = null;
	public Button mRankingButton2 = null;
	public Button mRankingButton3 = null;
	public Button mRankingButton4 = null;
	public Button mRankingButton5= null;
	public Button mRankingButton6= null;
	public Button mInfoButton = null;

	public RankingButtonWidget()
	{
		super(R.raw.rankingbuttons);
		// Field numbers follow this assignment order, not the enum order: button 1 is Global, 2
		// Puzzle, 3 Beginner, 4 Master, 5 Honor and 6 Hall of Fame.
		mRankingButton1 = findActorByID(id.RankingCategoryGlobal);
		mRankingButton2 = findActorByID(id.RankingCategoryPuzzle);
		mRankingButton3 = findActorByID(id.RankingCategoryBeginner);
		mRankingButton4 = findActorByID(id.RankingCategoryMaster);
		mRankingButton5 = findActorByID(id.RankingCategoryHonor);
		mRankingButton6 = findActorByID(id.RankingCategoryHallOfFame);
		mRankingButton6.setVisible(false);
		mInfoButton = findActorByID(id.Information);
		mInfoButton.setVisible(false);
	}

	@Override
	protected Enum[] getIDs()
	{
		return id.values();
	}

}

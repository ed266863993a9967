/*
 * Shows a story stage's three star conditions, each with a star icon, a text label to its right
 * and a check stamp at the background's right edge, and animates the stars a player earned. The
 * constructor looks up the background and star images from the storyresult scheme, starts every
 * star dark, and places the labels and stamps relative to those images. updateStar fills the
 * labels from the story config for the given stage. It then resets all stars to dark, cancels
 * running animations and schedules a staggered stamp-and-light sequence for the first starAmount
 * stars.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;

public class ResultStarWidget extends SchemeWidget
{
	/**
	 * Actor ids for this widget; the constructor passes each of the four constants to
	 * findActorByID.
	 */
	public enum id
	{
		StarCriteriaDescriptionBars,
		CriteriaOneStar,
		CriteriaTwoStar,
		CriteriaThreeStar;
	}
	
	private Image background = null;
	private Image mStar1 = null;
	private Image mStar2 = null;
	private Image mStar3 = null;
	private ImageLabel mStarConLabel = null;
	private ImageLabel mStar1Label = null;
	private ImageLabel mStar2Label = null;
	private ImageLabel mStar3Label = null;
	private Image mStar1Stamp = null;
	private Image mStar2Stamp = null;
	private Image mStar3Stamp = null;
	
	public ResultStarWidget()
	{
		super(R.raw.storyresult);
	
		// Every label and stamp position below is computed from these scheme actors, so they must
		// be found before anything is placed.
		background = (Image) findActorByID(id.StarCriteriaDescriptionBars);
		mStar1 = (Image) findActorByID(id.CriteriaOneStar);
		mStar1.setDrawable(R.region.GameScreenIconStarDarken.toDrawable());
		mStar2 = (Image) findActorByID(id.CriteriaTwoStar);
		mStar2.setDrawable(R.region.GameScreenIconStarDarken.toDrawable());
		mStar3 = (Image) findActorByID(id.CriteriaThreeStar);
		mStar3.setDrawable(R.region.GameScreenIconStarDarken.toDrawable());
		// Title label centred horizontally on the background and set 20 units below its top edge;
		// for a background at x 0 with width 400 and a label 100 wide, x = 0 + (400 - 100) / 2 =
		// 150.
		mStarConLabel = new ImageLabel(R.strings.story_label_starcondition.getString(),32,Color.WHITE.toIntBits(),true,true);
		mStarConLabel.setPosition(background.getX()+(background.getWidth()-mStarConLabel.getWidth())/2 , background.getY()+background.getHeight()-mStarConLabel.getHeight()-20);
		addActor(mStarConLabel);
		// Each condition label starts with the raw multiplier text, marker included, and sits 10
		// units right of its star, vertically centred on it; updateStar replaces the text when a
		// story config is loaded.
		mStar1Label = new ImageLabel(R.strings.story_label_conditionmultiplier.getString(),32,Color.WHITE.toIntBits(),true,true);
		mStar1Label.setPosition(mStar1.getX()+mStar1.getWidth()+10 , mStar1.getY()+ (mStar1.getHeight()-mStar1Label.getHeight())/2);
		addActor(mStar1Label);
		mStar2Label = new ImageLabel(R.strings.story_label_conditionmultiplier.getString(),32,Color.WHITE.toIntBits(),true,true);
		mStar2Label.setPosition(mStar2.getX()+mStar2.getWidth()+10 , mStar2.getY()+ (mStar2.getHeight()-mStar2Label.getHeight())/2);
		addActor(mStar2Label);
		mStar3Label = new ImageLabel(R.strings.story_label_conditionmultiplier.getString(),32,Color.WHITE.toIntBits(),true,true);
		mStar3Label.setPosition(mStar3.getX()+mStar3.getWidth()+10 , mStar3.getY()+ (mStar3.getHeight()-mStar3Label.getHeight())/2);
		addActor(mStar3Label);
		
		// Stamps sit 20 units in from the background's right edge, centred on their star's row;
		// updateStar uses the same expression as its moveTo target, so an animated stamp lands
		// back on this spot.
		mStar1Stamp = new Image(R.region.GameScreenIconStarChecked.toDrawable());
		mStar1Stamp.setPosition(background.getX()+background.getWidth()-mStar1Stamp.getWidth()-20, mStar1.getY()+ (mStar1.getHeight()-mStar1Stamp.getHeight())/2);
		addActor(mStar1Stamp);
		
		mStar2Stamp = new Image(R.region.GameScreenIconStarChecked.toDrawable());
		mStar2Stamp.setPosition(background.getX()+background.getWidth()-mStar2Stamp.getWidth()-20, mStar2.getY()+ (mStar2.getHeight()-mStar2Stamp.getHeight())/2);
		addActor(mStar2Stamp);

		mStar3Stamp = new Image(R.region.GameScreenIconStarChecked.toDrawable());
		mStar3Stamp.setPosition(background.getX()+background.getWidth()-mStar3Stamp.getWidth()-20, mStar3.getY()+ (mStar3.getHeight()-mStar3Stamp.getHeight())/2);
		addActor(mStar3Stamp);
	}
	
	/**
	 * stageNum selects the stage in the story config; starAmount 0 to 3 picks how many stars,
	 * counted from the first, are animated as earned.
	 */
	public void updateStar(int stageNum, int starAmount){
		// Without a story config the labels keep their earlier text, but the star reset and the
		// animations below still run.
		if(DouDiZhu.getStoryConfig()!=null)
		{
			StoryStage storyStage=(StoryStage) DouDiZhu.getStoryConfig().getConfigStoryStage().get(stageNum);
				StoryStarCondition cond;
				// Reward entries at indices 1, 2 and 3 feed the first, second and third label.
				// Condition type 1 shows the win text, 2 the landlord-win text and 3 the
				// multiplier text with its amount. Any other type leaves the label as it was.
				cond=(StoryStarCondition) storyStage.getStoryStarReward().get(1);
				switch (cond.getStoryStarConditionType()) {
				case 1:
					mStar1Label.setText(R.strings.story_label_conditionwin.getString());
					break;
				case 2:
					mStar1Label.setText(R.strings.story_label_conditionlandlordwin.getString());
					break;
				case 3:
					// "XXX" in the text marks where the amount goes
					String [] array = R.strings.story_label_conditionmultiplier.getString().split("XXX");
					int amount = ((StoryStarCondition) storyStage.getStoryStarReward().get(1)).getStoryStarConditionAmount();
					// array[0] is the text before the marker and array[1] the text after it, so
					// the amount takes the marker's place.
					mStar1Label.setText(array[0]+amount+array[1]);
				default:
					break;
				}
				cond=(StoryStarCondition) storyStage.getStoryStarReward().get(2);
				switch (cond.getStoryStarConditionType()) {
				case 1:
					mStar2Label.setText(R.strings.story_label_conditionwin.getString());
					break;
				case 2:
					mStar2Label.setText(R.strings.story_label_conditionlandlordwin.getString());
					break;
				case 3:
					String [] array = R.strings.story_label_conditionmultiplier.getString().split("XXX");
					int amount = ((StoryStarCondition) storyStage.getStoryStarReward().get(2)).getStoryStarConditionAmount();
					mStar2Label.setText(array[0]+amount+array[1]);
					break;
				default:
					break;
				}
				cond=(StoryStarCondition) storyStage.getStoryStarReward().get(3);
				switch (cond.getStoryStarConditionType()) {
				case 1:
					mStar3Label.setText(R.strings.story_label_conditionwin.getString());
					break;
				case 2:
					mStar3Label.setText(R.strings.story_label_conditionlandlordwin.getString());
					break;
				case 3:
					String [] array = R.strings.story_label_conditionmultiplier.getString().split("XXX");
					int amount = ((StoryStarCondition) storyStage.getStoryStarReward().get(3)).getStoryStarConditionAmount();
					mStar3Label.setText(array[0]+amount+array[1]);
					break;
				default:
					break;
				}
		}
		
		// The appear runnables show a stamp and the light runnables swap a star to its lit region;
		// only the action sequences below run them.
		final Runnable action_star1appear = new Runnable() {
			
			@Override
			public void run() {
				mStar1Stamp.setVisible(true);
			}
		};
		final Runnable action_star2appear = new Runnable() {
			
			@Override
			public void run() {
				mStar2Stamp.setVisible(true);
			}
		};
		final Runnable action_star3appear = new Runnable() {
			
			@Override
			public void run() {
				mStar3Stamp.setVisible(true);
			}
		};
		
		Runnable action_star1light = new Runnable() {
			
			@Override
			public void run() {
				mStar1.setDrawable(R.region.GameScreenIconStar.toDrawable());	
			}
		};
		
		Runnable action_star2light = new Runnable() {
			
			@Override
			public void run() {
				mStar2.setDrawable(R.region.GameScreenIconStar.toDrawable());	
			}
		};
		
		Runnable action_star3light = new Runnable() {
			
			@Override
			public void run() {
				mStar3.setDrawable(R.region.GameScreenIconStar.toDrawable());	
			}
		};
		
		// Reset first, so a repeated call starts from dark stars with no actions left over from an
		// earlier call that could still show a stamp or light a star.
		mStar1.setDrawable(R.region.GameScreenIconStarDarken.toDrawable());
		mStar2.setDrawable(R.region.GameScreenIconStarDarken.toDrawable());
		mStar3.setDrawable(R.region.GameScreenIconStarDarken.toDrawable());
		mStar1.clearActions();
		mStar2.clearActions();
		mStar3.clearActions();
		mStar1Stamp.clearActions();
		mStar2Stamp.clearActions();
		mStar3Stamp.clearActions();
		switch (starAmount) {
		case 0:
			// No stars earned: all stamps hidden, and the stars were already set dark above.
			mStar1Stamp.setVisible(false);
			mStar2Stamp.setVisible(false);
			mStar3Stamp.setVisible(false);
			break;
		case 1:
			mStar1Stamp.setVisible(false);
			mStar1Stamp.clearActions();
			// Stamp sequence: while hidden, instantly scale to 5x and shift by (100, 100), wait
			// 4.0 s, show, then over 0.5 s shrink to 1x and move back to the resting position.
			// Because the final move is absolute, the relative shift never builds up across calls.
			mStar1Stamp.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5, 0),Actions.moveBy(100, 100, 0)),
					Actions.delay(4.0f),
					Actions.run(action_star1appear),
					Actions.parallel(Actions.scaleTo(1, 1,0.5f),Actions.moveTo(background.getX()+background.getWidth()-mStar1Stamp.getWidth()-20, mStar1.getY()+ (mStar1.getHeight()-mStar1Stamp.getHeight())/2,0.5f))
					));
			mStar1.clearActions();
			// The star lights at 4.5 s, the moment its stamp finishes landing (4.0 s delay plus
			// 0.5 s move).
			mStar1.addAction(Actions.sequence(Actions.delay(4.5f),Actions.run(action_star1light)));
			mStar2Stamp.setVisible(false);
			mStar3Stamp.setVisible(false);
			break;
		case 2:
			mStar1Stamp.setVisible(false);
			mStar1Stamp.clearActions();
			mStar1Stamp.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5, 0),Actions.moveBy(100, 100, 0)),
					Actions.delay(4.0f),
					Actions.run(action_star1appear),
					Actions.parallel(Actions.scaleTo(1, 1,0.5f),Actions.moveTo(background.getX()+background.getWidth()-mStar1Stamp.getWidth()-20, mStar1.getY()+ (mStar1.getHeight()-mStar1Stamp.getHeight())/2,0.5f))
					));
			mStar1.clearActions();
			mStar1.addAction(Actions.sequence(Actions.delay(4.5f),Actions.run(action_star1light)));

			mStar2Stamp.setVisible(false);
			mStar2Stamp.clearActions();
			// Each later star is offset by 0.5 s: the second stamp starts at 4.5 s and lands as
			// its star lights at 5.0 s.
			mStar2Stamp.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5, 0),Actions.moveBy(100, 100, 0)),
					Actions.delay(4.5f),
					Actions.run(action_star2appear),
					Actions.parallel(Actions.scaleTo(1, 1,0.5f),Actions.moveTo(background.getX()+background.getWidth()-mStar2Stamp.getWidth()-20, mStar2.getY()+ (mStar2.getHeight()-mStar2Stamp.getHeight())/2,0.5f))
					));
			mStar2.clearActions();
			mStar2.addAction(Actions.sequence(Actions.delay(5.0f),Actions.run(action_star2light)));
			
			// With two stars earned, the third stamp stays hidden and its star stays dark.
			mStar3Stamp.setVisible(false);
			
			
			
			break;
		case 3:
			mStar1Stamp.setVisible(false);
			mStar1Stamp.clearActions();
			mStar1Stamp.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5, 0),Actions.moveBy(100, 100, 0)),
					Actions.delay(4.0f),
					Actions.run(action_star1appear),
					Actions.parallel(Actions.scaleTo(1, 1,0.5f),Actions.moveTo(background.getX()+background.getWidth()-mStar1Stamp.getWidth()-20, mStar1.getY()+ (mStar1.getHeight()-mStar1Stamp.getHeight())/2,0.5f))
					));
			mStar1.clearActions();
			mStar1.addAction(Actions.sequence(Actions.delay(4.5f),Actions.run(action_star1light)));

			mStar2Stamp.setVisible(false);
			mStar2Stamp.clearActions();
			mStar2Stamp.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5, 0),Actions.moveBy(100, 100, 0)),
					Actions.delay(4.5f),
					Actions.run(action_star2appear),
					Actions.parallel(Actions.scaleTo(1, 1,0.5f),Actions.moveTo(background.getX()+background.getWidth()-mStar2Stamp.getWidth()-20, mStar2.getY()+ (mStar2.getHeight()-mStar2Stamp.getHeight())/2,0.5f))
					));
			mStar2.clearActions();
			mStar2.addAction(Actions.sequence(Actions.delay(5.0f),Actions.run(action_star2light)));
			
			mStar3Stamp.setVisible(false);
			mStar3Stamp.clearActions();
			// The third stamp starts at 5.0 s and its star lights at 5.5 s, so the three stars
			// light at 4.5, 5.0 and 5.5 s.
			mStar3Stamp.addAction(Actions.sequence(
					Actions.parallel(Actions.scaleTo(5f, 5, 0),Actions.moveBy(100, 100, 0)),
					Actions.delay(5.0f),
					Actions.run(action_star3appear),
					Actions.parallel(Actions.scaleTo(1, 1,0.5f),Actions.moveTo(background.getX()+background.getWidth()-mStar3Stamp.getWidth()-20, mStar3.getY()+ (mStar3.getHeight()-mStar3Stamp.getHeight())/2,0.5f))
					));
			mStar3.clearActions();
			mStar3.addAction(Actions.sequence(Actions.delay(5.5f),Actions.run(action_star3light)));
			
			break;
		// A starAmount outside 0 to 3 leaves the stamps' visibility as it was, with the stars dark
		// and no animations queued.
		default:
			break;
		}
		
	}

	/**
	 * Returns all four constants of this widget's id enum to the SchemeWidget base.
	 */
	@Override
	protected Enum[] getIDs()
	{
		return id.values();
	}
}

/*
 * Shows the end-of-match result for the two other players at the table. The constructor takes the
 * avatar, landlord and bankrupt images from a scheme layout and builds name and score labels to
 * the right of each avatar. updateResult reads a MatchEndResponse together with the next and
 * previous player details held by GameScreen. It fills names and avatars, animates each score up
 * to its final value, shows the landlord mark, and plays a delayed pop-in for any bankrupt player.
 * The next and previous halves repeat the same steps on separate fields.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.response.async.MatchEndResponse;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import java.text.DecimalFormat;

/**
 * GameScreen's results widget.
 *
 */
public class OthersResultWidget extends SchemeWidget {
    /**
     * Groups thousands and drops decimals, e.g. 1234567 formats as "1,234,567" and -999999999 as
     * "-999,999,999".
     */
    final DecimalFormat format = new DecimalFormat("###,###");

    private HttpImage mNextAvatar = null;
    private HttpImage mPreviousAvatar = null;
    private Image mNextLandlord = null;
    private Image mPreviousLandlord = null;
    private Image mNextBankrupt = null;
    private Image mPreviousBankrupt = null;
    private ImageLabel mNextScore = null;
    private ImageLabel mPreviousScore = null;
    private ImageLabel mNextName = null;
    private ImageLabel mPreviousName = null;

    public OthersResultWidget() {
        super(R.raw.othersresult);

        Image image = findActorByID(id.OtherPlayerResultBar);

        mNextAvatar = findActorByID(id.PlayerNextAvatar);

        mNextLandlord = findActorByID(id.PlayerNextLandlord);
        mNextBankrupt = findActorByID(id.PlayerNextBankrupt);
        mPreviousAvatar = findActorByID(id.PlayerPreviousAvatar);
        mPreviousLandlord = findActorByID(id.PlayerPreviousLandlord);
        mPreviousBankrupt = findActorByID(id.PlayerPreviousBankrupt);

        // The placeholder text sets the label's starting size, and the position below uses that
        // height. The name's top edge sits 10 units under the avatar's top and 25 units right of
        // the avatar.
        mNextName = new ImageLabel("aaa",32, Color.WHITE.toIntBits());
        mNextName.setPosition(mNextAvatar.getX() + mNextAvatar.getWidth() + 25, mNextAvatar.getY() + mNextAvatar.getHeight() - mNextName.getHeight()-10);
        addActor(mNextName);

        mPreviousName = new ImageLabel("aaa",32, Color.WHITE.toIntBits());
        mPreviousName.setPosition(mPreviousAvatar.getX() + mPreviousAvatar.getWidth() + 25, mPreviousAvatar.getY() + mPreviousAvatar.getHeight() - mPreviousName.getHeight()-10);
        addActor(mPreviousName);

        // The score label goes 15 units below the name label and is created with placeholder text
        // so it has a height to position by.
        mNextScore = new ImageLabel(format.format(-999999999L),32, Color.WHITE.toIntBits());
        mNextScore.setPosition(mNextAvatar.getX() + mNextAvatar.getWidth() + 25, mNextName.getY() - mNextScore.getHeight() - 15);
        addActor(mNextScore);

        mPreviousScore = new ImageLabel(format.format(-999999999L),32, Color.WHITE.toIntBits());
        mPreviousScore.setPosition(mPreviousAvatar.getX() + mPreviousAvatar.getWidth() + 25, mPreviousName.getY() - mPreviousScore.getHeight() - 15);
        addActor(mPreviousScore);
    }

    /**
     * Only score keys equal to the next or previous player's ID are handled, and any other key is
     * skipped. The landlord and bankrupt steps then run once for both players. getMatchDiZhu must
     * not be null, and the bankrupt map needs an entry for both player IDs, since each lookup is
     * unboxed to a boolean.
     */
    public void updateResult(MatchEndResponse response) {
        for(String pID : response.getResponseMatch().getMatchScore().keySet()){
            if (pID.equals(GameScreen.getNextPlayerID())) {
                String name = GameScreen.getNextPlayerName();
                // Names longer than 12 characters keep their first 11 plus "...". A 15-character
                // name becomes 14 characters.
                if(name.length()>12){
                    name = name.substring(0,11);
                    name += "...";
                }

                mNextName.setText(name);

                Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
                mNextAvatar.setVisible(true);
                if (GameScreen.getNextPlayerGender() == Player.Gender.Female) {
                    mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
                }

                // With no avatar URL the gender-based default is shown directly. Otherwise the URL
                // is loaded with the default passed along with it.
                if (GameScreen.getNextPlayerAvatar() == null
                        || "".equals(GameScreen.getNextPlayerAvatar())) {
                    mNextAvatar.setDrawable(mDefaultThumbnail);
                } else {
                    mNextAvatar.setImageURL(GameScreen.getNextPlayerAvatar(),mDefaultThumbnail);
                    mNextAvatar.pack();
                }


                //region Animate the score
                final double finalAmount = response.getResponseMatch().getMatchScore().get(pID);
                // The step is the final score divided by 20 and truncated toward zero. For 1050
                // the step is 52, so the counter shows +52, +104, ... +988 and then +1,050. For
                // -1050 it shows -52 up to -988 and then -1,050.
                final double increaseNum = (int)(finalAmount/20);
                // A one-element array, because the anonymous Runnable cannot reassign a captured
                // local but can change an array slot.
                int[] num = {0};
                Runnable increaseNumNext = new Runnable() {
                    @Override
                    public void run() {
                        if(finalAmount>0){
                            num[0]++;
                            mNextScore.setText("+" + format.format(increaseNum*num[0]+0));
                        }
                        else{
                            num[0]++;
                            mNextScore.setText("" + format.format(increaseNum*num[0] + 0));
                        }
                    }
                };
                // Writes the exact final value, which covers the remainder the truncated step
                // leaves out.
                Runnable updateFinalScore = new Runnable() {
                    @Override
                    public void run() {
                        if(finalAmount>0){
                            mNextScore.setText("+" + format.format(finalAmount));
                        }
                        else{
                            mNextScore.setText("" + format.format(finalAmount));
                        }
                    }
                };
                // Clearing first stops a counter left from an earlier result from writing into the
                // same label. The two branches differ only in colour, so non-positive and positive
                // scores are told apart.
                if(response.getResponseMatch().getMatchScore().get(pID)<=0){
                    mNextScore.clearActions();
                    // 19 counter steps and then the final value, 20 updates in all. The steps run
                    // over successive frames as the actor acts.
                    mNextScore.addAction(Actions.sequence(Actions.repeat(19,Actions.run(increaseNumNext)),Actions.run(updateFinalScore)));
                    mNextScore.setPosition(mNextAvatar.getX() + mNextAvatar.getWidth() + 25, mNextName.getY() - mNextScore.getHeight() - 15);
                    mNextScore.setColor(0xFFFF0000);

                }
                else{
                    mNextScore.clearActions();
                    mNextScore.addAction(Actions.sequence(Actions.repeat(19,Actions.run(increaseNumNext)),Actions.run(updateFinalScore)));
                    mNextScore.setPosition(mNextAvatar.getX() + mNextAvatar.getWidth() + 25, mNextName.getY() - mNextScore.getHeight() - 15);
                    mNextScore.setColor(0xFFFFFF00);
                }
                //endregion

                mNextScore.pack();
            } else if (pID.equals(GameScreen.getPreviousPlayerID())) {
                String name = GameScreen.getPreviousPlayerName();
                if(name.length()>12){
                    name = name.substring(0,11);
                    name += "...";
                }

                mPreviousName.setText(name);

                Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
                mPreviousAvatar.setVisible(true);
                if (GameScreen.getPreviousPlayerGender() == Player.Gender.Female) {
                    mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
                }

                if (GameScreen.getPreviousPlayerAvatar() == null
                        || "".equals(GameScreen.getPreviousPlayerAvatar())) {
                    mPreviousAvatar.setDrawable(mDefaultThumbnail);
                } else {
                    mPreviousAvatar.setImageURL(GameScreen.getPreviousPlayerAvatar(),mDefaultThumbnail);
                    mPreviousAvatar.pack();
                }


                //region Animate the score
                final double finalAmount = (double) response.getResponseMatch().getMatchScore().get(pID);
                final double increaseNum = (int)(finalAmount/20);
                int[] num = {0};
                Runnable increaseNumPrevious = new Runnable() {
                    @Override
                    public void run() {
                        if(finalAmount>0){
                            num[0]++;
                            mPreviousScore.setText("+" + format.format(increaseNum*num[0] + 0));
                        }
                        else{
                            num[0]++;
                            mPreviousScore.setText("" + format.format(increaseNum*num[0] + 0));
                        }
                    }
                };
                Runnable updateFinalScore = new Runnable() {
                    @Override
                    public void run() {
                        if(finalAmount>0){
                            mPreviousScore.setText("+" + format.format(finalAmount));
                        }
                        else{
                            mPreviousScore.setText("" + format.format(finalAmount));
                        }
                    }
                };
                if((double)response.getResponseMatch().getMatchScore().get(pID)<=0){
                    mPreviousScore.clearActions();
                    mPreviousScore.addAction(Actions.sequence(Actions.repeat(19,Actions.run(increaseNumPrevious)),Actions.run(updateFinalScore)));
                    mPreviousScore.setPosition(mPreviousAvatar.getX() + mPreviousAvatar.getWidth() + 25, mPreviousName.getY() - mPreviousScore.getHeight() - 15);
                    mPreviousScore.setColor(0xFFFF0000);

                }
                else{
                    mPreviousScore.clearActions();
                    mPreviousScore.addAction(Actions.sequence(Actions.repeat(19,Actions.run(increaseNumPrevious)),Actions.run(updateFinalScore)));
                    mPreviousScore.setPosition(mPreviousAvatar.getX() + mPreviousAvatar.getWidth() + 25, mPreviousName.getY() - mPreviousScore.getHeight() - 15);
                    mPreviousScore.setColor(0xFFFFFF00);
                }
                //endregion

                mPreviousScore.pack();
            }
        }

        // The landlord mark shows only for the player whose ID matches the match's DiZhu, and it
        // is hidden for the other.
        if (response.getResponseMatch().getMatchDiZhu().equals(GameScreen.getNextPlayerID())) {
            mNextLandlord.setVisible(true);
        } else {
            mNextLandlord.setVisible(false);
        }

        if (response.getResponseMatch().getMatchDiZhu().equals(GameScreen.getPreviousPlayerID())) {
            mPreviousLandlord.setVisible(true);
        } else {
            mPreviousLandlord.setVisible(false);
        }


        // The mark jumps 100 units up and right at five times its size with no duration. It then
        // becomes visible and shrinks back to its place and size over half a second, so its final
        // position is unchanged.
        if (response.getResponseMatch().getMatchPlayersBankrupt().get(GameScreen.getNextPlayerID())) {
            Runnable showBankrupt = new Runnable() {
                @Override
                public void run() {
                    mNextBankrupt.setVisible(true);
                }
            };
            mNextBankrupt.clearActions();
            // Waits 2 seconds here against 3 for the previous player, so the two pop-ins do not
            // play at the same time.
            mNextBankrupt.addAction(Actions.sequence(Actions.delay(2), Actions.parallel(Actions.moveBy(100, 100), Actions.scaleTo(5, 5)), Actions.run(showBankrupt), Actions.parallel(Actions.moveBy(-100, -100, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
            mNextBankrupt.pack();
        }
        else{
            // Hidden when the player is not bankrupt, so a mark from an earlier match does not
            // stay on screen.
            mNextBankrupt.setVisible(false);
            mNextBankrupt.pack();
        }

        if (response.getResponseMatch().getMatchPlayersBankrupt().get(GameScreen.getPreviousPlayerID())) {
            Runnable showBankrupt = new Runnable() {
                @Override
                public void run() {
                    mPreviousBankrupt.setVisible(true);
                }
            };
            mPreviousBankrupt.clearActions();
            mPreviousBankrupt.addAction(Actions.sequence(Actions.delay(3), Actions.parallel(Actions.moveBy(100, 100), Actions.scaleTo(5, 5)), Actions.run(showBankrupt), Actions.parallel(Actions.moveBy(-100, -100, 0.5f), Actions.scaleTo(1, 1, 0.5f))));
            mPreviousBankrupt.pack();
        }
        else{
            mPreviousBankrupt.setVisible(false);
            mPreviousBankrupt.pack();
        }
    }

    @Override
    protected Enum[] getIDs() {
        return id.values();
    }

    public enum id {
        OtherPlayerResultBar,
        PlayerNextAvatar,
        PlayerPreviousAvatar,
        PlayerNextLandlord,
        PlayerPreviousLandlord,
        PlayerNextBankrupt,
        PlayerPreviousBankrupt
    }
}

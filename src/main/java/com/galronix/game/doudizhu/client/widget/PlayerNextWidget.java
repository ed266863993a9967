/*
 * Profile panel for the player seated next in turn, built from the R.raw.profilenext scheme by
 * SchemeWidget. getIDs supplies the id constants that findActorByID uses to fetch the avatar,
 * flag, honour badge and landlord icon from that scheme. The constructor adds a half-scale
 * card-back icon, a card-count label and a name label, each positioned from those scheme actors.
 * updateProfile fills the panel for normal games with badge, clan flag, name and card count.
 * updateStoryProfile does the same for story mode and stores the raw player name in mName, which
 * updateStoryFlagType reads afterwards, so story mode needs updateStoryProfile before
 * updateStoryFlagType.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayerNextWidget extends SchemeWidget {
    /**
     * Identifiers for actors defined in the scheme, returned by getIDs and passed to
     * findActorByID.
     */
    public enum id{
        GameIconLandlord,
        Avatar,
        Flag,
        HonorRankIcon
    }

    private Image mCardIcon = null;
    private ImageLabel mCardAmount = null;
    private ImageLabel mUserNameLabel = null;

    private HttpImage mAvatar = null;
    private Image mFlag = null;
    /**
     * Field initialisers run after the super constructor returns, so the scheme is already loaded
     * when this lookup happens.
     */
    private Image mLandlordIcon = (Image) findActorByID(id.GameIconLandlord);

    private Image mHonorRankIcon = null;

    /**
     * Raw story-mode identifier such as "Soldier" or "Boss1", kept so updateStoryFlagType can
     * compare it after the label shows localised text; it stays null until updateStoryProfile
     * runs.
     */
    private String mName = null;

    public PlayerNextWidget() {
        super(R.raw.profilenext);

        mAvatar = (HttpImage)findActorByID(id.Avatar);
        mFlag = (Image) findActorByID(id.Flag);

        mHonorRankIcon = (Image) findActorByID(id.HonorRankIcon);

        mCardIcon = new Image(R.region.card_back.toDrawable());
        mCardIcon.setScale(0.5f);
        // The icon is scaled by 0.5 while getWidth and getHeight report the unscaled size, hence
        // the 0.5 factors. Its on-screen right half overlaps the avatar's right edge, and it sits
        // 10 units below the landlord icon.
        mCardIcon.setPosition(mAvatar.getX()+mAvatar.getWidth()-mCardIcon.getWidth()*0.5f, mLandlordIcon.getY()-mCardIcon.getHeight()*0.5f-10f);
        addActor(mCardIcon);

        mCardAmount = new ImageLabel("0", 36, Color.WHITE.toIntBits());
        // Places the count 20 units left of the card icon, vertically centred within the icon's
        // scaled height.
        mCardAmount.setPosition(mCardIcon.getX()-mCardAmount.getWidth()-20f, mCardIcon.getY()+(mCardIcon.getHeight()*0.5f-mCardAmount.getHeight())/2f);
        addActor(mCardAmount);

        mUserNameLabel = new ImageLabel("",  36, Color.WHITE.toIntBits());
        // Right-aligns the name with the avatar's right edge, with the label's vertical centre on
        // the top edge of the flag.
        mUserNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() - mUserNameLabel.getWidth(), mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight()/2f);
        addActor(mUserNameLabel);
    }

    public void updateProfile(@NotNull String playerName, @NotNull List<Card> playerCards, int country, int playerRank){

        // Ranks 1 to 19 make the badge visible and rank 0 hides it. Any other value changes
        // neither visibility nor drawable. Odd ranks pick a Low badge and even ranks a High one,
        // going from Nine down to One, and 19 picks Immortal.
        if (playerRank >= 1 && playerRank <= 19) mHonorRankIcon.setVisible(true);
        switch(playerRank){
            case 0 :
                mHonorRankIcon.setVisible(false);
                break;
            case 1:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowNine.toDrawable());
                break;
            case 2:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighNine.toDrawable());
                break;
            case 3:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowEight.toDrawable());
                break;
            case 4:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighEight.toDrawable());
                break;
            case 5:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowSeven.toDrawable());
                break;
            case 6:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighSeven.toDrawable());
                break;
            case 7:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowSix.toDrawable());
                break;
            case 8:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighSix.toDrawable());
                break;
            case 9:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowFive.toDrawable());
                break;
            case 10:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighFive.toDrawable());
                break;
            case 11:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowFour.toDrawable());
                break;
            case 12:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighFour.toDrawable());
                break;
            case 13:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowThree.toDrawable());
                break;
            case 14:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighThree.toDrawable());
                break;
            case 15:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowTwo.toDrawable());
                break;
            case 16:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighTwo.toDrawable());
                break;
            case 17:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowOne.toDrawable());
                break;
            case 18:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighOne.toDrawable());
                break;
            case 19:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesImmortal.toDrawable());
                break;
        }

        // The flag is always made visible here. Country values other than 1, 2 or 3 keep whatever
        // drawable the flag already had.
        mFlag.setVisible(true);
        switch(country){
            case 1 :
                mFlag.setDrawable(R.region.MainScreenIconShuClan.toDrawable());
                break;
            case 2 :
                mFlag.setDrawable(R.region.MainScreenIconWeiClan.toDrawable());
                break;
            case 3 :
                mFlag.setDrawable(R.region.MainScreenIconWuClan.toDrawable());
                break;
        }

        String name = playerName;
        // Names longer than 10 characters are cut to their first 9 plus "...": "Alexandrina" (11)
        // becomes "Alexandri...", while a 10-character name is kept whole.
        if (name.length() > 10) {
            name = name.substring(0, 9);
            name += "...";
        }

        mUserNameLabel.setText(name);
        // Unlike the constructor and the story methods, this aligns the name against the avatar's
        // top edge rather than the flag's.
        mUserNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() - mUserNameLabel.getWidth(), mAvatar.getY() + mAvatar.getHeight() - mUserNameLabel.getHeight()/2f);
        mUserNameLabel.pack();

        // The count is the list size, so an empty hand shows "0".
        mCardAmount.setText(""+playerCards.size());
        mCardAmount.pack();
    }

    public void updateStoryProfile(@NotNull String playerName, @NotNull List<Card> playerCards, int playerRank){

        // Same badge mapping as updateProfile; values outside 0 to 19 leave the badge as it was.
        if (playerRank >= 1 && playerRank <= 19) mHonorRankIcon.setVisible(true);
        switch(playerRank){
            case 0 :
                mHonorRankIcon.setVisible(false);
                break;
            case 1:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowNine.toDrawable());
                break;
            case 2:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighNine.toDrawable());
                break;
            case 3:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowEight.toDrawable());
                break;
            case 4:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighEight.toDrawable());
                break;
            case 5:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowSeven.toDrawable());
                break;
            case 6:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighSeven.toDrawable());
                break;
            case 7:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowSix.toDrawable());
                break;
            case 8:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighSix.toDrawable());
                break;
            case 9:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowFive.toDrawable());
                break;
            case 10:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighFive.toDrawable());
                break;
            case 11:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowFour.toDrawable());
                break;
            case 12:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighFour.toDrawable());
                break;
            case 13:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowThree.toDrawable());
                break;
            case 14:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighThree.toDrawable());
                break;
            case 15:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowTwo.toDrawable());
                break;
            case 16:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighTwo.toDrawable());
                break;
            case 17:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowOne.toDrawable());
                break;
            case 18:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighOne.toDrawable());
                break;
            case 19:
                mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesImmortal.toDrawable());
                break;
        }

        // Story mode hides the clan flag; updateStoryFlagType shows it again with a friend or
        // enemy marker.
        mFlag.setVisible(false);
        mAvatar.setVisible(true);

        String name = playerName;
        // mName keeps the raw identifier before name is replaced with a localised string below.
        mName = name;

        // Only these four identifiers get a localised name and a fixed avatar; any other name is
        // shown as given, and the avatar is left unchanged.
        if(playerName.equals("Soldier")){
            name = R.strings.story_label_soldiername.getString();
            mAvatar.setDrawable(R.region.mainmenu_icon_defaultmale.toDrawable());
        }else if (playerName.equals("Boss1")){
            name = R.strings.story_label_boss1name.getString();
            mAvatar.setDrawable(R.region.IconStoryModeAvatarMiniBossOneNext.toDrawable());
        }else if(playerName.equals("Boss2")){
            name = R.strings.story_label_boss2name.getString();
            mAvatar.setDrawable(R.region.IconStoryModeAvatarMiniBossTwoNext.toDrawable());
        }else if(playerName.equals("Boss3")){
            name = R.strings.story_label_boss3name.getString();
            mAvatar.setDrawable(R.region.IconStoryModeAvatarFinalBossNext.toDrawable());
        }

        // Truncation applies to the localised text, with the same 10-character limit as
        // updateProfile.
        if (name.length() > 10) {
            name = name.substring(0, 9);
            name += "...";
        }

        mUserNameLabel.setText(name);
        mUserNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() - mUserNameLabel.getWidth(), mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight()/2f);
        mUserNameLabel.pack();

        mCardAmount.setText(""+playerCards.size());
        mCardAmount.pack();
    }

    public void updatePlayerAvatar(String avatar, Player.Gender gender){
        // Male thumbnail is the default, and only Player.Gender.Female switches to the female one,
        // so a null gender gets the male image.
        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
        mAvatar.setVisible(true);
        if(gender == Player.Gender.Female){
            mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
        }
        // A non-empty URL goes to HttpImage together with the default drawable. A null or empty
        // URL sets the default directly.
        if (avatar != null && !"".equals(avatar)) {
            mAvatar.setImageURL(avatar, mDefaultThumbnail);
            mAvatar.pack();
        } else {
            // Not Load http, load default immediately
            mAvatar.setDrawable(mDefaultThumbnail);
        }
    }

    /**
     * Only the avatar, flag, name and landlord icon are cleared; the honour badge, card icon and
     * card count stay as they were.
     */
    public void clearProfile(){
        mAvatar.setVisible(false);
        mFlag.setVisible(false);
        mUserNameLabel.setText("");

        mLandlordIcon.setVisible(false);
    }

    /**
     * Type 0 selects the landlord portrait and type 1 the peasant portrait. Any gender other than
     * Male gets the female variant, and other type values leave the avatar unchanged.
     */
    public void updatePlayerAvatar(int type, Player.Gender gender){
        mAvatar.setVisible(true);
        switch(type){
            case 0 :
                if(gender == Player.Gender.Male){
                    mAvatar.setDrawable(R.region.GameIconNextLandlordMale.toDrawable());
                }else{
                    mAvatar.setDrawable(R.region.GameIconNextLandlordFemale.toDrawable());
                }
                break;
            case 1:
                if(gender == Player.Gender.Male){
                    mAvatar.setDrawable(R.region.GameIconNextPeasantMale.toDrawable());
                }else{
                    mAvatar.setDrawable(R.region.GameIconNextPeasantFemale.toDrawable());
                }
                break;
        }
    }

    /**
     * Type 0 marks a friend and type 1 an enemy; other values show the flag with its previous
     * drawable. Reads mName, so calling this before updateStoryProfile throws a
     * NullPointerException on mName.equals.
     */
    public void updateStoryFlagType(int type){
        mFlag.setVisible(true);
        switch(type){
            case 0 :
                mFlag.setDrawable(R.region.IconStoryModeFriend.toDrawable());
                // As a friend, the "Soldier" entry swaps to the soldier portrait while keeping the
                // name set by updateStoryProfile.
                if(mName.equals("Soldier")){
                    mAvatar.setDrawable(R.region.IconStoryModeAvatarSoldierNext.toDrawable());
                }
                 break;
            case 1:
                mFlag.setDrawable(R.region.IconStoryModeEnemy.toDrawable());

                String name = mName;
                // As an enemy, "Soldier" is relabelled with the yellowname string and given the
                // thief portrait; the bosses keep their own names and avatars.
                if(mName.equals("Soldier")){
                    name = R.strings.story_label_yellowname.getString();
                    mAvatar.setDrawable(R.region.IconStoryModeAvatarThiefNext.toDrawable());
                }else if(mName.equals("Boss1")){
                    name = R.strings.story_label_boss1name.getString();
                }else if(mName.equals("Boss2")){
                    name = R.strings.story_label_boss2name.getString();
                }else if(mName.equals("Boss3")){
                    name = R.strings.story_label_boss3name.getString();
                }

                if (name.length() > 10) {
                    name = name.substring(0, 9);
                    name += "...";
                }

                mUserNameLabel.setText(name);
                // Re-applies truncation and flag-relative placement because the name text may have
                // changed for the enemy case.
                mUserNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() - mUserNameLabel.getWidth(), mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight()/2f);
                mUserNameLabel.pack();
                break;
        }
    }

    public void setLandlordVisible(boolean visible){
        // Null check guards against the scheme lacking a GameIconLandlord actor.
        if(mLandlordIcon != null){
            mLandlordIcon.setVisible(visible);
        }
    }

    public void updateCardAmount(int cardNum){
        if(mCardAmount != null){
            // Setting the count also makes it visible again after setCardDeckVisible(false). pack
            // then resizes this panel to the new label size.
            mCardAmount.setVisible(true);
            mCardAmount.setText(""+cardNum);

            mCardAmount.pack();
            pack();
        }
    }

    public void setCardDeckVisible(boolean visible){
        if(mCardIcon != null){
            mCardIcon.setVisible(visible);
            // The icon and count are toggled together, so hiding the deck also hides the number.
            mCardAmount.setVisible(visible);

            mCardIcon.pack();
            pack();
        }
    }

    /**
     * Avatar bounds as reported by the scheme actor, relative to its parent, so callers can place
     * effects over the avatar.
     */
    public float getAvatarPosX(){
        return mAvatar.getX();
    }

    public float getAvatarPosY(){
        return mAvatar.getY();
    }

    public float getAvatarWidth(){
        return mAvatar.getWidth();
    }

    public float getAvatarHeight(){
        return mAvatar.getHeight();
    }

    /**
     * Supplies every id constant to SchemeWidget, which is what findActorByID resolves against.
     */
    @Override
    protected Enum[] getIDs() {
        return id.values();
    }
}

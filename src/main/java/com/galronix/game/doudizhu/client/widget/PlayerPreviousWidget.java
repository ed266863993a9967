/*
 * Draws the compact profile panel for another seat at the card table. It is built from the
 * profileprevious scheme, plus a card-back icon and two text labels added in code. The constructor
 * looks up four scheme actors by the id constants and lays the extra actors out relative to their
 * bounds. Callers then push data in: updateProfile for normal matches, updateStoryProfile followed
 * by updateStoryFlagType in story mode, and updateCardAmount or setCardDeckVisible during play.
 * mName is the only value carried between calls; updateStoryProfile writes it and
 * updateStoryFlagType reads it.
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

public class PlayerPreviousWidget extends SchemeWidget {
    /**
     * Constants passed to findActorByID in the constructor and returned by getIDs. Each must
     * resolve to an actor of the type the constructor casts it to, or that cast throws
     * ClassCastException.
     */
    public enum id {
        GameIconLandlord,
        Avatar,
        Flag,
        HonorRankIcon
    }

    /**
     * The card-back icon and the remaining-card counter are built in code rather than taken from
     * the scheme, so their positions come only from the constructor's arithmetic.
     */
    private Image mCardIcon = null;
    private ImageLabel mCardAmount = null;

    private ImageLabel mUserNameLabel = null;

    private HttpImage mAvatar = null;

    private Image mFlag = null;

    private Image mHonorRankIcon = null;

    private Image mLandlordIcon = null;

    /**
     * Raw player name kept by updateStoryProfile. updateStoryFlagType compares it against the
     * story names and dereferences it, so updateStoryProfile must have run first; until then it is
     * null.
     */
    private String mName = null;

    public PlayerPreviousWidget() {
        super(R.raw.profileprevious);

        mLandlordIcon = (Image) findActorByID(id.GameIconLandlord);
        mAvatar = (HttpImage) findActorByID(id.Avatar);
        mFlag = (Image) findActorByID(id.Flag);
        mHonorRankIcon = (Image) findActorByID(id.HonorRankIcon);

        mCardIcon = new Image(R.region.card_back.toDrawable());
        // setScale does not change what getWidth or getHeight return, so the layout below
        // multiplies by 0.5 to get the drawn size.
        mCardIcon.setScale(0.5f);
        // Puts the top of the scaled icon 10 units below the landlord icon's y. Example: landlord
        // y 200 and icon height 80 give y = 200 - 40 - 10 = 150, so the drawn icon spans 150 to
        // 190.
        mCardIcon.setPosition(15f,
                mLandlordIcon.getY() - mCardIcon.getHeight() * 0.5f - 10f);
        addActor(mCardIcon);
        mCardAmount = new ImageLabel("0", 36, Color.WHITE.toIntBits());

        // Places the count 10 units right of the scaled icon and centres it vertically on the
        // drawn height. Example: icon height 80 (40 drawn) and label height 30 give a y offset of
        // (40 - 30) / 2 = 5.
        mCardAmount.setPosition(mCardIcon.getX() + mCardIcon.getWidth() * 0.5f + 10f,
                mCardIcon.getY() + (mCardIcon.getHeight() * 0.5f - mCardAmount.getHeight()) / 2f);
        addActor(mCardAmount);

        mUserNameLabel = new ImageLabel("", 36, Color.WHITE.toIntBits());
        // Sets the name label's x to the avatar's left edge plus 5 and centres it vertically on
        // the flag's top edge. updateStoryProfile and updateStoryFlagType recompute this same
        // position after they set text.
        mUserNameLabel.setPosition(mAvatar.getX() + 5f, mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight() / 2f);
        addActor(mUserNameLabel);
    }

    /**
     * Only the size of playerCards is used. Rank 0 hides the badge. Ranks 1 to 19 swap the
     * drawable and show the badge. Any other rank leaves the badge as it was.
     */
    public void updateProfile(@NotNull String playerName, @NotNull List<Card> playerCards, int country, int playerRank) {
        // This switch only picks a badge drawable or hides the badge. It never shows the badge;
        // the range check below does that.
        switch (playerRank) {
            case 0:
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
        if (playerRank >= 1 && playerRank <= 19) {
            mHonorRankIcon.setVisible(true);
        }

        // Re-shows the flag and avatar, undoing clearProfile. A country outside 1 to 3 keeps
        // whatever flag drawable was set before.
        mFlag.setVisible(true);
        mAvatar.setVisible(true);
        // country: 1 - Shu, 2 - Wei, 3 - Wu
        switch (country) {
            case 1:
                mFlag.setDrawable(R.region.MainScreenIconShuClan.toDrawable());
                break;
            case 2:
                mFlag.setDrawable(R.region.MainScreenIconWeiClan.toDrawable());
                break;
            case 3:
                mFlag.setDrawable(R.region.MainScreenIconWuClan.toDrawable());
                break;
        }

        String name = playerName;
        // A name longer than 10 characters keeps its first 9 and gains "...". An 11-character name
        // therefore becomes 12 characters, while a 10-character name is shown whole.
        if (name.length() > 10) {
            name = name.substring(0, 9);
            name = name + "...";
        }
        mUserNameLabel.setText(name);
        mUserNameLabel.pack();
        // Only the list's size is shown, so an empty list shows "0". Each pack resizes its label
        // to fit the new text.
        mCardAmount.setText("" + playerCards.size());
        mCardAmount.pack();
    }

    public void updateStoryProfile(@NotNull String playerName, @NotNull List<Card> playerCards, int playerRank) {
        // Uses the same rank-to-badge mapping and visibility rule as updateProfile.
        switch (playerRank) {
            case 0:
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
        if (playerRank >= 1 && playerRank <= 19) {
            mHonorRankIcon.setVisible(true);
        }

        // Story mode hides the flag until updateStoryFlagType shows it again with an ally or enemy
        // drawable.
        mFlag.setVisible(false);
        mAvatar.setVisible(true);

        // Stored before any renaming, so updateStoryFlagType can later match the raw story name.
        mName = playerName;

        String name = playerName;
        // Four fixed story names are swapped for localized strings and their own avatar art. Any
        // other name is shown as passed, and the avatar keeps its previous drawable. Truncation
        // runs after the swap, so it applies to the localized text.
        if (playerName.equals("Soldier")) {
            name = R.strings.story_label_soldiername.getString();
            mAvatar.setDrawable(R.region.mainmenu_icon_defaultmale.toDrawable());
        } else if (playerName.equals("Boss1")) {
            name = R.strings.story_label_boss1name.getString();
            mAvatar.setDrawable(R.region.IconStoryModeAvatarMiniBossOnePrevious.toDrawable());
        } else if (playerName.equals("Boss2")) {
            name = R.strings.story_label_boss2name.getString();
            mAvatar.setDrawable(R.region.IconStoryModeAvatarMiniBossTwoPrevious.toDrawable());
        } else if (playerName.equals("Boss3")) {
            name = R.strings.story_label_boss3name.getString();
            mAvatar.setDrawable(R.region.IconStoryModeAvatarFinalBossPrevious.toDrawable());
        }
        if (name.length() > 10) {
            name = name.substring(0, 9);
            name = name + "...";
        }
        mUserNameLabel.setText(name);
        mUserNameLabel.setPosition(mAvatar.getX() + 5f, mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight() / 2f);
        mUserNameLabel.pack();
        mCardAmount.setText("" + playerCards.size());
        mCardAmount.pack();
    }

    /**
     * Re-shows the counter if setCardDeckVisible hid it. It then packs the label and the whole
     * widget so the bounds follow the new text width.
     */
    public void updateCardAmount(int cardNum) {
        if (mCardAmount != null) {
            mCardAmount.setVisible(true);
            mCardAmount.setText("" + cardNum);
            mCardAmount.pack();
            pack();
        }
    }

    /**
     * Shows or hides the icon and counter together, then repacks the icon and the widget.
     */
    public void setCardDeckVisible(boolean visible) {
        if (mCardIcon != null) {
            mCardIcon.setVisible(visible);
            mCardAmount.setVisible(visible);
            mCardIcon.pack();
            pack();
        }
    }

    public void updateStoryFlagType(int type) {
        /*
        The flag type,
        0 - ally,
        1 - enemy
        */
        mFlag.setVisible(true);
        // The flag is shown for every type; a type other than 0 or 1 keeps its previous drawable.
        // For 0, only the Soldier avatar changes and the name label is left alone. For 1, the
        // label text and position are rebuilt.
        switch (type) {
            case 0:
                mFlag.setDrawable(R.region.IconStoryModeFriend.toDrawable());
                if (mName.equals("Soldier")) {
                    mAvatar.setDrawable(R.region.IconStoryModeAvatarSoldierPrevious.toDrawable());
                }
                break;

            case 1:
                mFlag.setDrawable(R.region.IconStoryModeEnemy.toDrawable());
                String name = mName;
                // As an enemy, Soldier takes a different localized name and the thief avatar. The
                // boss names resolve to the same strings as in updateStoryProfile, other names
                // stay raw, and all get the usual 10-character truncation.
                if (mName.equals("Soldier")) {
                    name = R.strings.story_label_yellowname.getString();
                    mAvatar.setDrawable(R.region.IconStoryModeAvatarThiefPrevious.toDrawable());
                } else if (mName.equals("Boss1")) {
                    name = R.strings.story_label_boss1name.getString();
                } else if (mName.equals("Boss2")) {
                    name = R.strings.story_label_boss2name.getString();
                } else if (mName.equals("Boss3")) {
                    name = R.strings.story_label_boss3name.getString();
                }
                if (name.length() > 10) {
                    name = name.substring(0, 9);
                    name = name + "...";
                }
                mUserNameLabel.setText(name);
                mUserNameLabel.setPosition(mAvatar.getX() + 5f, mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight() / 2f);
                mUserNameLabel.pack();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the badge, avatar, flag and landlord icon and blanks the name. The card icon, the
     * counter and mName are left untouched, so a later updateStoryFlagType still sees the last
     * story name.
     */
    public void clearProfile() {
        mHonorRankIcon.setVisible(false);
        mAvatar.setVisible(false);
        mFlag.setVisible(false);
        mUserNameLabel.setText("");
        mLandlordIcon.setVisible(false);
    }

    public void updatePlayerAvatar(String avatar, Player.Gender gender) {
        mAvatar.setVisible(true);
        // The default thumbnail is the male icon unless gender is Female, so a null gender also
        // gets the male one.
        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
        mAvatar.setVisible(true);
        if (gender == Player.Gender.Female) {
            mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
        }
        // A null or empty URL shows the default directly. Any other URL goes to setImageURL
        // together with the default, and the avatar is packed afterwards.
        if (avatar == null || "".equals(avatar)) {
            mAvatar.setDrawable(mDefaultThumbnail);
        } else {
            mAvatar.setImageURL(avatar, mDefaultThumbnail);
            mAvatar.pack();
        }
    }

    public void updatePlayerAvatar(int type, Player.Gender gender) {
        // Type 0 picks landlord art and type 1 picks peasant art. Any gender other than Male,
        // including null, gets the female version, and other types change nothing. Unlike the URL
        // overload, this one does not touch visibility.
        switch (type) {
            case 0:
                if (gender == Player.Gender.Male) {
                    mAvatar.setDrawable(R.region.GameIconPreviousLandlordMale.toDrawable());
                } else {
                    mAvatar.setDrawable(R.region.GameIconPreviousLandlordFemale.toDrawable());
                }
                break;

            case 1:
                if (gender == Player.Gender.Male) {
                    mAvatar.setDrawable(R.region.GameIconPreviousPeasantMale.toDrawable());
                } else {
                    mAvatar.setDrawable(R.region.GameIconPreviousPeasantFemale.toDrawable());
                }
                break;

            default:
                break;
        }
    }

    public void setLandlordVisible(boolean visible) {
        if (mLandlordIcon != null) {
            mLandlordIcon.setVisible(visible);
        }
    }

    /**
     * Get Avatar Position on X axis
     *
     * @return position X axis
     */
    public float getAvatarPosX() {
        // The value is in the avatar's parent coordinate space, as with any scene2d child actor,
        // not in stage coordinates.
        return mAvatar.getX();
    }

    /**
     * Get Avatar Position on Y axis
     *
     * @return position Y axis
     */
    public float getAvatarPosY() {
        return mAvatar.getY();
    }

    /**
     * Get Avatar Width
     *
     * @return Avatar Width
     */
    public float getAvatarWidth() {
        return mAvatar.getWidth();
    }

    /**
     * Get Avatar Height
     *
     * @return Avatar Height
     */
    public float getAvatarHeight() {
        return mAvatar.getHeight();
    }

    @Override
    protected Enum[] getIDs() {
        // Returns every id constant, the same enum the constructor passes to findActorByID.
        return PlayerPreviousWidget.id.values();
    }
}

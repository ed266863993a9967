/*
 * Draws the local player's own profile panel from the profileself scheme, adding one name label in
 * code alongside four looked-up actors. updateProfile sets the rank badge, flag drawable and name.
 * The three-argument updatePlayerAvatar sets the badge again together with the avatar image, and
 * the two-argument one swaps in landlord or peasant art. Every method here that sets the flag's
 * drawable also hides the flag, so only its drawable is kept current.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import org.jetbrains.annotations.NotNull;

public class PlayerSelfWidget extends SchemeWidget {
    /**
     * Constants looked up in the constructor and returned by getIDs. Each must resolve to an actor
     * of the type the constructor casts it to.
     */
    public enum id {
        GameIconLandLord,
        Avatar,
        Flag,
        HonorRankIcon
    }

    /**
     * The only actor not taken from the scheme. The constructor creates and places it, and
     * updateProfile moves it.
     */
    private ImageLabel mUserNameLabel = null;

    private HttpImage mAvatar = null;

    private Image mFlag = null;

    private Image mLandlordIcon = null;

    private Image mHonorRankIcon = null;

    public PlayerSelfWidget() {
        super(R.raw.profileself);

        // The scheme actors must be found here, since the label placement below reads their
        // bounds.
        mLandlordIcon = (Image) findActorByID(id.GameIconLandLord);
        mAvatar = (HttpImage) findActorByID(id.Avatar);
        mFlag = (Image) findActorByID(id.Flag);
        mHonorRankIcon = (Image) findActorByID(id.HonorRankIcon);

        mUserNameLabel = new ImageLabel("", 36, Color.WHITE.toIntBits());
        // Aligns the empty label's right edge with the avatar's right edge and centres it
        // vertically on the flag's top edge. Example: flag y 100, flag height 40 and label height
        // 20 give y = 100 + 40 - 10 = 130.
        mUserNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() - mUserNameLabel.getWidth(),
                mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight() / 2f);
        addActor(mUserNameLabel);
        pack();
    }

    /**
     * Rank 0 hides the badge. Ranks 1 to 19 swap the drawable and show the badge. Other
     * values leave the badge unchanged.
     */
    public void updateProfile(@NotNull String playerName, int country, int playerRank) {
        // The badge choice matches the other profile widget. Rank 0 hides the badge, ranks 1 to 19
        // each select one of 19 badge regions, and the check below makes it visible.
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

        // The flag stays hidden even though its drawable follows country. Values outside 1 to 3
        // keep the previous drawable.
        mFlag.setVisible(false);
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
        // Uses the same truncation as elsewhere: a 15-character name becomes its first 9
        // characters plus "...".
        if (name.length() > 10) {
            name = name.substring(0, 9);
            name = name + "...";
        }
        mUserNameLabel.setText(name);
        // Moves the name to the avatar's left edge, replacing the right-aligned spot set in the
        // constructor.
        mUserNameLabel.setPosition(mAvatar.getX(), mFlag.getY() + mFlag.getHeight() - mUserNameLabel.getHeight() / 2f);
        mUserNameLabel.pack();
    }

    public void updatePlayerAvatar(String avatar, Player.Gender gender, int playerRank) {
        // Repeats the badge mapping from updateProfile, so either call leaves the badge in the
        // same state for a given rank.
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
        // Male default unless gender is Female. A null or empty URL shows the default; any other
        // URL goes to setImageURL with the default, and the avatar is packed afterwards.
        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
        mAvatar.setVisible(true);
        if (gender == Player.Gender.Female) {
            mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
        }
        if (avatar == null || "".equals(avatar)) {
            mAvatar.setDrawable(mDefaultThumbnail);
        } else {
            mAvatar.setImageURL(avatar, mDefaultThumbnail);
            mAvatar.pack();
        }
    }

    public void updatePlayerAvatar(int type, Player.Gender gender) {
        // Shows the avatar first. Type 0 then selects landlord art and type 1 peasant art, with
        // any non-Male gender getting the female image. Other types leave the drawable unchanged.
        mAvatar.setVisible(true);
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

    /**
     * Only the flag drawable changes, and the flag is hidden whatever the type. Unrecognised types
     * keep the previous drawable.
     */
    public void updateStoryFlagType(int type) {
        /*
        The flag type,
        0 - ally,
        1 - enemy
        */
        mFlag.setVisible(false);
        switch (type) {
            case 0:
                mFlag.setDrawable(R.region.IconStoryModeFriend.toDrawable());
                break;

            case 1:
                mFlag.setDrawable(R.region.IconStoryModeEnemy.toDrawable());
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
        // The value is in the avatar's parent coordinate space, not in stage coordinates.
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
        // Returns every id constant, matching the lookups in the constructor.
        return PlayerSelfWidget.id.values();
    }
}

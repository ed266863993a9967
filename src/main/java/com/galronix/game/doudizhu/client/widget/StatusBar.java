/*
 * Builds a player status bar from the statusbar scheme resource and keeps references to its
 * avatar, clan icon, rank badge and background images, which are looked up by the id enum. It adds
 * four text labels placed relative to those images, then exposes update methods for the avatar,
 * clan icon, honor badge and each label. The constructor must find every listed actor, because the
 * update methods use the fields without null checks. Each label setter formats its number,
 * re-packs the label and then re-packs the whole widget so the widget's size follows the new text.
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

import java.text.DecimalFormat;

public class StatusBar extends SchemeWidget {
	/**
	 * Each constant is an actor id looked up in the constructor and is also returned by getIDs.
	 */
	public enum id {
		PlayerAvatar,
		CountryIcon,
		ChipsBG,
		GemsBG,
		HonorPointBG,
		HonorRankIcon,
	}
	
	private Image mAvatarIcon = null;
	private Image mChipsIcon = null;
	private ImageLabel mChipsLabel = null;
	private Image mGemsIcon = null;
	public Image mHonorIcon = null;
	public Image mHonorRankIcon = null;
	private ImageLabel mGemsLabel = null;
	private ImageLabel mHonorLabel = null;
	private ImageLabel mNameLabel = null;
	private HttpImage mAvatar = null;
	private Image mVIP = null;
	
	public StatusBar(){
		super(R.raw.statusbar);
		mAvatar = (HttpImage) findActorByID(id.PlayerAvatar);
		mAvatarIcon = (Image) findActorByID(id.CountryIcon);
		mChipsIcon = (Image) findActorByID(id.ChipsBG);
		mGemsIcon = (Image) findActorByID(id.GemsBG);
		mHonorIcon = (Image) findActorByID(id.HonorPointBG);
		mHonorRankIcon = (Image) findActorByID(id.HonorRankIcon);
		
		// The placeholder text gives the label a height before it is positioned. The y formula
		// centres it vertically on its icon: an icon 60 high with a label 30 high puts the label
		// at icon y + 15.
		mChipsLabel = new ImageLabel("999", 24, Color.WHITE.toIntBits(), true, true);
		mChipsLabel.setPosition(mChipsIcon.getX() + 50, mChipsIcon.getY() + (mChipsIcon.getHeight() - mChipsLabel.getHeight()) / 2);
		addActor(mChipsLabel);

		mGemsLabel = new ImageLabel("", 24, Color.WHITE.toIntBits(), true, true);
		mGemsLabel.setPosition(mGemsIcon.getX() + 40, mGemsIcon.getY() + (mGemsIcon.getHeight() - mGemsLabel.getHeight()) / 2);
		addActor(mGemsLabel);
		
		mNameLabel = new ImageLabel("aaa", 36, Color.WHITE.toIntBits(), true, true);
		// The label starts 50 to the right of the avatar's right edge. Because scene2d y grows
		// upward, y minus the label height minus 15 puts the label's top 15 units below the bottom
		// of the chips icon.
		mNameLabel.setPosition(mAvatar.getX() + mAvatar.getWidth() + 50, mChipsIcon.getY() - mNameLabel.getHeight() - 15);
		addActor(mNameLabel);
		
		mHonorLabel = new ImageLabel("999999", 24, Color.WHITE.toIntBits(), true, true);
		mHonorLabel.setPosition(mHonorIcon.getX() + 45, mHonorIcon.getY() + (mHonorIcon.getHeight() - mHonorLabel.getHeight()) / 2);
		addActor(mHonorLabel);
	}
	
	/**
	 * Levels 1 to 19 each pick one badge, in Low/High pairs from Nine down to One, with 19 showing
	 * Immortal. For example, 4 gives HighEight. Any other value, including 0, negatives and
	 * anything above 19, hides the badge instead.
	 */
	public void updateHonorRank(int honorLevel){
		switch (honorLevel){
			case 1:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowNine.toDrawable());
			break;
			case 2:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighNine.toDrawable());
			break;
			case 3:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowEight.toDrawable());
			break;
			case 4:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighEight.toDrawable());
			break;
			case 5:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowSeven.toDrawable());
			break;
			case 6:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighSeven.toDrawable());
			break;
			case 7:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowSix.toDrawable());
			break;
			case 8:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighSix.toDrawable());
			break;
			case 9:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowFive.toDrawable());
			break;
			case 10:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighFive.toDrawable());
			break;
			case 11:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowFour.toDrawable());
			break;
			case 12:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighFour.toDrawable());
			break;
			case 13:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowThree.toDrawable());
			break;
			case 14:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighThree.toDrawable());
			break;
			case 15:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowTwo.toDrawable());
			break;
			case 16:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighTwo.toDrawable());
			break;
			case 17:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesLowOne.toDrawable());
			break;
			case 18:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesHighOne.toDrawable());
			break;
			case 19:
			mHonorRankIcon.setVisible(true);
			mHonorRankIcon.setDrawable(R.region.GameScreenIconBadgesImmortal.toDrawable());
			break;
			default:
			mHonorRankIcon.setVisible(false);
			break;
		}
	}
	
	/**
	 * Values 1, 2 and 3 select a clan icon. Any other value leaves the current drawable and
	 * visibility unchanged.
	 */
	public void updateProfilebar(int countryType) {
		switch (countryType) {
			case 1:
				mAvatarIcon.setDrawable(R.region.MainScreenIconShuClan.toDrawable());
			break;
			case 2:
				mAvatarIcon.setDrawable(R.region.MainScreenIconWeiClan.toDrawable());
			break;
			case 3:
				mAvatarIcon.setDrawable(R.region.MainScreenIconWuClan.toDrawable());
			break;
			default:
		}
	}
	
	/**
	 * The fallback is the male thumbnail unless the gender is Female. A null or empty URL shows
	 * that fallback directly. Otherwise the URL is passed to the HttpImage together with the
	 * fallback, and the image is packed to its preferred size.
	 */
	public void updateAvatar(String avatar, Player.Gender gender) {
        Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
        mAvatar.setVisible(true);
        if (gender == Player.Gender.Female){
            mDefaultThumbnail = R.region.mainmenu_icon_defaultfemale.toDrawable();
        }
        if (avatar != null && !"".equals(avatar)) {
            mAvatar.setImageURL(avatar,mDefaultThumbnail);
			mAvatar.pack();
        } else {
            mAvatar.setDrawable(mDefaultThumbnail);
        }
	}
	
	public void setLabelChips(double chips) {
		
		if (mChipsLabel != null){
			// The pattern groups thousands and shows no fraction digits, using DecimalFormat's
			// default half-even rounding and the default locale's separator. For example,
			// 1234567.6 becomes "1,234,568".
			DecimalFormat format = new DecimalFormat("###,###");
			mChipsLabel.setText(""+format.format(chips));
			mChipsLabel.pack();
			// The label is packed first so that the widget's pack sees the label's new size.
			pack();
		}
	}

	public void setLabelGems(double gems) {
		if (mGemsLabel != null){
			DecimalFormat format = new DecimalFormat("###,###");
			mGemsLabel.setText(""+format.format(gems));
			mGemsLabel.pack();
			pack();
		}
	}
	
	public void setLabelHonor(double honor, double permenantAmount) {
		if (mHonorLabel != null){
			DecimalFormat format = new DecimalFormat("###,###");
			// For example, honor 1500 with a permanent amount of 20 gives "1,500(+20)".
			mHonorLabel.setText(""+format.format(honor)+"(+"+format.format(permenantAmount) + ")");
			mHonorLabel.pack();
			pack();
		}
	}
	
	public void setLabelName(String labelName) {
		if (mNameLabel != null){
			mNameLabel.setText(labelName);
			mNameLabel.pack();
			pack();
		}
	}

	/**
	 * Supplies the enum ids that the scheme lookups in the constructor use.
	 */
	@Override
	protected Enum[] getIDs() {
		return id.values();
	}
}

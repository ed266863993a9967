/*
 * Shows the top three entries of a ranking in a bar built from a scheme resource: either players,
 * with names and avatars, or countries, with names and flags. Its button opens the ranking screen.
 * The constructor looks up the bars, avatars and button by enum id and then adds the text labels
 * itself. Each updateDetail overload first resets all three slots, fills at most three from its
 * list, and records a page number (2 for players, 3 for countries) that the button later passes to
 * the ranking screen. updateFromScreen picks which screen's loading icon the button shows.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.client.screen.RankingScreen;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.HttpImage;
import com.galronix.libgdx.widget.ImageLabel;

import java.util.List;

public class TopRankingWidget extends SchemeWidget
{
	/**
	 * Ids passed to findActorByID in the constructor and handed to the base class through getIDs.
	 */
	public enum id
	{
		TopPlayerAvatarOne,
		TopPlayerAvatarTwo,
		TopPlayerAvatarThree,
		TopPlayerNameBarOne,
		TopPlayerNameBarTwo,
		TopPlayerNameBarThree,
		Top100Players
	}
	private Image mNameBar1 = null;
	private Image mNameBar2 = null;
	private Image mNameBar3 = null;
	
	private HttpImage mAvatar1 = null;
	private HttpImage mAvatar2 = null;
	private HttpImage mAvatar3 = null;
	
	private ImageLabel mTop1Name = null;
	private ImageLabel mTop2Name = null;
	private ImageLabel mTop3Name = null;
	
	private Button mRankingButton = null;
	
	/**
	 * Page passed to RankingScreen's setPage on click; it stays 0 until an updateDetail call sets
	 * 2 or 3.
	 */
	private int mRankingType = 0;

	/**
	 * A value of 0 shows MainMenuScreen's loading icon on click and 1 shows GameScreen's; any
	 * other value shows neither.
	 */
	private int mFromScreen = 0;
	
	public TopRankingWidget()
	{
		super(R.raw.normalresultbar);
		
		mNameBar1 = (Image)findActorByID(id.TopPlayerNameBarOne);
		mNameBar2 = (Image)findActorByID(id.TopPlayerNameBarTwo);
		mNameBar3 = (Image)findActorByID(id.TopPlayerNameBarThree);
		
		mAvatar1 = (HttpImage)findActorByID(id.TopPlayerAvatarOne);
		mAvatar2 = (HttpImage)findActorByID(id.TopPlayerAvatarTwo);
		mAvatar3 = (HttpImage)findActorByID(id.TopPlayerAvatarThree);
		
		mRankingButton = (Button)findActorByID(id.Top100Players);
		
		mRankingButton.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				try
				{
					// While the shared waiting flag is true, clicks do nothing, so repeated taps
					// cannot start several screen switches.
					if (DouDiZhu.isWaitingResponse() == false)
					{
						// The sound plays only when the setting stored under "SE" reads "ON". If
						// readSetting returned null, equals would throw and the catch below would
						// take it before the flag is set.
						if (Game.getPlatformAPI().readSetting("SE").equals("ON"))
							Res.playSound(R.sound.click, 1, 0);
						
						// Set before the screen switch so that a second click during the switch is
						// ignored.
						DouDiZhu.setWaitingResponse(true);
						
						if(mFromScreen == 0)
							MainMenuScreen.mLoadingIcon.setVisible(true);
						else if(mFromScreen == 1)
							GameScreen.mLoadingIcon.setVisible(true);
						
						Game.setScreen(DouDiZhu.ScreenIdentifiers.RANKING);
						// The page comes from the last updateDetail call, so a click before any
						// update opens page 0.
						RankingScreen.mRankingBG.setPage(mRankingType);			
					}
				}
				catch (Exception e)
				{
					// The exception is printed and ignored; steps already done, such as setting
					// the waiting flag, are not undone.
					e.printStackTrace();
				}
			}
		});

		ImageLabel mRankingLabel = new ImageLabel(R.strings.lobby_label_fullranking.getString(), 24, Color.WHITE.toIntBits(),true,false);
		// Centres the label on the button. With the button at x 100 and 200 wide and a label 120
		// wide, x is 100 + (200 - 120) / 2 = 140. The y position is centred the same way.
		mRankingLabel.setPosition(mRankingButton.getX() + (mRankingButton.getWidth() - mRankingLabel.getWidth()) / 2, mRankingButton.getY() + (mRankingButton.getHeight() - mRankingLabel.getHeight()) / 2);
		// The label is added after the button and sits over it, so without this it would take the
		// taps meant for the button.
		mRankingLabel.setTouchable(Touchable.disabled);
		addActor(mRankingLabel);
		
		// The placeholder text gives the label the size used by the centring on the next line;
		// updateDetail later replaces the text.
		mTop1Name = new ImageLabel("aaaaaaaaaaaaaaaaaaaa", 24, Color.WHITE.toIntBits(),true,false);
		mTop1Name.setPosition(mNameBar1.getX() + (mNameBar1.getWidth() - mTop1Name.getWidth()) / 2, mNameBar1.getY() + (mNameBar1.getHeight() - mTop1Name.getHeight()) / 2);
		addActor(mTop1Name);
		
		mTop2Name = new ImageLabel("aaaaaaaaaaaaaaaaaaaa", 24, Color.WHITE.toIntBits(),true,false);
		// Unlike the first name, the second and third names are placed 70 units in from the left
		// of their bars and are centred only vertically.
		mTop2Name.setPosition(mNameBar2.getX() + 70f, mNameBar2.getY() + (mNameBar2.getHeight() - mTop2Name.getHeight()) / 2);
		addActor(mTop2Name);
		
		mTop3Name = new ImageLabel("aaaaaaaaaaaaaaaaaaaa", 24, Color.WHITE.toIntBits(),true,false);
		mTop3Name.setPosition(mNameBar3.getX() + 70f, mNameBar3.getY() + (mNameBar3.getHeight() - mTop3Name.getHeight()) / 2);
		addActor(mTop3Name);
	}
	
	public void updateFromScreen(int from)
	{
		mFromScreen = from;
	}
	
	/**
	 * Fills the slots from parallel lists of player names and avatar URLs, with entry i going to
	 * slot i+1; entries past the third are ignored. When playersName is null, every slot keeps the
	 * blank name and placeholder icon from the reset, and the avatar list is not read.
	 */
	public void updateDetail(List<String> playersName, List<String> playersAvatar)
	{
		mRankingType = 2;
		// Resetting first means a shorter list leaves the later slots blank instead of keeping
		// data from an earlier call.
		mTop1Name.setText("");
		mAvatar1.setDrawable(R.region.BlessingDescriptionIconTopPlayer1Avatar.toDrawable());
		
		mTop2Name.setText("");
		mAvatar2.setDrawable(R.region.BlessingDescriptionIconTopPlayer2Avatar.toDrawable());
		
		mTop3Name.setText("");
		mAvatar3.setDrawable(R.region.BlessingDescriptionIconTopPlayer2Avatar.toDrawable());
		
		if(playersName != null)
		{
			int rank = 0;
			// rank counts from 1. With five names, ranks 1 to 3 match a case and ranks 4 and 5
			// fall through the switch.
			for(String name : playersName)
			{
				rank++;
				
				switch(rank)
				{
					case 1:
					mTop1Name.setText(name);
					break;
					case 2:
					mTop2Name.setText(name);
					break;
					case 3:
					mTop3Name.setText(name);
					break;
				}
			}
			
			// Fallback icon, shown for a null or empty URL and passed along with every URL that is
			// set.
			Drawable mDefaultThumbnail = R.region.mainmenu_icon_defaultmale.toDrawable();
			rank = 0;
			// playersAvatar must be non-null whenever playersName is, because this loop iterates
			// it directly.
			for(String avatar : playersAvatar)
			{
				rank++;

				switch(rank)
				{
					case 1:
					mAvatar1.setVisible(true);
					if(avatar == null || "".equals(avatar))
					{
						mAvatar1.setDrawable(mDefaultThumbnail);
					}
					else
					{
						mAvatar1.setImageURL(avatar, mDefaultThumbnail);
						// pack resizes the avatar actor to its preferred size after the new image
						// is set.
						mAvatar1.pack();
					}
					break;
					case 2:
					mAvatar2.setVisible(true);
					if(avatar == null || "".equals(avatar))
					{
						mAvatar2.setDrawable(mDefaultThumbnail);
					}
					else
					{
						mAvatar2.setImageURL(avatar, mDefaultThumbnail);
						mAvatar2.pack();
					}
					break;
					case 3:
					mAvatar3.setVisible(true);
					if(avatar == null || "".equals(avatar))
					{
						mAvatar3.setDrawable(mDefaultThumbnail);
					}
					else
					{
						mAvatar3.setImageURL(avatar, mDefaultThumbnail);
						mAvatar3.pack();
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Overload for country rankings: each value is a country code (1, 2 or 3) in rank order. The
	 * first entry gets the big flag and the others get the small one; entries past the third are
	 * ignored.
	 */
	public void updateDetail(List<Integer> countryType)
	{
		mRankingType = 3;
		mTop1Name.setText("");
		mAvatar1.setDrawable(R.region.BlessingDescriptionIconTopPlayer1Avatar.toDrawable());
		
		mTop2Name.setText("");
		mAvatar2.setDrawable(R.region.BlessingDescriptionIconTopPlayer2Avatar.toDrawable());
		
		mTop3Name.setText("");
		mAvatar3.setDrawable(R.region.BlessingDescriptionIconTopPlayer2Avatar.toDrawable());
		
		int index = 0;
		// countryType must be non-null, and unboxing to int also needs every element to be
		// non-null.
		for(int country : countryType)
		{
			index++;
			// Unknown codes keep these defaults, an empty name and the placeholder icon. For
			// example, [2, 1, 9] gives slot 1 the weicountry label with the big Wei flag, slot 2
			// the shucountry label with the small Shu flag, and slot 3 a blank name with the
			// placeholder.
			String countryName = "";
			Drawable countryFlag = R.region.BlessingDescriptionIconTopPlayer2Avatar.toDrawable();
			switch(country)
			{
				case 1:
				countryName = R.strings.ranking_label_shucountry.getString();
				if(index == 1)
					countryFlag = R.region.LobbyDescirptionIconShuBig.toDrawable();
				else
					countryFlag = R.region.LobbyDescirptionIconShuSml.toDrawable();
				break;
				case 2:
				countryName = R.strings.ranking_label_weicountry.getString();
				if(index == 1)
					countryFlag = R.region.LobbyDescirptionIconWeiBig.toDrawable();
				else
					countryFlag = R.region.LobbyDescirptionIconWeiSml.toDrawable();
				break;
				case 3:
				countryName = R.strings.ranking_label_wucountry.getString();
				if(index == 1)
					countryFlag = R.region.LobbyDescirptionIconWuBig.toDrawable();
				else
					countryFlag = R.region.LobbyDescirptionIconWuSml.toDrawable();
				break;
				default:
				break;
			}
			
			if(index == 1)
			{
				mTop1Name.setText(countryName);
				mAvatar1.setDrawable(countryFlag);
			}
			else if(index == 2)
			{
				mTop2Name.setText(countryName);
				mAvatar2.setDrawable(countryFlag);
			}
			else if(index == 3)
			{
				mTop3Name.setText(countryName);
				mAvatar3.setDrawable(countryFlag);
			}
		}
	}
	
	@Override
	protected Enum[] getIDs()
	{
		// Gives the base class every constant of the id enum.
		return id.values();
	}
}

/*
 * Builds a puzzle-lobby panel from the lobbydesc scheme layout, showing the top three player
 * names, a scrollable list of best results, and buttons to join a table or open the full ranking.
 * The constructor looks up layout actors by the id enum, lays extra labels over them, and wires
 * the join and ranking clicks. Callers set the lobby ID, table ID and source screen with
 * updateLobbyDesc before join is used, and pass ranking data to updateRankingDetail. Both clicks
 * check and set DouDiZhu's shared waiting-response flag, and the source screen value chooses
 * whether MainMenuScreen's or GameScreen's static loading icon and popup are used.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.client.screen.RankingScreen;
import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.game.doudizhu.shared.request.async.JoinTableRequest;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleResultResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.util.Map;
import java.util.TreeMap;

/**
 * Layout actors come from the scheme passed to the base constructor and are fetched by the id
 * constants that getIDs returns.
 */
public class PuzzleDescriptionWidget extends SchemeWidget {
	/*
	 * UI Elements
	 */
	private Image mDescBackground = null;
	private Button mRankingButton = null;
	private Button mJoinButton = null;
	public Button mCloseButton = null;
	
	private Image mTop1Image = null;
	private Image mTop2Image = null;
	private Image mTop3Image = null;
	
	private ImageLabel mTop1Label = null;
	private ImageLabel mTop2Label = null;
	private ImageLabel mTop3Label = null;
	
	private ImageLabel mTitle = null;
	private ImageLabel mRuleLabel = null;
	private ImageLabel mNoPrevious = null;
	
	private VerticalGroup mContainer = null;
	
	/**
	 * Set only through updateLobbyDesc; the join click reads it from a pool thread when it builds
	 * the request.
	 */
	private String mLobbyID = null;
	/**
	 * Only read when mFromScreen is 1; the two-argument updateLobbyDesc leaves it unchanged, so it
	 * can still hold an earlier table or null.
	 */
	private String mTableID = null;
	
	/**
	 * The click handlers act on 0 and 1 only, picking the screen whose loading icon and popup they
	 * touch.
	 */
	private int mFromScreen = 0; // 0- main menu 1- inside game
	
	private Image mGlowBackground = null;
	
	public PuzzleDescriptionWidget()
	{
		// The layout must be loaded by the base constructor before any findActorByID call below
		// can return its actors.
		super(R.raw.lobbydesc);
		
		mDescBackground = ((Image)findActorByID(id.GameLobbyBackground));
		
		//Get Glow
		mGlowBackground = (Image)findActorByID(id.Glow);
		// Hidden at construction; nothing in this class makes it visible again.
		mGlowBackground.setVisible(false);

		mRankingButton = (Button)findActorByID(id.Top100Plyers);
		
		
		mJoinButton = ((Button)findActorByID(id.JoinGame));
		
		//Join Game Listener
		mJoinButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try
				{
					if(DouDiZhu.isWaitingResponse()==false)
					{
						// Set before the tasks are queued, so later join and ranking clicks are ignored
						// until the flag is cleared.
						DouDiZhu.setWaitingResponse(true);
						// The loading icon is shown here, before the join is pushed, so the
						// response hides it after.
						if(mFromScreen==0)
							MainMenuScreen.mLoadingIcon.setVisible(true);
						else if(mFromScreen==1)
							GameScreen.mLoadingIcon.setVisible(true);
						// The click sound is played on a pool thread, so it runs separately from
						// the request task queued next.
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
									Res.playSound(R.sound.click,1,0);
								}
							}
						});	
						// Builds and pushes the join request off the render thread; when push
						// returns false, the popup work is posted back with Gdx.app.postRunnable
						// because scene2d actors are updated on the render thread.
						DouDiZhu.getThreadPool().execute(new Runnable(){
							@Override
							public void run() {
								if(mFromScreen==0)
								{
									// From the main menu the request carries only the lobby ID,
									// with no table ID.
									JoinTableRequest joinTableReq = new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(),mLobbyID,DouDiZhu.getPlayer().getPlayerBlessingLevel(), 0, 0);
									if(MessagingAPI.push(joinTableReq)==false)
									{
										Gdx.app.postRunnable(new Runnable(){
											@Override
											public void run() {
												MainMenuScreen.mPopupWidget.setVisible(true);
												MainMenuScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
												MainMenuScreen.mPopupWidget.showPopupType(0);
												MainMenuScreen.mPopupWidget.hideWaitingDot();
												MainMenuScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
												// Clearing first keeps OK handlers added by earlier
												// uses of the shared popup from also running on this
												// click.
												MainMenuScreen.mPopupWidget.mOKButton.clearListeners();
												MainMenuScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
													public void clicked(InputEvent event, float x, float y) {
														super.clicked(event, x, y);
														try
														{
															if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
																Res.playSound(R.sound.click,1,0);
															}
															MainMenuScreen.mPopupWidget.setVisible(false);
															Game.getPlatformAPI().onGameEnded();
														}
														catch(Exception E)
														{
															E.printStackTrace();
														}
													}
												});
											}
										});
									}
								}
								else if(mFromScreen==1)
								{
									// From inside a game the request also carries mTableID, so
									// updateLobbyDesc's three-argument form should have been
									// called first.
									JoinTableRequest joinTableReq = new JoinTableRequest(DouDiZhu.getPlayer().getPlayerID(),mLobbyID,mTableID,DouDiZhu.getPlayer().getPlayerBlessingLevel(), 0, 0);
									if(MessagingAPI.push(joinTableReq)==false)
									{
										Gdx.app.postRunnable(new Runnable(){
											@Override
											public void run() {
												GameScreen.mPopupWidget.setVisible(true);
												GameScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
												GameScreen.mPopupWidget.showPopupType(0);
												GameScreen.mPopupWidget.hideWaitingDot();
												GameScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
												GameScreen.mPopupWidget.mOKButton.clearListeners();
												GameScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
													public void clicked(InputEvent event, float x, float y) {
														super.clicked(event, x, y);
														try
														{
															if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
																Res.playSound(R.sound.click,1,0);
															}
															GameScreen.mPopupWidget.setVisible(false);
															Game.getPlatformAPI().onGameEnded();
														}
														catch(Exception E)
														{
															E.printStackTrace();
														}
													}
												});
											}
										});
									}
								}
							}
						});
					}
				}
				catch(Exception E)
				{
					E.printStackTrace();
				}
			}
		});
	
		// Centred on the join button: with a 200-wide button and a 120-wide label the label sits
		// 40 in from the button's left edge. Touchable.disabled lets touches on the label reach
		// the button underneath.
		ImageLabel mGoLabel = new ImageLabel(R.strings.game_label_startgame.getString(), 36,Color.BLACK.toIntBits());	
		mGoLabel.setPosition(mJoinButton.getX()+ (mJoinButton.getWidth()-mGoLabel.getWidth())/2, mJoinButton.getY()+ (mJoinButton.getHeight()-mGoLabel.getHeight())/2);
		mGoLabel.setTouchable(Touchable.disabled);
		addActor(mGoLabel);
		
		mCloseButton  = ((Button)findActorByID(id.CloseButton));
		
		mTop1Image = ((Image)findActorByID(id.TopPlayerOne));
		
		mTop2Image = ((Image)findActorByID(id.TopPlayerTwo));
		
		mTop3Image = ((Image)findActorByID(id.TopPlayerThree));
		
		ImageLabel mTop1Flag = new ImageLabel(R.strings.common_label_1st.getString(), 24,Color.BLACK.toIntBits(),true,false);	
		// Each rank flag is centred horizontally on its image and sits 10 units above the image's
		// top edge.
		mTop1Flag.setPosition(mTop1Image.getX()+ (mTop1Image.getWidth()-mTop1Flag.getWidth())/2, mTop1Image.getY()+ mTop1Image.getHeight()+10);
		addActor(mTop1Flag);
		
		ImageLabel mTop2Flag = new ImageLabel(R.strings.common_label_2nd.getString(), 24,Color.BLACK.toIntBits(),true,false);	
		mTop2Flag.setPosition(mTop2Image.getX()+ (mTop2Image.getWidth()-mTop2Flag.getWidth())/2, mTop2Image.getY()+ mTop2Image.getHeight()+10);
		addActor(mTop2Flag);
		
		ImageLabel mTop3Flag = new ImageLabel(R.strings.common_label_3rd.getString(), 24,Color.BLACK.toIntBits(),true,false);	
		mTop3Flag.setPosition(mTop3Image.getX()+ (mTop3Image.getWidth()-mTop3Flag.getWidth())/2, mTop3Image.getY()+ mTop3Image.getHeight()+10);
		addActor(mTop3Flag);
		
		// Starts empty and is re-centred in updateRankingDetail, since its width changes once a
		// name is set.
		mTop1Label = new ImageLabel("", 20,Color.WHITE.toIntBits(),true,false);	
		mTop1Label.setPosition(mTop1Image.getX()+ (mTop1Image.getWidth()-mTop1Label.getWidth())/2, mTop1Image.getY()+ (mTop1Image.getHeight()-mTop1Label.getHeight())/2);
		addActor(mTop1Label);
		
		mTop2Label = new ImageLabel("", 20,Color.WHITE.toIntBits(),true,false);	
		mTop2Label.setPosition(mTop2Image.getX()+ (mTop2Image.getWidth()-mTop2Label.getWidth())/2, mTop2Image.getY()+ (mTop2Image.getHeight()-mTop2Label.getHeight())/2);
		addActor(mTop2Label);
		
		mTop3Label = new ImageLabel("", 20,Color.WHITE.toIntBits(),true,false);	
		mTop3Label.setPosition(mTop3Image.getX()+ (mTop3Image.getWidth()-mTop3Label.getWidth())/2, mTop3Image.getY()+ (mTop3Image.getHeight()-mTop3Label.getHeight())/2);
		addActor(mTop3Label);
		
		mNoPrevious = new ImageLabel(R.strings.lobby_label_nopreviouspuzzle.getString(), 30,Color.BLACK.toIntBits(),true,false);	
		// Centred within the first 350 units of the background's width, not the whole background,
		// and vertically on the full height.
		mNoPrevious.setPosition(mDescBackground.getX()+ (350-mNoPrevious.getWidth())/2,mDescBackground.getY()+(mDescBackground.getHeight()-mNoPrevious.getHeight())/2);
		addActor(mNoPrevious);	
		
		mContainer = new VerticalGroup();
		ScrollPane mScrollPanel = new ScrollPane(mContainer);
		// Horizontal scrolling is off and vertical scrolling stays on, so result bars stack and
		// scroll downward.
		mScrollPanel.setScrollingDisabled(true, false);
		addActor(mScrollPanel);
		
		mContainer.pack();
		
		// Sized from the background: a 1000 by 700 background gives a pane 220 wide and 430 high,
		// placed 40 right and 60 up from the background's corner.
		mScrollPanel.setSize((mDescBackground.getWidth()/5)+20, mDescBackground.getHeight()-270);
		mScrollPanel.setPosition(mDescBackground.getX()+40, mDescBackground.getY()+60);	
		
		ImageLabel mBestLabel = new ImageLabel(R.strings.lobby_label_puzzletop.getString(), 30,Color.WHITE.toIntBits(),true,true);	
		// The heading sits 30 units above the pane's top, so it must be placed after the pane's
		// size and position are set.
		mBestLabel.setPosition(mScrollPanel.getX()+ (mScrollPanel.getWidth()-mBestLabel.getWidth())/2, mScrollPanel.getY()+ mScrollPanel.getHeight()+30);
		addActor(mBestLabel);	
		
		mTitle = new ImageLabel(R.strings.lobby_label_puzzle.getString(), 50,Color.WHITE.toIntBits(),true,true);	
		mTitle.setPosition(mDescBackground.getX()+ (mDescBackground.getWidth()-mTitle.getWidth())/2, mDescBackground.getY()+ (mDescBackground.getHeight()-mTitle.getHeight())-80);
		addActor(mTitle);	
	
		mRuleLabel = new ImageLabel(R.strings.lobby_label_puzzleenquiry.getString(), 30,Color.BLACK.toIntBits(),true,true);
		mRuleLabel.setPosition(mDescBackground.getX()+ ((mDescBackground.getWidth() - mRuleLabel.getWidth())/2), mDescBackground.getY()+ (mDescBackground.getHeight()-mRuleLabel.getHeight())-200);
		addActor(mRuleLabel);	
		
		// This local shadows the mTop3Label field and is only the top-three heading; the field
		// used for the third name is left untouched.
		ImageLabel mTop3Label = new ImageLabel(R.strings.lobby_label_top3.getString(), 30,Color.WHITE.toIntBits(),true,true);	
		mTop3Label.setPosition(mTop1Image.getX()+ (mTop1Image.getWidth()-mTop3Label.getWidth())/2, mDescBackground.getY()+ (mDescBackground.getHeight()-mTop3Label.getHeight())-140);
		addActor(mTop3Label);	
		
		ImageLabel mRankingLabel = new ImageLabel(R.strings.lobby_label_fullranking.getString(), 24,Color.WHITE.toIntBits(),true,false);	
		mRankingLabel.setPosition(mRankingButton.getX()+ (mRankingButton.getWidth()-mRankingLabel.getWidth())/2, mRankingButton.getY()+ (mRankingButton.getHeight()-mRankingLabel.getHeight())/2);
		mRankingLabel.setTouchable(Touchable.disabled);
		addActor(mRankingLabel);
			
		mRankingButton .addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				try
				{
					if (DouDiZhu.isWaitingResponse()==false)
					{
						// Unlike the join click, the sound is played here on the click thread
						// before the flag is set.
						if(Game.getPlatformAPI().readSetting("SE").equals("ON")){
							Res.playSound(R.sound.click,1,0);
						}	
						// The flag is set and the loading icon shown before the screen switch; the
						// page is set to 1 after setScreen, on RankingScreen's static mRankingBG.
						DouDiZhu.setWaitingResponse(true);
						if(mFromScreen==0)
							MainMenuScreen.mLoadingIcon.setVisible(true);
						else if(mFromScreen ==1)
							GameScreen.mLoadingIcon.setVisible(true);
						Game.setScreen(DouDiZhu.ScreenIdentifiers.RANKING);
						RankingScreen.mRankingBG.setPage(1);
					}
				}
				catch(Exception E)
				{
					E.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Used from the main menu; mTableID keeps whatever value it had before.
	 */
	public void updateLobbyDesc(String aID, int aFromScreen)
	{
		mFromScreen = aFromScreen;
		mLobbyID = aID;
	}
	
	public void updateLobbyDesc(String aID, String aTableID, int aFromScreen)
	{
		mTableID = aTableID;
		mFromScreen = aFromScreen;
		mLobbyID = aID;
	}
	
	public void updateRankingDetail(GetPuzzleResultResponse aGetPuzzleResultResp)
	{
		// The names and the list are reset first, so a response with fewer than three entries or
		// none leaves no names from an earlier call.
		mTop1Label.setText("");
		mTop2Label.setText("");
		mTop3Label.setText("");
		mContainer.clear();
		
		if(aGetPuzzleResultResp.getResponsePuzzleRanking()!=null)
		{
			int pos = 0;
			// Only the first three entries in iteration order are shown; pos counts from 1, so the
			// first entry fills slot one and any fourth or later entry is ignored.
			for (PlayerRankingInfo mPlyrInfo : aGetPuzzleResultResp.getResponsePuzzleRanking()) {
				pos++;
				if(pos==1)
				{
					mTop1Label.setText(mPlyrInfo.getPlayerRankingName());
					// Re-centred after setText because the label's width follows its new text.
					mTop1Label.setPosition(mTop1Image.getX()+ (mTop1Image.getWidth()-mTop1Label.getWidth())/2, mTop1Image.getY()+ (mTop1Image.getHeight()-mTop1Label.getHeight())/2);
				}
				else if(pos==2)
				{
					mTop2Label.setText(mPlyrInfo.getPlayerRankingName());
					mTop2Label.setPosition(mTop2Image.getX()+ (mTop2Image.getWidth()-mTop2Label.getWidth())/2, mTop2Image.getY()+ (mTop2Image.getHeight()-mTop2Label.getHeight())/2);
				}
				else if(pos==3)
				{
					mTop3Label.setText(mPlyrInfo.getPlayerRankingName());
					mTop3Label.setPosition(mTop3Image.getX()+ (mTop3Image.getWidth()-mTop3Label.getWidth())/2, mTop3Image.getY()+ (mTop3Image.getHeight()-mTop3Label.getHeight())/2);
				}
			}	
		}
		
		if(aGetPuzzleResultResp.getResponsePuzzleTopPlayers()!=null)
		{
			// TreeMap copies sort entries by ascending integer key, so bars are added in rank
			// order; the avatar and score maps must also be non-null here, because the TreeMap
			// copy constructor throws on a null map.
			Map<Integer, String> playersList = new TreeMap<Integer, String>(aGetPuzzleResultResp.getResponsePuzzleTopPlayers());
			Map<Integer, String> avatarsList = new TreeMap<Integer, String>(aGetPuzzleResultResp.getResponsePuzzleTopAvatars());
			Map<Integer, Double> scoreList = new TreeMap<Integer, Double>(aGetPuzzleResultResp.getResponsePuzzleTopScore());
			// Hidden only when top players are present; it stays hidden even if the map is empty,
			// which leaves the list blank.
			mNoPrevious.setVisible(false);
			for (int rank : playersList.keySet()) {
				ResultBarWidget mDataBar = new ResultBarWidget();
				// The rank is split into its tens and units: rank 23 passes 2 and 3. A rank
				// missing from the avatar or score map yields null for that argument.
				mDataBar.updateDetail(playersList.get(rank), avatarsList.get(rank), scoreList.get(rank), rank/10, rank%10);
				mContainer.addActor(mDataBar);
			}
		}
		else
		{
			// The container was already cleared above, so only the no-previous-puzzle label shows.
			mNoPrevious.setVisible(true);
		}
	}
	
	@Override
	protected Enum[] getIDs() {
		// Every enum constant is handed to the base class, which resolves findActorByID lookups
		// against the layout.
		return id.values();
	}
	
	/**
	 * Each constant names an actor fetched in the constructor; the lookup casts assume Image or
	 * Button types for them.
	 */
	public enum id {
		GameLobbyBackground,
		JoinGame,
		Top100Plyers,
		CloseButton,
		TopPlayerOne,
		TopPlayerTwo,
		TopPlayerThree,
		Glow
	}
}

/*
 * Drives the mail screen: a scrollable list of reward mails, a detail panel showing the selected
 * mail's title, body and reward, and two buttons that send claim requests for one mail or for all
 * mails. The layout is loaded from a scheme, and extra labels are placed over its actors with
 * centring arithmetic. updateList rebuilds the list from the player's mail. Tapping an entry calls
 * setDetail, which rewires the claim button to that mail's ID and refreshes the panel through
 * updateReward, updateTitle and updateContain. Both claim paths check the shared waiting flag,
 * play the click sound on the thread pool, push a ClaimRewardRequest from the pool, and post a
 * disconnect popup back to the render thread if the push fails.
 */
package com.galronix.game.doudizhu.client.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.MessageScreen;
import com.galronix.game.doudizhu.shared.request.async.ClaimRewardRequest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.ImageLabel;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;

import java.text.DecimalFormat;

public class MessageScreenWidget extends SchemeWidget {


    /**
     * Keys naming the actors in the scheme layout that the constructor looks up with
     * findActorByID; getIDs hands all of them to the base class.
     */
    public enum id{
        MessageListBG,
        MessageDisplayTitle,
        MessageDisplayBG,
        ClaimAllButton,
        ClaimButton,
        RewardIcon
    }

    @Override
    protected Enum[] getIDs() {
        return MessageScreenWidget.id.values();
    }

    /**
     * Groups thousands and shows no fraction, so 1234567.0 becomes 1,234,567; fractional amounts
     * are rounded to whole numbers.
     */
    DecimalFormat format = new DecimalFormat("###,###");

    private Image mTitleBar = null;
    private Image mContainBackground = null;
    /**
     * The icon and its amount label stay hidden until updateReward gets a type other than -1.
     */
    public Image mRewardIcon = null;
    public Button mClaimAllButton = null;
    public Button mClaimButton = null;


    private ImageLabel mTitleLabel = null;
    /**
     * Body text of the selected mail, 20 px in from the left of the detail background and hanging
     * 15 px below the title bar.
     */
    public ImageLabel mContainText = null;
    public ImageLabel mRewardLabel = null;
    /**
     * Holds the list entries; updateList clears and refills it, and it sits inside a scroll pane
     * that scrolls only vertically.
     */
    public VerticalGroup mContainer = null;


    public MessageScreenWidget(){
        // Loads the scheme layout first, so each findActorByID call below can resolve its actor.
        super(R.raw.message);

        Image mMessageBackground = (Image) findActorByID(MessageScreenWidget.id.MessageListBG);
        mClaimAllButton = (Button) findActorByID(MessageScreenWidget.id.ClaimAllButton);
        // Gives the claim-all button a darkened look for its disabled state.
        Drawable mDisable = R.region.MessageScreenIconClaimAllDarken.toDrawable();
        mClaimAllButton.getStyle().disabled = mDisable;
        mClaimButton = (Button) findActorByID(MessageScreenWidget.id.ClaimButton);
        mTitleBar = (Image) findActorByID(MessageScreenWidget.id.MessageDisplayTitle);
        mContainBackground = (Image) findActorByID(MessageScreenWidget.id.MessageDisplayBG);
        mRewardIcon = (Image) findActorByID(MessageScreenWidget.id.RewardIcon);
        mRewardIcon.setVisible(false);

        ImageLabel mClaimAllLabel = new ImageLabel(R.strings.message_label_claimall.getString(), 30, Color.WHITE.toIntBits(),true,true);
        // Centres the label on the button: x = bx + (bw - lw) / 2, so a 200 px button at x 100
        // with an 80 px label puts the label at 160; the same sum is done on y.
        mClaimAllLabel.setPosition(mClaimAllButton.getX() + (mClaimAllButton.getWidth() - mClaimAllLabel.getWidth()) / 2,mClaimAllButton.getY() + (mClaimAllButton.getHeight() - mClaimAllLabel.getHeight()) / 2);
        // The label lies on top of the button, so it must not take touches; otherwise taps on the
        // text would not reach the button.
        mClaimAllLabel.setTouchable(Touchable.disabled);
        addActor(mClaimAllLabel);

        ImageLabel mClaimLabel = new ImageLabel(R.strings.message_label_claimreward.getString(), 30, Color.WHITE.toIntBits(),true,true);
        mClaimLabel.setPosition(mClaimButton.getX() + (mClaimButton.getWidth() - mClaimLabel.getWidth()) / 2,mClaimButton.getY() + (mClaimButton.getHeight() - mClaimLabel.getHeight()) / 2);
        mClaimLabel.setTouchable(Touchable.disabled);
        addActor(mClaimLabel);

        mTitleLabel = new ImageLabel("",30,Color.WHITE.toIntBits(),true,true);
        mTitleLabel.setPosition(mTitleBar.getX() + (mTitleBar.getWidth() - mTitleLabel.getWidth()) / 2,mTitleBar.getY() + (mTitleBar.getHeight() - mTitleLabel.getHeight()) / 2);
        addActor(mTitleLabel);
        mContainText = new ImageLabel("",30,Color.BLACK.toIntBits(),true,true);
        mContainText.setPosition(mContainBackground.getX() + 20,mTitleBar.getY() - mContainText.getHeight() - 15);
        addActor(mContainText);
        // Starts with placeholder text so the label has a height for centring it against the icon;
        // it stays hidden until a reward is shown.
        mRewardLabel = new ImageLabel("9999999",30,Color.WHITE.toIntBits(),true,true);
        mRewardLabel.setPosition(mRewardIcon.getX() + mRewardIcon.getWidth() + 20, mRewardIcon.getY() + (mRewardIcon.getHeight() - mRewardLabel.getHeight()) / 2);
        mRewardLabel.setVisible(false);
        addActor(mRewardLabel);

        // Claims every mail in one request, sending "ALL" in place of a mail ID.
        mClaimAllButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // The shared waiting flag blocks a second claim while one is pending; the flag
                    // and the loading icon are set before any work is queued.
                    if(!DouDiZhu.isWaitingResponse()) {
                        DouDiZhu.setWaitingResponse(true);
                        MessageScreen.mLoadingIcon.setVisible(true);
                        // The sound is played on the thread pool, so reading the setting and
                        // starting playback do not hold up the click handler.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        // Posting to the render thread and then onto the pool runs the push after
                        // the current frame's input handling, off the render thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                DouDiZhu.getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ClaimRewardRequest request = new ClaimRewardRequest(DouDiZhu.getPlayer().getPlayerID(), "ALL");
                                        // push returns false when the request could not be sent;
                                        // the popup is built inside postRunnable because scene2d
                                        // actors must be changed on the render thread.
                                        if (!MessagingAPI.push(request)) {
                                            Gdx.app.postRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MessageScreen.mPopupWidget.setVisible(true);
                                                    MessageScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                    MessageScreen.mPopupWidget.showPopupType(0);
                                                    MessageScreen.mPopupWidget.hideWaitingDot();
                                                    MessageScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                    // Earlier listeners are dropped, so one tap on OK
                                                    // runs this handler once rather than once for every
                                                    // earlier popup.
                                                    MessageScreen.mPopupWidget.mOKButton.clearListeners();
                                                    MessageScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                        @Override
                                                        public void clicked(InputEvent event, float x, float y) {
                                                            super.clicked(event, x, y);
                                                            try {
                                                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                    Res.playSound(R.sound.click, 1, 0);
                                                                }
                                                                // After a failed send, OK ends the game through the
                                                                // platform layer.
                                                                Game.getPlatformAPI().onGameEnded();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        mContainer = new VerticalGroup();
        ScrollPane scrollPane = new ScrollPane(mContainer);
        // The first argument disables horizontal scrolling; the second leaves vertical scrolling
        // on.
        scrollPane.setScrollingDisabled(true,false);
        addActor(scrollPane);

        // Ten blank entries fill the list until updateList replaces them with real mail.
        for(int counter = 0; counter < 10; counter++){
            MessageTitleWidget widget = new MessageTitleWidget();
            mContainer.addActor(widget);
        }
        // Packing sizes the group to its children so the scroll pane knows its range; the pane is
        // then fitted inside the list background, 15 px from its left and 75 px from its bottom.
        mContainer.pack();
        scrollPane.setSize(mMessageBackground.getWidth() - 25,mMessageBackground.getHeight() - 100);
        scrollPane.setPosition(mMessageBackground.getX() + 15,mMessageBackground.getY() + 75);
    }

    /**
     * Replaces the detail title and recentres it on the title bar with the same sum the claim
     * labels use.
     */
    public void updateTitle(String title){
        mTitleLabel.setText(title);
        mTitleLabel.setPosition(mTitleBar.getX() + (mTitleBar.getWidth() - mTitleLabel.getWidth()) / 2,mTitleBar.getY() + (mTitleBar.getHeight() - mTitleLabel.getHeight()) / 2);
        mTitleLabel.pack();
    }

    /**
     * Replaces the body text; its y is computed from the label's height so the text keeps hanging
     * 15 px below the title bar whatever its line count.
     */
    public void updateContain(String contain){
        mContainText.setText(contain);
        mContainText.setPosition(mContainBackground.getX() + 20,mTitleBar.getY() - mContainText.getHeight() - 15);
        mContainText.pack();
    }

    /**
     * A rewardType of -1 hides both icon and amount; any other type shows them and picks the icon
     * by type.
     */
    public void updateReward(int rewardType, double reward){
        if(rewardType == -1){
            mRewardIcon.setVisible(false);
            mRewardLabel.setVisible(false);
        }else {
            mRewardIcon.setVisible(true);
            mRewardLabel.setVisible(true);
            // Each case sets the icon's pixel size to fit its region. Types 1 and 2 share the gem
            // icon, and a type with no case keeps whatever icon and size were set before.
            switch (rewardType) {
                case 0:
                    mRewardIcon.setDrawable(R.region.RankingScreenIconPlayerDetailsChips.toDrawable());
                    mRewardIcon.setWidth(49);
                    mRewardIcon.setHeight(47);
                    break;
                case 1:
                    mRewardIcon.setDrawable(R.region.RankingScreenIconPlayerDetailsGems.toDrawable());
                    mRewardIcon.setWidth(42);
                    mRewardIcon.setHeight(51);
                    break;
                case 2:
                    mRewardIcon.setDrawable(R.region.RankingScreenIconPlayerDetailsGems.toDrawable());
                    mRewardIcon.setWidth(42);
                    mRewardIcon.setHeight(51);
                    break;
                case 4:
                    mRewardIcon.setDrawable(R.region.RankingScreenIconPlayerDetailsHonorPoints.toDrawable());
                    mRewardIcon.setWidth(42);
                    mRewardIcon.setHeight(52);
                    break;
            }

            // The amount is formatted with grouping, for example 25000.0 shows as 25,000, then
            // placed 20 px right of the icon and centred on its height.
            mRewardLabel.setText(format.format(reward));
            mRewardLabel.setPosition(mRewardIcon.getX() + mRewardIcon.getWidth() + 20, mRewardIcon.getY() + (mRewardIcon.getHeight() - mRewardLabel.getHeight()) / 2);
            mRewardLabel.pack();
        }
    }

    /**
     * Rebuilds the list from the player's mail, keeping the order of the mail list.
     */
    public void updateList(){
        mContainer.clearChildren();
        // Show at most 25 mails
        int mailSize = 0;
        // Caps the count at 25: with 40 mails the first 25 are shown, and with 7 mails all 7 are
        // shown.
        if(DouDiZhu.getPlayer().getPlayerMail().size() < 25){
            mailSize = DouDiZhu.getPlayer().getPlayerMail().size();
        }else{
            mailSize = 25;
        }
        for(int counter = 0; counter < mailSize; counter++){
            String messageName = "";
            // Every entry is titled as a ranking reward unless its source is 61, which uses the
            // tutorial reward text for both title and body.
            String messageTitle = R.strings.reward_label_rankingreward.getString();
            // Only mails whose sender is "System" get an entry; all others are skipped.
            if(DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailSender().equals("System")){
                switch(DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailReward().getRewardSource()){
                    case 2:
                        messageName = R.strings.reward_label_daily_rocket.getString();
                        break;
                    case 5:
                        messageName = R.strings.reward_label_weekly_chips.getString();
                        break;
                    case 7:
                        messageName = R.strings.reward_label_weekly_trophy.getString();
                        break;
                    case 13:
                        messageName = R.strings.reward_label_monthly_landlord_winratio.getString();
                        break;
                    case 14:
                        messageName = R.strings.reward_label_monthly_farmer_winratio.getString();
                        break;
                    case 15:
                        messageName = R.strings.reward_label_monthly_country_reward.getString();
                        break;
                    case 16:
                        messageName = R.strings.reward_label_country_top5_reward.getString();
                        break;
                    case 21:
                        messageName = R.strings.reward_label_puzzle.getString();
                        break;
                    case 31:
                        messageName = R.strings.reward_label_weekly_chips_country.getString();
                        break;
                    case 61:
                        messageName = R.strings.reward_label_tutorialreward.getString();
                        messageTitle = R.strings.reward_label_tutorialreward.getString();
                        break;
                }
                String message = "";
                // The rank is inserted where the "X" placeholder stands
                String[] splitMessage = messageName.split("X");
                    // Ranking rewards insert the rank at the X. "No. X prize" splits into "No. "
                    // and " prize", giving "No. 3 prize" for rank 3. With "Rank X", split drops
                    // the trailing empty piece, so the length is 1 and the rank is appended,
                    // giving "Rank 3". Any text after a second X is dropped.
                    if(DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailReward().getRewardSource()!= 61) {
                        if (splitMessage.length == 1) {
                            message = R.strings.reward_label_congratulation.getString() + "\n" + splitMessage[0] + Integer.toString(DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailReward().getRewardRank());
                        } else {
                            message = R.strings.reward_label_congratulation.getString() + "\n" + splitMessage[0] + Integer.toString(DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailReward().getRewardRank()) + splitMessage[1];
                        }
                    }else{
                        // The tutorial reward carries no rank, so its body is the congratulation
                        // line followed by its title.
                        message = R.strings.reward_label_congratulation.getString() + "\n" + messageTitle;
                    }
                String mailID = DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailID();
                MessageTitleWidget widget = new MessageTitleWidget();
                widget.updateMessage(messageTitle,mailID,message,DouDiZhu.getPlayer().getPlayerMail().get(counter).getMailReward());


                // Copied into a final local so the anonymous listener can capture it.
                String finalMessageTitle = messageTitle;
                widget.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            // Viewing a mail checks the waiting flag but does not set it, so
                            // selection is blocked only while a claim is pending.
                            if(!DouDiZhu.isWaitingResponse()) {
                                DouDiZhu.getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                            Res.playSound(R.sound.click, 1, 0);
                                        }
                                    }
                                });
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        DouDiZhu.getThreadPool().execute(new Runnable() {

                                            @Override
                                            public void run() {
                                                // Reads the data that updateMessage stored on the
                                                // entry; setDetail moves the UI work back to the
                                                // render thread itself.
                                                setDetail(widget.mMessage, widget.mMessageID, widget.mReward.getRewardType(), widget.mReward.getRewardValue(), finalMessageTitle);
                                            }
                                        });
                                    }
                                });
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // Entries are added in mail order, so the list shows the System mails among the
                // first 25 in the order they appear.
                mContainer.addActor(widget);
            }
        }

    }

    /**
     * Shows one mail in the detail panel and binds the claim button to its ID. All of its work is
     * posted to the render thread, so it can be called from a pool thread.
     */
    public void setDetail(String message, String messageID, int rewardType, double reward, String title){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mClaimButton.setDisabled(false);
                // Listeners from an earlier selection are removed, so a tap claims only the mail
                // now shown.
                mClaimButton.clearListeners();
                mClaimButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        try {
                            if (!DouDiZhu.isWaitingResponse()) {
                                DouDiZhu.setWaitingResponse(true);
                                MessageScreen.mLoadingIcon.setVisible(true);
                                DouDiZhu.getThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                            Res.playSound(R.sound.click, 1, 0);
                                        }
                                    }
                                });
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        DouDiZhu.getThreadPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Claims only this mail, using the ID captured when
                                                // setDetail was called.
                                                ClaimRewardRequest request = new ClaimRewardRequest(DouDiZhu.getPlayer().getPlayerID(), messageID);
                                                if (!MessagingAPI.push(request)) {
                                                    Gdx.app.postRunnable(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MessageScreen.mPopupWidget.setVisible(true);
                                                            MessageScreen.mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                            MessageScreen.mPopupWidget.showPopupType(0);
                                                            MessageScreen.mPopupWidget.hideWaitingDot();
                                                            MessageScreen.mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                            MessageScreen.mPopupWidget.mOKButton.clearListeners();
                                                            MessageScreen.mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                                @Override
                                                                public void clicked(InputEvent event, float x, float y) {
                                                                    super.clicked(event, x, y);
                                                                    try {
                                                                        if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                            Res.playSound(R.sound.click, 1, 0);
                                                                        }
                                                                        Game.getPlatformAPI().onGameEnded();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        DouDiZhu.setWaitingResponse(true);
                                        MessageScreen.mLoadingIcon.setVisible(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mClaimButton.pack();
                // The button is rewired first, then the panel is refreshed in the order reward,
                // title, body.
                updateReward(rewardType, reward);
                updateTitle(title);
                updateContain(message);
            }
        });
    }
}

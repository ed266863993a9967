/*
 * Runs the shop screen and carries purchases through server messages and the platform payment API.
 * The constructor lays out the background, a scroll pane holding the shop widget, a bottom status
 * bar, a hidden loading icon and a hidden popup, then fills the shop from the cached product list
 * or asks the server for it. While the screen is shown it receives async responses, and
 * onMessageReceived routes each one by type, queuing UI work with postRunnable. A purchase runs
 * from a CreateTransactionResponse to the payment API, then a CloseTransactionRequest, and ends
 * when the CloseTransactionResponse refreshes the player and the labels on both screens.
 */
package com.galronix.game.doudizhu.client.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.MessagingAPI;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.PopUpWidget;
import com.galronix.game.doudizhu.client.widget.ShopScreenWidget;
import com.galronix.game.doudizhu.client.widget.StatusBarBottomWidget;
import com.galronix.game.doudizhu.client.widget.UtilityBGWidget;
import com.galronix.game.doudizhu.shared.model.Achievement;
import com.galronix.game.doudizhu.shared.request.async.CloseTransactionRequest;
import com.galronix.game.doudizhu.shared.request.async.GetAvailableProductRequest;
import com.galronix.game.doudizhu.shared.response.async.CloseTransactionResponse;
import com.galronix.game.doudizhu.shared.response.async.ConvertItemResponse;
import com.galronix.game.doudizhu.shared.response.async.CreateTransactionResponse;
import com.galronix.game.doudizhu.shared.response.async.GetAvailableProductResponse;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.platform.PaymentAPI;
import com.galronix.libgdx.widget.ScrollPane;
import com.galronix.libgdx.widget.VerticalGroup;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

/**
 * Receives server responses only between show and hide, and onMessageReceived also ignores any
 * response that arrives while another screen is current, apart from clearing the pending flag and
 * the loading icon.
 */
public class ShopScreen extends Screen implements MessagingAPI.MessageListener {
    /**
     * Public and static, and reassigned by every constructor call, so it points at the icon of the
     * most recently built shop screen. Every response hides it, and a successful payment shows it
     * again while the close request is pending.
     */
    public static LoadingWidget mLoadingIcon = null;

    /**
     * Adds actors in order, so later ones draw over earlier ones: background, scroll pane, status
     * bar, loading icon, and finally the popup on top. It ends by filling the shop from the cached
     * product list, or by requesting that list when none is cached; the reply arrives in
     * onMessageReceived.
     */
    public ShopScreen() {
        mBackground = new UtilityBGWidget();
        mBackground.setTitleLabel(R.strings.shop_label_title.getString());
        addActor(mBackground);
        mContainer = new VerticalGroup();
        mScrollPanel = new ScrollPane(mContainer);
        mScrollPanel.setScrollingDisabled(true, false);
        mScrollPanel.setFlickScroll(true);
        addActor(mScrollPanel);
        mShopWidget = new ShopScreenWidget();
        mContainer.addActor(mShopWidget);
        // Sizes the container to fit the shop widget before the pane gets its fixed 1000 by 450
        // area.
        mContainer.pack();
        mScrollPanel.setSize(1000f, 450f);
        mScrollPanel.setPosition(140f, 75f);
        mStatusBarBottom = new StatusBarBottomWidget();
        addActor(mStatusBarBottom);
        // Gem labels throughout this class show free gems plus paid gems. For example, 20 free and
        // 30 paid show 50. The ranking label is set to 0, 0 here and again after every refresh.
        mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
        mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
        mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
        mStatusBarBottom.setRankingLabel(0, 0);
        mLoadingIcon = new LoadingWidget();
        // Centres the icon using the screen size at construction time. For example, a 1280-wide
        // screen and an 80-wide icon give x = (1280 - 80) / 2 = 600. The icon is never moved after
        // this.
        mLoadingIcon.setPosition((getWidth() - mLoadingIcon.getWidth()) / 2f, (getHeight() - mLoadingIcon.getHeight()) / 2f);
        mLoadingIcon.setVisible(false);
        addActor(mLoadingIcon);
        mBackground.mCloseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                try {
                    // While DouDiZhu reports a pending response the click does nothing, so the
                    // player stays here until onMessageReceived clears the flag.
                    if (!DouDiZhu.isWaitingResponse()) {
                        // The click sound runs on the shared thread pool, so switching to the main
                        // menu does not wait for it. It plays only when the SE setting reads
                        // exactly "ON".
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.click, 1, 0);
                                }
                            }
                        });
                        Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A single popup serves every message on this screen. Each use rewrites its label, its OK
        // text and its OK handler before showing it.
        mPopupWidget = new PopUpWidget();
        mPopupWidget.setVisible(false);
        mPopupWidget.hideWaitingDot();
        mPopupWidget.hideTextField();
        addActor(mPopupWidget);
        // The list is cached by the GetAvailableProductResponse branch of onMessageReceived, so
        // later visits fill the shop at once without a server round trip.
        if (DouDiZhu.getProductList() != null) {
            mShopWidget.setProduct();
        } else {
            GetAvailableProductRequest request = new GetAvailableProductRequest(DouDiZhu.getPlayer().getPlayerID());
            // If push returns false, no reply is awaited. The disconnect popup is shown instead,
            // and the shop widget stays without products.
            if (!MessagingAPI.push(request)) {
                // postRunnable queues the popup work to run on the libGDX render thread before the
                // next frame.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWidget.setVisible(true);
                        mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                        mPopupWidget.showPopupType(0);
                        mPopupWidget.hideWaitingDot();
                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        // Clears earlier handlers first because the same OK button is reused by
                        // every popup. Without this, each popup would stack one more handler that
                        // also fires on a click.
                        mPopupWidget.mOKButton.clearListeners();
                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                        Res.playSound(R.sound.click, 1, 0);
                                    }
                                    mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * These static and instance initializers to null do not undo the constructor's assignments,
     * even though they appear below it. Static ones run once at class load, and instance ones run
     * before the constructor body.
     */
    private static ScrollPane mScrollPanel = null;
    private static VerticalGroup mContainer = null;
    private UtilityBGWidget mBackground = null;
    private ShopScreenWidget mShopWidget = null;
    /**
     * Public and static like mLoadingIcon, so it refers to the popup of the last constructed shop
     * screen.
     */
    public static PopUpWidget mPopupWidget = null;
    public StatusBarBottomWidget mStatusBarBottom = null;

    @Override
    public ScreenIdentifier getScreenID() {
        return DouDiZhu.ScreenIdentifiers.SHOP;
    }

    @Override
    public void show() {
        super.show();
        // The listener is keyed by the class name, so hide removes exactly the entry that show
        // added.
        MessagingAPI.addListener(getClass().getName(), this);
    }

    @Override
    public void hide() {
        super.hide();
        MessagingAPI.removeListener(getClass().getName());
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in both cases, so the back press is reported as handled even when it is
        // ignored because a response is pending.
        if (!DouDiZhu.isWaitingResponse()) {
            Game.setScreen(DouDiZhu.ScreenIdentifiers.MAINMENU);
        }
        return true;
    }

    @Override
    protected void handleRenderException(Exception e) {
    }

    @Override
    public void onMessageReceived(final BaseAsyncResponse response) {
        // Runs before the current-screen check, so even a reply that arrives after leaving the
        // shop still clears the pending flag that blocks the close and back buttons.
        DouDiZhu.setWaitingResponse(false);
        mLoadingIcon.setVisible(false);
        if (equals(Game.getCurrentScreen())) {
            if (response.getResponseStatus() == 1) {
                if (response instanceof CreateTransactionResponse) {
                    // Runs on the thread pool, so the payment flow does not hold up the thread
                    // that delivered the response.
                    DouDiZhu.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            final String transactionID = ((CreateTransactionResponse) response).getResponseTransactionID();
                            final String productID = ((CreateTransactionResponse) response).getResponseProductID();
                            // Starts the platform purchase using the server's transaction ID and
                            // product ID. Both are captured as finals because the close request
                            // built in the callback needs them again.
                            Game.getPaymentAPI().purchase(transactionID, productID, new PaymentAPI.TopupListener() {
                                @Override
                                public void onTopupComplete(final PaymentAPI.PurchaseInfo purchaseInfo, int resultCode, String errorMessage) {
                                    // A result code of 1 goes on to close the transaction with the
                                    // server. Any other code shows the error label with the
                                    // payment API's message on a second line, and nothing is sent
                                    // to the server.
                                    if (resultCode == 1) {
                                        // Marks a response as pending again before pushing, so
                                        // close and back stay blocked until the close reply
                                        // reaches onMessageReceived, which also hides the icon
                                        // shown here.
                                        DouDiZhu.setWaitingResponse(true);
                                        mLoadingIcon.setVisible(true);
                                        // Sends the player ID, the product ID and the server
                                        // transaction ID together with the platform's own purchase
                                        // transaction ID, purchase data and signature from
                                        // purchaseInfo.
                                        CloseTransactionRequest request = new CloseTransactionRequest(DouDiZhu.getPlayer().getPlayerID(), productID, transactionID, purchaseInfo.purchaseTransactionID, purchaseInfo.purchaseData, purchaseInfo.purchaseSignature);
                                        // A failed push leads to the same disconnect popup as the
                                        // product request in the constructor.
                                        if (!MessagingAPI.push(request)) {
                                            Gdx.app.postRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mPopupWidget.setVisible(true);
                                                    mPopupWidget.setLabel(R.strings.game_label_disconnet.getString());
                                                    mPopupWidget.showPopupType(0);
                                                    mPopupWidget.hideWaitingDot();
                                                    mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                    mPopupWidget.mOKButton.clearListeners();
                                                    mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                        @Override
                                                        public void clicked(InputEvent event, float x, float y) {
                                                            super.clicked(event, x, y);
                                                            try {
                                                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                    Res.playSound(R.sound.click, 1, 0);
                                                                }
                                                                mPopupWidget.setVisible(false);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    } else {
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPopupWidget.setVisible(true);
                                                mPopupWidget.setLabel(R.strings.common_label_error.getString() + "\n" + errorMessage);
                                                mPopupWidget.showPopupType(0);
                                                mPopupWidget.hideWaitingDot();
                                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                                mPopupWidget.mOKButton.clearListeners();
                                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                                    @Override
                                                    public void clicked(InputEvent event, float x, float y) {
                                                        super.clicked(event, x, y);
                                                        try {
                                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                                Res.playSound(R.sound.click, 1, 0);
                                                            }
                                                            mPopupWidget.setVisible(false);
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
                } else if (response instanceof CloseTransactionResponse) {
                    if (response.getResponseStatus() == 1) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Consumes the platform purchase only after the server has
                                // confirmed the close. The player object from the response then
                                // replaces the local one, and every label below reads from that
                                // new copy.
                                Game.getPaymentAPI().consume(((CloseTransactionResponse) response).getResponseTransactionID());
                                DouDiZhu.setPlayer(((CloseTransactionResponse) response).getResponsePlayer());
                                // The main menu's bottom icon widget may not exist yet. When it is
                                // null, the mail and achievement counts are skipped, but the
                                // status labels below are still updated.
                                if (MainMenuScreen.mBottomIconWidget != null) {
                                    MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                                    // Count achievements whose progress passed the target of their current star
                                    int achievementAmount = 0;
                                    for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                                        double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                                        // Only statuses 1 to 3 pick a star target. Any other
                                        // status leaves the target at 0, so it counts at any
                                        // progress, unless it is status 4. For example, status 2
                                        // with a star-2 target of 50 counts at progress 50 but
                                        // not at 40.
                                        double target = 0;
                                        switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                                            case 1:
                                                target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                                                break;
                                            case 2:
                                                target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                                                break;
                                            case 3:
                                                target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                                                break;
                                            default:
                                                break;
                                        }
                                        if (progress >= target) {
                                            if (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                                                achievementAmount++;
                                            }
                                        }
                                    }
                                    MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
                                }
                                // Updates the main menu's status labels so they show the new
                                // balances when the player returns there. The same values then go
                                // to this screen's bottom bar.
                                MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                                MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                                MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
                                mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
                                mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                                mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                                mStatusBarBottom.setRankingLabel(0, 0);
                                // Shows the purchase-success popup. Its OK handler only plays the
                                // click sound and hides the popup.
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.shop_label_purchase_success.getString());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                mPopupWidget.mOKButton.clearListeners();
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {
                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                Res.playSound(R.sound.click, 1, 0);
                                            }
                                            mPopupWidget.setVisible(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                mPopupWidget.mOKButton.clearListeners();
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {
                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                Res.playSound(R.sound.click, 1, 0);
                                            }
                                            mPopupWidget.setVisible(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else if (response instanceof GetAvailableProductResponse) {
                    if (response.getResponseStatus() == 1) {
                        // Stores the list globally before the UI work, so a shop screen built
                        // later takes the cached branch in its constructor.
                        DouDiZhu.setProductList(((GetAvailableProductResponse) response).getResponseProductList());
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Fills the shop on the render thread, and only if the shop widget
                                // has been created.
                                if (mShopWidget != null) {
                                    mShopWidget.setProduct();
                                }
                            }
                        });
                    } else {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                mPopupWidget.mOKButton.clearListeners();
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {
                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                Res.playSound(R.sound.click, 1, 0);
                                            }
                                            mPopupWidget.setVisible(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else if (response instanceof ConvertItemResponse) {
                    if (response.getResponseStatus() == 1) {
                        // The reward sound runs on the thread pool, separate from the
                        // render-thread refresh queued next.
                        DouDiZhu.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                    Res.playSound(R.sound.collect_reward, 1, 0);
                                }
                            }
                        });
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Same player refresh and label updates as the close-transaction
                                // branch, but without a consume call, since no platform purchase
                                // is involved. It also ends with the purchase-success label.
                                DouDiZhu.setPlayer(((ConvertItemResponse) response).getResponsePlayer());
                                if (MainMenuScreen.mBottomIconWidget != null) {
                                    MainMenuScreen.mBottomIconWidget.updateMessageAmount(DouDiZhu.getPlayer().getPlayerMail().size());
                                    // Count achievements whose progress passed the target of their current star
                                    int achievementAmount = 0;
                                    for (int num : DouDiZhu.getPlayer().getPlayerAchievement().keySet()) {
                                        double progress = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementProgress();
                                        double target = 0;
                                        switch (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus()) {
                                            case 1:
                                                target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar1Target();
                                                break;
                                            case 2:
                                                target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar2Target();
                                                break;
                                            case 3:
                                                target = DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStar3Target();
                                                break;
                                            default:
                                                break;
                                        }
                                        // For example, status 3 with a star-3 target of 100 counts
                                        // at progress 120. Status 4 never counts, whatever its
                                        // progress.
                                        if (progress >= target) {
                                            if (DouDiZhu.getPlayer().getPlayerAchievement().get(num).getAchievementStatus() != 4) {
                                                achievementAmount++;
                                            }
                                        }
                                    }
                                    MainMenuScreen.mBottomIconWidget.updateAchievementAmount(achievementAmount);
                                }
                                MainMenuScreen.mStatus.setLabelChips(DouDiZhu.getPlayer().getPlayerChips());
                                MainMenuScreen.mStatus.setLabelGems(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                                MainMenuScreen.mStatus.setLabelHonor(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                                MainMenuScreen.mStatus.updateHonorRank(DouDiZhu.getPlayer().getPlayerHonorLevel());
                                mStatusBarBottom.setChipsLabel(DouDiZhu.getPlayer().getPlayerChips());
                                mStatusBarBottom.setGemsLabel(DouDiZhu.getPlayer().getPlayerFreeGems() + DouDiZhu.getPlayer().getPlayerGems());
                                mStatusBarBottom.setHonorLabel(DouDiZhu.getPlayer().getPlayerHonorPoint(), DouDiZhu.getPlayer().getPlayerHonorPointPermenant());
                                mStatusBarBottom.setRankingLabel(0, 0);
                                mPopupWidget.setVisible(true);
                                mPopupWidget.setLabel(R.strings.shop_label_purchase_success.getString());
                                mPopupWidget.showPopupType(0);
                                mPopupWidget.hideWaitingDot();
                                mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                                mPopupWidget.mOKButton.clearListeners();
                                mPopupWidget.mOKButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        super.clicked(event, x, y);
                                        try {
                                            if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                                Res.playSound(R.sound.click, 1, 0);
                                            }
                                            mPopupWidget.setVisible(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            } else if (response.getResponseStatus() == 3010) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWidget.setVisible(true);
                        mPopupWidget.setLabel(R.strings.game_label_gems_not_enough.getString());
                        mPopupWidget.showPopupType(0);
                        mPopupWidget.hideWaitingDot();
                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        mPopupWidget.mOKButton.clearListeners();
                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                        Res.playSound(R.sound.click, 1, 0);
                                    }
                                    mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                // Covers every other status. The label is the error string with the number
                // appended directly and no separator, so status 7 shows the error text immediately
                // followed by 7.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWidget.setVisible(true);
                        mPopupWidget.setLabel(R.strings.common_label_error.getString() + response.getResponseStatus());
                        mPopupWidget.showPopupType(0);
                        mPopupWidget.hideWaitingDot();
                        mPopupWidget.setOKLabel(R.strings.common_label_ok.getString());
                        mPopupWidget.mOKButton.clearListeners();
                        mPopupWidget.mOKButton.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                try {
                                    if (Game.getPlatformAPI().readSetting("SE").equals("ON")) {
                                        Res.playSound(R.sound.click, 1, 0);
                                    }
                                    mPopupWidget.setVisible(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }
}

package com.galronix.game.doudizhu.client.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.assets.ResKey;

public enum R {
    ;

    public static float getPixel(float pixel) {
        return pixel;
    }

    public enum raw implements ResKey.Raw {

        //scenes
        comboFile("scenes/comboFile.txt"),
        multiplierlayout("scenes/MultiplierTop.dt"),
        biddinglayout("scenes/Bidding.dt"),
        cardcounterlayout("scenes/CardCounter.dt"),
        cardcounterbutton("scenes/cardcounterbutton.dt"),
        commandpanellayout("scenes/Buttons.dt"),
        profileprevious("scenes/ProfileLeft.dt"),
        profilenext("scenes/ProfileRight.dt"),
        profileself("scenes/PlayerCenter.dt"),
        gametotal("scenes/Results.dt"),
        chesticon("scenes/Chest.dt"),
        dailymissionicon("scenes/DailyQuest.dt"),
        selectCountry("scenes/SelectCountry.dt"),
        dailyloginlayout("scenes/DailyRewardsWindow.dt"),
        lobby("scenes/GameLobbyNew.dt"),
        announcementlayout("scenes/AnnouncementBoard.dt"),
        iconlayout("scenes/BottomIconTry.dt"),
        statusbar("scenes/Profile.dt"),
        topicon("scenes/TopMenu.dt"),
        login("scenes/LoginScreen.dt"),
        joinrequestrow("scenes/ScrollTeamRequest.dt"),
        teamchips("scenes/TeamChips.dt"),
        teamgems("scenes/TeamGems.dt"),
        teamticket("scenes/TeamTickets.dt"),
        teamtopicon("scenes/TopMenu2.dt"),
        rankingbar("scenes/Ranking.dt"),
        rankingbg("scenes/RankingBG.dt"),
        rankingbarclan("scenes/RankingClan.dt"),
        screentop("scenes/ScreenTop.dt"),
        rankingbuttons("scenes/RankingButton.dt"),
        noteam("scenes/NoTeam.dt"),
        setting("scenes/Setting.dt"),
        dailymissionrow("scenes/DailyMissionRow.dt"),
        dailymissionbg("scenes/DailyQuestWindow.dt"),
        chaticon("scenes/ChatWindow.dt"),
        chatwindow("scenes/ChatScreen.dt"),
        lobbydesc("scenes/GameLobbyDescription.dt"),
        resultbar("scenes/PresetGamesResuls.dt"),
        normalresultbar("scenes/LobbyDescRanking.dt"),
        blessing("scenes/BlessingScreen.dt"),
        characters("scenes/Characters.dt"),
        chapter1map("scenes/StoryModeChapterOne.dt"),
        star("scenes/StoryModeLevels.dt"),
        starcondition("scenes/StoryModeStarCriteria.dt"),
        selectchapter("scenes/StoryModeLobby.dt"),
        gate("scenes/LoadingScreen.dt"),
        gameresult("scenes/GameResult.dt"),
        othersresult("scenes/OtherPlayersResult.dt"),
        storyresult("scenes/StoryModeResults.dt"),
        resulttitle("scenes/TopTitle.dt"),
        promoterank("scenes/PromotedRank.dt"),
        statusbarbottom("scenes/RankingScreenPlayerInfo.dt"),
        frenscreen("scenes/FriendsScreen.dt"),
        rankexplain("scenes/RankExplain.dt"),
        infobg("scenes/Information.dt"),
        scoreinfo("scenes/ScoreInfo.dt"),
        achievementbar("scenes/AcheivementScreen.dt"),
        shopitems("scenes/ShopScreen.dt"),
        jackpot("scenes/JackpotScreen.dt"),
        jackpotamount("scenes/JackpotAmount.dt"),
        message("scenes/MessageScreen.dt"),
        teamdonate("scenes/TeamAssets.dt"),
        teambutton("scenes/TeamScreen.dt"),
        messagebar("scenes/MessageListBG.dt"),
        jackpotwinamount("scenes/JackpotWinAmount.dt"),
        jackpotexplain("scenes/JackpotExplain.dt"),
        jackpotshow("scenes/JackpotAmountShow.dt"),
        friendrow("scenes/FriendRow.dt"),
        popupwindow("scenes/PopupWindow.dt");


        private final String path;

        raw(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public byte[] toBytesArray() {
            return Res.getRaw(this);
        }
    }

    public enum bitmapFont implements ResKey.BitmapFont {
        ;

        private final String path;

        bitmapFont(String path) {
            this.path = path;
        }

        @Override
        public String getKey() {
            return this.path;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        public com.badlogic.gdx.graphics.g2d.BitmapFont toBitmapFont() {
            return Res.getBitmapFont(this);
        }

        public Label.LabelStyle toLabelStyle(Color color) {
            return Res.getLableStyle(this, color);
        }

    }

    public enum particle implements ResKey.Particle {
        ;


        private final ResKey.Atlas atlas;
        private final String path;

        particle(String path, ResKey.Atlas atlas) {
            this.atlas = atlas;
            this.path = path;
        }

        @Override
        public ResKey.Atlas getAtlas() {
            return this.atlas;
        }

        @Override
        public String getKey() {
            return this.path;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        public ParticleEffect toParticleEffect() {
            return Res.getParticle(this);
        }
    }

    public enum atlas implements ResKey.Atlas {

        //login screen
        login("atlas/login.atlas"),

        //shared icon
        main("atlas/main.atlas"),
        mainmenu("atlas/mainmenu.atlas"),
        blessing("atlas/blessing.atlas"),

        //game background icon
        game("atlas/game.atlas"),

        //clan selection icons
        select("atlas/select.atlas"),

        //cards front
        cards("atlas/cards.atlas"),
        //cards front selected with dark background
        darkencards("atlas/darkencards.atlas"),
        //game result
        gametotal("atlas/gametotal.atlas"),
        //gameflash background animation images
        animation("atlas/animation.atlas"),
        //ranking screen
        ranking("atlas/ranking.atlas"),
        //ranking screen new
        ranking_new("atlas/ranking_new.atlas"),
        //setting screen
        setting_new("atlas/setting_new.atlas"),
        //story mode background
        storymap("atlas/storymap.atlas"),
        //jackpot screen
        jackpot("atlas/jackpot.atlas"),
        //jackpot animation
        jackpotanimation("atlas/jackpotanimation.atlas"),
        //team screen atlas
        team("atlas/team.atlas");

        private final String path;
        private final String locale;

        atlas(String path) {
            this.path = path;
            this.locale = null;
        }

        atlas(String path, String locale) {
            this.path = path;
            this.locale = locale;
        }

        @Override
        public String getPath() {
            return this.locale != null ? this.path.replace("{locale}", Game.getConfig().getConfigLocale()) : this.path;
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public TextureAtlas toTextureAtlas() {
            return Res.getTextureAtlas(this);
        }
    }

    //reuse textureatlas
    public enum atlas2 implements ResKey.Atlas {

        //info screen assets
        info("atlas/info.atlas"),
        //shop screen assets
        shop("atlas/shop.atlas"),
        //message screen assets
        message("atlas/message.atlas"),
        //setting screen assets
        setting("atlas/setting.atlas");

        private final String path;
        private final String locale;

        atlas2(String path) {
            this.path = path;
            this.locale = null;
        }

        atlas2(String path, String locale) {
            this.path = path;
            this.locale = locale;
        }

        @Override
        public String getPath() {
            return this.locale != null ? this.path.replace("{locale}", Game.getConfig().getConfigLocale()) : this.path;
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public TextureAtlas toTextureAtlas() {
            return Res.getTextureAtlas(this);
        }
    }


    public enum texture implements ResKey.Texture {

        loading_texture_background("texture/loading/LoadingTextureBackground.png"),
        mainmenu_texture_background("texture/mainmenu/LobbyTextureBG.png"),
        LobbyDescriptionIconGameLobbyBG("texture/mainmenu/LobbyDescriptionIconGameLobbyBG.png"),
        MainScreenIconBottomIconDock("texture/mainmenu/MainScreenIconBottomIconDock.png"),
        LobbyDescriptionIconBGdarken("texture/mainmenu/LobbyDescriptionIconBGdarken.png"),
        IconStoryModeLobbyBG("texture/mainmenu/IconStoryModeLobbyBG.png"),
        all_texture_background("texture/dailylogin/all_texture_background.png"),
        game_texture_background2("texture/game/game_texture_background2.png"),
        AchievementScreenIconBG("texture/ranking/AchievementScreenIconBG.png"),
        RankingScreenIconInformationBG("texture/ranking/RankingScreenIconInformationBG.png"),
        RankingScreenIconRankingBG("texture/ranking/RankingScreenIconRankingBG.png"),
        RankingScreenIconPlayerDetailsBG("texture/ranking/RankingScreenIconPlayerDetailsBG.png"),
        IconStoryModeCharDialogDarken("texture/game/IconStoryModeCharDialogDarken.png"),
        StoryModeBGPartOne("texture/storymap/StoryModeBGPartOne.png"),
        StoryModeBGPartTwo("texture/storymap/StoryModeBGPartTwo.png"),
        StoryModeBGPartThree("texture/storymap/StoryModeBGPartThree.png"),
        StoryModeBGPartFour("texture/storymap/StoryModeBGPartFour.png"),
        GameIconResultsBG("texture/gametotal/GameIconResultsBG.png"),
        message_texture_background2("texture/message/message_texture_background2.png"),
        achievement_texture_detailbar("texture/achievement/achievement_texture_detailbar.png"),
        teamTextureBackground("texture/team/TeamTextureBackground.png"),
        tutorialTextureDialogbox("texture/tutorial/TutorialTextureDialogboxDC.png"),
        friend_texture_rewardbg("texture/friend/friend_texture_rewardbg.png"),
        GamScreenIconComboBG("texture/animation/GamScreenIconComboBG.png"),
        GameScreenBadgeGlow("texture/animation/GameScreenBadgeGlow.png"),
        JackpotScreenIconCoinRainFrame1("texture/animation/JackpotScreenIconCoinRainFrame1.png"),
        JackpotScreenIconCoinRainFrame2("texture/animation/JackpotScreenIconCoinRainFrame2.png"),
        JackpotScreenIconCoinRainFrame3("texture/animation/JackpotScreenIconCoinRainFrame3.png"),
        JackpotScreenIconCoinRainFrame4("texture/animation/JackpotScreenIconCoinRainFrame4.png"),
        JackpotScreenIconCoinRainFrame5("texture/animation/JackpotScreenIconCoinRainFrame5.png"),
        JackpotScreenIconCoinRainFrame6("texture/animation/JackpotScreenIconCoinRainFrame6.png"),
        JackpotScreenIconCoinRainFrame7("texture/animation/JackpotScreenIconCoinRainFrame7.png"),
        JackpotScreenIconCoinRainFrame8("texture/animation/JackpotScreenIconCoinRainFrame8.png"),
        JackpotScreenIconCoinRainFrame9("texture/animation/JackpotScreenIconCoinRainFrame9.png"),
        JackpotScreenIconCoinRainFrame10("texture/animation/JackpotScreenIconCoinRainFrame10.png"),
        JackpotScreenIconCoinRainFrame11("texture/animation/JackpotScreenIconCoinRainFrame11.png"),
        info_texture_darkbigbg("texture/info/info_texture_darkbigbg.png"),
        JackpotScreenIconJackpotBGGlow("texture/jackpot/JackpotScreenIconJackpotBGGlow.png"),
        JackpotScreenIconJackpotBGparticles("texture/jackpot/JackpotScreenIconJackpotBGparticles.png"),
        info_texture_darksinglebg("texture/info/info_texture_darksinglebg.png");

        private boolean localeCheck = false;
        private final String path;

        texture(String path) {
            this.path = path;
        }

        texture(String path, boolean localeCheck) {
            this.path = path;
            this.localeCheck = localeCheck;
        }

        @Override
        public String getPath() {
            return !this.localeCheck ? this.path : this.path.replace("{locale}", Game.getConfig().getConfigLocale());
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public com.badlogic.gdx.graphics.Texture toTexture() {
            return Res.getTexture(this);
        }

        public Drawable toDrawable() {
            return new TextureRegionDrawable(new TextureRegion(this.toTexture()));
        }

    }


    public enum sound implements ResKey.Sound {
        card_given("sound/card_given.mp3", 1000),
        card_play("sound/card_play.mp3", 1000),

        click("sound/click.mp3", 1000),
        rocket("sound/rocket.mp3", 2000),
        cheer("sound/cheer.mp3", 2000),
        collect_reward("sound/collect_reward.mp3", 1000),
        multiplier("sound/multiplier.mp3", 4000),
        airplane("sound/airplane.mp3", 1000),
        fourplustwo("sound/fourplustwo.mp3", 2000),
        fourplustwopair("sound/fourplustwopair.mp3", 2000),
        gate_close("sound/gate_close.mp3", 3000),
        gate_open("sound/gate_open.mp3", 4000),
        pair("sound/pair.mp3", 1000),
        shuttle("sound/shuttle.mp3", 2000),
        straight("sound/straight.mp3", 2000),
        three("sound/three.mp3", 2000),
        doublestraight("sound/doublestraight.mp3", 2000),
        star("sound/star.mp3", 1000),
        game_win("sound/game_win.mp3", 4000),
        threeplus1("sound/threeplus1.mp3", 2000),
        threeplus2("sound/threeplus2.mp3", 2000),
        rankup("sound/rankup.mp3", 2000),
        clapping("sound/Clapping.mp3", 6000),
        diceroll("sound/DiceRoll.mp3", 3000),
        dicestop("sound/DiceStop.mp3", 1000);

        private final String path;
        private final long duration;

        sound(String path, long duration) {
            this.path = path;
            this.duration = duration;
        }

        @Override
        public long getDuration() {
            return this.duration;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public com.badlogic.gdx.audio.Sound toSound() {
            return Res.getSound(this);
        }
    }

    public enum region implements ResKey.Region {
        // "auth"
        LoginIconFBLogin(atlas.login),
        LoginIconFBLoginDarken(atlas.login),
        LoginIconGuestLogin(atlas.login),
        LoginIconGuestLoginDarken(atlas.login),
        LoginIconTitle(atlas.login),

        //setting
        setting_icon_on(atlas2.setting),
        setting_icon_off(atlas2.setting),
        setting_icon_onbg(atlas2.setting),
        setting_icon_offbg(atlas2.setting),

        //background icon lobby
        fingerRight(atlas.mainmenu),
        fingerLeft(atlas.mainmenu),
        fingerUp(atlas.mainmenu),
        fingerDown(atlas.mainmenu),
        mainmenu_icon_defaultfemale(atlas.mainmenu),
        mainmenu_icon_defaultmale(atlas.mainmenu),
        mainmenu_icon_level(atlas.mainmenu),
        mainmenu_icon_loading(atlas.mainmenu),
        mainmenu_icon_loadingbg(atlas.mainmenu),
        mainmenu_icon_bankrupt(atlas.mainmenu),
        mainmenu_icon_ranking(atlas.mainmenu),

        //game icons
        game_icon_x2(atlas.game),
        game_icon_x3(atlas.game),
        game_icon_x4(atlas.game),
        game_icon_x8(atlas.game),
        game_icon_x16(atlas.game),
        GameIconPlayerGameModeResult(atlas.gametotal),
        GameIconPlayerResult(atlas.gametotal),
        GameIconStoryModeResults(atlas.gametotal),
        // gameresult
        GameScreenIconStar(atlas.gametotal),
        GameScreenIconStarChecked(atlas.gametotal),
        GameScreenIconStarDarken(atlas.gametotal),
        GameScreenIconYouLose(atlas.gametotal),
        GameScreenIconYouLoseGlow(atlas.gametotal),
        GameScreenIconYouWin(atlas.gametotal),
        GameScreenIconYouWinGlow(atlas.gametotal),
        GameScreenIconYouWinLightRays(atlas.gametotal),
        GameScreenIconYouWinParticles(atlas.gametotal),
        GameIconLandlord(atlas.gametotal),

        //message
        message_icon_title(atlas2.message),
        message_icon_claimreward(atlas2.message),
        message_icon_darkenclaimreward(atlas2.message),
        message_icon_listbg(atlas2.message),
        message_icon_infodetailbg(atlas2.message),
        message_icon_messagebar(atlas2.message),

        //blessing
        blessing_icon_description(atlas.blessing),
        blessing_icon_notselected(atlas.blessing),
        blessing_icon_selected(atlas.blessing),
        blessing_icon_panelbg(atlas.blessing),
        blessing_icon_whitebg(atlas.blessing),
        blessing_icon_level1(atlas.blessing),
        blessing_icon_level2(atlas.blessing),
        blessing_icon_level3(atlas.blessing),
        textfield(atlas.blessing),
        textfield_cursor(atlas.blessing),

        //information
        info_icon_3plus1(atlas2.info),
        info_icon_3plus12(atlas2.info),
        info_icon_3pluspair(atlas2.info),
        info_icon_3pluspair2(atlas2.info),
        info_icon_4plus2(atlas2.info),
        info_icon_4pluspair(atlas2.info),
        info_icon_4pluspair2(atlas2.info),
        info_icon_4plus2pair(atlas2.info),
        info_icon_airplane(atlas2.info),
        info_icon_airplanebigwing(atlas2.info),
        info_icon_airplanesmallwing(atlas2.info),
        info_icon_bigairplane(atlas2.info),
        info_icon_bomb(atlas2.info),
        info_icon_dot(atlas2.info),
        info_icon_doublestraight(atlas2.info),
        info_icon_straight(atlas2.info),
        info_icon_rocket(atlas2.info),

        //vipshop
        shop_icon_default(atlas2.shop),
        shop_icon_defaultvip(atlas2.shop),

        card_back(atlas.cards),
        //darken cards
        DarkenCardFaceWild(atlas.darkencards),
        DarkenCardFaceAClub(atlas.darkencards),
        DarkenCardFace2Club(atlas.darkencards),
        DarkenCardFace3Club(atlas.darkencards),
        DarkenCardFace4Club(atlas.darkencards),
        DarkenCardFace5Club(atlas.darkencards),
        DarkenCardFace6Club(atlas.darkencards),
        DarkenCardFace7Club(atlas.darkencards),
        DarkenCardFace8Club(atlas.darkencards),
        DarkenCardFace9Club(atlas.darkencards),
        DarkenCardFace10Club(atlas.darkencards),
        DarkenCardFaceJClub(atlas.darkencards),
        DarkenCardFaceQClub(atlas.darkencards),
        DarkenCardFaceKClub(atlas.darkencards),
        DarkenCardFaceAHearts(atlas.darkencards),
        DarkenCardFace2Hearts(atlas.darkencards),
        DarkenCardFace3Hearts(atlas.darkencards),
        DarkenCardFace4Hearts(atlas.darkencards),
        DarkenCardFace5Hearts(atlas.darkencards),
        DarkenCardFace6Hearts(atlas.darkencards),
        DarkenCardFace7Hearts(atlas.darkencards),
        DarkenCardFace8Hearts(atlas.darkencards),
        DarkenCardFace9Hearts(atlas.darkencards),
        DarkenCardFace10Hearts(atlas.darkencards),
        DarkenCardFaceJHearts(atlas.darkencards),
        DarkenCardFaceQHearts(atlas.darkencards),
        DarkenCardFaceKHearts(atlas.darkencards),
        DarkenCardFaceADiamond(atlas.darkencards),
        DarkenCardFace2Diamond(atlas.darkencards),
        DarkenCardFace3Diamond(atlas.darkencards),
        DarkenCardFace4Diamond(atlas.darkencards),
        DarkenCardFace5Diamond(atlas.darkencards),
        DarkenCardFace6Diamond(atlas.darkencards),
        DarkenCardFace7Diamond(atlas.darkencards),
        DarkenCardFace8Diamond(atlas.darkencards),
        DarkenCardFace9Diamond(atlas.darkencards),
        DarkenCardFace10Diamond(atlas.darkencards),
        DarkenCardFaceJDiamond(atlas.darkencards),
        DarkenCardFaceQDiamond(atlas.darkencards),
        DarkenCardFaceKDiamond(atlas.darkencards),
        DarkenCardFaceASpade(atlas.darkencards),
        DarkenCardFace2Spade(atlas.darkencards),
        DarkenCardFace3Spade(atlas.darkencards),
        DarkenCardFace4Spade(atlas.darkencards),
        DarkenCardFace5Spade(atlas.darkencards),
        DarkenCardFace6Spade(atlas.darkencards),
        DarkenCardFace7Spade(atlas.darkencards),
        DarkenCardFace8Spade(atlas.darkencards),
        DarkenCardFace9Spade(atlas.darkencards),
        DarkenCardFace10Spade(atlas.darkencards),
        DarkenCardFaceJSpade(atlas.darkencards),
        DarkenCardFaceQSpade(atlas.darkencards),
        DarkenCardFaceKSpade(atlas.darkencards),
        DarkenCardFaceJokerBlack(atlas.darkencards),
        DarkenCardFaceJokerRed(atlas.darkencards),
        DarkenCardFace2Wild(atlas.darkencards),
        DarkenCardFace3Wild(atlas.darkencards),
        DarkenCardFace4Wild(atlas.darkencards),
        DarkenCardFace5Wild(atlas.darkencards),
        DarkenCardFace6Wild(atlas.darkencards),
        DarkenCardFace7Wild(atlas.darkencards),
        DarkenCardFace8Wild(atlas.darkencards),
        DarkenCardFace9Wild(atlas.darkencards),
        DarkenCardFace10Wild(atlas.darkencards),
        DarkenCardFaceJWild(atlas.darkencards),
        DarkenCardFaceQWild(atlas.darkencards),
        DarkenCardFaceKWild(atlas.darkencards),
        DarkenCardFaceAWild(atlas.darkencards),
        DarkenCardFaceJokerRedWild(atlas.darkencards),
        DarkenCardFaceJokerBlackWild(atlas.darkencards),


        //cards front
        CardFaceWild(atlas.cards),
        CardFace2Spade(atlas.cards),
        CardFace3Spade(atlas.cards),
        CardFace4Spade(atlas.cards),
        CardFace5Spade(atlas.cards),
        CardFace6Spade(atlas.cards),
        CardFace7Spade(atlas.cards),
        CardFace8Spade(atlas.cards),
        CardFace9Spade(atlas.cards),
        CardFace10Spade(atlas.cards),
        CardFaceJSpade(atlas.cards),
        CardFaceQSpade(atlas.cards),
        CardFaceKSpade(atlas.cards),
        CardFaceASpade(atlas.cards),
        CardFace2Hearts(atlas.cards),
        CardFace3Hearts(atlas.cards),
        CardFace4Hearts(atlas.cards),
        CardFace5Hearts(atlas.cards),
        CardFace6Hearts(atlas.cards),
        CardFace7Hearts(atlas.cards),
        CardFace8Hearts(atlas.cards),
        CardFace9Hearts(atlas.cards),
        CardFace10Hearts(atlas.cards),
        CardFaceJHearts(atlas.cards),
        CardFaceQHearts(atlas.cards),
        CardFaceKHearts(atlas.cards),
        CardFaceAHearts(atlas.cards),
        CardFace2Diamond(atlas.cards),
        CardFace3Diamond(atlas.cards),
        CardFace4Diamond(atlas.cards),
        CardFace5Diamond(atlas.cards),
        CardFace6Diamond(atlas.cards),
        CardFace7Diamond(atlas.cards),
        CardFace8Diamond(atlas.cards),
        CardFace9Diamond(atlas.cards),
        CardFace10Diamond(atlas.cards),
        CardFaceJDiamond(atlas.cards),
        CardFaceQDiamond(atlas.cards),
        CardFaceKDiamond(atlas.cards),
        CardFaceADiamond(atlas.cards),
        CardFace2Club(atlas.cards),
        CardFace3Club(atlas.cards),
        CardFace4Club(atlas.cards),
        CardFace5Club(atlas.cards),
        CardFace6Club(atlas.cards),
        CardFace7Club(atlas.cards),
        CardFace8Club(atlas.cards),
        CardFace9Club(atlas.cards),
        CardFace10Club(atlas.cards),
        CardFaceJClub(atlas.cards),
        CardFaceQClub(atlas.cards),
        CardFaceKClub(atlas.cards),
        CardFaceAClub(atlas.cards),
        CardFaceJokerRed(atlas.cards),
        CardFaceJokerBlack(atlas.cards),
        CardFace2Wild(atlas.cards),
        CardFace3Wild(atlas.cards),
        CardFace4Wild(atlas.cards),
        CardFace5Wild(atlas.cards),
        CardFace6Wild(atlas.cards),
        CardFace7Wild(atlas.cards),
        CardFace8Wild(atlas.cards),
        CardFace9Wild(atlas.cards),
        CardFace10Wild(atlas.cards),
        CardFaceJWild(atlas.cards),
        CardFaceQWild(atlas.cards),
        CardFaceKWild(atlas.cards),
        CardFaceAWild(atlas.cards),
        CardFaceJokerRedWild(atlas.cards),
        CardFaceJokerBlackWild(atlas.cards),

        //main menu (MainScreenIcon)
        MainScreenIconGlobalDominationComingSoon(atlas.mainmenu),
        MainScreenIconAchievement(atlas.mainmenu),
        MainScreenIconAchievementsDarken(atlas.mainmenu),
        mainmenuiconclose(atlas.mainmenu),
        MainScreenIconChat(atlas.mainmenu),
        MainScreenIconChatDarken(atlas.mainmenu),
        MainScreenIconChestClosed(atlas.mainmenu),
        MainScreenIconChestClosedDarken(atlas.mainmenu),
        MainScreenIconCoin(atlas.mainmenu),
        MainScreenIconDailyLogin(atlas.mainmenu),
        MainScreenIconDailyLoginDarken(atlas.mainmenu),
        MainScreenIconFriends(atlas.mainmenu),
        MainScreenIconFriendsDarken(atlas.mainmenu),
        MainScreenIconGem(atlas.mainmenu),
        MainScreenIconGift(atlas.mainmenu),
        MainScreenIconGiftDarken(atlas.mainmenu),
        MainScreenIconMassagePopupAccept(atlas.mainmenu),
        MainScreenIconMassagePopupAcceptDarken(atlas.mainmenu),
        MainScreenIconMassagePopupWindow(atlas.mainmenu),
        MainScreenIconNoticeBoard(atlas.mainmenu),
        MainScreenIconNotification(atlas.mainmenu),
        MainScreenIconProfile(atlas.mainmenu),
        MainScreenIconRanking(atlas.mainmenu),
        MainScreenIconRankingDarken(atlas.mainmenu),
        MainScreenIconSettings(atlas.mainmenu),
        MainScreenIconSettingsDarken(atlas.mainmenu),
        MainScreenIconShop(atlas.mainmenu),
        MainScreenIconShopDarken(atlas.mainmenu),
        MainScreenIconTeam(atlas.mainmenu),
        MainScreenIconTeamDarken(atlas.mainmenu),
        MainScreenIconShuClan(atlas.mainmenu),
        MainScreenIconWeiClan(atlas.mainmenu),
        MainScreenIconWuClan(atlas.mainmenu),

        //chat (ChatIcon)
        ChatIconChatbarDarken(atlas.mainmenu),
        ChatIconChatBG(atlas.mainmenu),
        ChatIconClanChat(atlas.mainmenu),
        ChatIconClanChatDarken(atlas.mainmenu),
        ChatIconGlobalChat(atlas.mainmenu),
        ChatIconGlobalChatDarken(atlas.mainmenu),
        ChatIconNotification(atlas.mainmenu),
        ChatIconSend(atlas.mainmenu),
        ChatIconSendDarken(atlas.mainmenu),

        //lobby (LobbyIcon)
        LobbyIconCheck(atlas.mainmenu),
        LobbyIconAnnouncementboard(atlas.mainmenu),
        LobbyIconGems(atlas.mainmenu),
        LobbyIconCheckbox(atlas.mainmenu),
        LobbyIconDailyRewardButtonBig(atlas.mainmenu),
        LobbyIconDailyRewardButtonBigDarken(atlas.mainmenu),
        LobbyIconChips(atlas.mainmenu),
        LobbyIconDailyRewardButtonSmall(atlas.mainmenu),
        LobbyIconDailyRewardButtonSmallDarken(atlas.mainmenu),
        LobbyIconDailyRewardChecked(atlas.mainmenu),
        LobbyIconDailyRewardCoin(atlas.mainmenu),
        LobbyIconDailyRewardCoinDarken(atlas.mainmenu),
        LobbyIconDailyrewardDarken(atlas.mainmenu),
        LobbyIconDailyRewardGem(atlas.mainmenu),
        LobbyIconDailyRewardGemDarken(atlas.mainmenu),
        LobbyIconDailyRewardWindowPopUp(atlas.mainmenu),
        LobbyIconGameName(atlas.mainmenu),
        LobbyIconItemBoxBig(atlas.mainmenu),
        LobbyIconItemBoxSmall(atlas.mainmenu),
        LobbyIconLockedButton(atlas.mainmenu),
        LobbyIconMessagePopUp(atlas.mainmenu),
        LobbyIconPresetGame(atlas.mainmenu),
        LobbyIconPresetGameDarken(atlas.mainmenu),
        MainScreenIconLevelBeginner(atlas.mainmenu),
        MainScreenIconLevelBeginnerDarken(atlas.mainmenu),
        IconStoryModeLobbyStoryMode(atlas.mainmenu),
        IconStoryModeLobbyStoryModeDarken(atlas.mainmenu),
        MainScreenIconLevelAdvance(atlas.mainmenu),
        MainScreenIconLevelAdvanceDarken(atlas.mainmenu),
        LobbyTextureDailyQuest(atlas.mainmenu),
        LobbyTextureDailyReward(atlas.mainmenu),
        LobbyTextureLogo(atlas.mainmenu),

        //mainMenu icon
        MainScreenIconChestOpen(atlas.mainmenu),
        MainScreenIconChestOpenDarken(atlas.mainmenu),
        MainMenuIconHonorPoint(atlas.mainmenu),

        //jackpot
        JackpotScreenIconJackpotIconChinese(atlas.mainmenu),
        JackpotScreenIconJackpotIconChineseDarken(atlas.mainmenu),
        JackpotScreenIconJackpotIconEnglish(atlas.mainmenu),
        JackpotScreenIconJackpotIconEnglishDarken(atlas.mainmenu),
        JackpotScreenIconJackpotChinese(atlas.jackpot),
        JackpotScreenIconJackpotEnglish(atlas.jackpot),

        //gamescreen icon (GameIcon)
        GameIconDarkenButton(atlas.game),
        GameIconAnnihilated(atlas.game),
        GameIconBidforlandlord(atlas.game),
        MainScreenIconCardCounter(atlas.game),
        MainScreenIconCardCounterDarken(atlas.game),
        GameIconCardcounter(atlas.game),
        GameIconDefeated(atlas.game),
        GameScreenIconBlue(atlas.game),
        GameScreenIconBlueDarken(atlas.game),
        GameIconMultiplierSmall0(atlas.game),
        GameIconMultiplierBig0(atlas.game),
        GameIconMultiplierSmall1(atlas.game),
        GameIconMultiplierBig1(atlas.game),
        GameIconMultiplierSmall2(atlas.game),
        GameIconMultiplierBig2(atlas.game),
        GameIconMultiplierSmall3(atlas.game),
        GameIconMultiplierBig3(atlas.game),
        GameIconMultiplierSmall4(atlas.game),
        GameIconMultiplierBig4(atlas.game),
        GameIconMultiplierSmall5(atlas.game),
        GameIconMultiplierBig5(atlas.game),
        GameIconMultiplierSmall6(atlas.game),
        GameIconMultiplierBig6(atlas.game),
        GameIconMultiplierSmall7(atlas.game),
        GameIconMultiplierBig7(atlas.game),
        GameIconMultiplierSmall8(atlas.game),
        GameIconMultiplierBig8(atlas.game),
        GameIconMultiplierSmall9(atlas.game),
        GameIconMultiplierBig9(atlas.game),
        GameIconMultiplierX(atlas.game),
        GameIconMultiplierBar(atlas.game),
        GameIconNotbidding(atlas.game),
        GameScreenIconRed(atlas.game),
        GameScreenIconRedDarken(atlas.game),
        GameIconPassed(atlas.game),
        GameIconNextLandlordFemale(atlas.game),
        GameIconNextLandlordMale(atlas.game),
        GameIconNextPeasantFemale(atlas.game),
        GameIconNextPeasantMale(atlas.game),
        GameIconPreviousLandlordFemale(atlas.game),
        GameIconPreviousLandlordMale(atlas.game),
        GameIconPreviousPeasantFemale(atlas.game),
        GameIconPreviousPeasantMale(atlas.game),
        ScreenGameIconLandlord(atlas.game),


        //dailytask and reward icon (LobbyIcon)
        LobbyIconClosed(atlas.game),
        LobbyIconChestCloseDarken(atlas.game),
        LobbyIconOpen(atlas.game),
        LobbyIconOpenDarken(atlas.game),
        LobbyIconDailyQuest(atlas.game),
        LobbyIconDailyQuestDarken(atlas.game),

        //clanselection icon (ClanSelectionIcon)
        ClanSelectionIconShuButton(atlas.select),
        ClanSelectionIconShuButtonDarken(atlas.select),
        ClanSelectionIconWeiButton(atlas.select),
        ClanSelectionIconWeiButtonDarken(atlas.select),
        ClanSelectionIconWuButton(atlas.select),
        ClanSelectionIconWuButtonDarken(atlas.select),
        ClanSelectionIconNextButton(atlas.select),
        ClanSelectionNextButtonDarken(atlas.select),

        //team icon (TeamIcon)
        TeamIconBack(atlas.team),
        TeamIconBackDarken(atlas.team),
        TeamIconChips(atlas.team),
        TeamIconClan(atlas.team),
        TeamIconClanDarken(atlas.team),
        TeamIconGems(atlas.team),
        TeamIconGemsBalance(atlas.team),
        TeamIconMemberProfileBar(atlas.team),
        TeamIconMemberProfilePicture(atlas.team),
        TeamIconTeamates(atlas.team),
        TeamIconTeamatesDarken(atlas.team),
        TeamIconTeamChips(atlas.team),
        TeamIconTeamChipsBalance(atlas.team),
        TeamIconTeamChipsDarken(atlas.team),
        TeamIconTeamGems(atlas.team),
        TeamIconTeamGemsDarken(atlas.team),
        TeamIconTeamRequest(atlas.team),
        TeamIconTeamRequestDarken(atlas.team),
        TeamIconTeamTicketsDarken(atlas.team),
        TeamIconTeaTickets(atlas.team),
        TeamIconTickets(atlas.team),
        TeamIconTicketsBalance(atlas.team),

        //ranking icon (RankingIcon)
        RankingIconBackgroundBrush(atlas.ranking_new),
        RankingIconBronze(atlas.ranking_new),
        RankingIconChipsScore(atlas.ranking_new),
        RankingIconChipsScoreDarken(atlas.ranking_new),
        RankingIconClanScore(atlas.ranking_new),
        RankingIconClanScoreDarken(atlas.ranking_new),
        RankingIconGlobalScore(atlas.ranking_new),
        RankingIconGlobalScoreDarken(atlas.ranking_new),
        RankingIconGold(atlas.ranking_new),
        RankingIconShuBanner(atlas.ranking_new),
        RankingIconSilver(atlas.ranking_new),
        RankingIconTeamScore(atlas.ranking_new),
        RankingIconWeiBanner(atlas.ranking_new),
        RankingIconTeamScoreDarken(atlas.ranking_new),
        RankingIconWuBanner(atlas.ranking_new),
        mainmenuicondefaultmale(atlas.ranking_new),

        //setting (SettingIcon)
        SettingIconHowtoplay(atlas.setting_new),
        SettingIconHowtoplayDarken(atlas.setting_new),
        SettingIconSliderOff(atlas.setting_new),
        SettingIconSliderOn(atlas.setting_new),

        //explosion
        explosion1(atlas.game),
        explosion2(atlas.game),
        explosion3(atlas.game),
        explosion4(atlas.game),
        explosion5(atlas.game),
        explosion6(atlas.game),
        explosion7(atlas.game),

        //blessingdescription (BlessingDescriptionIcon)
        BlessingDescriptionIconBlessingLevel1(atlas.mainmenu),
        BlessingDescriptionIconBlessingLevel1Darken(atlas.mainmenu),
        BlessingDescriptionIconBlessingLevel2(atlas.mainmenu),
        BlessingDescriptionIconBlessingLevel2Darken(atlas.mainmenu),
        BlessingDescriptionIconBlessingLevel3(atlas.mainmenu),
        BlessingDescriptionIconBlessingLevel3Darken(atlas.mainmenu),
        BlessingDescriptionIconBombIcon(atlas.mainmenu),
        BlessingDescriptionIconTopPlayer1Avatar(atlas.mainmenu),
        BlessingDescriptionIconTopPlayer2Avatar(atlas.mainmenu),

        //lobbydescription (LobbyDescriptionIcon)
        LobbyDescriptionIconBar(atlas.mainmenu),
        LobbyDescriptionIconJoinGame(atlas.mainmenu),
        LobbyDescriptionIconJoinGameDarken(atlas.mainmenu),
        LobbyDescriptionIconTop100Players(atlas.mainmenu),
        LobbyDescriptionIconTop100PlayersDarken(atlas.mainmenu),
        LobbyDescirptionIconShuBig(atlas.mainmenu),
        LobbyDescirptionIconShuSml(atlas.mainmenu),
        LobbyDescirptionIconWeiBig(atlas.mainmenu),
        LobbyDescirptionIconWeiSml(atlas.mainmenu),
        LobbyDescirptionIconWuBig(atlas.mainmenu),
        LobbyDescirptionIconWuSml(atlas.mainmenu),

        //story mode lobby (IconStoryModeLobby)
        IconStoryModeLobbyAmountChips(atlas.mainmenu),
        IconStoryModeLobbyAmountGem(atlas.mainmenu),
        IconStoryModeLobbyBar(atlas.mainmenu),
        IconStoryModeLobbyClaimed(atlas.mainmenu),
        IconStoryModeLobbyOneStar(atlas.mainmenu),
        IconStoryModeLobbyTwoStar(atlas.mainmenu),
        IconStoryModeLobbyThreeStar(atlas.mainmenu),
        IconStoryModeLobbyTitle(atlas.mainmenu),
        IconStoryModeLobbyLeftDoor(atlas.mainmenu),
        IconStoryModeLobbyRightDoor(atlas.mainmenu),

        //preset screen (PresetScreenIcon)
        PresetScreenIconPermaHonorPoints(atlas.mainmenu),

        //story mode avatar (IconStoryModeAvatar)
        IconStoryModeAvatarFinalBossNext(atlas.game),
        IconStoryModeAvatarMiniBossOneNext(atlas.game),
        IconStoryModeAvatarMiniBossTwoNext(atlas.game),
        IconStoryModeAvatarSoldierNext(atlas.game),
        IconStoryModeAvatarThiefNext(atlas.game),
        IconStoryModeAvatarFinalBossPrevious(atlas.game),
        IconStoryModeAvatarMiniBossOnePrevious(atlas.game),
        IconStoryModeAvatarMiniBossTwoPrevious(atlas.game),
        IconStoryModeAvatarSoldierPrevious(atlas.game),
        IconStoryModeAvatarThiefPrevious(atlas.game),

        //story mode chapter (IconStoryModeChapter)
        IconStoryModeChapterComingSoon(atlas.mainmenu),
        IconStoryModeChapterOne(atlas.mainmenu),
        IconStoryModeChapterOneDarken(atlas.mainmenu),

        //game icon
        GameIconBankrupt(atlas.mainmenu),

        //mainscreenicon
        MainScreenIconHonorPoints(atlas.mainmenu),

        IconStoryModeCharFinalBoss(atlas.game),
        IconStoryModeCharMiniBossOne(atlas.game),
        IconStoryModeCharMiniBossTwo(atlas.game),
        IconStoryModeEnemy(atlas.game),
        IconStoryModeFinalBoss(atlas.storymap),
        IconStoryModeFinalBossDarken(atlas.storymap),
        IconStoryModeFriend(atlas.game),
        IconStoryModeMapLevel(atlas.storymap),
        IconStoryModeMapLevelDarken(atlas.storymap),
        IconStoryModeMiniBoss(atlas.storymap),
        IconStoryModeMiniBossDarken(atlas.storymap),
        IconStoryModeLobbyStarsNone(atlas.storymap),
        IconStoryModeLobbyStarsOne(atlas.storymap),
        IconStoryModeLobbyStarsTwo(atlas.storymap),
        IconStoryModeLobbyStarsThree(atlas.storymap),
        IconStoryModeLobbyReturn(atlas.storymap),
        IconStoryModeLobbyReturnDarken(atlas.storymap),

        //game animation screen background (Explosion)
        Explosion001(atlas.animation),
        Explosion002(atlas.animation),
        Explosion003(atlas.animation),
        Explosion004(atlas.animation),
        Explosion005(atlas.animation),
        Explosion006(atlas.animation),
        Explosion007(atlas.animation),
        Explosion008(atlas.animation),
        Explosion009(atlas.animation),
        Explosion010(atlas.animation),
        Explosion011(atlas.animation),
        Explosion012(atlas.animation),
        GamScreenIconAirplane(atlas.animation),
        GamScreenIconChain(atlas.animation),
        GamScreenIconLeftRocket(atlas.animation),
        GamScreenIconMiddleRocket(atlas.animation),
        GamScreenIconPairChain(atlas.animation),
        GamScreenIconRightRocket(atlas.animation),
        GamScreenIconSpaceShuttle(atlas.animation),

        //game animation screen background
        GameScreenIconGlowAnimation01(atlas.animation),
        GameScreenIconGlowAnimation02(atlas.animation),
        GameScreenIconGlowAnimation03(atlas.animation),
        GameScreenIconGlowAnimation04(atlas.animation),
        GameScreenIconGlowAnimation05(atlas.animation),
        GameScreenIconGlowAnimation06(atlas.animation),
        GameScreenIconGlowAnimation07(atlas.animation),
        GameScreenIconGlowAnimation08(atlas.animation),
        GameScreenIconGlowAnimation09(atlas.animation),
        GameScreenIconGlowAnimation10(atlas.animation),

        //jackpot animation
        JackpotScreenIconDice1(atlas.animation),
        JackpotScreenIconDice2(atlas.animation),
        JackpotScreenIconDice3(atlas.animation),
        JackpotScreenIconDice4(atlas.animation),
        JackpotScreenIconDice5(atlas.animation),
        JackpotScreenIconDice6(atlas.animation),
        JackpotScreenIconDice7(atlas.animation),
        JackpotScreenIconDice8(atlas.animation),
        JackpotScreenIconDice9(atlas.animation),
        JackpotScreenIconDice10(atlas.animation),
        JackpotScreenIconDice11(atlas.animation),
        JackpotScreenIconDice12(atlas.animation),
        JackpotScreenIconDice13(atlas.animation),

        //GameScreenIcon Badges (High)
        GameScreenIconBadgesHighNine(atlas.mainmenu),
        GameScreenIconBadgesHighEight(atlas.mainmenu),
        GameScreenIconBadgesHighSeven(atlas.mainmenu),
        GameScreenIconBadgesHighSix(atlas.mainmenu),
        GameScreenIconBadgesHighFive(atlas.mainmenu),
        GameScreenIconBadgesHighFour(atlas.mainmenu),
        GameScreenIconBadgesHighThree(atlas.mainmenu),
        GameScreenIconBadgesHighTwo(atlas.mainmenu),
        GameScreenIconBadgesHighOne(atlas.mainmenu),

        //GameScreenIcon Badges (Low)
        GameScreenIconBadgesLowNine(atlas.mainmenu),
        GameScreenIconBadgesLowEight(atlas.mainmenu),
        GameScreenIconBadgesLowSeven(atlas.mainmenu),
        GameScreenIconBadgesLowSix(atlas.mainmenu),
        GameScreenIconBadgesLowFive(atlas.mainmenu),
        GameScreenIconBadgesLowFour(atlas.mainmenu),
        GameScreenIconBadgesLowThree(atlas.mainmenu),
        GameScreenIconBadgesLowTwo(atlas.mainmenu),
        GameScreenIconBadgesLowOne(atlas.mainmenu),

        //Immortal Badges
        GameScreenIconBadgesImmortal(atlas.mainmenu),

        //Domination
        MainScreenIconDominationAnnounceCN(atlas.mainmenu),
        BlessingGlowBG(atlas.mainmenu),
        MainScreenIconDominationAnnounceEN(atlas.mainmenu),

        //achievement screen (AchievementScreenIcon)
        AchievementScreenIconCollect(atlas.ranking),
        AchievementScreenIconCollectDarken(atlas.ranking),

        //friend screen (FriendsScreenIcon)
        FriendsScreenIconDescription(atlas.ranking),
        FriendsScreenIconFriendList(atlas.ranking),
        FriendsScreenIconTitle(atlas.ranking),

        //message screen (MessageScreenIcon)
        MessageScreenIconClaim(atlas.ranking),
        MessageScreenIconClaimAll(atlas.ranking),
        MessageScreenIconClaimDarken(atlas.ranking),
        MessageScreenIconClaimAllDarken(atlas.ranking),
        MessageScreenIconMessageBG(atlas.ranking),
        MessageScreenIconMessageList(atlas.ranking),
        MessageScreenIconMessageViewer(atlas.ranking),
        MessageScreenIconTitle(atlas.ranking),

        //RankingScreenIcon
        RankingScreenIconWits(atlas.ranking),
        RankingScreenIconWitsDarken(atlas.ranking),
        RankingScreenIconMaster(atlas.ranking),
        RankingScreenIconMasterDarken(atlas.ranking),
        RankingScreenIconHallOfFame(atlas.ranking),
        RankingScreenIconHallOfFameDarken(atlas.ranking),
        RankingScreenIconChips(atlas.ranking),
        RankingScreenIconChipsDarken(atlas.ranking),
        RankingScreenIconBeginner(atlas.ranking),
        RankingScreenIconBeginnerDarken(atlas.ranking),
        RankingScreenIconHonorPoints(atlas.ranking),
        RankingScreenIconHonorPointsDarken(atlas.ranking),
        RankingScreenIconHallOfFameFrame(atlas.ranking),
        RankingScreenIconHallOfFamePlayerProfile(atlas.ranking),
        RankingScreenIconInformationClose(atlas.ranking),
        RankingScreenIconInformationDarken(atlas.ranking),
        RankingScreenIconInformationInfo(atlas.ranking),
        RankingScreenIconInformationInfoDarken(atlas.ranking),
        RankingScreenIconCategory(atlas.ranking),
        RankingScreenIconCategoryDarken(atlas.ranking),
        RankingScreenIconPlayerDetailsChips(atlas.ranking),
        RankingScreenIconPlayerDetailsGems(atlas.ranking),
        RankingScreenIconPlayerDetailsHonorPoints(atlas.ranking),
        RankingScreenIconPlayerDetailsLongBG(atlas.ranking),
        RankingScreenIconPlayerDetailsRankDecrease(atlas.ranking),
        RankingScreenIconPlayerDetailsRankIncrease(atlas.ranking),
        RankingScreenIconPlayerDetailsShortBG(atlas.ranking),
        RankingScreenIconRankingPlayerProfileBG(atlas.ranking),

        //ShopScreenIcon
        ShopIconChips100K(atlas.ranking),
        ShopIconChips100KDarken(atlas.ranking),
        ShopIconChips250K(atlas.ranking),
        ShopIconChips250KDarken(atlas.ranking),
        ShopIconChips500K(atlas.ranking),
        ShopIconChips500KDarken(atlas.ranking),
        ShopIconGems100(atlas.ranking),
        ShopIconGems100Darken(atlas.ranking),
        ShopIconGems250(atlas.ranking),
        ShopIconGems250Darken(atlas.ranking),
        ShopIconGems500(atlas.ranking),
        ShopIconGems500Darken(atlas.ranking),

        //TeamScreenIcon
        TeamScreenIconAddTeamate(atlas.ranking),
        TeamScreenIconAddTeamateDarken(atlas.ranking),
        TeamScreenIconAssetBG(atlas.ranking),
        TeamScreenIconBattleTeam(atlas.ranking),
        TeamScreenIconBattleTeamDarken(atlas.ranking),
        TeamScreenIconTeamAsset(atlas.ranking),
        TeamScreenIconTeamAssetDarken(atlas.ranking),
        TeamScreenIconTeamBBattleTickets(atlas.ranking),
        TeamScreenIconTeamChips(atlas.ranking),
        TeamScreenIconTeamGems(atlas.ranking),
        TeamScreenIconPlayerProfile(atlas.ranking),
        TeamScreenIconPlayerProfileBar(atlas.ranking),

        //jackpotscreenicon
        JackpotScreenIconDailyDiceBG(atlas.jackpot),
        JackpotScreenIconDiceSix(atlas.jackpot),
        JackpotScreenIconDiceFive(atlas.jackpot),
        JackpotScreenIconDiceFour(atlas.jackpot),
        JackpotScreenIconDiceThree(atlas.jackpot),
        JackpotScreenIconDiceTwo(atlas.jackpot),
        JackpotScreenIconDiceOne(atlas.jackpot),
        JackpotScreenIconDiceRollDeck(atlas.jackpot),
        JackpotScreenIconJackpotBG(atlas.jackpot),
        JackpotScreenIconJackpotChips(atlas.jackpot),
        JackpotScreenIconRoll(atlas.jackpot),
        JackpotScreenIconSmallDiceSix(atlas.jackpot),
        JackpotScreenIconSmallDiceFIve(atlas.jackpot),
        JackpotScreenIconSmallDiceFour(atlas.jackpot),
        JackpotScreenIconSmallDiceThree(atlas.jackpot),
        JackpotScreenIconSmallDiceTwo(atlas.jackpot),
        JackpotScreenIconSmallDiceOne(atlas.jackpot),
        JackpotScreenIconRollDarken(atlas.jackpot),
        JackpotScreenIconTopBanner(atlas.jackpot),
        JackpotScreenIconJackpotNumberZero(atlas.jackpot),
        JackpotScreenIconJackpotNumberOne(atlas.jackpot),
        JackpotScreenIconJackpotNumberTwo(atlas.jackpot),
        JackpotScreenIconJackpotNumberThree(atlas.jackpot),
        JackpotScreenIconJackpotNumberFour(atlas.jackpot),
        JackpotScreenIconJackpotNumberFive(atlas.jackpot),
        JackpotScreenIconJackpotNumberSix(atlas.jackpot),
        JackpotScreenIconJackpotNumberSeven(atlas.jackpot),
        JackpotScreenIconJackpotNumberEight(atlas.jackpot),
        JackpotScreenIconJackpotNumberNine(atlas.jackpot),
        JackpotScreenIconComma(atlas.jackpot),

        //jackpotanimation
        JackpotScreenIconConfettiLeftFrame1(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame2(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame3(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame4(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame5(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame6(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame7(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame8(atlas.jackpotanimation),
        JackpotScreenIconConfettiLeftFrame9(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame1(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame2(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame3(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame4(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame5(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame6(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame7(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame8(atlas.jackpotanimation),
        JackpotScreenIconConfettiRightFrame9(atlas.jackpotanimation);

        // named apart from the atlas enum so the constants above resolve to it
        private final ResKey.Atlas atlas_2;

        region(ResKey.Atlas atlas) {
            this.atlas_2 = atlas;
        }


        @Override
        public ResKey.Atlas getAtlas() {
            return this.atlas_2;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public TextureRegion toTextureRegion() {
            return Res.getRegion(this);
        }

        public Drawable toDrawable() {
            return Res.getDrawable(this);
        }

    }

    public enum ninepatch implements ResKey.Region {
        progressbar_white(atlas.main),
        progressbar_blue(atlas.main),

        textfield_ninepatch(atlas.blessing),

        ChatIconChatbar(atlas.mainmenu);

        private final ResKey.Atlas atlas_2;

        ninepatch(ResKey.Atlas atlas) {
            this.atlas_2 = atlas;
        }

        @Override
        public ResKey.Atlas getAtlas() {
            return this.atlas_2;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getKey() {
            return this.name();
        }

        public NinePatchDrawable toNinePatch() {
            return new NinePatchDrawable(Res.getNinePatch(this));
        }
    }

    public enum regions implements ResKey.Regions {
        ;
        private final ResKey.Atlas atlas;

        regions(ResKey.Atlas atlas) {
            this.atlas = atlas;
        }

        @Override
        public ResKey.Atlas getAtlas() {
            return this.atlas;
        }

        @Override
        public String getPath() {
            return null;
        }

        @Override
        public String getKey() {
            return this.name().replace("__", "/");
        }

        public Array<TextureAtlas.AtlasRegion> toAtlasRegions() {
            return Res.getRegions(this);
        }

    }


    public enum strings implements ResKey.Strings {
        common_label_loading,
        login_label_guest,
        login_label_facebook,
        login_label_logining,
        common_label_reconnect,

        game_label_waiting,
        game_label_starting,
        game_label_chips_not_enough,
        game_label_gems_not_enough,
        game_label_spin_not_enough,
        game_label_disconnet,
        game_label_go,
        game_label_pass,
        game_label_hints,
        game_label_reset,
        game_label_leavetable,
        game_label_nextgame,
        game_label_nextStage,
        game_label_replay,
        game_label_resultdetail,
        game_label_resultlandlord,
        game_label_startgame,
        game_label_cancel,
        game_label_betdizhu,
        game_label_bet,
        game_label_nobet,
        game_label_nodizhu,
        game_label_restart,
        game_label_basebet,
        game_label_trophyrequired,
        game_label_minchips,
        game_label_remaincardcounter,
        game_label_usecardcounter,
        game_label_buycardcounter,
        game_label_useconfirmcc,
        game_label_use,
        game_label_buy,
        game_label_landlord,
        game_label_otherlord,
        game_label_quit,
        game_label_honorcalculation,
        game_label_permenanthonordesc,
        common_label_bailout,
        common_label_bailoutyes,
        common_label_bailoutno,
        common_label_bailout_chips,
        common_label_bailout_gems,
        common_label_bailouting,
        common_label_bailout_success,
        common_label_jointable,
        common_label_bailout_fail,
        common_label_comingsoon,
        common_label_login,
        common_label_yes,
        common_label_ok,
        common_label_skip,
        common_label_error,
        common_label_1st,
        common_label_2nd,
        common_label_3rd,

        game_label_honordesc,
        ranking_label_beginnerchips,
        ranking_label_masterchips,
        ranking_label_globalchips,
        ranking_label_daily,
        ranking_label_weekly,
        ranking_label_monthly,
        ranking_label_global,
        ranking_label_country,
        ranking_label_chips,
        ranking_label_rocket,
        ranking_label_trophy,
        ranking_label_lord_winrate,
        ranking_label_farmer_winrate,
        ranking_label_noevent,
        ranking_label_endtime,
        ranking_label_noreward,
        ranking_label_puzzle,
        ranking_label_clanwar,
        ranking_label_shucountry,
        ranking_label_weicountry,
        ranking_label_wucountry,
        ranking_label_totalscore,

        reward_label_daily_rocket,
        reward_label_weekly_trophy,
        reward_label_weekly_chips,
        reward_label_monthly_landlord_winratio,
        reward_label_monthly_farmer_winratio,
        reward_label_monthly_country_reward,
        reward_label_country_top5_reward,
        reward_label_congratulation,
        reward_label_rankingreward,
        reward_label_tutorialreward,
        reward_label_puzzle,
        reward_label_typechips,
        reward_label_typegem,
        reward_label_collected,
        reward_label_weekly_chips_country,

        message_label_claimreward,
        message_label_claimall,
        message_label_collected,
        message_label_title,

        dailylogin_label_reward,
        dailylogin_label_day,

        mainmenu_label_lobby1,
        mainmenu_label_lobby2,
        mainmenu_label_lobby3,

        achievement_label_title,
        achievement_label_complete,
        achievement_label_desc0,
        achievement_label_desc1,
        achievement_label_desc2,
        achievement_label_desc3,
        achievement_label_desc4,
        achievement_label_desc5,
        achievement_label_desc6,
        achievement_label_desc7,
        achievement_label_desc8,
        achievement_label_desc9,
        achievement_label_desc10,
        achievement_label_desc11,
        achievement_label_desc12,
        achievement_label_desc13,
        achievement_label_desc14,
        achievement_label_desc15,
        achievement_label_desc16,
        achievement_label_desc17,
        achievement_label_desc18,
        achievement_label_desc19,
        achievement_label_desc20,
        achievement_label_desc21,

        setting_label_bgm,
        setting_label_se,
        setting_label_howtoplay,

        friend_label_friendcode,
        friend_label_friendlist,
        friend_label_loginwithfacebook,
        friend_label_invitereward,
        friend_label_inviterewardten,
        friend_label_invite,
        friend_label_invitetitle,
        friend_label_invitemessage,
        friend_label_selectall,
        friend_label_inviterewarddesc,
        friend_label_friendcodesuccess,
        friend_label_friendcodefail,

        blessing_label_lvl1,
        blessing_label_lvl2,
        blessing_label_lvl3,
        blessing_label_desc1,
        blessing_label_desc2,
        blessing_label_desc3,

        info_label_rule,
        info_label_straight,
        info_label_doublestraight,
        info_label_3plus1,
        info_label_3plus2,
        info_label_airplane,
        info_label_airplanesmallwing,
        info_label_airplanebigwing,
        info_label_bigairplane,
        info_label_4plus2,
        info_label_4plus2pair,
        info_label_bomb,
        info_label_rocket,
        info_label_wild,

        shop_label_gempage,
        shop_label_chipspage,
        shop_label_vippage,
        shop_label_vip,
        shop_label_purchase_success,
        shop_label_title,

        dailymission_label_play,
        dailymission_label_winlord,
        dailymission_label_winfarmer,
        dailymission_label_playblessing,

        title_label_dailylogin,
        title_label_dailymission,

        team_label_title,
        team_label_buyticketlabel,
        team_label_donatelabel,
        team_label_createteam,
        team_label_jointeam,
        team_label_noteam,
        team_label_donate,
        team_label_buyticket,
        team_label_askjoin,
        team_label_askjoined,
        team_label_askteamname,
        team_label_teamexist,
        team_label_requestjoinsuccess,
        team_label_playedgame,
        team_label_winrate,
        team_label_kick,
        team_label_acceptrequest,
        team_label_newteammate,
        team_label_joinedother,
        team_label_notleader,
        team_label_notenoughchips,
        team_label_member,
        team_label_noteamavailable,
        team_label_nopending,
        team_label_ticketprice,
        team_label_game_not_enough,
        team_label_requirement,

        puzzle_label_end,
        puzzle_label_clear,
        puzzle_label_noteam,
        puzzle_label_noticket,
        puzzle_label_gobuy,
        puzzle_label_nojoinevent,
        puzzle_label_matchpos,
        puzzle_label_score,

        lobby_label_rankerrorlow,
        lobby_label_rankerrorhigh,
        lobby_label_explain,
        lobby_label_blessing,
        lobby_label_top3,
        lobby_label_puzzletop,
        lobby_label_training,
        lobby_label_battle,
        lobby_label_puzzle,
        lobby_label_story,
        lobby_label_trainrequire,
        lobby_label_battlerequire,
        lobby_label_puzzlerequire,
        lobby_label_trainingenquiry,
        lobby_label_battleenquiry,
        lobby_label_puzzleenquiry,
        lobby_label_fullranking,
        lobby_label_blessingexplain,
        lobby_label_nopreviouspuzzle,

        country_label_select,
        country_label_confirm,

        announcement_label_title,
        announcement_label_clanwar,

        exception_label_numberformat,

        tutorial_label_ask,
        tutorial_label_askContinue,
        tutorial_label_intro,

        tutorial_label_firstintro1,
        tutorial_label_firstbiddizhu1,
        tutorial_label_firstbiddizhu2,
        tutorial_label_firstbiddizhu3,
        tutorial_label_firstbiddizhu4,
        tutorial_label_firstplay1,
        tutorial_label_firstplay2,
        tutorial_label_firstplay3,
        tutorial_label_firstplay4,
        tutorial_label_firstplay5,
        tutorial_label_firstplay6,
        tutorial_label_firstplay7,
        tutorial_label_firstplay8,
        tutorial_label_firstplay9,
        tutorial_label_firstplay10,

        tutorial_label_secondintro1,
        tutorial_label_secondwin,
        tutorial_label_secondlose,

        tutorial_label_thirdintro1,
        tutorial_label_thirdwin,
        tutorial_label_thirdlose,

        tutorial_label_finallose,
        tutorial_label_finalwin,

        tutorial_label_tap,

        tutorial_label_finalintro1,
        tutorial_label_finalintro2,
        tutorial_label_finalintro3,
        tutorial_label_finalintro4,

        chat_label_messageempty,
        chat_label_senterror,

        story_label_star1condition,
        story_label_star2condition,
        story_label_star3condition,
        story_label_conditionwin,
        story_label_conditionlandlordwin,
        story_label_conditionmultiplier,
        story_label_normalstagedesc,
        story_label_starcondition,
        story_label_soldiername,
        story_label_yellowname,
        story_label_unlock,
        story_label_boss1name,
        story_label_boss2name,
        story_label_boss3name,
        story_label_chapter1,
        story_label_chapter1name,
        story_label_chapter2,
        story_label_boss1dialog,
        story_label_boss2dialog,
        story_label_boss3dialog,

        rank_label_promote,
        rank_label_demote,
        rank_label_none,
        rank_label_wood1,
        rank_label_wood2,
        rank_label_bronze1,
        rank_label_bronze2,
        rank_label_bronze3,
        rank_label_bronze4,
        rank_label_silver1,
        rank_label_silver2,
        rank_label_gold1,
        rank_label_gold2,
        rank_label_emerald1,
        rank_label_emerald2,
        rank_label_ruby1,
        rank_label_ruby2,
        rank_label_diamond1,
        rank_label_diamond2,
        rank_label_topaz1,
        rank_label_topaz2,
        rank_label_immortal,
        rank_label_ranknone,
        rank_label_rankwood1,
        rank_label_rankwood2,
        rank_label_rankbronze1,
        rank_label_rankbronze2,
        rank_label_rankbronze3,
        rank_label_rankbronze4,
        rank_label_ranksilver1,
        rank_label_ranksilver2,
        rank_label_rankgold1,
        rank_label_rankgold2,
        rank_label_rankemerald1,
        rank_label_rankemerald2,
        rank_label_rankruby1,
        rank_label_rankruby2,
        rank_label_rankdiamond1,
        rank_label_rankdiamond2,
        rank_label_ranktopaz1,
        rank_label_ranktopaz2,
        rank_label_rankimmortal,

        rank_label_explaintitle,
        rank_label_explain,
        rank_label_immortalexplain,
        rank_label_topaz2explain,
        rank_label_topaz1explain,
        rank_label_diamond2explain,
        rank_label_diamond1explain,
        rank_label_ruby2explain,
        rank_label_ruby1explain,
        rank_label_emerald2explain,
        rank_label_emerald1explain,
        rank_label_gold2explain,
        rank_label_gold1explain,
        rank_label_silver2explain,
        rank_label_silver1explain,
        rank_label_bronze4explain,
        rank_label_bronze3explain,
        rank_label_bronze2explain,
        rank_label_bronze1explain,
        rank_label_wood2explain,
        rank_label_wood1explain,

        rank_label_alerthonordrop,

        //extraadditions
        reward_label_daily_chipsbeginner,
        reward_label_daily_chipsmaster,
        ranking_label_honor,

        reward_label_country_rank_reward,
        rank_label_honorscoreinfotitle,
        rank_label_scorehighest,
        rank_label_scoreother,
        rank_label_explainscore,

        jackpot_label_title,
        jackpot_label_explain,
        jackpot_label_grand,
        jackpot_label_major,
        jackpot_label_minor,
        jackpot_label_grandexplain,
        jackpot_label_majorexplain,
        jackpot_label_minorexplain,
        jackpot_label_win,
        jackpot_label_miss,
        jackpot_label_rolldice,
        jackpot_label_rolltimes

        ;

        @Override
        public String getKey() {
            return this.toString();
        }

        @Override
        public String getPath() {
            return this.toString();
        }


        public String getString() {
            return Res.getString(this);
        }
    }

}

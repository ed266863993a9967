/*
 * Runs the card game client on top of Game and keeps session-wide state in static fields that
 * screens read and write through plain static getters and setters. Background music is started and
 * stopped by runnables posted to the libGDX application thread. onCreate builds the string bundle
 * for the configured locale, hands it to Res, picks "en" or "cn" from one translated label, queues
 * the main and login atlases and the loading background, then opens the loading screen.
 * ScreenIdentifiers maps each screen id to a newly built screen.
 */
package com.galronix.game.doudizhu.client;

import com.GdxConfig;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.AchievementScreen;
import com.galronix.game.doudizhu.client.screen.FriendScreen;
import com.galronix.game.doudizhu.client.screen.GameScreen;
import com.galronix.game.doudizhu.client.screen.InfoScreen;
import com.galronix.game.doudizhu.client.screen.LoadingScreen;
import com.galronix.game.doudizhu.client.screen.LoginScreen;
import com.galronix.game.doudizhu.client.screen.MainMenuScreen;
import com.galronix.game.doudizhu.client.screen.MessageScreen;
import com.galronix.game.doudizhu.client.screen.RankingScreen;
import com.galronix.game.doudizhu.client.screen.SelectCountryScreen;
import com.galronix.game.doudizhu.client.screen.SettingScreen;
import com.galronix.game.doudizhu.client.screen.ShopScreen;
import com.galronix.game.doudizhu.client.screen.StoryChapter1Screen;
import com.galronix.game.doudizhu.client.screen.TeamScreen;
import com.galronix.game.doudizhu.client.screen.TestScreen;
import com.galronix.game.doudizhu.client.widget.Overlap2D;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.model.Jackpot;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Product;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.config.HonorScoreConfig;
import com.galronix.game.doudizhu.shared.model.config.LobbyConfig;
import com.galronix.game.doudizhu.shared.model.config.PuzzleGameConfig;
import com.galronix.game.doudizhu.shared.model.config.StoryStageConfig;
import com.galronix.game.doudizhu.shared.model.config.TeamConfig;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.Screen;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.platform.AnalyticAPI;
import com.galronix.libgdx.platform.FacebookAPI;
import com.galronix.libgdx.platform.PaymentAPI;
import com.galronix.libgdx.platform.PlatformAPI;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DouDiZhu extends Game {
    /**
     * These static fields live for the whole process and are shared by every screen. Nothing here
     * copies, checks or clears them, so each holds null, false or 0 until its setter runs and
     * keeps its last value after that.
     */
    public static String mSessionID;
    public static Player mPlayer;
    public static Map<String, Integer> mTablePlayerIndex;
    public static boolean mWaitingResponse;
    public static List<Reward> mDailyLoginInfo;
    public static String mTableID;
    public static LobbyConfig mLobbyConfig;
    public static PuzzleGameConfig mPuzzleConfig;
    public static StoryStageConfig mStoryConfig;
    public static TeamConfig mTeamConfig;
    public static HonorScoreConfig mScoreConfig;
    public static List<Product> mProductList;
    public static boolean mInTutorial;
    public static int mTutorialProgress;
    public static int mChatRoomType;
    public static Event mEventPuzzle;
    public static Event mEventDailyChipsBeginner;
    public static Event mEventDailyChipsMaster;
    public static Event mEventRank;
    /**
     * onCreate sets this to "en" or "cn", but setLocale accepts any string.
     */
    public static String mLocale;
    public static Jackpot mJackpot;
    /**
     * In this class it is assigned only by changeBGM's runnable and read by stopBGM's runnable; it
     * has no getter.
     */
    public static Music mBackgroundMusic;


    public static String getSessionID() {
        return mSessionID;
    }

    /**
     * This value is separate from the session ID that MessagingChannel keeps for signing requests,
     * so setting one does not set the other.
     */
    public static void setSessionID(String mSessionID) {
        DouDiZhu.mSessionID = mSessionID;
    }

    public static Player getPlayer() {
        return mPlayer;
    }

    public static void setPlayer(Player mPlayer) {
        DouDiZhu.mPlayer = mPlayer;
    }

    public static Map<String, Integer> getTablePlayerIndex() {
        return mTablePlayerIndex;
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to it are visible to every
     * reader.
     */
    public static void setTablePlayerIndex(Map<String, Integer> mTablePlayerIndex) {
        DouDiZhu.mTablePlayerIndex = mTablePlayerIndex;
    }

    public static boolean isWaitingResponse() {

        return mWaitingResponse;
    }

    public static void setWaitingResponse(boolean mWaitingResponse) {
        DouDiZhu.mWaitingResponse = mWaitingResponse;
    }

    public static List<Reward> getDailyLoginInfo() {
        return mDailyLoginInfo;
    }

    /**
     * Stores the list reference as given, and setProductList does the same.
     */
    public static void setDailyLoginInfo(List<Reward> mDailyLoginInfo) {
        DouDiZhu.mDailyLoginInfo = mDailyLoginInfo;
    }

    public static String getTableID() {
        return mTableID;
    }

    public static void setTableID(String table) {
        DouDiZhu.mTableID = table;

    }

    public static LobbyConfig getLobbyConfig() {
        return mLobbyConfig;
    }

    public static void setLobbyConfig(LobbyConfig mLobbyConfig) {
        DouDiZhu.mLobbyConfig = mLobbyConfig;
    }

    public static PuzzleGameConfig getPuzzleConfig() {
        return mPuzzleConfig;
    }

    public static void setPuzzleConfig(PuzzleGameConfig config) {
        DouDiZhu.mPuzzleConfig = config;
    }

    public static StoryStageConfig getStoryConfig() {
        return mStoryConfig;
    }

    public static void setStoryConfig(StoryStageConfig config) {
        DouDiZhu.mStoryConfig = config;
    }

    public static TeamConfig getTeamConfig() {
        return mTeamConfig;
    }

    public static void setTeamConfig(TeamConfig config) {
        DouDiZhu.mTeamConfig = config;
    }

    public static HonorScoreConfig getScoreConfig() {
        return mScoreConfig;
    }

    public static void setScoreConfig(HonorScoreConfig mScoreConfig) {
        DouDiZhu.mScoreConfig = mScoreConfig;
    }

    public static List<Product> getProductList() {
        return mProductList;
    }

    public static void setProductList(List<Product> config) {
        DouDiZhu.mProductList = config;
    }

    public static boolean isInTutorial() {
        return mInTutorial;
    }

    public static void setInTutorial(boolean mInTutorial) {
        DouDiZhu.mInTutorial = mInTutorial;
    }

    public static int getTutorialProgress() {
        return mTutorialProgress;
    }

    public static void setTutorialProgress(int mTutorialProgress) {
        DouDiZhu.mTutorialProgress = mTutorialProgress;
    }

    public static int getChatRoomType() {
        return mChatRoomType;
    }

    public static void setChatRoomType(int mChatRoomType) {
        DouDiZhu.mChatRoomType = mChatRoomType;
    }

    public static Event getEventPuzzle() {
        return mEventPuzzle;
    }

    public static void setEventPuzzle(Event mEventPuzzle) {
        DouDiZhu.mEventPuzzle = mEventPuzzle;
    }

    public static Event getEventDailyChipsBeginner() {
        return mEventDailyChipsBeginner;
    }

    public static void setEventDailyChipsBeginner(Event event) {
        DouDiZhu.mEventDailyChipsBeginner = event;
    }

    public static Event getEventDailyChipsMaster() {
        return mEventDailyChipsMaster;
    }

    public static void setEventDailyChipsMaster(Event event) {
        DouDiZhu.mEventDailyChipsMaster = event;
    }

    public static Event getEventRank() {
        return mEventRank;
    }

    public static void setEventRank(Event event) {
        DouDiZhu.mEventRank = event;
    }

    public static String getLocale() {
        return mLocale;
    }

    public static void setLocale(String mLocale) {
        DouDiZhu.mLocale = mLocale;
    }

    public static Jackpot getJackpot() {
        return mJackpot;
    }

    public static void setJackpot(Jackpot jackpot) {
        DouDiZhu.mJackpot = jackpot;
    }

    /**
     * Passes the config and the platform, Facebook, analytics and payment services on to Game.
     */
    public DouDiZhu(GdxConfig config, PlatformAPI platformAPI, MessagingAPI messagingAPI, FacebookAPI facebookAPI, AnalyticAPI analyticAPI, PaymentAPI paymentAPI) {
        super(config, platformAPI, facebookAPI, analyticAPI, paymentAPI);
    }

    /**
     * Builds the client with only platform and Facebook services, using Game's three-argument
     * constructor.
     */
    public DouDiZhu(GdxConfig config, PlatformAPI platformAPI, FacebookAPI facebookAPI) {
        super(config, platformAPI, facebookAPI);
    }

    /**
     * The runnable runs later on the application thread, not in the caller. Each call loads a new
     * Music from the internal file at path and replaces mBackgroundMusic with it.
     */
    public static void changeBGM(final String path) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mBackgroundMusic = Gdx.audio.newMusic(Gdx.files.internal(path));
                mBackgroundMusic.setLooping(true);
                // Playback starts silent. The loop then sets 0, 0.1, 0.2 and 0.3 in turn within
                // the same run, so playback settles at volume 0.3.
                mBackgroundMusic.setVolume(0);
                mBackgroundMusic.play();
                for(int i = 0 ; i <= 3 ; i++) {
                    mBackgroundMusic.setVolume(i / 10f);
                }
            }
        });
    }

    /**
     * Needs a prior changeBGM whose runnable has already run, because mBackgroundMusic is used
     * without a null check. Runnables posted in order run in order, so a stop posted after a
     * change acts on that change's music. After dispose the instance must not be played again, and
     * the next changeBGM creates a new one.
     */
    public static void stopBGM() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                mBackgroundMusic.setVolume(0);
                mBackgroundMusic.stop();
                mBackgroundMusic.dispose();
            }
        });

    }

    @Override
    protected void onCreate() {
        String localeText = "en";
        FileHandle baseFileHandle = Gdx.files.internal("string/strings");
        // The bundle is looked up under the internal base name string/strings for the locale in
        // the game config.
        I18NBundle languagePack = I18NBundle.createBundle(baseFileHandle, new Locale(Game.getConfig().getConfigLocale()));

        // Res receives the bundle together with a listener whose load-complete and load-error
        // callbacks do nothing.
        Res.initialize(new Res.Listener() {
            @Override
            public void onAssetLoadComplete(Res resources) {

            }

            @Override
            public void onAssetLoadError(AssetDescriptor asset, Throwable throwable) {

            }
        }, languagePack);

        // The locale comes from the loaded text: if this label reads exactly "gems" the client
        // uses "en", and any other text makes it "cn".
        if(R.strings.reward_label_typegem.getString().equals("gems")) {
            localeText = "en";
        }
        else {
            localeText = "cn";
        }

        setLocale(localeText);

        // These three assets are queued on Res, and finishLoading is called before the loading
        // screen is set.
        Res.getInstance().load(R.atlas.main.getPath(), TextureAtlas.class);
        Res.getInstance().load(R.atlas.login.getPath(), TextureAtlas.class);
        Res.getInstance().load(R.texture.loading_texture_background.getPath(), Texture.class);
        Res.getInstance().finishLoading();

        Overlap2D overlap2D = new Overlap2D();
        Game.setScreen(ScreenIdentifiers.LOADING);
    }




    /**
     * Each constant names one screen, and newInstance builds a fresh screen object on every call
     * rather than reusing one.
     */
    public enum ScreenIdentifiers implements Screen.ScreenIdentifier {
        LOADING, LOGIN, GAME, MAINMENU, RANKING, ACHIEVEMENT, SHOP, SETTING, INFO, FRIEND, MESSAGE, SELECTCOUNTRY, TEAM, TEST, STORYCHAPTER1;

        @Override
        public Screen newInstance() {
            Screen screen;
            switch (this) {
                case LOADING:
                    screen = new LoadingScreen();
                    break;
                case LOGIN:
                    screen = new LoginScreen();
                    break;
                case GAME:
                    screen = new GameScreen();
                    break;
                case MAINMENU:
                    screen = new MainMenuScreen();
                    break;
                case ACHIEVEMENT:
                    screen = new AchievementScreen();
                    break;
                case RANKING:
                    screen = new RankingScreen();
                    break;
                case SHOP:
                    screen = new ShopScreen();
                    break;
                case SETTING:
                    screen = new SettingScreen();
                    break;
                case INFO:
                    screen = new InfoScreen();
                    break;
                case FRIEND:
                    screen = new FriendScreen();
                    break;
                case MESSAGE:
                    screen = new MessageScreen();
                    break;
                case TEAM:
                    screen = new TeamScreen();
                    break;
                case SELECTCOUNTRY:
                    screen = new SelectCountryScreen();
                    break;
                case TEST:
                    screen = new TestScreen();
                    break;
                case STORYCHAPTER1:
                    screen = new StoryChapter1Screen();
                    break;
                // None of the current constants reach this branch, but it makes screen definitely
                // assigned for the compiler. A constant added without its own case would get a
                // LoadingScreen here.
                default:
                    screen = new LoadingScreen();
                    break;
            }
            return screen;
        }
    }
}

/*
 * Checks, without a running device, that the files under src/main/assets match the generated R
 * keys that the client reads. Every region and nine-patch key must exist in its atlas, and each
 * nine-patch must also carry a split. Every raw scene must decode, contain the ids its widget enum
 * expects, and draw only images from lobby-loaded atlases or standalone textures. Every string key
 * must exist in the bundle, and keys the code splits must give enough pieces. Files are opened
 * with paths relative to the working directory, so the tests have to run from the module root.
 */
package com.galronix.game.doudizhu.client.assets;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.utils.I18NBundle;
import com.galronix.game.doudizhu.client.widget.*;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.overlap2d.SchemeDecoder;
import com.galronix.libgdx.overlap2d.SchemeObject;
import com.galronix.libgdx.overlap2d.SchemeScene;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Checks the shipped assets against the code that reads them: atlases, scene layouts and strings.
 */
public class AssetsTest {
    /**
     * Builds a plain FileHandle on a java.io.File, not on Gdx.files, so no libGDX application is
     * needed to read assets.
     */
    private static FileHandle asset(String path) {
        return new FileHandle(new File("src/main/assets", path));
    }

    /** Each scene file and the ids of the widget that reads it. */
    private static final Object[][] SCENES = {
            {R.raw.multiplierlayout, MultiplierWidget.id.values()},
            {R.raw.biddinglayout, PassDisplayWidget.id.values()},
            {R.raw.cardcounterlayout, CardCounterWidget.id.values()},
            {R.raw.cardcounterbutton, CardCounterButtonWidget.id.values()},
            {R.raw.commandpanellayout, CommandWidget.id.values()},
            {R.raw.profileprevious, PlayerPreviousWidget.id.values()},
            {R.raw.profilenext, PlayerNextWidget.id.values()},
            {R.raw.profileself, PlayerSelfWidget.id.values()},
            {R.raw.chesticon, GameChestIconWidget.id.values()},
            {R.raw.dailymissionicon, GameDailyMissionIconWidget.id.values()},
            {R.raw.selectCountry, SelectCountryWidget.id.values()},
            {R.raw.dailyloginlayout, DailyLoginWidget.id.values()},
            {R.raw.lobby, LobbyButtonWidget.id.values()},
            {R.raw.announcementlayout, AnnouncementWidget.id.values()},
            {R.raw.iconlayout, IconButtonWidget.id.values()},
            {R.raw.statusbar, StatusBar.id.values()},
            {R.raw.topicon, TopIconWidget.id.values()},
            {R.raw.login, LoginWidget.id.values()},
            {R.raw.joinrequestrow, TeamJoinRowWidget.id.values()},
            {R.raw.teamchips, TeamChipsWidget.id.values()},
            {R.raw.teamgems, TeamGemWidget.id.values()},
            {R.raw.teamticket, TeamTicketWidget.id.values()},
            {R.raw.rankingbar, RankingPlayerInfoWidget.id.values()},
            {R.raw.rankingbg, RankingScreenBGWidget.id.values()},
            {R.raw.rankingbarclan, RankingClanBarWidget.id.values()},
            {R.raw.screentop, ScreenTopWidget.id.values()},
            {R.raw.rankingbuttons, RankingButtonWidget.id.values()},
            {R.raw.noteam, NoTeamWidget.id.values()},
            {R.raw.setting, SettingWidget.id.values()},
            {R.raw.dailymissionrow, DailyMissionRowWidget.id.values()},
            {R.raw.dailymissionbg, DailyMissionWidget.id.values()},
            {R.raw.chaticon, ChatIconWidget.id.values()},
            {R.raw.chatwindow, ChatWindowWidget.id.values()},
            {R.raw.lobbydesc, LobbyDescriptionWidget.id.values()},
            {R.raw.resultbar, ResultBarWidget.id.values()},
            {R.raw.normalresultbar, TopRankingWidget.id.values()},
            {R.raw.blessing, BlessingWidget.id.values()},
            {R.raw.characters, BossDialogWidget.id.values()},
            {R.raw.chapter1map, Chapter1MapWidget.id.values()},
            {R.raw.starcondition, StoryStarRewardWidget.id.values()},
            {R.raw.selectchapter, SelectStoryChapterWidget.id.values()},
            {R.raw.gate, GateWidget.id.values()},
            {R.raw.gameresult, GameTotalWidget.id.values()},
            {R.raw.othersresult, OthersResultWidget.id.values()},
            {R.raw.storyresult, ResultStarWidget.id.values()},
            {R.raw.resulttitle, ResultTitleWidget.id.values()},
            {R.raw.promoterank, RankAnimationWidget.id.values()},
            {R.raw.statusbarbottom, StatusBarBottomWidget.id.values()},
            {R.raw.frenscreen, FriendScreenWidget.id.values()},
            {R.raw.rankexplain, RankInformationWidget.id.values()},
            {R.raw.infobg, InfoWindowWidget.id.values()},
            {R.raw.scoreinfo, ScoreInformationWidget.id.values()},
            {R.raw.achievementbar, AchievementWidget.id.values()},
            {R.raw.shopitems, ShopScreenWidget.id.values()},
            {R.raw.jackpot, JackpotWidget.id.values()},
            {R.raw.jackpotamount, JackpotAmountWidget.id.values()},
            {R.raw.message, MessageScreenWidget.id.values()},
            {R.raw.teamdonate, TeamAssetWidget.id.values()},
            {R.raw.teambutton, TeamIconWidget.id.values()},
            {R.raw.messagebar, MessageTitleWidget.id.values()},
            {R.raw.jackpotwinamount, JackpotWinAmountWidget.id.values()},
            {R.raw.jackpotexplain, JackpotExplainWidget.id.values()},
            {R.raw.jackpotshow, JackpotShowWidget.id.values()},
            {R.raw.friendrow, FriendRowWidget.id.values()},
            {R.raw.popupwindow, PopUpWidget.id.values()},
    };

    @Test
    public void everyRegionIsInItsAtlas() {
        Map<String, Map<String, TextureAtlasData.Region>> atlases = new HashMap<>();
        List<ResKey.Region> keys = new ArrayList<>(Arrays.asList(R.region.values()));
        keys.addAll(Arrays.asList(R.ninepatch.values()));
        for (ResKey.Region key : keys) {
            Map<String, TextureAtlasData.Region> regions = atlases.computeIfAbsent(key.getAtlas().getPath(), path -> {
                // The images directory is the atlas file's own directory, and regions are read
                // unflipped.
                TextureAtlasData data = new TextureAtlasData(asset(path), asset(path).parent(), false);
                assertTrue(path, data.getPages().first().textureFile.exists());
                Map<String, TextureAtlasData.Region> byName = new HashMap<>();
                for (TextureAtlasData.Region region : data.getRegions()) byName.put(region.name, region);
                return byName;
            });
            TextureAtlasData.Region region = regions.get(key.getKey());
            assertNotNull(key.getKey() + " in " + key.getAtlas().getPath(), region);
            if (key instanceof R.ninepatch) assertNotNull(key.getKey() + " split", region.findValue("split"));
        }
    }

    @Test
    public void everySceneDecodesWithItsWidgetsIds() {
        Map<R.raw, Enum<?>[]> ids = new HashMap<>();
        for (Object[] scene : SCENES) ids.put((R.raw) scene[0], (Enum<?>[]) scene[1]);
        for (R.raw raw : R.raw.values()) {
            if (raw == R.raw.comboFile) continue;
            SchemeScene scene = SchemeDecoder.getScheme(asset(raw.getPath()).readString("UTF-8"));
            assertNotNull(raw.getPath(), scene);
            assertNotNull(raw.getPath(), scene.composite);
            Set<String> found = new HashSet<>();
            // A null image or label list is allowed and adds no ids, so such a scene only fails if
            // its widget expects ids.
            if (scene.composite.sImages != null) for (SchemeObject image : scene.composite.sImages) {
                found.add(image.itemIdentifier);
                assertTrue(raw.getPath() + " " + image.imageName, drawableLoadedWithTheLobby(image.imageName));
            }
            if (scene.composite.sLabels != null) for (SchemeObject label : scene.composite.sLabels) found.add(label.itemIdentifier);
            // A raw key with no row in SCENES gets an empty array, so it has no id requirements.
            for (Enum<?> id : ids.getOrDefault(raw, new Enum<?>[0])) assertTrue(raw.getPath() + " " + id, found.contains(id.toString()));
        }
    }

    /** A region of an atlas that LoadingScreen loads (not atlas2), or a standalone texture. */
    private static boolean drawableLoadedWithTheLobby(String name) {
        // The name is first matched against region enum names. A matching region counts only if
        // its atlas is an R.atlas, so one from R.atlas2 fails and the search stops there. The name
        // then falls back to standalone textures, and a name found in neither returns false.
        for (R.region region : R.region.values()) if (region.name().equals(name)) return region.getAtlas() instanceof R.atlas;
        for (R.texture texture : R.texture.values()) if (texture.name().equals(name)) return true;
        return false;
    }

    @Test
    public void everyStringIsInTheBundleWithItsMarkers() {
        I18NBundle bundle = I18NBundle.createBundle(asset("string/strings"), new Locale("en_US"));
        // Every generated string key must resolve in the bundle, and one literal value is pinned
        // exactly.
        for (R.strings key : R.strings.values()) assertNotNull(key.name(), bundle.get(key.name()));
        assertEquals("gems", bundle.get("reward_label_typegem"));
        // key, marker the code splits on, pieces it reads (the last one must be non-empty text)
        List<Object[]> splits = new ArrayList<>(Arrays.asList(new Object[][] {
            {"dailymission_label_play", "X", 2}, {"dailymission_label_winlord", "X", 2},
            {"dailymission_label_winfarmer", "X", 2}, {"dailymission_label_playblessing", "X", 2},
            {"game_label_honorcalculation", "XXX", 2}, {"jackpot_label_rolltimes", "XXX", 2},
            {"puzzle_label_matchpos", "XXX", 2}, {"rank_label_gold2explain", "XXX", 2},
            {"rank_label_scorehighest", "XXX", 2}, {"story_label_conditionmultiplier", "XXX", 2},
            {"team_label_game_not_enough", "XXX", 2}, {"team_label_ticketprice", "XXX", 2},
            {"rank_label_gold1explain", "XXX", 3}, {"rank_label_silver2explain", "XXX", 3},
            {"rank_label_silver1explain", "XXX", 3}, {"rank_label_bronze4explain", "XXX", 3},
            {"rank_label_bronze3explain", "XXX", 3}, {"rank_label_bronze2explain", "XXX", 3},
            {"rank_label_bronze1explain", "XXX", 3}, {"rank_label_wood2explain", "XXX", 3},
            {"rank_label_wood1explain", "XXX", 3}, {"rank_label_scoreother", "XXX", 3},
            {"team_label_requirement", "XXX", 4}, {"ranking_label_endtime", "XX", 5}}));
        // Adds the achievement descriptions 0 through 21 inclusive, 22 keys, each split on X into
        // at least two pieces.
        for (int i = 0; i <= 21; i++) splits.add(new Object[] {"achievement_label_desc" + i, "X", 2});
        for (Object[] split : splits) {
            // String.split takes a regex, but X, XX and XXX contain no special characters, so they
            // split literally. split drops trailing empty strings, which is why text must follow
            // the last marker. For example, "Play X games" split on X gives two pieces and passes,
            // while "Play X" gives one piece and fails.
            String[] pieces = bundle.get((String) split[0]).split((String) split[1]);
            assertTrue(split[0] + " needs " + split[2] + " pieces", pieces.length >= (Integer) split[2]);
        }
    }
}

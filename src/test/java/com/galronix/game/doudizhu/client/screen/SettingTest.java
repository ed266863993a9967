/*
 * Covers the settings screen's music and sound switches, saved under the BGM and SE settings, and
 * the how-to-play page, which loads and unloads the atlas2 info atlas. Also covers TestScreen's
 * rows of hand cards. The music switch is checked against both the saved value and actual
 * playback, including after a restart.
 */
package com.galronix.game.doudizhu.client.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.widget.CardWidget;
import com.galronix.game.doudizhu.client.widget.HandWidget;
import com.galronix.game.doudizhu.server.DeviceTest;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Settings, how to play and the test screen on the device stand-in, as the start command runs them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest extends DeviceTest {
    /**
     * Waits a quarter second so that a switch applied on the game loop takes effect. A null music
     * object counts as not playing.
     */
    private boolean musicPlaying() {
        device.waitFor(0.25);
        return DouDiZhu.mBackgroundMusic != null && DouDiZhu.mBackgroundMusic.isPlaying();
    }

    @Test
    public void switchesArePersistedAndAppliedAndHowToPlayOpensAndCloses() {
        signUp("345", null);                                // Guest
        assertTrue(musicPlaying());
        device.command("tap", "85", "55");                  // Setting
        until("screen: SettingScreen", 5);

        // Each tap on the same spot flips the music switch. The saved value is the string ON or
        // OFF, and playback follows it.
        device.command("tap", "720", "395");                // Music
        assertEquals("OFF", Game.getPlatformAPI().readSetting("BGM"));
        assertFalse(musicPlaying());
        device.command("tap", "720", "395");
        assertEquals("ON", Game.getPlatformAPI().readSetting("BGM"));
        assertTrue(musicPlaying());
        device.command("tap", "720", "295");                // Sound
        assertEquals("OFF", Game.getPlatformAPI().readSetting("SE"));

        device.command("tap", "640", "160");                // How to play
        until("\"Bomb: four of a kind, beats any other hand\"", 5);
        // The info atlas is loaded only while how-to-play is open, and closing it unloads the
        // atlas again.
        assertTrue(Res.getInstance().isLoaded(R.atlas2.info.getPath()));
        device.command("tap", "1228", "672");               // Close
        until("screen: SettingScreen", 5);
        assertFalse(Res.getInstance().isLoaded(R.atlas2.info.getPath()));
        device.command("back");
        until("screen: MainMenuScreen", 5);

        device.command("tap", "85", "55");
        until("screen: SettingScreen", 5);
        // Music is switched off and the app restarted. Both the music switch and the sound switch,
        // set to OFF earlier, must persist through the restart.
        device.command("tap", "720", "395");                // Music off, then a new start
        device.command("restart");
        until("screen: LoginScreen", 120);
        assertFalse(musicPlaying());
        assertEquals("OFF", Game.getPlatformAPI().readSetting("SE"));
    }

    @Test
    public void testScreenShowsTheHandItsCombosAndTheWildCardTransform() {
        // TestScreen is opened directly by posting setScreen to the render thread, not by taps.
        Gdx.app.postRunnable(() -> Game.setScreen(DouDiZhu.ScreenIdentifiers.TEST));
        until("screen: TestScreen", 5);

        List<List<String>> rows = new ArrayList<>();
        // TestScreen.mContainer is read statically. Each child is a HandWidget row, and its card
        // ids are collected in child order.
        for (Actor row : TestScreen.mContainer.getChildren()) {
            List<String> ids = new ArrayList<>();
            for (Actor card : ((HandWidget) row).getChildren()) ids.add(((CardWidget) card).getAssociatedCard().getCardID());
            rows.add(ids);
        }
        assertEquals(Arrays.asList(
                Arrays.asList("081", "082", "083", "091", "092", "093"),
                Arrays.asList("081", "082", "083", "085", "091", "092", "093", "095")), rows);
        // Back on TestScreen must leave the test screen showing.
        device.command("back");
        until("screen: TestScreen", 1);
    }
}

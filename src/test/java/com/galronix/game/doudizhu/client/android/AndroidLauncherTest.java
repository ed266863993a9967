package com.galronix.game.doudizhu.client.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.client.screen.LoginScreen;
import com.galronix.game.doudizhu.client.widget.LoadingWidget;
import com.galronix.game.doudizhu.client.widget.PlayedCardWidget;
import com.galronix.game.doudizhu.shared.Evaluator;
import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.assets.Res;
import com.galronix.libgdx.assets.ResKey;
import com.galronix.libgdx.widget.ImageLabel;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import device.Device;
import device.ShadowGLES20;
import device.ShadowGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGLSurfaceView.class, ShadowGLES20.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidLauncherTest {
    @Test
    public void startLoadsEveryAssetThenShowsLogin() throws Exception {
        // No game server yet: this machine, on a port where nothing listens.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("doudizhu.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        Device device = new Device();
        device.start();
        assertTrue(device.screen(), device.screen().startsWith("screen: LoadingScreen"));
        for (int i = 0; i < 120 && !(Game.getCurrentScreen() instanceof LoginScreen); i++) device.waitFor(1);

        String screen = device.screen();
        assertTrue(screen, screen.startsWith("screen: LoginScreen"));
        assertTrue(screen, screen.contains("#GuestLogin") && screen.contains("#FBLogin"));
        List<ResKey> assets = new ArrayList<>();
        Collections.addAll(assets, R.texture.values());
        Collections.addAll(assets, R.atlas.values());
        Collections.addAll(assets, R.sound.values());
        Collections.addAll(assets, R.bitmapFont.values());
        for (ResKey asset : assets) assertTrue(asset.getPath(), Res.getInstance().isLoaded(asset.getPath()));
        assertNotNull(Evaluator.validateHand(Arrays.asList(new Card(3, 0), new Card(3, 1))));
        // The lobby music started by the loading screen ends its fade-in at 0.3.
        assertEquals(0.3f, DouDiZhu.mBackgroundMusic.getVolume(), 0.001f);
        // Disposing one empty label leaves the cached empty text of the others alive.
        ImageLabel empty = new ImageLabel("", 36);
        new ImageLabel("", 36).dispose();
        assertNotEquals(0, ((TextureRegionDrawable) empty.getDrawable()).getRegion().getTexture().getTextureObjectHandle());
        // The spinning icon of a loading widget is drawn over its background.
        assertTrue(new LoadingWidget().getChildren().peek().hasActions());
        // Played cards are shown over the dimmed ones before them.
        PlayedCardWidget played = new PlayedCardWidget();
        played.updateHandWidget(new ArrayList<>(Arrays.asList(new Card(3, 1), new Card(3, 2))), 1);
        assertEquals(2, played.getChildren().size);
        // A file that fails to load goes to the load listener instead of throwing out of update.
        Res.getInstance().load("missing.png", Texture.class);
        Res.getInstance().finishLoading();
        assertFalse(Res.getInstance().isLoaded("missing.png"));
        // Raw data set in memory is what getRaw returns, not the file of the same name.
        Res.set(R.raw.comboFile, new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, Res.getRaw(R.raw.comboFile));
        device.end();
    }
}

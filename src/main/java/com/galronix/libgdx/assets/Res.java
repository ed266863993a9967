/*
 * Wraps libgdx's AssetManager as one shared instance that loads assets, reports errors and
 * finished loading to a listener, and looks up fonts, textures, atlas regions, sounds, raw bytes
 * and translated strings by typed ResKey values. initialize must run before any static helper,
 * since each one reads the shared instance. Most lookups use the key's path as the asset name, but
 * fonts use getKey, so set, isLoaded and getBitmapFont agree on that.
 */
package com.galronix.libgdx.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.I18NBundle;
import com.galronix.libgdx.util.TextureUtil;

public class Res extends AssetManager implements AssetErrorListener {
    /**
     * Callbacks for failed loads and for every update that finds the queue finished.
     */
    public static interface Listener {
        void onAssetLoadError (AssetDescriptor asset, Throwable ex);
        void onAssetLoadComplete (Res res);
    }

    private static Res mInstance = null;
    private Listener mAssetLoadListener = null;
    private I18NBundle mLangBundle = null;

    private Res () {}

    private Res (Listener assetLoadListener, I18NBundle langBundle) {
        super();
        mAssetLoadListener = assetLoadListener;
        mLangBundle = langBundle;

        // Lets ByteArray assets be queued by internal file path and read by AssetLoader.
        setLoader(ByteArray.class, new AssetLoader( new InternalFileHandleResolver()));
        // Load failures reach error below instead of being thrown from update.
        setErrorListener(this);
    }

    public static Res initialize (Listener assetLoadListener, I18NBundle langBundle) {
        // Later calls return the existing instance and ignore their arguments.
        if (mInstance == null) mInstance = new Res(assetLoadListener, langBundle);
        return mInstance;
    }

    public static Res getInstance() {
        return mInstance;
    }

    @Override
    public synchronized void dispose () {
        super.dispose();
        // Clearing the instance lets a following initialize build a fresh manager.
        mInstance = null;
    }

    @Override
    public synchronized boolean update () {
        boolean ret = super.update();
        // This holds on every update once nothing is queued, not just the first, so the listener
        // and the filter pass repeat on each such call until new assets are queued.
        if (ret && mAssetLoadListener != null) {
            mAssetLoadListener.onAssetLoadComplete(this);

            Array<TextureAtlas> atlases = new Array<TextureAtlas>();
            getAll(TextureAtlas.class, atlases);
            // Sets linear min and mag filtering on every page texture of each loaded atlas, after
            // the listener has run.
            for (TextureAtlas a : atlases) {
                for (Texture t : a.getTextures())
                    t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }

        return ret;
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        if (mAssetLoadListener != null) {
            mAssetLoadListener.onAssetLoadError(asset, throwable);
        }
    }

    public static void set(ResKey.Raw key, byte[] raw) {
        // Stored as a ByteArray, the type getRaw reads.
        mInstance.addAsset(key.getPath(), ByteArray.class, new ByteArray(raw));
    }

    /**
     * Registers an already built object under the key, so lookups find it without loading from
     * disk.
     */
    public static void set (ResKey.BitmapFont key, BitmapFont font) {
        mInstance.addAsset(key.getKey(), BitmapFont.class, font);
    }

    public  static void set (ResKey.Texture key, Texture texture) {
        mInstance.addAsset(key.getPath(), Texture.class, texture);
    }

    public static void set(ResKey.Atlas key, TextureAtlas atlas) {
        mInstance.addAsset(key.getPath(), TextureAtlas.class, atlas);
    }

    public static boolean isLoaded(ResKey.BitmapFont key) {
        return mInstance.isLoaded(key.getKey());
    }

    public static boolean isLoaded(ResKey.Raw raw) {
        return mInstance.isLoaded(raw.getPath());
    }

    public static boolean isLoaded(ResKey.Atlas atlas) {
        return mInstance.isLoaded(atlas.getPath());
    }

    public static boolean isLoaded(ResKey.Texture texture) {
        return mInstance.isLoaded(texture.getPath());
    }

    public static String getString (String key) {
        // Stays empty when no bundle is set or the lookup throws, such as for a missing key.
        String r = "";
        if (mInstance.mLangBundle != null) {
            try {
                r = mInstance.mLangBundle.get(key);
            } catch (Exception e) {

            }
        }
        return r;
    }

    public static String getString (ResKey.Strings strkey) {
        // Uses the key's toString as the bundle key, not getKey or getPath.
        return getString(strkey.toString());
    }

    public static Label.LabelStyle getLableStyle(ResKey.BitmapFont fontKey, Color color) {
        Label.LabelStyle r = null;
        // Null until the font is loaded; the style shares the managed font.
        if (mInstance.isLoaded(fontKey.getKey(), BitmapFont.class)) {
            r = new Label.LabelStyle(mInstance.get(fontKey.getKey(), BitmapFont.class), color);
        }

        return r;
    }

    public static BitmapFont getBitmapFont(ResKey.BitmapFont bmFontKey) {
        return mInstance.isLoaded(bmFontKey.getKey(), BitmapFont.class) ? mInstance.get(bmFontKey.getKey(), BitmapFont.class) : null;
    }

    public static byte[] getRaw(ResKey.Raw key) {
        byte[] r;
        // Without a loaded ByteArray under this path, the internal file is read directly,
        // bypassing the manager.
        if (!mInstance.isLoaded(key.getPath(), ByteArray.class)) {
            r = Gdx.files.internal(key.getPath()).readBytes();
        } else {
            ByteArray a = mInstance.get(key.getPath(), ByteArray.class);
            r = a.toArray();
        }
        return r;
    }

    public static void playSound(ResKey.Sound soundRes, int aloop, long delay) {
		// Outside WebGL this blocks the calling thread: aloop plays, each followed by delay
		// milliseconds, then the key's duration; aloop 2, delay 100 and duration 500 block about
		// 700 ms, and aloop 0 plays nothing yet still waits 500.
		if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
			Sound sound = getSound(soundRes);
			if (sound != null) {
				for (int i = 0; i < aloop; i++) {
					sound.play();

					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				try {
					Thread.sleep(soundRes.getDuration());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}else {
			// On WebGL the sound plays once with no waiting, ignoring aloop and delay.
			Sound sound = getSound(soundRes);
			if (sound != null) {
				sound.play();
			}
		}
    }

    public static Sound getSound(ResKey.Sound soundRes) {
        return mInstance.get(soundRes.getPath(), Sound.class);
    }

    public static ParticleEffect getParticle (ResKey.Particle particleRes) {
        // A new effect is built from the internal file on each call, with images from the key's
        // atlas; the manager does not track it.
        ParticleEffect instance = new ParticleEffect();
        instance.load(Gdx.files.internal(particleRes.getPath()), getTextureAtlas(particleRes.getAtlas()));
        return instance;
    }

    public static Texture getTexture (ResKey.Texture textRes) {
        return mInstance.get(textRes.getPath(), Texture.class);
    }

    public static NinePatch getNinePatch(ResKey.Region region) {
        return getTextureAtlas(region.getAtlas()).createPatch(region.getKey());
    }

    public static TextureAtlas getTextureAtlas(ResKey.Atlas atlas) {
        return mInstance.get(atlas.getPath(), TextureAtlas.class);
    }

    public static TextureAtlas.AtlasRegion getRegion (ResKey.Region imgKey) {
        TextureAtlas.AtlasRegion region = getTextureAtlas(imgKey.getAtlas()).findRegion(imgKey.getKey());
        // A missing region is printed by the key's toString and still returned as null.
        if (region == null) {
            System.out.println(imgKey.toString());
        }
        return region;
    }

    public static Drawable getDrawable (ResKey.Region imgKey) {
        return TextureUtil.atlasRegionToDrawable(getRegion(imgKey));

    }

    public static Array<TextureAtlas.AtlasRegion> getRegions (ResKey.Regions regionKey) {
        // Returns all regions sharing the key's name, which libgdx orders by index for numbered
        // frames.
        return getTextureAtlas(regionKey.getAtlas()).findRegions(regionKey.getKey());
    }
}

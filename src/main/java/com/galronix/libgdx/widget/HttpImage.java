/*
 * An Image that loads its picture from a URL. A background task looks in a local cache keyed by
 * the URL's MD5 and either decodes the cached bytes or shows a placeholder while the file
 * downloads and is cached. Loaded pixmaps are resized to the size captured at construction and
 * wrapped in textures this widget owns; the previous texture is freed each time the drawable is
 * replaced.
 */
package com.galronix.libgdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.galronix.common.io.Encoder;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.util.PixmapUtil;
import com.galronix.libgdx.util.TextureUtil;

import org.jetbrains.annotations.NotNull;

public class HttpImage extends Image implements Disposable {

    /**
     * Age limit in milliseconds passed to readCache with every lookup.
     */
    private long expTimestamp = 604800000;
    private Drawable defaultDrawable = null;
    /**
     * Target size for loaded pictures, taken from the widget size when the constructor runs; the
     * no-argument constructor leaves both at 0.
     */
    private float defaultWidth = 0, defaultHeight = 0;

    public HttpImage() {
        super((Drawable) null);
    }

    public HttpImage(Drawable drawable) {
        super(drawable, Scaling.stretch, Align.center);
        pack();
        defaultDrawable = drawable;
        defaultWidth = getWidth();
        defaultHeight = getHeight();
    }

    public HttpImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling, Align.center);
        defaultDrawable = drawable;
        defaultWidth = getWidth();
        defaultHeight = getHeight();
    }

    public HttpImage(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
        defaultDrawable = drawable;
        defaultWidth = getWidth();
        defaultHeight = getHeight();
    }

    /**
     * set expired timestamp (millisecond)
     * @param expTimestamp
     */
    public void setExpTimestamp(long expTimestamp) {
        this.expTimestamp = expTimestamp;
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
    }

    public void setImageURL(@NotNull final String url) {
        setImageURL(url, defaultDrawable);
    }

    public void setImageURL(@NotNull final String url, final Drawable defaultThumbnail) {
        // The cache read runs on Game's thread pool; the cache-hit path and the placeholder are
        // posted to the render thread with Gdx.app.postRunnable, where Texture creation is
        // allowed.
        Game.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final byte[] raw = Game.getPlatformAPI().readCache(Encoder.md5(url), expTimestamp);
                if (raw == null) {
                    // On a miss the placeholder is shown first, and the download then replaces it
                    // when PixmapUtil reports back.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            replaceDrawable(defaultThumbnail);
                            pack();
                        }
                    });
                    PixmapUtil.getPixmapFromURL(url, new PixmapUtil.Listener() {
                        @Override
                        public void onComplete(String url, Pixmap pixmap, ByteArray content) {
                            if (pixmap != null) {
                                // The pixmap is scaled to defaultWidth x defaultHeight and
                                // uploaded into a new Texture, after which the pixmap can be
                                // disposed; the raw downloaded bytes, not the resized image, are
                                // what get cached.
                                pixmap = TextureUtil.resize(pixmap, new Vector2(defaultWidth, defaultHeight));
                                replaceDrawable(TextureUtil.textureToDrawable(new Texture(pixmap)));
                                pixmap.dispose();
                                Game.getPlatformAPI().cacheFile(Encoder.md5(url), content.toArray());
                            } else {
                                // A failed download falls back to the placeholder and caches
                                // nothing, so the next call goes to the network again.
                                replaceDrawable(defaultThumbnail);
                            }
                        }
                    });
                } else {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // If the cached bytes do not decode into an image, the placeholder is
                            // used instead.
                            Pixmap pixmap = PixmapUtil.getPixmapFromByteArray(raw);
                            if (pixmap != null) {
                                pixmap = TextureUtil.resize(pixmap, new Vector2(defaultWidth, defaultHeight));
                                replaceDrawable(TextureUtil.textureToDrawable(new Texture(pixmap)));
                                pixmap.dispose();
                            } else {
                                replaceDrawable(defaultThumbnail);
                            }
                        }
                    });
                }
            }
        });
    }

    private void replaceDrawable(Drawable drawable) {
        // Freeing before the swap matters, because once setDrawable runs the old texture can no
        // longer be reached through getDrawable.
        dispose();
        setDrawable(drawable);
    }

    @Override
    public void dispose() {
        // Only UnmanagedTextureRegionDrawable textures are disposed; placeholders and skin
        // drawables passed in by callers are left alone.
        if (getDrawable() != null && getDrawable() instanceof TextureUtil.UnmanagedTextureRegionDrawable) {
            ((TextureUtil.UnmanagedTextureRegionDrawable) getDrawable())
                    .getRegion().getTexture().dispose();
        }
    }
}

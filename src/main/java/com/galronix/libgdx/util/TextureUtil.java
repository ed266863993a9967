/*
 * Turns textures and atlas regions into Drawables and builds new RGBA8888 Pixmaps by extracting,
 * scaling or cropping. resize and crop dispose the source pixmap they receive, so callers must not
 * use it afterwards. Each returned pixmap is new and belongs to the caller.
 */
package com.galronix.libgdx.util;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.jetbrains.annotations.NotNull;

public class TextureUtil {
	public static Pixmap textureRegionToPixmap(@NotNull TextureAtlas.AtlasRegion region) {
		// The class lock serializes the prepare/consume sequence across concurrent callers.
		synchronized (TextureUtil.class) {
			final TextureData textureData = region.getTexture().getTextureData();
			textureData.prepare();

			// Sized to the region's untrimmed dimensions so the packed pixels can be placed at
			// their original offset.
			final Pixmap regionPixmap = new Pixmap(region.originalWidth, region.originalHeight, Pixmap.Format.RGBA8888);
			final Pixmap full = textureData.consumePixmap();
			// Atlas offsetY counts from the bottom while Pixmap y counts from the top, hence the
			// flip. For example, originalHeight 64, regionHeight 50 and offsetY 4 give y = 10.
			regionPixmap.drawPixmap(full
					, (int) region.offsetX, (int) (region.originalHeight - region.getRegionHeight() - region.offsetY), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());

			// The whole-texture pixmap is freed once the region has been copied out.
			full.dispose();
			return regionPixmap;
		}
	}

	public static Drawable atlasRegionToDrawable(TextureAtlas.AtlasRegion atlasRegion) {
		SpriteDrawable sprite = new SpriteDrawable(new TextureAtlas.AtlasSprite(atlasRegion));
		return sprite;
	}

	public static Drawable textureToDrawable(@NotNull Texture texture) {
		return new UnmanagedTextureRegionDrawable(new TextureRegion(texture));
	}

	public static Pixmap resizeByPercent(Pixmap imageSource, Vector2 percent) {
		final Vector2 targetSize = new Vector2(imageSource.getWidth() * percent.x, imageSource.getHeight() * percent.y);
		return resize(imageSource, targetSize);
	}

	public static Pixmap resize(Pixmap imageSource, Vector2 targetSize) {
		// Taking the larger scale makes the image cover the target on both axes. For example, a
		// 200x100 source and a 50x50 target give scale max(0.5, 0.25) = 0.5, so newSize is 100x50
		// and x = -25, cutting 25 px off each side.
		final float scale = Math.max(targetSize.y / imageSource.getHeight(), targetSize.x / imageSource.getWidth());
		final Vector2 newSize = new Vector2(imageSource.getWidth() * scale, imageSource.getHeight() * scale);
		final Vector2 newPos = new Vector2(newSize.x > targetSize.x ? -(newSize.x - targetSize.x) / 2 : 0, newSize.y > targetSize.y ? -(newSize.y - targetSize.y) / 2 : 0);

		final Pixmap pixmapResizedThumbnail = new Pixmap((int) (targetSize.x), (int) (targetSize.y), Pixmap.Format.RGBA8888);
		pixmapResizedThumbnail.drawPixmap(imageSource, 0, 0, imageSource.getWidth(), imageSource.getHeight(), (int) newPos.x, (int) newPos.y, (int) newSize.x, (int) newSize.y);
		// The source is disposed here, so only the returned pixmap stays usable.
		imageSource.dispose();
		return pixmapResizedThumbnail;
	}

	public static Pixmap cropByPercent(Pixmap imageSource, Vector2 percent) {
		final Vector2 targetSize = new Vector2(imageSource.getWidth() * percent.x, imageSource.getHeight() * percent.y);
		return crop(imageSource, targetSize);
	}

	public static Pixmap crop(Pixmap imageSource, Vector2 targetSize) {
		final Pixmap pixmapResizedThumbnail = new Pixmap((int) (targetSize.x), (int) (targetSize.y), Pixmap.Format.RGBA8888);
		// Keeps the top-left area of targetSize, not a centered one; the source is then disposed.
		pixmapResizedThumbnail.drawPixmap(imageSource, 0, 0, (int) targetSize.x, (int) targetSize.y, 0, 0,
				(int) targetSize.x, (int) targetSize.y);
		imageSource.dispose();
		return pixmapResizedThumbnail;
	}

	/**
	 * Sets its region through setRegion after the no-argument superclass constructor.
	 */
	public static class UnmanagedTextureRegionDrawable extends TextureRegionDrawable {
		public UnmanagedTextureRegionDrawable(TextureRegion region) {
			setRegion(region);
		}
	}
}

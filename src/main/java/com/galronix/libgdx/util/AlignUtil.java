/*
 * Positions one scene2d Actor against another's bounds by setting its x and/or y from the anchor's
 * position and size plus an optional offset. The one-axis methods change only one coordinate, so
 * each corner method pairs one horizontal call with one vertical call. The overloads without
 * offsets pass zero. The anchor's coordinates are used as they are, so results only line up when
 * both actors' positions share one coordinate space.
 */
package com.galronix.libgdx.util;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.jetbrains.annotations.NotNull;

public class AlignUtil {
	public static void center(@NotNull Actor anchor, @NotNull Actor actor) {
		center(anchor, actor, 0, 0);
	}

	public static void center(@NotNull Actor anchor, @NotNull Actor actor, float offX, float offY) {
		// The gap left over on each axis is split evenly. For example, anchor x=10 width=100 and
		// actor width=40 gives 10 + 60/2 = 40, so the actor spans 40..80 and shares the anchor's
		// center of 60.
		actor.setPosition(anchor.getX() + (anchor.getWidth() - actor.getWidth()) / 2 + offX,
				anchor.getY() + (anchor.getHeight() - actor.getHeight()) / 2 + offY);
	}

	public static void left(@NotNull Actor anchor, @NotNull Actor actor) {
		left(anchor, actor, 0);
	}

	public static void left(@NotNull Actor anchor, @NotNull Actor actor, float offX) {
		actor.setX(anchor.getX() + offX);
	}


	public static void right(@NotNull Actor anchor, @NotNull Actor actor) {
		right(anchor, actor, 0);
	}

	public static void right(@NotNull Actor anchor, @NotNull Actor actor, float offX) {
		// Aligns right edges. Anchor x=10 width=100 and actor width=40 gives x=70, so the actor
		// ends at 110 like the anchor.
		actor.setX(anchor.getX() + anchor.getWidth() - actor.getWidth() + offX);
	}

	public static void top(@NotNull Actor anchor, @NotNull Actor actor) {
		top(anchor, actor, 0);
	}

	public static void top(@NotNull Actor anchor, @NotNull Actor actor, float offY) {
		// Puts the actor's top edge at the anchor's y plus height; a positive offY increases y
		// beyond that.
		actor.setY(anchor.getY() + anchor.getHeight() - actor.getHeight() + offY);
	}

	public static void bottom(@NotNull Actor anchor, @NotNull Actor actor) {
		bottom(anchor, actor, 0);
	}

	public static void bottom(@NotNull Actor anchor, @NotNull Actor actor, float offY) {
		// Bottom edges coincide; only y changes, so x is left as it was.
		actor.setY(anchor.getY() + offY);
	}

	public static void bottomLeft(@NotNull Actor anchor, @NotNull Actor actor, float offX, float offY) {
		left(anchor, actor, offX);
		bottom(anchor, actor, offY);
	}

	public static void bottomRight(@NotNull Actor anchor, @NotNull Actor actor, float offX, float offY) {
		right(anchor, actor, offX);
		bottom(anchor, actor, offY);
	}

	public static void topLeft(@NotNull Actor anchor, @NotNull Actor actor, float offX, float offY) {
		left(anchor, actor, offX);
		top(anchor, actor, offY);
	}

	public static void topRight(@NotNull Actor anchor, @NotNull Actor actor, float offX, float offY) {
		right(anchor, actor, offX);
		top(anchor, actor, offY);
	}
}

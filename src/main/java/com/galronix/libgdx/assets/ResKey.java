/*
 * Typed asset keys: each marker subtype picks the matching Res overload, while region, particle
 * and sound keys also carry their atlas or play duration.
 */
package com.galronix.libgdx.assets;

public interface ResKey {
    String getPath();
    String getKey();

    interface Raw extends ResKey {}
    interface BitmapFont extends ResKey {}
    interface Strings extends ResKey {}
    interface Texture extends ResKey {}
    interface Particle extends ResKey {
        Atlas getAtlas();
    }
    interface Atlas extends ResKey {}
    interface Sound extends ResKey {
        long getDuration();
    }
    interface Region extends ResKey {
        Atlas getAtlas();
    }

    interface Regions extends ResKey {
        Atlas getAtlas();
    }
}

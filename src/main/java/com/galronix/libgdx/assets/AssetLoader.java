/*
 * Loads a file's raw bytes as a ByteArray for an AssetManager, reading them in the async step and
 * caching them by file name so the sync step can hand them back.
 */
package com.galronix.libgdx.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ByteArray;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class AssetLoader extends AsynchronousAssetLoader<ByteArray, AssetLoaderParameters<ByteArray>>{

    /**
     * Cache keyed by file name; this class never removes entries, so each loaded file's bytes stay
     * held.
     */
    private HashMap<String, ByteArray> mData = new HashMap<String, ByteArray>();

    public AssetLoader(@NotNull FileHandleResolver resolver) {
        super(resolver);

    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, com.badlogic.gdx.files.FileHandle file, AssetLoaderParameters<ByteArray> parameter) {
        mData.put(fileName, new ByteArray(file.readBytes()));
    }

    @Override
    public ByteArray loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ByteArray> parameter) {
        ByteArray data;
        // When the async step cached nothing for this name, the file is read twice here: one copy
        // goes into the cache and a separately read copy is returned.
        if (mData.get(fileName) != null) {
            data = mData.get(fileName);
        } else {
            mData.put(fileName, new ByteArray(file.readBytes()));
            data = new ByteArray(file.readBytes());
        }
        return data;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ByteArray> parameter) {
        return null;
    }
}

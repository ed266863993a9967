/*
 * Turns objects into deflate-compressed UTF-8 JSON bytes and back, using Encoder for the JSON step
 * and java.util.zip for compression. clone chains both directions to make a deep copy. A failure
 * at any step is logged and surfaces as null, and each chained method checks for null before
 * passing a value on.
 */
package com.galronix.common.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Serializer {
    private static final Logger logger = LoggerFactory.getLogger(Serializer.class);

    /**
     * Round-trips through serialize and deserialize with the object's runtime class. The copy
     * therefore holds only what Jackson writes from fields, and it is null if either step fails.
     */
    public static <T> T clone(@NotNull T originObject) {
        byte[] bytes = serialize(originObject);
        return bytes != null ? deserialize(bytes, (Class<T>) originObject.getClass()) : null;
    }

    public static <T> byte[] serialize(@NotNull T originObject) {
        String jsonString = Encoder.jsonEncode(originObject);
        return jsonString != null ? compress(jsonString) : null;
    }

    public static byte[] compress(@NotNull byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            OutputStream stream = new DeflaterOutputStream(out);
            stream.write(bytes);
            // close finishes the deflate stream and writes its trailing data, so toByteArray is
            // only complete after this call.
            stream.close();
        } catch (IOException e) {
            logger.warn("Error compress bytes", e);
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] compress(@NotNull String str) {
        try {
            return compress(str.getBytes("UTF-8"));
        } catch (IOException e) {
            logger.warn("Error compress bytes", e);
            return null;
        }
    }

    /**
     * Inflates the whole input and decodes it as UTF-8. Corrupt or non-deflate input throws inside
     * the try, is logged as a warning, and gives null.
     */
    public static String decompress(@NotNull byte[] bytes) {
        InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0)
                out.write(buffer, 0, len);
            byte[] clone = out.toByteArray();
            out.close();
            in.close();
            return new String(clone, "UTF-8");
        } catch (Exception e) {
            logger.warn("Error decompress bytes", e);
            return null;
        }
    }

    /**
     * Returns null if decompression fails or the JSON cannot be read into clazz.
     */
    public static <T> T deserialize(@NotNull byte[] bytes, @NotNull Class<T> clazz) {
        String jsonString = decompress(bytes);

        return jsonString != null ? Encoder.jsonDecode(jsonString, clazz) : null;
    }
}

/*
 * Converts objects to and from JSON through one lazily built Jackson mapper, and computes
 * HMAC-SHA1, MD5 and SHA-1 digests as lowercase hex. The mapper works on fields only, ignores
 * unknown JSON keys, and reads and writes dates through the nested DateSerializer and
 * DateDeserializer pair. Most public methods report failure by returning null rather than
 * throwing; the String-class jsonDecode always throws instead. Serializer builds its compressed
 * form on jsonEncode and jsonDecode.
 */
package com.galronix.common.io;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Encoder {

    /**
     * Date pattern shared by both date classes: local time with milliseconds and a numeric offset
     * such as +0000. Because of that offset form, a literal Z must become +0000 before parsing.
     */
    private static final String MONGO_UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static final Logger logger = LoggerFactory.getLogger(Encoder.class);

    /**
     * Built on the first getJsonMapper call and reused by every later JSON call.
     */
    private static ObjectMapper mJacksonMapper = null;

    /**
     * Synchronized so concurrent first calls build only one mapper. Field visibility ANY, with
     * getters, setters and creators set to NONE, makes fields, private ones included, the only
     * properties Jackson sees.
     */
    private static synchronized ObjectMapper getJsonMapper() {
        if (mJacksonMapper == null) {
            SimpleModule module = new SimpleModule();
            module.addSerializer(java.util.Date.class, new DateSerializer());
            module.addDeserializer(java.util.Date.class, new DateDeserializer());

            mJacksonMapper = new ObjectMapper();
            mJacksonMapper.setVisibility(mJacksonMapper
                    .getSerializationConfig()
                    .getDefaultVisibilityChecker()
                    .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                    .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                    .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                    .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
            mJacksonMapper.registerModule(module);
            // Extra JSON keys with no matching field are skipped instead of failing the whole
            // read.
            mJacksonMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        }
        return mJacksonMapper;
    }

    /**
     * Decodes into the generic type described by the raw TypeReference. The result is cast
     * unchecked to T, so a wrong T only fails where the caller uses the value. Malformed JSON is
     * logged and gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T jsonDecode(String json, TypeReference typeReference) {
        T obj;
        try {
            obj = (T) getJsonMapper().readValue(json, typeReference);
        } catch (IOException e) {
            obj = null;
            logger.error("Unable to decode json", e);
        }
        return obj;
    }

    /**
     * Always throws IllegalStateException, whatever the arguments.
     */
    @SuppressWarnings("unused")
    public static <T> T jsonDecode(String json, String clazz) {
        throw new IllegalStateException("Only for html5");
    }

    /**
     * Returns null after logging when the JSON cannot be read into clazz.
     */
    public static <T> T jsonDecode(String json, Class<T> clazz) {
        T obj;
        try {
            obj = getJsonMapper().readValue(json, clazz);
        } catch (IOException e) {
            obj = null;
            logger.error("Unable to decode json", e);
        }
        return obj;
    }

    /**
     * Returns the JSON text, or null after logging if Jackson cannot serialize the value.
     */
    public static <T> String jsonEncode(T t) {
        String str;
        try {
            str = getJsonMapper().writeValueAsString(t);
        } catch (JsonProcessingException e) {
            str = null;
            logger.error("Unable to encode json", e);
        }
        return str;
    }

    /**
     * Returns null both when jsonEncode failed and when the UTF-8 conversion throws, so callers
     * cannot tell the two apart.
     */
    public static <T> byte[] jsonEncodeBytes(T t) {
        String str = jsonEncode(t);
        if (str != null) {
            try {
                return str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.error("Unable to encode json", e);
            }
        }
        return null;
    }

    /**
     * Returns 40 hex characters, or null after logging if the algorithm or key is rejected.
     */
    public static String generateSha1Signature(@NotNull String secretKey, @NotNull byte[] msg) {
        String signature = null;
        try {
            // HMAC-SHA1 of the message under the secret key
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key bytes come from getBytes() in the platform default charset, so a non-ASCII
            // key may sign differently on another platform.
            mac.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA1"));
            signature = toHex(mac.doFinal(msg));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            logger.error("Generating sha1 signature error", e);
        }

        return signature;
    }

    /**
     * Uses the platform default charset for the string's bytes, like the key in
     * generateSha1Signature.
     */
    public static String md5(@NotNull String str) {
        return md5(str.getBytes());
    }

    /**
     * Returns 32 lowercase hex characters, or null after logging if MD5 is unavailable.
     */
    public static String md5(@NotNull byte[] bytes) {
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            hash = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            logger.error("Generating md5 string error", e);
        }
        return hash;
    }

    /**
     * Hashes the stream through a 2048-byte buffer, so the file is never held in memory whole. It
     * returns null for a null stream, after a logged read error, or silently if MD5 is
     * unavailable. For any non-null stream it closes the stream in the finally block, so the
     * caller cannot reuse it.
     */
    public static String md5File(FileInputStream ins) {
        String hashValue = null;
        if (ins != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                FileChannel channel = ins.getChannel();
                ByteBuffer buff = ByteBuffer.allocate(2048);
                // read gives -1 only at end of stream, which is the sole exit from the loop.
                int data = channel.read(buff);
                while (data != -1) {
                    ((Buffer) buff).flip();
                    md.update(buff);
                    ((Buffer) buff).clear();
                    data = channel.read(buff);
                }
                byte[] hash = md.digest();
                hashValue = toHex(hash);
            } catch (NoSuchAlgorithmException e) {
            } catch (IOException e) {
                logger.error("Generating md5 file hash error", e);
            } finally {
                try {
                    ins.close();
                } catch (IOException e) {
                }
            }
        }
        return hashValue;
    }

    public static String sha1(@NotNull String str) {
        return sha1(str.getBytes());
    }

    /**
     * Returns 40 lowercase hex characters. If SHA-1 is unavailable, the stack trace goes to
     * standard error rather than the logger, and null is returned.
     */
    public static String sha1(@NotNull byte[] bytes) {
        String sha1 = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            sha1 = toHex(messageDigest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return sha1;
    }

    /**
     * Same streaming loop, null cases and stream closing as md5File, with SHA-1 instead.
     */
    public static String sha1File(FileInputStream ins) {
        String hashValue = null;
        if (ins != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                FileChannel channel = ins.getChannel();
                ByteBuffer buff = ByteBuffer.allocate(2048);
                int data = channel.read(buff);
                while (data != -1) {
                    ((Buffer) buff).flip();
                    md.update(buff);
                    ((Buffer) buff).clear();
                    data = channel.read(buff);
                }
                byte[] hash = md.digest();
                hashValue = toHex(hash);
            } catch (NoSuchAlgorithmException e) {
            } catch (IOException e) {
                logger.error("Generating sha1 file hash error", e);
            } finally {
                try {
                    ins.close();
                } catch (IOException e) {
                }
            }
        }
        return hashValue;
    }

    /**
     * BigInteger with signum 1 reads the bytes as one unsigned number, but toString(16) drops
     * leading zeros, so the gap is filled with zeros to keep two characters per byte. Example:
     * bytes 0x00 0x0f give "f", one character against the needed 4. paddingLength is then 3, and
     * the result is "000f". An empty array gives "0".
     */
    private static String toHex(@NotNull byte[] array) {
        BigInteger bi = new BigInteger(1, array);
        String hex = bi.toString(16);
        int paddingLength = (array.length * 2) - hex.length();
        if (paddingLength > 0) {
            return String.format("%0" + paddingLength + "d", 0) + hex;
        } else {
            return hex;
        }
    }

    /**
     * Writes a Date as an object with a single $date string field in the JVM default time zone. A
     * new SimpleDateFormat is made per call because that class is not thread-safe.
     */
    public static class DateSerializer extends JsonSerializer<Date> {

        @Override
        public void serialize(java.util.Date value,
                              JsonGenerator jsonGenerator,
                              SerializerProvider provider)
                throws IOException {
            SimpleDateFormat sdf = new SimpleDateFormat(MONGO_UTC_FORMAT);
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("$date", sdf.format(value));
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * Accepts either the object form with a $date field or a bare date string. Any other shape,
     * such as a number, yields the current time.
     */
    public static class DateDeserializer extends JsonDeserializer<Date> {

        @Override
        public java.util.Date deserialize(JsonParser jsonparser, DeserializationContext context)
                throws IOException {
            SimpleDateFormat sdf = new SimpleDateFormat(MONGO_UTC_FORMAT);
            try {
                // Reads the whole value as a tree so its shape can be tested before parsing.
                TreeNode treeNode = jsonparser.getCodec().readTree(jsonparser);
                if (treeNode instanceof ObjectNode) {
                    // findValue also searches nested objects for $date. A missing field makes
                    // asText fail, and the outer catch logs that as a warning. Replacing Z with
                    // +0000 lets the offset pattern parse UTC strings: a string ending in 00.000Z
                    // becomes one ending in 00.000+0000.
                    String date = ((ObjectNode) treeNode).findValue("$date").asText().replace("Z", "+0000");
                    try {
                        return sdf.parse(date);
                    } catch (ParseException e) {
                        logger.error("Unable to deserialize json date", e);
                    }
                } else if (treeNode instanceof TextNode) {
                    String date = ((TextNode) treeNode).textValue().replace("Z", "+0000");
                    try {
                        return sdf.parse(date);
                    } catch (ParseException e) {
                        logger.error("Unable to deserialize json date", e);
                    }
                }
            } catch (Exception e) {
                logger.warn("Unable to deserialize json date", e);
            }
            // Fall back to the current time when the value can't be parsed
            return new java.util.Date();
        }
    }
}

/*
 * Reads and writes whole files as byte arrays through java.nio.file.Files; the text read decodes
 * that same byte read.
 */
package com.galronix.common.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {
    public static byte[] readFileToByteArray(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void writeByteArrayToFile(File file, byte[] bytes) throws IOException {
        // With no open options, Files.write creates the file or truncates an existing one before
        // writing.
        Files.write(file.toPath(), bytes);
    }

    /**
     * Reads the file as UTF-8.
     */
    public static String readFileToString(File file) throws IOException {
        // Malformed UTF-8 bytes become replacement characters rather than raising an error.
        return new String(readFileToByteArray(file), StandardCharsets.UTF_8);
    }
}

/*
 * Holds the settings SocketIOClient reads, built either through builder() with preset defaults or
 * decoded from JSON text or a JSON file.
 */
package com.galronix.ugnet.proxy.client;

import com.galronix.common.io.Encoder;
import com.galronix.common.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.NotNull;

@Getter
@Builder(builderMethodName = "unsafeBuilder")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class SocketIOClientConfig {
    private List<String>    configURL;
    private boolean         configAutoReconnect;
    private int             configReconnectInterval;
    private int             configReconnectAttempt;
    private int             configTimeout;
    private boolean         configAutoResubscribe;
    private int             configRequestTimeout;
    private int             configOpsMaxRetry;
    private int             configOpsRetryInterval;
    
    /**
     * Presets include a 5000 ms request timeout and 3 attempts per operation, which SocketIOClient
     * uses as its latch wait and loop bound. unsafeBuilder() has no presets: configOpsMaxRetry
     * stays 0, so every client operation makes no attempt and fails at once, and configURL stays
     * null.
     */
    public static SocketIOClientConfigBuilder builder() {
        return unsafeBuilder().configAutoReconnect(true)
                    .configReconnectInterval(5000)
                    .configReconnectAttempt(Integer.MAX_VALUE)
                    .configAutoResubscribe(true)
                    .configRequestTimeout(5000)
                    .configOpsMaxRetry(3)
                    .configOpsRetryInterval(1000)
                    .configTimeout(30000);
    }
    
    /**
     * Only a null decode result is rejected; fields missing from the JSON are neither checked nor
     * given the builder() defaults.
     */
    public static SocketIOClientConfig fromJson(@NotNull String json) throws IllegalStateException {
        SocketIOClientConfig result = Encoder.jsonDecode(json, SocketIOClientConfig.class);
        if (result == null) {
            throw new IllegalStateException("Incorrect json format for SocketIOClientConfig.");
        }
        return result;
    }
    
    public static SocketIOClientConfig fromJson(@NotNull File jsonFile) throws IOException {
        // Checking existence first makes a missing file report its absolute path.
        if (!jsonFile.exists()) {
            throw new IOException(jsonFile.getAbsolutePath() + " not found.");
        }
        return fromJson(FileUtils.readFileToString(jsonFile));
    }
}

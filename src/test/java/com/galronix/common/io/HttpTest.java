package com.galronix.common.io;

import static org.junit.Assert.assertNull;

import java.net.ServerSocket;

import org.junit.Test;

public class HttpTest {
    /** The launcher's config download on the main thread: a server that takes the connection and never answers. */
    @Test(timeout = 30000)
    public void aServerThatNeverAnswersGivesNullInsteadOfBlocking() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            assertNull(Http.downloadString("http://127.0.0.1:" + silent.getLocalPort() + "/getconfig/"));
        }
    }
}

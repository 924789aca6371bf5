/*
 * Runs MainScript in a child JVM against a local HttpServer that records each request body and
 * answers 200 only for /api/apps/add. The test checks three runs: exit 1 with no request when the
 * folder has no APK; exit 0 after posting the name, the package, the APK bytes and the icon; and
 * exit 1 when the server answers 500.
 */
package com.gui.tysla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MainScriptTest {

    @Test
    public void postsNameTheApkAndTheIconAndFailsWithoutApkOrOnRejection() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to one char, so contains can find raw file bytes,
            // including (byte) 200.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/api/apps/add") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        String appUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Path dir = Files.createTempDirectory("apk");
            assertEquals(1, upload(appUrl, dir));
            // Without an APK, MainScript exits with 1 before sending anything.
            assertEquals(0, bodies.size());

            byte[] apk = {0, 1, 2, (byte) 200, 'a', 'p', 'k'};
            Files.write(dir.resolve("Tysla.apk"), apk);
            assertEquals(0, upload(appUrl, dir));
            assertEquals(1, bodies.size());
            String body = bodies.get(0);
            assertTrue(body.contains("name=\"name\"") && body.contains("Tysla"));
            assertTrue(body.contains("name=\"package\"") && body.contains("breath.enligne.cool.help53"));
            assertTrue(body.contains(new String(apk, StandardCharsets.ISO_8859_1)));
            byte[] icon = Files.readAllBytes(Paths.get("src/main/res/mipmap-hdpi/tysla.png"));
            assertTrue(body.contains(new String(icon, StandardCharsets.ISO_8859_1)));

            // The service rejects the upload: MainScript must not exit as if it had succeeded.
            assertEquals(1, upload(appUrl + "rejects/", dir));
            assertEquals(2, bodies.size());
        } finally {
            server.stop(0);
        }
    }

    /** Runs MainScript as a user does, in its own JVM, and returns its exit status. */
    private static int upload(String appUrl, Path dir) throws Exception {
        // The child uses this JVM's java binary and classpath. -DAPP_URL sets the property that
        // Constant.APP_URL reads, and inheritIO shows its output. waitFor returns the exit status.
        return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-DAPP_URL=" + appUrl, MainScript.class.getName(),
                "breath.enligne.cool.help53", "Tysla", dir + "/").inheritIO().start().waitFor();
    }
}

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
    public void postsNameTheApkAndTheIconButNothingWithoutApk() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/apps/add", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("APP_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            Path dir = Files.createTempDirectory("apk");
            MainScript.main(new String[]{"breath.enligne.cool.help53", "Tysla", dir + "/"});
            assertEquals(0, bodies.size());

            byte[] apk = {0, 1, 2, (byte) 200, 'a', 'p', 'k'};
            Files.write(dir.resolve("Tysla.apk"), apk);
            MainScript.main(new String[]{"breath.enligne.cool.help53", "Tysla", dir + "/"});
            assertEquals(1, bodies.size());
            String body = bodies.get(0);
            assertTrue(body.contains("name=\"name\"") && body.contains("Tysla"));
            assertTrue(body.contains("name=\"package\"") && body.contains("breath.enligne.cool.help53"));
            assertTrue(body.contains(new String(apk, StandardCharsets.ISO_8859_1)));
            byte[] icon = Files.readAllBytes(Paths.get("src/main/res/mipmap-hdpi/tysla.png"));
            assertTrue(body.contains(new String(icon, StandardCharsets.ISO_8859_1)));
        } finally {
            server.stop(0);
        }
    }
}

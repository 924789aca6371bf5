/*
 * Command-line upload tool that runs outside the app. main reads a package name, an app name and a
 * directory prefix. addApp2 posts them, with the app's APK and icon, as one multipart request to
 * api/apps/add under Constant.APP_URL. On success the tool prints nothing and exits normally.
 */
package com.gui.tysla;

import com.gui.tysla.ads.Constant;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class MainScript {

    private static String url = Constant.APP_URL + "api/apps/add";

    public static void main(String[] args){

        // Expects at least three arguments in the order package, name, directory; with fewer, an
        // ArrayIndexOutOfBoundsException is thrown before any request.
        String pkg = args[0];
        String name = args[1];
        // The directory is joined without a separator, so it needs its trailing slash: "out/" and
        // "Tower" give "out/Tower.apk".
        String apkPath = args[2] + name + ".apk";

        try {
            addApp2(name, pkg, apkPath);
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Sends name and package as query parameters of a GET, and prints the response body only on a
     * 200 reply; any other reply throws, as a failed upload.
     */
    private static void addApp(String name, String pkg) throws IOException {

        // URLEncoder.encode here uses the platform default charset and escapes each value, so a
        // space becomes a plus sign.
        URL obj = new URL(url + "?name="+ URLEncoder.encode(name) + "&package=" + URLEncoder.encode(pkg));
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("GET");

        int responseCode = con.getResponseCode();
        System.out.println("GET Response Code :: " + responseCode);
        if (responseCode == HttpURLConnection.HTTP_OK) { // success
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    con.getInputStream()));

            String inputLine;
            // The lines are joined without their line breaks.
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            // print result
            System.out.println(response.toString());
        } else {
            System.out.println("GET request not worked");
            throw new IOException("GET request not worked: " + responseCode);
        }
    }

    private static void addApp2(String name, String pkg, String apkPath) throws IOException {
        // The client is closed by the try-with-resources below, together with both file streams.
        CloseableHttpClient httpclient = HttpClients.createDefault();
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("name", name ,  ContentType.TEXT_PLAIN);
        builder.addTextBody("package", pkg ,  ContentType.TEXT_PLAIN);
        File apk = new File(apkPath);
        // The path is relative to the working directory and uses the lower-cased name, so "Tower"
        // looks for src/main/res/mipmap-hdpi/tower.png.
        File icon = new File("src/main/res/mipmap-hdpi/" + name.toLowerCase() + ".png");
        // A missing APK or icon throws FileNotFoundException here, which main catches and prints
        // before it exits with status 1.
        try (httpclient; FileInputStream apkIn = new FileInputStream(apk);
             FileInputStream iconIn = new FileInputStream(icon)) {
            builder.addBinaryBody("apk", apkIn, ContentType.APPLICATION_OCTET_STREAM, apk.getName());
            builder.addBinaryBody("icon", iconIn, ContentType.APPLICATION_OCTET_STREAM, icon.getName());
            HttpEntity multipart = builder.build();
            post.setEntity(multipart);
            try (CloseableHttpResponse response = httpclient.execute(post)) {
                HttpEntity responseEntity = response.getEntity();
                // Reading the body to its end releases the connection before the status check can
                // throw.
                EntityUtils.consume(responseEntity);
                // A reply other than 2xx is a failed upload, which main reports like an I/O error.
                if (response.getStatusLine().getStatusCode() / 100 != 2) {
                    throw new IOException("Upload failed: " + response.getStatusLine());
                }
            }
        }
    }
}

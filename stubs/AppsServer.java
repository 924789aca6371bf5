// Stand-in for the apps service that MainScript uploads to, which can't be had here. Run it as
// `java stubs/AppsServer.java PORT DIR`: it listens on 127.0.0.1, takes the multipart body of
// POST /api/apps/add, saves each file part under DIR by its file name, prints the name, the
// package and each saved file's name and size, and answers 200. Any other path gets 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppsServer {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[1]);
        Files.createDirectories(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/api/apps/add"))
                    add(exchange, dir);
                else
                    exchange.sendResponseHeaders(404, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("apps service on 127.0.0.1:" + args[0] + ", saving to " + dir);
    }

    private static void add(HttpExchange exchange, Path dir) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder reply = new StringBuilder();

        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int partStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, partStart);
            int headerEnd = indexOf(body, headEnd, partStart);
            if (next < 0 || headerEnd < 0)
                break;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.ISO_8859_1);
            // The part's data ends with the CRLF that comes before the next boundary.
            byte[] data = Arrays.copyOfRange(body, headerEnd + headEnd.length, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                Path file = dir.resolve(Paths.get(filename.group(1)).getFileName());
                Files.write(file, data);
                reply.append("saved ").append(file.getFileName()).append(" (").append(data.length).append(" bytes)\n");
            } else if (name.find()) {
                reply.append(name.group(1)).append(": ").append(new String(data, StandardCharsets.UTF_8)).append('\n');
            }
            start = next;
        }

        System.out.print(reply);
        byte[] answer = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j])
                j++;
            if (j == part.length)
                return i;
        }
        return -1;
    }
}

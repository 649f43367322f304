/*
 * Loads a tab-separated word table into a map keyed by source, target and lower-case word, with a
 * reverse entry for each first translation. It then serves both translation paths over HTTP on a
 * free loopback port from a daemon thread. getAddress gives the base address, and stop closes the
 * socket, which ends the serve loop.
 */
package translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the two outside translation services that TranslateTask calls, on 127.0.0.1: the
 * primary path /translate_a/t (sl, tl, text) answers one line of JSON with sentences[].trans and,
 * for a single word with alternatives, dict[].terms; the fallback path /api/get (q, langpair
 * "sl|tl") answers JSON whose responseData holds translatedText (HTML entities, non-ASCII as
 * \\uXXXX). Translation is word for word from stubs/service/words.txt; unknown words stay.
 */
public class TranslationService {
    private final Map<String, List<String>> words = new HashMap<>();
    private final ServerSocket serverSocket;

    public TranslationService() throws IOException {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("basedir", "."), "stubs/service/words.txt"))) {
            String[] fields = line.split("\t");
            if (line.startsWith("#") || fields.length < 4) {
                continue;
            }
            List<String> translations = Arrays.asList(fields[3].split("\\|"));
            words.put(fields[0] + "|" + fields[1] + "|" + fields[2].toLowerCase(), translations);
            words.put(fields[1] + "|" + fields[0] + "|" + translations.get(0).toLowerCase(), List.of(fields[2]));
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "translation-service");
        thread.setDaemon(true);
        thread.start();
    }

    /** The scheme and host to put in the app's translator.primary and translator.fallback settings. */
    public String getAddress() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String target = reader.readLine().split(" ")[1];
                // Only the request line and headers are read. Any body is ignored and each
                // connection answers one request, whereas a real HTTP server also reads POST
                // bodies and keeps connections alive.
                while (!reader.readLine().isEmpty()) {
                    // headers are not needed
                }
                String body = answer(target);
                byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                        + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(bytes);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a closed socket ends the loop; a broken request ends only its own connection
            }
        }
    }

    private String answer(String target) {
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        Map<String, String> params = new HashMap<>();
        for (String param : (query < 0 ? "" : target.substring(query + 1)).split("&")) {
            int eq = param.indexOf('=');
            if (eq > 0) {
                params.put(param.substring(0, eq), URLDecoder.decode(param.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (path.equals("/translate_a/t")) {
            String text = params.getOrDefault("text", "");
            String json = "{\"sentences\":[{\"trans\":\"" + json(translate(params.get("sl"), params.get("tl"), text))
                    + "\",\"orig\":\"" + json(text) + "\"}]";
            List<String> terms = words.get(params.get("sl") + "|" + params.get("tl") + "|" + text.trim().toLowerCase());
            if (terms != null && terms.size() > 1) {
                List<String> quoted = new ArrayList<>();
                terms.forEach(term -> quoted.add("\"" + json(term) + "\""));
                json += ",\"dict\":[{\"pos\":\"\",\"terms\":[" + String.join(",", quoted) + "]}]";
            }
            return json + "}";
        }
        if (path.equals("/api/get")) {
            String[] pair = params.getOrDefault("langpair", "|").split("\\|", 2);
            String text = html(translate(pair[0], pair[1], params.getOrDefault("q", "")));
            return "{\"responseData\":{\"translatedText\":\"" + json(text) + "\",\"match\":1},\"responseStatus\":200}";
        }
        return null;
    }

    private String translate(String source, String target, String text) {
        List<String> out = new ArrayList<>();
        for (String word : text.split(" ")) {
            List<String> translations = words.get(source + "|" + target + "|" + word.toLowerCase());
            out.add(translations == null ? word : translations.get(0));
        }
        return String.join(" ", out);
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String json(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}

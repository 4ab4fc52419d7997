/*
 * Stand-in for the Google Cloud Vision endpoint's images:annotate call, served by the loopback
 * server: each posted image is read by Debian's tesseract-ocr (the "tesseract" command, English)
 * and its text comes back as the response's fullTextAnnotation. An image without text gets an
 * empty response, as Vision gives.
 */
package loopback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

public class VisionOcr {
    public static final String PATH = "/v1/images:annotate";

    public static void serve(HttpExchange ex, String path, byte[] body) throws IOException {
        if (body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        JsonArray responses = new JsonArray();
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement r : request.getAsJsonArray("requests")) {
            String content = r.getAsJsonObject().getAsJsonObject("image").get("content").getAsString();
            String text = read(Base64.getDecoder().decode(content.replace('-', '+').replace('_', '/')));
            JsonObject response = new JsonObject();
            if (!text.isEmpty()) {
                JsonObject full = new JsonObject();
                full.addProperty("text", text);
                response.add("fullTextAnnotation", full);
            }
            responses.add(response);
        }
        JsonObject out = new JsonObject();
        out.add("responses", responses);
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The text tesseract reads in the image. */
    static String read(byte[] image) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            ProcessBuilder pb = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.environment().put("OMP_THREAD_LIMIT", "1"); // one thread: OpenMP spinning stalls a busy machine
            Process p = pb.start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            return text.trim();
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }
}

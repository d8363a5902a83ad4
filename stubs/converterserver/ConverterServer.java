// Stand-in for the online font-converter web service (for tests and local runs); converts with fontforge/mkeot.
package converterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public class ConverterServer {
    private static final java.nio.charset.Charset L1 = StandardCharsets.ISO_8859_1;
    private final HttpServer server;
    private final Path root;
    private final Map<String, String> state = new ConcurrentHashMap<>();

    private ConverterServer(int port) throws IOException {
        root = Files.createTempDirectory("converter");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ConverterServer start(int port) {
        try {
            return new ConverterServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] a) {
        ConverterServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8089);
        System.out.println("http://127.0.0.1:" + s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        if (ex.getRequestMethod().equals("POST")) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String body = new String(ex.getRequestBody().readAllBytes(), L1);
            String id = post(ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), body);
            send(ex, 200, "text/html", page(id == null ? "<p>No file uploaded</p>"
                    : "<script>\nvar url = \"/FW/result.php?name=" + id + "';\n"
                    + "makeRequest(url, 'result');\n</script>").getBytes(L1));
        } else if (path.equals("/FW/result.php")) {
            String id = q.get("name"), s = id == null ? null : state.get(id);
            String html = "run".equals(s) ? "<p>Converting, please wait...</p>"
                    : s != null && !s.equals("err") ? "<a href=\"/FW/getfile.php?file=" + id + "%2F" + s
                    + "\" class=\"button main\">Download</a>" : "<p>An unexpected error happened</p>";
            send(ex, 200, "text/html", page(html).getBytes(L1));
        } else {
            Path f = q.containsKey("file") ? root.resolve(q.get("file")) : null;
            if (f != null && Files.isRegularFile(f)) send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
            else send(ex, 404, "text/plain", "Not found".getBytes(L1));
        }
    }

    private String post(String boundary, String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String fileName = null, fileData = null;
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            String name = attr(head, "name");
            if ("userfile".equals(name) && attr(head, "filename") != null) {
                fileName = Paths.get(attr(head, "filename")).getFileName().toString();
                fileData = data;
            } else if (name != null) fields.put(name, data);
        }
        if (fileName == null) return null;
        byte[] rnd = new byte[8];
        new SecureRandom().nextBytes(rnd);
        String id = HexFormat.of().formatHex(rnd);
        Path dir = Files.createDirectories(root.resolve(id)), in = Files.createDirectories(dir.resolve("in"));
        Path src = in.resolve(fileName);
        Files.write(src, fileData.getBytes(L1));
        String ext = fields.getOrDefault("outFormat", "ttf").trim();
        int dot = fileName.lastIndexOf('.');
        String out = (dot > 0 ? fileName.substring(0, dot) : fileName) + "." + ext;
        state.put(id, "run");
        new Thread(() -> state.put(id, convert(src, in, dir.resolve(out), ext) ? out : "err")).start();
        return id;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static boolean convert(Path src, Path work, Path out, String ext) {
        try {
            if (ext.equals("eot")) {
                Path ttf = work.resolve("tmp.ttf");
                if (!run(new ProcessBuilder("fontforge", "-lang=ff", "-c", "Open($1); Generate($2)",
                        src.toString(), ttf.toString()).redirectOutput(ProcessBuilder.Redirect.DISCARD))) return false;
                if (!run(new ProcessBuilder("mkeot", ttf.toString()).redirectOutput(out.toFile()))) return false;
            } else if (!run(new ProcessBuilder("fontforge", "-lang=ff", "-c", "Open($1); Generate($2)",
                    src.toString(), out.toString()).redirectOutput(ProcessBuilder.Redirect.DISCARD))) return false;
            return Files.isRegularFile(out) && Files.size(out) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean run(ProcessBuilder pb) throws Exception {
        Process p = pb.redirectError(ProcessBuilder.Redirect.DISCARD).start();
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            return false;
        }
        return p.exitValue() == 0;
    }

    private static String page(String content) {
        return "<!DOCTYPE html>\n<html><head><title>Font Converter</title></head><body>\n" + content + "\n</body></html>\n";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        String ae = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (type.equals("text/html") && ae != null && ae.contains("gzip")) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bo)) { gz.write(b); }
            b = bo.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}

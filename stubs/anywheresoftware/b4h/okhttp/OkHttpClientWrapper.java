// Stand-in for the runtime's HTTP client: real requests (java.net) on a thread; CONVERTER_ORIGIN redirects the converter's origin.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
    private static final String SITE = "https://www.fontconverter.org";
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Raises <event>_responsesuccess(response, taskId) on 2xx, else <event>_responseerror(response, reason, status, taskId). */
    public void Execute(final BA ba, final OkHttpRequest req, final int taskId) {
        new Thread(() -> {
            OkHttpResponse res = new OkHttpResponse();
            try {
                // Unlike the real client, a URL that starts with SITE is sent to the origin in the
                // converter.origin property or, failing that, the CONVERTER_ORIGIN variable; with
                // neither set the URL is used as given.
                String url = req.url, origin = System.getProperty("converter.origin", System.getenv("CONVERTER_ORIGIN"));
                if (origin != null && url.startsWith(SITE)) {
                    url = origin + url.substring(SITE.length());
                }
                HttpURLConnection c = res.conn = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(req.timeout);
                c.setReadTimeout(req.timeout);
                req.headers.forEach(c::setRequestProperty);
                if (req.body != null) {
                    c.setDoOutput(true);
                    c.setFixedLengthStreamingMode(req.length);
                    try (InputStream in = req.body; OutputStream out = c.getOutputStream()) {
                        in.transferTo(out);
                    }
                }
                int status = c.getResponseCode();
                if (status / 100 == 2) {
                    raise(ba, "_responsesuccess", res, taskId);
                } else {
                    raise(ba, "_responseerror", res, c.getResponseMessage(), status, taskId);
                }
            } catch (Exception e) {
                raise(ba, "_responseerror", res, String.valueOf(e.getMessage()), -1, taskId);
            }
        }).start();
    }

    private void raise(BA ba, String event, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
    }

    /**
     * Only GET and streamed POST requests can be built here; the library's request also has other
     * methods, such as PUT, HEAD and DELETE.
     */
    public static class OkHttpRequest {
        String url;
        InputStream body;
        long length;
        int timeout = 30000;
        final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        public void InitializeGet(String url) {
            this.url = url;
            body = null;
        }

        /** The body is streamed with a fixed length, so its bytes leave as they are read. */
        public void InitializePost(String url, InputStream body, long length) {
            this.url = url;
            this.body = body;
            this.length = length;
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String type) {
            headers.put("Content-Type", type);
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }
    }

    public static class OkHttpResponse {
        HttpURLConnection conn;

        public long getContentLength() {
            return conn.getContentLengthLong();
        }

        /** Copies the body to out on a thread, then raises <event>_streamfinish(success, taskId). */
        public void GetAsynchronously(final BA ba, final String eventName, final OutputStream out, final boolean closeOutput,
                final int taskId) {
            new Thread(() -> {
                boolean success = true;
                try (InputStream in = conn.getInputStream(); OutputStream o = closeOutput ? out : null) {
                    in.transferTo(out);
                } catch (Exception e) {
                    ba.setLastException(e);
                    success = false;
                }
                ba.raiseEventFromDifferentThread(this, null, 0, eventName.toLowerCase(BA.cul) + "_streamfinish", false,
                        new Object[]{success, taskId});
            }).start();
        }

        public void Release() {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

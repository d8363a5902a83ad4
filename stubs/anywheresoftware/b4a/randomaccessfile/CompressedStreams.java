// Stand-in for the RandomAccessFile library's CompressedStreams: gunzips bytes.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class CompressedStreams {
    /** Only "gzip" is used. */
    public byte[] DecompressBytes(byte[] data, String method) throws IOException {
        return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
    }
}

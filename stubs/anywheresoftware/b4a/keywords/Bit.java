// Stand-in for the Basic4Android runtime's Bit keyword: reads a whole stream into bytes.
package anywheresoftware.b4a.keywords;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Bit {
    public static byte[] InputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        anywheresoftware.b4a.objects.streams.File.Copy2(in, out);
        return out.toByteArray();
    }
}

// Stand-in for the RandomAccessFile library's CountingStreams: streams that count the bytes passed through them.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CountingStreams {
    public static class CountingOutput extends AbsObjectWrapper<OutputStream> {
        private volatile long count;

        public void Initialize(OutputStream stream) {
            count = 0;
            setObject(new FilterOutputStream(stream) {
                @Override
                public void write(int b) throws IOException {
                    out.write(b);
                    count++;
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    count += len;
                }
            });
        }

        public long getCount() {
            return count;
        }
    }

    public static class CountingInput extends AbsObjectWrapper<InputStream> {
        private volatile long count;

        public void Initialize(InputStream stream) {
            count = 0;
            setObject(new FilterInputStream(stream) {
                @Override
                public int read() throws IOException {
                    int b = in.read();
                    count += b < 0 ? 0 : 1;
                    return b;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = in.read(b, off, len);
                    count += Math.max(n, 0);
                    return n;
                }
            });
        }

        public long getCount() {
            return count;
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}

// Stand-in for the audio.wav converter library (not served here): writes a 16-bit PCM file as a
// WAV file, a RIFF/WAVE header for the config's rate and channels followed by the PCM bytes.
package audio.wav;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavConverter {
    private static final int BITS_PER_SAMPLE = 16;

    private WavConverter() {
    }

    public static void convert(WavConfig config, File pcmFile, File wavFile) throws IOException {
        long dataSize = pcmFile.length();
        int blockAlign = config.channels * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + dataSize)).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) config.channels)
                .putInt(config.sampleRate).putInt(config.sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) BITS_PER_SAMPLE);
        header.put("data".getBytes("US-ASCII")).putInt((int) dataSize);

        InputStream input = new FileInputStream(pcmFile);
        OutputStream output = new FileOutputStream(wavFile);
        try {
            output.write(header.array());
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } finally {
            input.close();
            output.close();
        }
    }
}

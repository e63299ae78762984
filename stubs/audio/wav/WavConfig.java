// Stand-in for the audio.wav converter library (not served here): the format of the PCM input.
package audio.wav;

public final class WavConfig {
    final int sampleRate;
    final int channels;

    WavConfig(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}

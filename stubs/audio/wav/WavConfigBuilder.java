// Stand-in for the audio.wav converter library (not served here): builds a WavConfig.
package audio.wav;

public final class WavConfigBuilder {
    private int sampleRate = 44100;
    private int channels = 1;

    public WavConfigBuilder sampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public WavConfigBuilder channels(int channels) {
        this.channels = channels;
        return this;
    }

    public WavConfig build() {
        return new WavConfig(sampleRate, channels);
    }
}

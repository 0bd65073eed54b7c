/*
 * Holds a decoder name, an initialization timestamp and a duration. When run, it passes them
 * unchanged to onAudioDecoderInitialized on the object reached through owner.holder.this$0.s.
 */
package unnamed;

public final class AudioDecoderInitTask implements Runnable {
    public AudioDecoderInitTask(AudioEventDispatcher owner, String decoderName, long initializedAtMs, long initDurationMs) {
        this.owner = owner;
        this.decoderName = decoderName;
        this.initializedAtMs = initializedAtMs;
        this.initDurationMs = initDurationMs;
    }

    @Override
    public final void run() {
        this.owner.holder.this$0.s.onAudioDecoderInitialized(this.decoderName, this.initializedAtMs, this.initDurationMs);
    }

    public final AudioEventDispatcher owner;
    public final String decoderName;
    public final long initializedAtMs;
    public final long initDurationMs;
}

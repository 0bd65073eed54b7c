package unnamed;

/**
 * Callback interface for a player: a readiness notification plus mute and pause toggles.
 */
public interface PlaybackControls {
    void onReady();

    void setMuted(boolean muted);

    void setPaused(boolean paused);
}

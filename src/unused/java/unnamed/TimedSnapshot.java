/*
 * An abstract snapshot that exposes a timestamp, a payload and metadata.
 */
package unnamed;

public abstract class TimedSnapshot {
    public abstract long getTimestamp();

    public abstract SnapshotPayload getPayload();

    public abstract SnapshotMetadata getMetadata();
}

/*
 * Holds a current media item and a total length; isLive defaults to false.
 */
package unnamed;

public interface TrackSource {
	public MediaItem getCurrentItem();

	public void setCurrentItem(MediaItem item);

	public default boolean isLive() {
		return false;
	}

	public long getTotalLength();
}

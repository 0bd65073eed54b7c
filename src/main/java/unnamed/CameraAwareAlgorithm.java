package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

/** An algorithm that clusters what the camera shows, so it reclusters whenever the camera moves. */
public interface CameraAwareAlgorithm<T extends ClusterItem> {
    /** True when the algorithm wants a recluster on every camera move, not only on zoom changes. */
    boolean shouldReclusterOnMapMovement();

    void onCameraChange(CameraPosition cameraPosition);
}

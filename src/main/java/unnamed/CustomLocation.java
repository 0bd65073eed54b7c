package unnamed;

import java.io.Serializable;

/**
 * A place the user picked instead of the device location; distances are measured from it.
 */
public class CustomLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public double latitude;
    public double longitude;
    public String timezone;
}

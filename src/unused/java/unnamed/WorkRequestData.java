/*
 * Pairs a name with its data object, both fixed at construction.
 */
package unnamed;

public final class WorkRequestData {
    public final String name;
    public final androidx.work.b data;

    public WorkRequestData(String name, androidx.work.b data) {
        this.name = name;
        this.data = data;
    }
}

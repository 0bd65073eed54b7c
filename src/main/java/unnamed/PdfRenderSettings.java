package unnamed;

/**
 * The render scale of the shakemap viewer's PDF pages, shared by all viewers; each load resets it.
 */
public final class PdfRenderSettings {
    public static float scale = 1.0F;
}

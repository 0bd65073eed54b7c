/*
 * Attribute provider that advertises exactly one supported key, "creativeType", and reports itself
 * enabled unconditionally.
 */
package unnamed;

public final class CreativeTypeAttributeProvider extends AttributeProvider {

    public static final String[] SUPPORTED_KEYS = new String[]{"creativeType"};

    @Override
    public final String[] getSupportedKeys() {
        return SUPPORTED_KEYS;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}

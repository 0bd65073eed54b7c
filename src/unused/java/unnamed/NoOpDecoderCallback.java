/*
 * Implements DecoderCallback without adding any members.
 */
package unnamed;

public final class NoOpDecoderCallback implements DecoderCallback {}

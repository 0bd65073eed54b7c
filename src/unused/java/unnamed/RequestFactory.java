/*
 * Creates an EventTransportFactory from a name, an encoding and a payload transformer.
 */
package unnamed;

public interface RequestFactory {

    EventTransportFactory create(String name, EncodingName encoding, PayloadTransformer transformer);
}

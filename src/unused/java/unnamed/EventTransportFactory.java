/*
 * Turns an event record into an encoded internal event and passes it to the uploader held by the
 * clock context. schedule needs both a transformer and a transport name; if either is null, it
 * logs and returns without calling the uploader or completionCallback.
 */
package unnamed;

import java.util.HashMap;

public final class EventTransportFactory<T> implements Transport<T> {
    public final Transformer<T, byte[]> transformer;
    public final EventContext clock;
    public final TransportContext transportContext;
    public final String transportName;
    public final EncodingName encoding;

    public EventTransportFactory(TransportContext transportContext, String transportName, EncodingName encodingName, Transformer transformer, EventContext clockImpl) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.encoding = encodingName;
        this.transformer = transformer;
        this.clock = clockImpl;
    }

    public final void schedule(EventRecord eventRecord, CompletionCallback completionCallback) {
        Transformer<T, byte[]> transformer = this.transformer;
        if (transformer != null) {
            EncodedPayload request = new EncodedPayload(this.transportContext, this.transportName, eventRecord, transformer, this.encoding);
            EventContext clock = this.clock;
            EventUploader uploader = clock.uploader;
            BaseTransportContext baseContext = request.transportContext;
            EventRecord event = request.event;
            // The context is rebuilt with the event's own priority, so every upload carries it.
            TransportContext prioritizedContext = baseContext.withPriority(event.priority);
            InternalEvent.Builder builder = new InternalEvent.Builder();
            // Metadata starts empty, and both timestamps are read at scheduling time from the
            // context's event clock and uptime clock.
            builder.autoMetadata = new HashMap<>();
            builder.eventMillis = clock.eventClock.getTime();
            builder.uptimeMillis = clock.uptimeClock.getTime();
            String name = request.transportName;
            if (name != null) {
                builder.transportName = name;
                // The payload is encoded here by applying the transformer, and the bytes are
                // paired with the configured encoding name.
                byte[] bytes = (byte[]) ((Transformer) request.transformer).apply(event.payload);
                builder.encodedPayload = new PayloadData(request.encoding, bytes);
                builder.code = null;
                ExtraData extraData = event.extraData;
                // productValue is set only when the extra data and its value are both non-null.
                if (extraData != null && extraData.getValue() != null) {
                    builder.productValue = event.extraData.getValue();
                }
                uploader.upload(prioritizedContext, builder.build(), completionCallback);
                return;
            }
            Logger.tryShow("Null transportName");
            return;
        }
        Logger.tryShow("Null transformer");
    }
}

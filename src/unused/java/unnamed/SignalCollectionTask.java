/*
 * Runnable that fills an init request and masked signals. It calls AdvertisingDataManager.b with
 * the context, puts a fixed constant into the request's ifa, and stores an encoded digest of
 * AdvertisingDataManager.a's value as the masked ifa. A masked ifv is added only when the
 * advertising source holds a non-empty value.
 */
package unnamed;

import android.text.TextUtils;

import io.bidmachine.AdvertisingDataManager;
import io.bidmachine.protobuf.InitRequest;
import io.bidmachine.protobuf.sdk.MaskedSignals;

public final class SignalCollectionTask implements Runnable {

    public final SignalsSource signalsSource;
    public final InitRequest.Builder initRequest;
    public final MaskedSignals.Builder maskedSignals;
    public final Digester digester;
    public final io.bidmachine.j advertisingSource;

    public SignalCollectionTask(
            SignalsSource signalsSource,
            InitRequest.Builder initRequest,
            MaskedSignals.Builder maskedSignals,
            Digester digester,
            io.bidmachine.j advertisingSource) {
        this.signalsSource = signalsSource;
        this.initRequest = initRequest;
        this.maskedSignals = maskedSignals;
        this.digester = digester;
        this.advertisingSource = advertisingSource;
    }

    @Override
    public final void run() {
        SignalsSource signalsSource = this.signalsSource;
        InitRequest.Builder initRequest = this.initRequest;
        MaskedSignals.Builder maskedSignals = this.maskedSignals;
        Digester digester = this.digester;
        io.bidmachine.j advertisingSource = this.advertisingSource;

        // Runs first, with the same context that the later AdvertisingDataManager.a call reads.
        AdvertisingDataManager.b(signalsSource.context);
        initRequest.setIfa("00000000-0000-0000-0000-000000000000");
        // The value passes through bytes, then digester, then ByteEncoding before it is set, so
        // the masked field never holds the raw string.
        maskedSignals.setIfa(ByteEncoding.encode(digester.digest(ByteConversions.toBytes(AdvertisingDataManager.a(signalsSource.context)))));

        String ifv = advertisingSource.n.b;
        // TextUtils.isEmpty is true for both null and "", and in that case the masked ifv is left
        // untouched.
        if (!TextUtils.isEmpty(ifv)) {
            maskedSignals.setIfv(ByteEncoding.encode(digester.digest(ByteConversions.toBytes(ifv))));
        }
    }
}

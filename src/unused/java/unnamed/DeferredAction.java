package unnamed;

import com.appodeal.ads.utils.Log;

import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.CertificatePinner;

/**
 * Deferred call as a Function0, where kind selects which call invoke makes with the stored
 * arguments.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final String label;
    public final Object first;
    public final Object second;

    public DeferredAction(String label, String first, String second) {
        // The string constructor sets kind 1, for the log call.
        this.kind = 1;
        this.label = label;
        this.first = first;
        this.second = second;
    }

    public DeferredAction(CertificatePinner first, List second, String label) {
        // The pinner constructor sets kind 0; here first is the CertificatePinner and second is
        // the List.
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        String label = this.label;
        // Any kind other than 0 falls to the log branch, which casts first and second to String.
        switch (kind) {
            case 0:
                return CertificatePinner.a((CertificatePinner) first, (List) second, label);
            default:
                return Log.a(label, (String) first, (String) second);
        }
    }
}

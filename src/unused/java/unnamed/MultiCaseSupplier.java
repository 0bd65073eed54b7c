/*
 * Zero-argument supplier whose invoke runs one of five actions chosen by kind, with the target
 * cast to the type that action expects. Kinds 0 and 1 delegate to an activity or to a factory.
 * Kind 2 opens a counter file and asks a native library for a shared counter handle. Kinds 3 and 4
 * build analytics events. Checked IOExceptions from the file work are rethrown unchanged through
 * sneakyThrow, because invoke cannot declare them.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.activity.ComponentActivity;
import androidx.datastore.core.NativeSharedCounter;

import com.appodeal.ads.AdObject;
import com.appodeal.ads.analytics.models.MediationEvent;
import com.appodeal.ads.analytics.models.SdkInternalEvent;
import com.appodeal.ads.analytics.models.WaterfallResult;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class MultiCaseSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiCaseSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        SharedCounterHolder.Handle handle;
        int kind = this.kind;
        Object obj = this.target;
        ParcelFileDescriptor parcelFileDescriptor = null;
        switch (kind) {
            case 0:
                return ComponentActivity.g((ComponentActivity) obj);
            case 1:
                // The factory comes from the owner's lazy value, and create runs on each invoke.
                return ((ValueFactory) ((LazyValueOwner) obj).lazyValue.getValue()).create();
            case 2:
                String fileName = ((CounterFileLocation) obj).fileName;
                // The path is the directory's absolute path joined directly to the file name with
                // no separator added, so fileName must carry its own leading separator: directory
                // /data/x with fileName "/counter" gives /data/x/counter.
                File file = new File(((CounterFileLocation) obj).directory.getAbsolutePath() + fileName);
                CounterFileLocation.prepareFile(file);
                try {
                    parcelFileDescriptor = ParcelFileDescriptor.open(file, 939524096);
                    NativeSharedCounter nativeSharedCounter = SharedCounterHolder.Loader.nativeCounter;
                    // Without the native library the counter is null and the result is null.
                    if (nativeSharedCounter != null) {
                        int fd = parcelFileDescriptor.getFd();
                        // A nonzero result means truncation failed. Every native failure path
                        // returns null instead of throwing.
                        if (nativeSharedCounter.nativeTruncateFile(fd) != 0) {
                            Diagnostics.note("Failed to truncate counter file");
                            handle = null;
                        } else {
                            // A negative result marks failure; a value of zero or more is kept in
                            // the handle together with the native counter.
                            long nativeCreateSharedCounter = nativeSharedCounter.nativeCreateSharedCounter(fd);
                            if (nativeCreateSharedCounter >= 0) {
                                handle = new SharedCounterHolder.Handle(nativeSharedCounter, nativeCreateSharedCounter);
                            } else {
                                Diagnostics.note("Failed to mmap counter file");
                                handle = null;
                            }
                        }
                    } else {
                        LoadDiagnostics.note("DataStore failed to load the native library to create SharedCounter.");
                        handle = null;
                    }
                    return handle;
                } catch (IOException e) {
                    throw sneakyThrow(e);
                } finally {
                    // The descriptor is closed on every exit, both after a handle is made and on
                    // failure.
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {
                            throw sneakyThrow(e);
                        }
                    }
                }
            case 3:
                // Kind 3 builds a render event whose result is fixed to an activity error.
                return new SdkInternalEvent.SdkRender(((com.appodeal.ads.z) obj).f_3, SdkInternalEvent.Result.ACTIVITY_ERROR);
            default:
                // The default kind builds a waterfall finish event. A null from l() throws
                // NullPointerException, and a null j becomes an empty string. The result is Loaded
                // when an ad object is present and NoFill otherwise.
                com.appodeal.ads.s9 s9Var = (com.appodeal.ads.s9) obj;
                AdObject adObject = s9Var.r;
                return new MediationEvent.WaterfallFinish(Objects.requireNonNull(s9Var.l()), s9Var.j(), s9Var.j != null ? s9Var.j : "", adObject != null ? new WaterfallResult.Loaded(adObject.c.f) : WaterfallResult.NoFill.INSTANCE);
        }
    }

    // Rethrows the descriptor's IOException, which invoke cannot declare, unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

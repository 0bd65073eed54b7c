/*
 * Function0 whose kind selects what to build from the stored object: kind 0 returns Worker.b of a
 * Worker, kind 1 returns a SHOW SdkRender event built from the object's f_3 field, and any other
 * kind returns a downloader j built from the object's a field.
 */
package unnamed;

import androidx.work.Worker;

import com.appodeal.ads.analytics.models.SdkInternalEvent;

import kotlin.jvm.functions.Function0;

public final class SwitchingSupplier implements Function0 {
    public final int kind;
    public final Object arg;

    public SwitchingSupplier(Object instance, int kind) {
        this.kind = kind;
        this.arg = instance;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object instance = this.arg;
        switch (kind){
            case 0:
                return Worker.b((Worker)instance);

            case 1:
                com.appodeal.ads.z render = (com.appodeal.ads.z)instance;
                return new SdkInternalEvent.SdkRender(render.f_3, SdkInternalEvent.Result.SHOW);
            default:
                com.appodeal.ads.nativead.downloader.d downloaderImpl = (com.appodeal.ads.nativead.downloader.d)instance;
                return new com.appodeal.ads.nativead.downloader.j(downloaderImpl.a);
        }
    }
}

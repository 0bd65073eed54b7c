/*
 * A Function0 whose invoke builds one of four values from its payload, picked by selector.
 * Selector 0 combines a descriptor holder with its lazily computed elements, 1 makes a public API
 * hide event for an ad type, and 2 makes an internal render event with result SHOW_PREVIOUS from
 * z.f_3. Any other selector passes the payload, as a Function0, to AdRendererImpl.f.
 */
package unnamed;

import com.appodeal.ads.analytics.models.PublicApiEvent;
import com.appodeal.ads.analytics.models.SdkInternalEvent;
import com.appodeal.ads.modules.common.internal.adtype.AdType;

import kotlin.jvm.functions.Function0;

import org.bidon.sdk.ads.banner.render.AdRendererImpl;

public final class LazyFactory implements Function0 {
    public final int selector;
    public final Object payload;

    public LazyFactory(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object payload = this.payload;
        switch (selector) {
            case 0:
                final DescriptorHolder holder = (DescriptorHolder) payload;
                // getValue forces the lazy elements before they are combined.
                return DescriptorSupport.combine(holder, (Descriptor[]) holder.lazyElements.getValue());
            case 1:
                final AdType adType = (AdType) payload;
                return new PublicApiEvent.SdkApiHide(adType);
            case 2:
                final com.appodeal.ads.z z = (com.appodeal.ads.z) payload;
                return new SdkInternalEvent.SdkRender(z.f_3, SdkInternalEvent.Result.SHOW_PREVIOUS);
            default:
                return AdRendererImpl.f((Function0) payload);
        }

    }
}

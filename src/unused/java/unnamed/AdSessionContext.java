/*
 * Validates and holds the four settings of an ad session: impression kind, creative kind, and the
 * owners of impressions and of video events. Callers use the static create method. It reports a
 * broken rule through AdSessionErrors and returns null instead of throwing, so its result must be
 * checked.
 */
package unnamed;

public final class AdSessionContext {
    public final CreativeKind creativeType;
    public final AdOwner impressionOwner;
    public final ImpressionKind impressionType;
    public final AdOwner videoEventsOwner;

    public AdSessionContext(ImpressionKind impressionType, CreativeKind creativeType, AdOwner impressionOwner, AdOwner videoEventsOwner) {
        this.impressionType = impressionType;
        this.creativeType = creativeType;
        this.impressionOwner = impressionOwner;
        this.videoEventsOwner = videoEventsOwner;
    }

    /**
     * Checks run in order. A NONE impression owner fails first. Then a NATIVE owner may not take
     * DEFINED_BY_JAVASCRIPT as its impression kind or its creative kind. The video events owner is
     * never checked.
     */
    public static AdSessionContext create(ImpressionKind impressionType, CreativeKind creativeType, AdOwner impressionOwner, AdOwner videoEventsOwner) {
        if (impressionOwner != AdOwner.NONE) {
            ImpressionKind definedByJavascript = ImpressionKind.DEFINED_BY_JAVASCRIPT;
            AdOwner nativeOwner = AdOwner.NATIVE;
            if (impressionType == definedByJavascript && impressionOwner == nativeOwner) {
                AdSessionErrors.report("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
                return null;
            }
            if (creativeType == CreativeKind.DEFINED_BY_JAVASCRIPT && impressionOwner == nativeOwner) {
                AdSessionErrors.report("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
                return null;
            }
            return new AdSessionContext(impressionType, creativeType, impressionOwner, videoEventsOwner);
        }
        AdSessionErrors.report("Impression owner is none");
        return null;
    }
}

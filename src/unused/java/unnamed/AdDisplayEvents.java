/*
 * Wraps an ad proto and appends its display events to the inherited trackers list.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Ad;

import java.util.List;

public class AdDisplayEvents extends AdWrapper {
   public AdDisplayEvents(Ad adProto) {
      super(adProto);
      List<Ad.Event> events = adProto.getDisplay().getEventList();
      CollectionHelpers.addAll(this.trackers, events);
   }
}

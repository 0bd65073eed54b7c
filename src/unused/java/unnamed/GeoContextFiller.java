/*
 * Copies city, zip and device location from the targeting data into the Geo builder when invoked,
 * and returns Unit. Fields that are null in the data are skipped, so the builder keeps whatever
 * values it already had for them.
 */
package unnamed;

import android.location.Location;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.TargetingParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GeoContextFiller extends LambdaBase implements Function0 {
   public final TargetingParams.Data targetingData;
   public final Context.Geo.Builder geoBuilder;

   public GeoContextFiller(TargetingParams.Data targetingData, Context.Geo.Builder geoBuilder) {
      super(0);
      this.targetingData = targetingData;
      this.geoBuilder = geoBuilder;
   }

   @Override
   public final Object invoke() {
      TargetingParams.Data data = this.targetingData;
      String city = data.getCity();
      Context.Geo.Builder builder = this.geoBuilder;
      if (city != null) {
         builder.setCity(city);
      }

      String zip = data.getZip();
      if (zip != null) {
         builder.setZip(zip);
      }

      Location location = data.getDeviceLocation();
      if (location != null) {
         // Latitude and longitude arrive as doubles and are narrowed to float, which keeps only
         // about seven significant digits.
         builder.setLat((float)location.getLatitude());
         builder.setLon((float)location.getLongitude());
      }

      return Unit.INSTANCE;
   }
}

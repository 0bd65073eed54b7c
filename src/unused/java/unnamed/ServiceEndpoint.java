/*
 * Holds an endpoint's id, URL and name in final fields; nothing is validated, so null values are
 * accepted.
 */
package unnamed;

import java.net.URL;

public final class ServiceEndpoint {
   public final String id;
   public final URL url;
   public final String name;

   public ServiceEndpoint(String id, URL url, String name) {
      this.id = id;
      this.url = url;
      this.name = name;
   }
}

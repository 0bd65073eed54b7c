/*
 * Holds the 50 US state codes and names as two parallel arrays, where index i of one matches index
 * i of the other, and a comparator that orders country Locales by their display names.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * The 50 US states: codes and names at the same index.
 */
public final class AdminAreaTable {

    /**
     * Two-letter codes listed in the same order as the names, so "AL" at 0 pairs with "Alabama" at
     * 0; any entry added or moved must change both arrays together.
     */
    public static final String[] usStateCodes = {
            "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "FL", "GA",
            "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD",
            "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ",
            "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC",
            "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY"};

    public static final String[] usStateNames = {
            "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut", "Delaware", "Florida", "Georgia",
            "Hawaii", "Idaho", "Illinois", "Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland",
            "Massachusetts", "Michigan", "Minnesota", "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey",
            "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island", "South Carolina",
            "South Dakota", "Tennessee", "Texas", "Utah", "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming"};

    /** Orders countries by their name in the device language. */
    public static final class CountryComparator implements Comparator<Locale> {
        /**
         * Collator.getInstance() takes the default locale, so countries sort by the device
         * language's rules rather than plain char order.
         */
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Locale a, Locale b) {
            // Two Locales with the same country but different languages get the same display
            // country and compare as equal.
            return collator.compare(a.getDisplayCountry(), b.getDisplayCountry());
        }
    }
}

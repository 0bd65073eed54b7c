// Stand-in for the places autocomplete library's result filter.
package com.seatgeek.placesautocomplete.model;

public enum AutocompleteResultType {
    /** Only addresses that name a town or city, suggested by that name. */
    CITIES_ONLY
}

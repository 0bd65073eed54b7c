// Stand-in for the places autocomplete library's place: a suggestion's text.
package com.seatgeek.placesautocomplete.model;

public class Place {
    public final String description;

    public Place(String description) {
        this.description = description;
    }

    /** The text shown in the suggestion list and put in the field when picked. */
    @Override
    public String toString() {
        return description;
    }
}

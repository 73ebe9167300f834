/*
 * Mutable holder for a caller's categories and location; KeywordsHelper joins the categories with
 * commas.
 */
package com.nordenor.android.sdk.type;

import android.location.Location;

import java.util.Collection;

public class TargetingParams {

    /**
     * Null or empty gives KeywordsHelper no keywords, so it returns null.
     */
    private Collection<String> categories;
    private Location location;

    public Collection<String> getCategories() {
        return categories;
    }

    public void setCategories(Collection<String> categories) {
        this.categories = categories;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}

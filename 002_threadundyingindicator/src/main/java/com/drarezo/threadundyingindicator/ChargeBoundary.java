/*
 * Pairs each charge limit, minimum and maximum, with a short string id.
 */
package com.drarezo.threadundyingindicator;

enum ChargeBoundary {
    MINIMUM("min"),
    MAXIMUM("max");

    private final String id;

    ChargeBoundary(String id) {
        this.id = id;
    }

    String id() {
        return id;
    }
}

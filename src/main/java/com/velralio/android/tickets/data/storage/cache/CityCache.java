/*
 * Contract for a JSON string cache that is read by city key but written and expired without one.
 */
package com.velralio.android.tickets.data.storage.cache;

public interface CityCache {

    String get(String cityKey);

    boolean isCached(String cityKey);

    boolean isExpired();

    void put(String jsonString);

    void evictAll();
}

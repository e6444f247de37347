/*
 * When called, writes the held JsonArray to the feed's cache with direction 1 and cache type 0,
 * then returns the same array; as a Callable, the write can be run on whatever scheduler the
 * caller picks.
 */
package homefeed;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

public final class CacheWriteTask implements Callable {
    public final DeviceList feed;
    public final JsonArray items;

    public CacheWriteTask(DeviceList deviceList, JsonArray jsonArray) {
        this.feed = deviceList;
        this.items = jsonArray;
    }

    @Override
    public final Object call() {
        DeviceList deviceList = this.feed;
        JsonArray jsonArray = this.items;
        deviceList.saveToCache(jsonArray, 1, 0);
        return jsonArray;
    }
}

/*
 * Holds a lazily created, process-wide map from a string id to ProtocolData; lookups return null
 * until getProtocolDataMap has created the map and a caller has filled it.
 */
package com.yx.corelib.core;

import com.yx.corelib.model.ProtocolData;

import java.util.HashMap;
import java.util.Map;

public class ProtocolDataCache {
    private static Map<String, ProtocolData> protocolDataCache = null;
    public static ProtocolData getProtocolData(String dsId) {
        return protocolDataCache == null ? null : protocolDataCache.get(dsId);
    }

    public static Map<String, ProtocolData> getProtocolDataMap() {
        if (protocolDataCache == null) {
            protocolDataCache = new HashMap<>();
        }
        return protocolDataCache;
    }

}

// Stand-in for the mod loader.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<Type, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.type(), type -> new Capability<>());
    }
}

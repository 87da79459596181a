// Stand-in for Minecraft's Registry: entries by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new HashMap<>();

    /**
     * Here a repeated id replaces the earlier entry, while Minecraft's registry rejects duplicate
     * keys.
     */
    public void register(String path, T value) {
        ResourceLocation id = ResourceLocation.tryParse(path);
        entries.put(id, new Holder.Reference<>(new ResourceKey<>(id), value));
    }

    public Holder.Reference<T> get(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(T value) {
        return entries.values().stream().filter(entry -> entry.value() == value)
                .findFirst().map(entry -> entry.key().location()).orElse(null);
    }
}

// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    private final String id;

    private ResourceLocation(String id) {
        this.id = id;
    }

    /**
     * Here text that starts with a colon gives null, while Minecraft reads it as a minecraft id.
     */
    public static ResourceLocation tryParse(String text) {
        String id = text.contains(":") ? text : "minecraft:" + text;
        return id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+") ? new ResourceLocation(id) : null;
    }

    @Override
    public int compareTo(ResourceLocation other) {
        return id.compareTo(other.id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}

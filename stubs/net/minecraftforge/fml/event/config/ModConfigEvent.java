// Stand-in for Forge's ModConfigEvent.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
}

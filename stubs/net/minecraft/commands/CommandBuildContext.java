// Stand-in for Minecraft's CommandBuildContext; registries are reached through Registries here.
package net.minecraft.commands;

public final class CommandBuildContext {
}

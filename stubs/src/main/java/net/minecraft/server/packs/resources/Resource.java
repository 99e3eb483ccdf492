// Stand-in for Minecraft 1.20.1's Resource (not rebuilt): a found resource, of which the mod reads nothing.
package net.minecraft.server.packs.resources;

public class Resource {
}

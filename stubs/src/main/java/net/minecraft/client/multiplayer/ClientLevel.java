// Stand-in for Minecraft 1.20.1's ClientLevel (not rebuilt): the world the client is in.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}

// Stand-in for Forge 47's Capability (not rebuilt): the key of data attached to a game object.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}

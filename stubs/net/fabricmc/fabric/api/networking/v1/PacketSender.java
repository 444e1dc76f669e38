// Stand-in for Fabric API's PacketSender: only a parameter type here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}

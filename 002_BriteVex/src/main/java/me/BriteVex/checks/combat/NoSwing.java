package me.BriteVex.checks.combat;

import me.BriteVex.Main;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInUseEntity;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NoSwing implements Listener {
	private boolean sentArm;
	
public static boolean flag;

private static int[] constants;
private static boolean isZero(int a1) {return a1 == 0;}

	public NoSwing(Main plugin) {
        super();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

	// constants holds the values 0, 1 and 2
	private static void initConstants() {
		constants = new int[3];
		constants[0] = (1 ^ (1));
		constants[1] = 1;
		constants[2] = 2;
	}

	static {
		initConstants();
		flag=constants[0]!=0;
	}
	
	
	
	@EventHandler
	public void handleIncomingPacket(Packet packet) {
		// an attack without a preceding arm swing since the last movement packet
		if(isNonZero((packet instanceof PacketPlayInUseEntity?1:0))&&
				isSame(((PacketPlayInUseEntity)packet).a(),PacketPlayInUseEntity.EnumEntityUseAction.ATTACK)&&
				isZero(sentArm?1:0)){
			int value = threshold;
			threshold = value + constants[1];
			if (isGreater(value,constants[2])) {
				flag=constants[1] != 0;
			}
		}if(isNonZero((packet instanceof PacketPlayInArmAnimation?1:0))) {
			sentArm=constants[1] != 0;
		}
		if(isNonZero((packet instanceof PacketPlayInFlying?1:0))) {
			sentArm=constants[0] != 0;
		}
	}
	private int threshold;

	private static boolean isNonZero(int is) {return is != 0;}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;}

}

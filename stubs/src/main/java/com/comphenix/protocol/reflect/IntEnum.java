// Stand-in for ProtocolLib: IntEnum, the base of classes that list named int constants. The project only extends it.
package com.comphenix.protocol.reflect;

public class IntEnum {
}

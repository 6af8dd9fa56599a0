// Stand-in for ProtocolLib: EquivalentConverter, turns a packet field's NMS value into ProtocolLib's and back.
package com.comphenix.protocol.reflect;

public interface EquivalentConverter<T> {
    Object getSpecific(T generic);

    T getGeneric(Class<?> genericType, Object specific);

    Class<T> getSpecificType();
}

// Stand-in for ProtocolLib: StructureModifier, reads and writes the fields of one type in a packet object, indexed
// in the order the packet class declares them (superclass fields first); with a converter, as ProtocolLib's own types.
package com.comphenix.protocol.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
    private final Object target;
    private final List<Field> fields = new ArrayList<Field>();
    private final EquivalentConverter<T> converter;

    public StructureModifier(Object target, Class<?> fieldType) {
        this(target, fieldType, null);
    }

    public StructureModifier(Object target, Class<?> fieldType, EquivalentConverter<T> converter) {
        this.target = target;
        this.converter = converter;
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && matches(f.getType(), fieldType)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
    }

    private static boolean matches(Class<?> field, Class<?> wanted) {
        if (wanted == Object.class || wanted == field) {
            return true;
        }
        return !field.isPrimitive() && wanted.isAssignableFrom(field);
    }

    public int size() {
        return fields.size();
    }

    @SuppressWarnings("unchecked")
    public T read(int index) {
        try {
            Object value = field(index).get(target);
            return converter == null ? (T) value : converter.getGeneric(field(index).getType(), value);
        } catch (IllegalAccessException e) {
            throw new FieldAccessException("Cannot read field " + index, e);
        }
    }

    public StructureModifier<T> write(int index, T value) {
        try {
            field(index).set(target, converter == null ? value : converter.getSpecific(value));
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new FieldAccessException("Cannot write field " + index, e);
        }
        return this;
    }

    /** Every field's value, in order. */
    public List<T> getValues() {
        List<T> values = new ArrayList<T>();
        for (int i = 0; i < fields.size(); i++) {
            values.add(read(i));
        }
        return values;
    }

    /** Gives every unset reference field a plain value: "", an empty array, or the type's first constant. */
    public StructureModifier<T> writeDefaults() {
        // Other reference types stay null here, whereas ProtocolLib's writeDefaults also builds
        // defaults for further types, such as collections.
        for (Field f : fields) {
            try {
                if (!f.getType().isPrimitive() && f.get(target) == null) {
                    Class<?> type = f.getType();
                    Object value = type == String.class ? "" : type.isArray() ? Array.newInstance(type.getComponentType(), 0)
                            : type.isEnum() ? type.getEnumConstants()[0] : null;
                    f.set(target, value);
                }
            } catch (IllegalAccessException e) {
                throw new FieldAccessException("Cannot write field " + f.getName(), e);
            }
        }
        return this;
    }

    private Field field(int index) {
        if (index < 0 || index >= fields.size()) {
            throw new FieldAccessException("No field with index " + index + " in " + target.getClass().getSimpleName(),
                    new IndexOutOfBoundsException());
        }
        return fields.get(index);
    }
}

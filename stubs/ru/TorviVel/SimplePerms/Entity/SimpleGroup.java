package ru.TorviVel.SimplePerms.Entity;

/**
 * Stand-in for a SimplePerms group, known by its id.
 */
public class SimpleGroup implements SimpleEntity {
    private final String id;

    public SimpleGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public Type getType() {
        return Type.GROUP;
    }
}

/*
 * Defines the single deferred action that permission helpers store and run later.
 */
package permissions;

/**
 * Work that waits for a permission; it runs once the permission is granted.
 */
public interface PermissionCallback {

    void execute();
}

/*
 * Takes an amount of damage and reports a boolean outcome defined by each implementer.
 */
package com.zalsavex.free.common;

public interface Damageable {
    public boolean damage(float damage);
}

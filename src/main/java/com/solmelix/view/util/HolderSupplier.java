/*
 * Supplies a holder object of the generic type Holder on request.
 */
package com.solmelix.view.util;

public interface HolderSupplier<Holder> {
    Holder getHolder();
}

/*
 * Enum singleton whose idSupplier is chosen once, at class load: DalvikRandomSupplier when
 * java.vm.name equals "Dalvik", otherwise an IndexedSupplier built with 9.
 */
package app.trace;

import java.util.function.Supplier;

import random.DalvikRandomSupplier;

import suppliers.IndexedSupplier;

public enum RandomIdGenerator {

  INSTANCE;

  public static final Supplier idSupplier =
      "Dalvik".equals(System.getProperty("java.vm.name")) ? DalvikRandomSupplier.INSTANCE : new IndexedSupplier(9);

  @Override
  public String toString() {
    return "RandomIdGenerator{}";
  }
}

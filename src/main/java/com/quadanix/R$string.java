package com.quadanix;

/**
 * Holds only app_name, whose id 0x7f120184 is resolved through getString.
 */
public final class R$string {
  public static int app_name = 0x7f120184;

  private R$string() {}
}

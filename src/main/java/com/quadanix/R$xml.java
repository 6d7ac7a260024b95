package com.quadanix;

/**
 * XML resource ids, prefix 0x7f15, in name order like the other classes.
 */
public final class R$xml {
  public static int backup_rules = 0x7f150000;

  public static int cdv_core_file_provider_paths = 0x7f150001;

  public static int config = 0x7f150002;

  public static int data_extraction_rules = 0x7f150003;

  public static int file_paths = 0x7f150004;

  public static int network_security_config = 0x7f150006;

  private R$xml() {}
}

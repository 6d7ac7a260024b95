package engine;

/**
 * Stand-in for Glide's DataCacheWriter (package-private there): the data to write to the disk
 * cache, with the encoder and options that write it.
 */
public class CancelHolder {
    public Object encoder;
    public Object data;
    public Object options;
}

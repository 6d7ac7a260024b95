package x1;

/**
 * Stand-in for Glide's GIF header parser state (gifdecoder's GifHeaderParser, fields not public):
 * b is the raw data buffer, c the header being parsed; app.media.ActionHolder clears both when
 * it pools a parser.
 */
public class c_2 {
    public Object b;
    public Object c;
}

package values;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a library's value collector (library internal): the string values handed to it,
 * in order.
 */
public class ValueCollector {
    public final List<String> values = new ArrayList<>();

    public void add(String value) {
        values.add(value);
    }
}

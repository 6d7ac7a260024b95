package events;

/**
 * Stand-in for a library's result event handed to a Consumer (library internal): the value it
 * carries.
 */
public class ResultEvent {
    public final Object value;

    public ResultEvent(Object value) {
        this.value = value;
    }
}

/*
 * Drives StreamTypingController against a store that holds one message and a callback that records
 * finish and error events. Typing runs as the main looper's clock is advanced. The store saves
 * nothing, returns index 0 only for the current message's id, and returns that same message for
 * any index. Tests check the displayed text, the typing flag and the order of recorded events.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.quadanix.activity.CrashHandler;
import com.quadanix.activity.bean.Message;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A streamed reply is typed out as its text arrives and completes only once the stream ended. */
@RunWith(RobolectricTestRunner.class)
public class StreamTypingControllerTest {
    private static Thread.UncaughtExceptionHandler jvmHandler;

    @BeforeClass
    public static void keepJvmHandler() {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** MyApplication installs CrashHandler, which would end the JVM on a later class's uncaught exception. */
    @After
    public void restoreJvmHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        CrashHandler.initialized = false;
    }

    /**
     * Events in the order the callback received them; the tests compare the whole list as a
     * string.
     */
    private final List<String> events = new ArrayList<>();
    private final Message message = new Message();

    private final TypingMessageStore store = new TypingMessageStore() {
        @Override
        public void saveMessage(int index, Message m) {
        }

        @Override
        public int indexOfMessage(String messageId) {
            // Any other id gives -1, which startTyping reports through onError.
            return messageId.equals(message.getMessageId()) ? 0 : -1;
        }

        @Override
        public Message getMessage(int index) {
            return message;
        }
    };

    private StreamTypingController controller() {
        StreamTypingController controller = new StreamTypingController(store);
        controller.callback = new TypingCallback() {
            @Override
            public void onTypingFinished(String messageId) {
                events.add("done " + messageId);
            }

            @Override
            public void onCharTyped(char c, String messageId, int position) {
            }

            @Override
            public void onError(String msg) {
                events.add("error");
            }
        };
        return controller;
    }

    /**
     * Advances the main looper's clock by ms, running every typing step due in that time.
     */
    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void typesArrivingTextAndFinishesAfterTheEnd() {
        message.setMessageId("m1");
        message.setContent("Hi.");
        StreamTypingController controller = controller();
        controller.startTyping("m1");
        idle(2000);
        assertEquals("Hi.", message.getDisplayedContent());
        // Not ended yet: the controller keeps polling for more text.
        assertTrue(controller.typing);
        assertTrue(events.isEmpty());

        message.appendContent(" Bye");
        // Only with the end flag set may the controller finish once the added text is typed.
        message.setMsgIsEnd(true);
        idle(2000);
        assertEquals("Hi. Bye", message.getDisplayedContent());
        assertTrue(message.isComplete());
        assertFalse(controller.typing);
        // Exactly one finish event, carrying the message id.
        assertEquals("[done m1]", events.toString());
    }

    @Test
    public void unknownMessageReportsAnErrorAndStopTypingHalts() {
        message.setMessageId("m1");
        message.setContent("Hello");
        StreamTypingController controller = controller();
        // An id the store does not know reports the error at once, before any time passes.
        controller.startTyping("other");
        assertEquals("[error]", events.toString());

        controller.startTyping("m1");
        controller.stopTyping();
        idle(2000);
        assertFalse(controller.typing);
        // Stopped straight away, so fewer than all five characters of "Hello" were shown.
        assertTrue(message.getDisplayedContent().length() < 5);

        // Stopped and restarted while it waits for more text: one loop types on and finishes once.
        controller.startTyping("m1");
        idle(2000);
        controller.stopTyping();
        controller.startTyping("m1");
        message.setMsgIsEnd(true);
        idle(2000);
        // The list holds the earlier error and a single done. A second loop left running by the
        // restart would have added another done.
        assertEquals("[error, done m1]", events.toString());
    }
}

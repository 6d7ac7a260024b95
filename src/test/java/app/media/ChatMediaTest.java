/*
 * Exercises the chat tab's media: picking and uploading images, spoken replies with the playback
 * service, the voice switch, and hold-to-talk input. setUp starts the JobTests services, registers
 * a user, builds MainActivity opened on tab 1, finds the ChatFragment and waits for its
 * conversation and invite flag. After each test the screen is destroyed and the two system
 * properties the tests change are put back. Tests steer recognition and the upload endpoint
 * through the speech.asr.text and cos.endpoint properties and drive the tab's views directly.
 */
package app.media;

import static com.quadanix.activity.JobTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quadanix.R;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.Message;
import com.quadanix.service.StreamPlaybackService;
import com.tencent.mmkv.MMKV;

import com.quadanix.activity.JobTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.chat.ChatFragment;

/** The chat tab's images, voice reply and voice input, as MainActivity hosts the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMediaTest {
    private Application app;
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private ChatFragment chat;
    /**
     * Captured when the test instance is built, so the cleanup can put back whatever value the run
     * started with, including none.
     */
    private final String asrText = System.getProperty("speech.asr.text");
    private final String cosEndpoint = System.getProperty("cos.endpoint");

    @Before
    public void setUp() throws Exception {
        JobTests.startServices();
        JobTests.register();
        app = RuntimeEnvironment.getApplication();
        // The key_tabIndex extra of 1 opens MainActivity on the chat tab directly.
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_tabIndex", 1)).setup();
        main = mainScreen.get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                chat = (ChatFragment) f;
            }
        }
        // Both loads must finish before a test acts, since sends need the conversation id.
        waitFor(() -> !chat.conversationId.isEmpty() && "1".equals(AppSettingsStore.getInviteFlag()));
        JobTests.pictureSelectorClockReset();
    }

    @After
    public void restore() throws Exception {
        // The activity is taken through pause, stop and destroy in order before JobTests closes
        // the rest.
        mainScreen.pause().stop().destroy();
        JobTests.closeAll();
        restore("speech.asr.text", asrText);
        restore("cos.endpoint", cosEndpoint);
    }

    private static void restore(String key, String value) {
        // A null value clears the property, because System.setProperty rejects a null value.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private Message lastReply() {
        return (Message) chat.messageList.get(chat.messageList.size() - 1);
    }

    private void send(String text) {
        chat.inputEdit.setText(text);
        chat.sendIcon.performClick();
        // Idling runs the work the tap posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapAlbum() {
        chat.selectImageIcon.performClick();
        // The image source is chosen in a popup, and tvAlum picks the album.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvAlum).performClick();
    }

    private ImageUploadModel image() {
        // Each test here picks one image, so the first selected entry is the one under test.
        return (ImageUploadModel) chat.selectedImagesList.get(0);
    }

    @Test
    public void albumImageIsExplainedPickedCompressedUploadedAndSentWithThePrompt() throws Exception {
        tapAlbum();
        // First use: the explainer; its confirm goes on to the album.
        AccountNavigator.dialog.findViewById(R.id.tvDialogBtnRight).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("PictureSelectorSupporterActivity"));
        JobTests.pickFromAlbum();
        // A path under picture_compress shows the picked image was compressed before upload.
        assertTrue(image().getLocalPath().contains("/picture_compress/"));
        assertEquals(View.VISIBLE, chat.selectImagesView.getVisibility());
        // Status "1" is uploading and "2" is uploaded; the next test drives a failure to "3".
        assertEquals("1", image().getStatus());
        send("what is this");
        // A send while an image is still uploading is refused with a wait toast, so send is tapped
        // again once the upload is done.
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "2".equals(image().getStatus()));
        assertEquals(100, image().getProgress());
        chat.sendIcon.performClick();
        waitFor(() -> lastReply().isComplete() && !chat.isSending);
        // The reply counts the attached image: "this is what (3 words, 1 images)".
        assertEquals("this is what (3 words, 1 images)", lastReply().getContent());
        assertEquals(View.GONE, chat.selectImagesView.getVisibility());
    }

    @Test
    public void failedUploadBlocksSendingUntilRetriedOrDeleted() throws Exception {
        // An endpoint on port 1 that the upload cannot reach, so the upload fails and the image
        // goes to status "3".
        System.setProperty("cos.endpoint", "https://www.service.example:1/cos/");
        // Marks the album permission as already asked, so no explainer dialog comes before the
        // album as in the first test.
        MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_ALUM_ISFIRST_REQ", "1");
        tapAlbum();
        JobTests.pickFromAlbum();
        waitFor(() -> "3".equals(image().getStatus()));
        send("hello");
        assertEquals("有图片上传失败，请重试或删除", ShadowToast.getTextOfLatestToast());
        // The endpoint is put back before the retry tap, so the second upload succeeds.
        restore("cos.endpoint", cosEndpoint);
        View row = chat.imagePreviewList.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.ivRetryUpload).performClick();
        waitFor(() -> "2".equals(image().getStatus()));
        row.findViewById(R.id.ivDelete).performClick();
        // Deleting the only image empties the list and hides the strip.
        assertTrue(chat.selectedImagesList.isEmpty());
        assertEquals(View.GONE, chat.selectImagesView.getVisibility());
    }

    @Test
    public void spokenReplyIsCachedThenReplayedFromTheCacheWhileThePlaybackServiceRuns() {
        send("hello voice");
        waitFor(() -> lastReply().isComplete() && !chat.isSending);
        String id = lastReply().getMessageId();
        // The cache file is named by message id plus the player's voice name with a .wav suffix,
        // in the user's textToVoices directory.
        File cached = new File(AccountNavigator.getUserDir(app, "user", "textToVoices"), id + chat.ttsPlayer.voiceName + ".wav");
        // More than 44 bytes means audio past the header, which takes 44 bytes in the plain PCM
        // WAV layout.
        waitFor(() -> cached.length() > 44);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(StreamPlaybackService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("playing", false));
        ServiceController<StreamPlaybackService> running = Robolectric.buildService(StreamPlaybackService.class, service);
        // Running the started service must put it in the foreground with a notification.
        assertNotNull(shadowOf(running.create().startCommand(0, 1).get()).getLastForegroundNotification());
        running.destroy();

        // The size is kept so the check below shows the replay read the cached file without
        // writing it again.
        long size = cached.length();
        chat.voiceIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cached, chat.audioPlayer.file);
        assertEquals(size, cached.length());
    }

    @Test
    public void aSendEndingBeforeThePlaybackServiceStartsStopsTheServiceOnceItIsInTheForeground() {
        // Turning sending on and then off before the service has run mimics a send that ends at
        // once. When the service does start, it must stop itself.
        chat.isSending = true;
        chat.updateStreamService();
        chat.isSending = false;
        chat.updateStreamService();
        ServiceController<StreamPlaybackService> service = Robolectric.buildService(StreamPlaybackService.class, shadowOf(app).getNextStartedService());
        service.create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void voiceSwitchOffIsKeptAndRepliesAreNotSpoken() {
        chat.voiceSwitchView.performClick();
        // The switch is persisted, so the setting reads off right after the tap.
        assertTrue(!AppSettingsStore.isVoiceEnabled());
        send("quiet please");
        waitFor(() -> lastReply().isComplete() && !chat.isSending);
        File cached = new File(AccountNavigator.getUserDir(app, "user", "textToVoices"),
                lastReply().getMessageId() + chat.ttsPlayer.voiceName + ".wav");
        // No cache file for the reply means it was never spoken.
        assertTrue(!cached.exists());
        // Turned back on so later tests get spoken replies again.
        AppSettingsStore.setVoiceEnabled(true);
    }

    /**
     * Time of the last ACTION_DOWN, reused as the down time for the matching ACTION_UP so both
     * events belong to one gesture.
     */
    private long pressed;

    private void touchVoiceButton(int action) {
        long now = SystemClock.uptimeMillis();
        pressed = action == MotionEvent.ACTION_DOWN ? now : pressed;
        View button = chat.chatVoiceView;
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The finger stays on the voice button from press to release.
        button.dispatchTouchEvent(MotionEvent.obtain(pressed, now, action,
                at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachHoldOfTheVoiceButtonSendsWhatWasSaid() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input bar from typing to the hold-to-talk button.
        chat.voiceInputIcon.performClick();
        say("tell me a story");
        // The recognized words go out as the prompt: "tell me a story" comes back as "story a me
        // tell (4 words)".
        assertEquals("story a me tell (4 words)", lastReply().getContent());
        say("one more");
        assertEquals("more one (2 words)", lastReply().getContent());
    }

    private void say(String words) {
        // The recognizer returns whatever text this property holds.
        System.setProperty("speech.asr.text", words);
        touchVoiceButton(MotionEvent.ACTION_DOWN);
        long start = System.currentTimeMillis();
        // The button is held until the recognized text shows in the dialog and at least 600 ms
        // have passed.
        waitFor(() -> words.equals(chat.loadingDialog2.getText()) && System.currentTimeMillis() - start > 600);
        touchVoiceButton(MotionEvent.ACTION_UP);
        // The "words)" suffix confirms the last row is the backend's answer to this send.
        waitFor(() -> !chat.isSending && lastReply().isComplete() && lastReply().getContent().endsWith("words)"));
    }

    @Test
    public void withoutTheMicrophonePermissionTheSettingsAreOffered() {
        // Marks the microphone permission as already asked, so the press goes straight to the
        // system request.
        MMKV.defaultMMKV().encode("KEY_DATA_PERRMISSION_RECODE_ISFIRST_REQ", "1");
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        chat.voiceInputIcon.performClick();
        touchVoiceButton(MotionEvent.ACTION_DOWN);
        // Pressing the voice button without the permission requests RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Answers that request, code 1004, as denied; -1 is PERMISSION_DENIED.
        chat.onRequestPermissionsResult(1004, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        // The dialog's right button leads to this app's details page in system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogBtnRight).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}

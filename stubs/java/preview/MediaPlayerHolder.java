package preview;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for PictureSelector's audio preview holder (not public API): the player, its time
 * label and seek bar, and the handler that ticks them.
 */
public class MediaPlayerHolder {
    public final MediaPlayer player;
    public final TextView timeText;
    public final SeekBar seekBar;
    public final Handler handler;

    public MediaPlayerHolder(MediaPlayer player, TextView timeText, SeekBar seekBar, Handler handler) {
        this.player = player;
        this.timeText = timeText;
        this.seekBar = seekBar;
        this.handler = handler;
    }
}

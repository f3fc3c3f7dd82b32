/*
 * Lets the user pick a start and end point in one audio file, preview that stretch with optional
 * fade-in and fade-out, and pass the choice on to ProcessAudioActivity. Companion.start packs an
 * AudioData into a nested bundle that initData unpacks. initData then wires the player callbacks,
 * loads the audio, sets the selection to the whole file through runAfterMeasured, and reads the
 * waveform on a background thread. The selection bounds and fade flags are shared by the player
 * callbacks, the handle listeners from setupListeners and updateVolume, which together keep
 * playback inside the selection and scale the volume near its edges.
 */
package com.dravato.studio.audioeditor.ui.trim_audio;

import app.audio.core.ResourceIds.ViewIds;
import app.ui.extensions.UiExtensionsKt;
import app.audio.editor.core.media.player.AudioPlayer;
import app.audio.editor.core.media.player.AudioPlayerImpl;
import app.audio.model.AudioData;
import app.audio.storage.AudioFileReader;
import app.audio.editor.core.util.TimeFormatter;
import app.audio.storage.Toaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravato.studio.audioeditor.R;
import com.dravato.studio.audioeditor.custom_view.CornerImageView;
import com.dravato.studio.audioeditor.custom_view.CutAudioView;
import com.dravato.studio.audioeditor.ui.BaseActivity;
import com.dravato.studio.audioeditor.ui.process_audio.ProcessAudioActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class TrimAudioActivity extends BaseActivity {
    private static final String INCOMING_AUDIO_KEY = "trim.act.audio.data";
    private static final String ACTIVITY_BUNDLE_KEY = "trim.act.bundle";
    public static final Companion Companion = new Companion(null);
    /**
     * Selection bounds in ms. Both are 0 until LoadWaveformCallback sets the range to the whole
     * file. After that, startTimeMs changes only when the left handle is released and endTimeMs
     * only when the right one is.
     */
    private long startTimeMs;
    private long endTimeMs;
    /**
     * One player shared by every callback and button. It is paused in onPause and released in
     * onDestroy.
     */
    private final AudioPlayer audioPlayer = new AudioPlayerImpl();
    /**
     * Path handed to ProcessAudioActivity by the next button. It stays an empty string when the
     * intent carried no audio or the audio had no path.
     */
    private String inAudioPath = "";
    /**
     * Fade toggles flipped by the fade buttons. updateVolume reads them on every position update,
     * and the next button passes them on.
     */
    private boolean isFadeIn;
    private boolean isFadeOut;
    /**
     * Views keyed by id. findViewCached creates and fills the map, and clearViewCache empties it.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Length in ms of each fade window used by updateVolume, and of the stretch seekAndPlay plays
     * before the selection end.
     */
    private final int fadeDurationMs = 3000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trim_audio;
    }

    @Override
    public void initData() {
        String title = this.getString(R.string.audio_cutter);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.audio_cutter)");
        this.setScreenTitle(title);
        // The audio sits in a bundle nested in the intent under ACTIVITY_BUNDLE_KEY, matching
        // Companion.start. A missing bundle or a missing entry both give null.
        Bundle bundle = this.getIntent().getBundleExtra(ACTIVITY_BUNDLE_KEY);
        final AudioData loadedAudio = (AudioData) (bundle != null ? bundle.getSerializable(INCOMING_AUDIO_KEY) : null);
        // With no audio, an error toast is shown and finish() is requested, but the method carries
        // on. The steps below then run with an empty path and a zero duration.
        if (loadedAudio == null) {
            String errorMessage = this.getString(R.string.error);
            Intrinsics.checkExpressionValueIsNotNull(errorMessage, "getString(R.string.error)");
            Toaster.INSTANCE.show(errorMessage);
            this.finish();
        }

        String loadPath = "";
        String path;
        if (loadedAudio == null || (path = loadedAudio.getPath()) == null) {
            path = "";
        }

        this.inAudioPath = path;
        final class ReadyListener extends Lambda implements Function1 {
            ReadyListener() {
                super(1);
            }

            /**
             * The boolean argument is not used; the icon is chosen from the player's own isPlaying
             * state.
             */
            public final void invoke(boolean it) {
                TrimAudioActivity.this.updatePlayButton();
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Boolean) arg).booleanValue());
                return Unit.INSTANCE;
            }
        }

        this.audioPlayer.setOnReadyListener(new ReadyListener());
        AppCompatTextView nameLabel = (AppCompatTextView) this.findViewCached(ViewIds.audioNameLabelInTrim);
        Intrinsics.checkExpressionValueIsNotNull(nameLabel, "audioNameLabelInTrim");
        String name;
        if (loadedAudio == null || (name = loadedAudio.getName()) == null) {
            name = "";
        }

        nameLabel.setText(name);
        final class PositionListener extends Lambda implements Function1 {
            PositionListener() {
                super(1);
            }

            /**
             * Once the reported position reaches the selection end, the player rewinds to
             * startTimeMs and pauses, so a preview stops at the right handle. Otherwise the cut
             * view's playhead follows the position. In both cases the time label and the fade
             * volume are updated with the reported value. While endTimeMs is still 0, every
             * position counts as past the end.
             */
            public final void invoke(long it) {
                if (it >= endTimeMs) {
                    audioPlayer.seekTo(startTimeMs);
                    audioPlayer.pause();
                } else {
                    ((CutAudioView) findViewCached(ViewIds.cutAudioView)).setCurrentPositionMs(it);
                }

                updateCurrentTimeLabel(it);
                updateVolume(it);
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Number) arg).longValue());
                return Unit.INSTANCE;
            }
        }

        this.audioPlayer.setOnPositionListener(new PositionListener());
        final class CompletionListener extends Lambda implements Function1 {
            CompletionListener() {
                super(1);
            }

            /**
             * At the end of the file the player is paused and rewound to the selection start, so
             * the next play begins there.
             */
            public final void invoke(@NotNull String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                audioPlayer.pause();
                audioPlayer.seekTo(startTimeMs);
            }

            @Override
            public Object invoke(Object arg) {
                invoke((String) arg);
                return Unit.INSTANCE;
            }
        }

        this.audioPlayer.setOnCompletionListener(new CompletionListener());
        AudioPlayer player = this.audioPlayer;
        if (loadedAudio != null) {
            String audioPath = loadedAudio.getPath();
            if (audioPath != null) {
                loadPath = audioPath;
            }
        }

        // loadPath falls back to an empty string the same way inAudioPath does.
        player.load(loadPath);
        CutAudioView cutView = (CutAudioView) this.findViewCached(ViewIds.cutAudioView);
        Intrinsics.checkExpressionValueIsNotNull(cutView, "cutAudioView");
        final class LoadWaveformCallback extends Lambda implements Function0 {
            LoadWaveformCallback() {
                super(0);
            }

            /**
             * Passed to runAfterMeasured. It gives the view the full duration and resets the
             * selection to cover the whole file. For example, a 90000 ms file gives start 0, end
             * 90000, a current-time label for 0 and a total label for 90000.
             */
            public final void onMeasured() {
                CutAudioView view = (CutAudioView) findViewCached(ViewIds.cutAudioView);
                view.setTotalTimeMs(loadedAudio != null ? loadedAudio.getDuration() : 0L);
                startTimeMs = 0L;
                endTimeMs = loadedAudio != null ? loadedAudio.getDuration() : 0L;
                updateCurrentTimeLabel(0L);
                updateTotalTimeLabel(endTimeMs - startTimeMs);
            }

            @Override
            public Object invoke() {
                onMeasured();
                return Unit.INSTANCE;
            }
        }

        UiExtensionsKt.runAfterMeasured(cutView, new LoadWaveformCallback());
        // Reads the waveform off the main thread, then redraws on the UI thread
        new Thread(new Runnable() {
            @Override
            public final void run() {
                String wavePath;
                if (loadedAudio == null || (wavePath = loadedAudio.getPath()) == null) {
                    wavePath = "";
                }
                // extractWaveform is given a plain File, which is File("") when there is no audio.
                // The amplitudes it returns go to the view unchanged.
                int[] amplitudes = AudioFileReader.INSTANCE.extractWaveform(new File(wavePath));
                // The view and its cache are only touched on the UI thread, so the data and the
                // redraw are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((CutAudioView) findViewCached(ViewIds.cutAudioView)).setData(amplitudes);
                        ((CutAudioView) findViewCached(ViewIds.cutAudioView)).invalidate();
                    }
                });
            }
        }).start();
        // The handle and button listeners are set last, after the player and view callbacks above.
        this.setupListeners();
    }

    /**
     * The cut view reports handle drags and handle releases separately. Drags only refresh the
     * length label, while releases store the new bound and start a preview.
     */
    private final void setupListeners() {
        ((CornerImageView) this.findViewCached(ViewIds.playPauseButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TrimAudioActivity.this.audioPlayer.togglePlayPause();
            }
        });

        int cutAudioViewId = ViewIds.cutAudioView;
        final class SeekUpLeftListener extends Lambda implements Function1 {
            SeekUpLeftListener() {
                super(1);
            }

            /**
             * Releasing the left handle stores the new start and plays from it, so the fade-in
             * region is heard first.
             */
            public final void invoke(long timeMs) {
                TrimAudioActivity.this.audioPlayer.seekTo(timeMs);
                TrimAudioActivity.this.startTimeMs = timeMs;
                TrimAudioActivity.this.audioPlayer.play();
                TrimAudioActivity.this.updateSelectionLabel();
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Number) arg).longValue());
                return Unit.INSTANCE;
            }
        }

        ((CutAudioView) this.findViewCached(cutAudioViewId)).setOnUpLeft(new SeekUpLeftListener());

        final class SeekUpRightListener extends Lambda implements Function1 {
            SeekUpRightListener() {
                super(1);
            }

            /**
             * Releasing the right handle stores the new end, then previews the last fadeDurationMs
             * before it through seekAndPlay.
             */
            public final void invoke(long timeMs) {
                TrimAudioActivity.this.endTimeMs = timeMs;
                TrimAudioActivity.this.seekAndPlay(timeMs);
                TrimAudioActivity.this.audioPlayer.play();
                TrimAudioActivity.this.updateSelectionLabel();
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Number) arg).longValue());
                return Unit.INSTANCE;
            }
        }

        ((CutAudioView) this.findViewCached(cutAudioViewId)).setOnUpRight(new SeekUpRightListener());

        final class MoveLeftListener extends Lambda implements Function1 {
            MoveLeftListener() {
                super(1);
            }

            /**
             * While the left handle is dragged, the label shows the length from the dragged time
             * to the stored end. For example, end 10000 with the handle at 4000 shows 6000.
             * startTimeMs itself changes only on release.
             */
            public final void invoke(long timeMs) {
                TrimAudioActivity.this.updateTotalTimeLabel(TrimAudioActivity.this.endTimeMs - timeMs);
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Number) arg).longValue());
                return Unit.INSTANCE;
            }
        }

        ((CutAudioView) this.findViewCached(cutAudioViewId)).setOnMoveLeft(new MoveLeftListener());

        final class MoveRightListener extends Lambda implements Function1 {
            MoveRightListener() {
                super(1);
            }

            /**
             * Same for the right handle: the dragged time minus the stored start, e.g. start 2000
             * with the handle at 9000 shows 7000.
             */
            public final void invoke(long timeMs) {
                TrimAudioActivity.this.updateTotalTimeLabel(timeMs - TrimAudioActivity.this.startTimeMs);
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Number) arg).longValue());
                return Unit.INSTANCE;
            }
        }

        ((CutAudioView) this.findViewCached(cutAudioViewId)).setOnMoveRight(new MoveRightListener());

        final class CenterTouchListener extends Lambda implements Function1 {
            CenterTouchListener() {
                super(1);
            }

            /**
             * A touch in the center area seeks to the touched time and plays from there; the
             * selection bounds stay as they are.
             */
            public final void invoke(long timeMs) {
                TrimAudioActivity.this.audioPlayer.seekTo(timeMs);
                TrimAudioActivity.this.audioPlayer.play();
            }

            @Override
            public Object invoke(Object arg) {
                invoke(((Number) arg).longValue());
                return Unit.INSTANCE;
            }
        }

        ((CutAudioView) this.findViewCached(cutAudioViewId)).setOnTouchInCenter(new CenterTouchListener());

        ((AppCompatTextView) this.findViewCached(ViewIds.fadeInButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Flipping the flag and replaying from startTimeMs lets the user hear the fade-in
                // change at once.
                TrimAudioActivity.this.isFadeIn = !TrimAudioActivity.this.isFadeIn;
                TrimAudioActivity.this.audioPlayer.seekTo(TrimAudioActivity.this.startTimeMs);
                TrimAudioActivity.this.audioPlayer.play();
                TrimAudioActivity.this.updateFadeInButton();
            }
        });

        ((AppCompatTextView) this.findViewCached(ViewIds.fadeOutButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Replays the stretch before the selection end so the fade-out change can be
                // heard.
                TrimAudioActivity.this.isFadeOut = !TrimAudioActivity.this.isFadeOut;
                TrimAudioActivity.this.seekAndPlay(TrimAudioActivity.this.endTimeMs);
                TrimAudioActivity.this.audioPlayer.play();
                TrimAudioActivity.this.updateFadeOutButton();
            }
        });

        ((AppCompatTextView) this.findViewCached(ViewIds.nextButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Hands on the path, both bounds in ms and both fade flags; nothing else about the
                // edit is passed.
                ProcessAudioActivity.Companion processCompanion = ProcessAudioActivity.Companion;
                TrimAudioActivity activity = TrimAudioActivity.this;
                processCompanion.startProcess(activity, activity.inAudioPath, TrimAudioActivity.this.startTimeMs, TrimAudioActivity.this.endTimeMs,
                        TrimAudioActivity.this.isFadeIn, TrimAudioActivity.this.isFadeOut);
            }
        });
    }

    /**
     * Picks a volume from the position. Within fadeDurationMs after the start, with fade-in on, it
     * ramps up linearly: start 2000 and position 3500 give 1500/3000 = 0.5. Within fadeDurationMs
     * before the end, with fade-out on, it ramps down: end 10000 and position 9250 give 0.25.
     * Elsewhere it is 1. The start window is checked first, so in a selection shorter than twice
     * fadeDurationMs, positions in both windows follow only the fade-in rule.
     */
    private final void updateVolume(long currentTimeMs) {
        if (currentTimeMs <= this.startTimeMs + (long)this.fadeDurationMs) {
            if (this.isFadeIn) {
                this.audioPlayer.setVolume((float)(currentTimeMs - this.startTimeMs) / (float)this.fadeDurationMs);
            } else {
                this.audioPlayer.setVolume(1.0F);
            }
        } else if (currentTimeMs >= this.endTimeMs - (long)this.fadeDurationMs) {
            if (this.isFadeOut) {
                this.audioPlayer.setVolume((float)(this.endTimeMs - currentTimeMs) / (float)this.fadeDurationMs);
            } else {
                this.audioPlayer.setVolume(1.0F);
            }
        } else {
            this.audioPlayer.setVolume(1.0F);
        }

    }

    // Plays the last fadeDurationMs before the given time, or from the start for short selections
    private final void seekAndPlay(long timeMs) {
        // Example: start 2000, end 10000 and timeMs 10000 seek to 7000. A selection of 3000 ms or
        // less plays from startTimeMs instead. Because the callers here always pass endTimeMs, the
        // seek never lands before the start.
        if (this.endTimeMs - this.startTimeMs > this.fadeDurationMs) {
            this.audioPlayer.seekTo(timeMs - this.fadeDurationMs);
        } else {
            this.audioPlayer.seekTo(this.startTimeMs);
        }

        this.audioPlayer.play();
    }

    /**
     * The background shows whether fade-in is on; updateFadeOutButton does the same for fade-out.
     */
    private final void updateFadeInButton() {
        if (this.isFadeIn) {
            ((AppCompatTextView)this.findViewCached(ViewIds.fadeInButton)).setBackgroundResource(R.drawable.bg_fade_button_active);
        } else {
            ((AppCompatTextView)this.findViewCached(ViewIds.fadeInButton)).setBackgroundResource(R.drawable.bg_fade_button_disable);
        }

    }

    private final void updateFadeOutButton() {
        if (this.isFadeOut) {
            ((AppCompatTextView)this.findViewCached(ViewIds.fadeOutButton)).setBackgroundResource(R.drawable.bg_fade_button_active);
        } else {
            ((AppCompatTextView)this.findViewCached(ViewIds.fadeOutButton)).setBackgroundResource(R.drawable.bg_fade_button_disable);
        }

    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. It runs from the ready
     * callback, not from the play button itself.
     */
    private final void updatePlayButton() {
        if (this.audioPlayer.isPlaying()) {
            ((CornerImageView)this.findViewCached(ViewIds.playPauseButton)).setImageResource(R.drawable.ic_pause_solid);
        } else {
            ((CornerImageView)this.findViewCached(ViewIds.playPauseButton)).setImageResource(R.drawable.ic_play_solid);
        }

    }

    private final void updateSelectionLabel() {
        // Writes the selection length into the total-time label, as the handle drags do.
        this.updateTotalTimeLabel(this.endTimeMs - this.startTimeMs);
    }

    /**
     * The playhead time comes from TimeFormatter.formatTime applied to the raw ms value.
     */
    private final void updateCurrentTimeLabel(long timeMs) {
        AppCompatTextView label = (AppCompatTextView)this.findViewCached(ViewIds.currentPlayingTimeMsLabel);
        Intrinsics.checkExpressionValueIsNotNull(label, "currentPlayingTimeMsLabel");
        label.setText(TimeFormatter.INSTANCE.formatTime(timeMs));
    }

    /**
     * Shows a length in ms, normally the selection length or the length while a handle is dragged,
     * through the same formatter.
     */
    private final void updateTotalTimeLabel(long totalTimeMs) {
        AppCompatTextView label = (AppCompatTextView)this.findViewCached(ViewIds.totalTimeOutputLabel);
        Intrinsics.checkExpressionValueIsNotNull(label, "totalTimeOutputLabel");
        label.setText(TimeFormatter.INSTANCE.formatTime(totalTimeMs));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here, after super.onDestroy(). onPause just pauses it, so
        // leaving the screen stops a preview while the loaded audio is kept.
        this.audioPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.audioPlayer.pause();
    }

    @Override
    public void clearViewCache() {
        // Emptying the map makes later findViewCached calls fetch their views again with
        // findViewById.
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View findViewCached(int id) {
        // The map is created on the first lookup. A miss falls back to findViewById and stores the
        // result. A null result is stored too, but get then returns null again, so that id is
        // searched anew on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Wraps audioData in its own bundle under INCOMING_AUDIO_KEY and puts that bundle into the
         * intent under ACTIVITY_BUNDLE_KEY, the nesting that initData reads back.
         */
        public final void start(@NotNull Activity activity, @NotNull AudioData audioData) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(audioData, "audioData");
            Intent intent = new Intent(activity, TrimAudioActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(TrimAudioActivity.INCOMING_AUDIO_KEY, audioData);
            intent.putExtra(TrimAudioActivity.ACTIVITY_BUNDLE_KEY, bundle);
            activity.startActivity(intent);
        }

        /**
         * Only delegates to the private constructor; the static Companion field is built through
         * it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

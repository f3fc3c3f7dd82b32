/*
 * Plays two local audio files side by side on two ExoPlayer instances, with player one leading and
 * player two following. Play, pause, toggle and seek act on both players, and player two's
 * playWhenReady is always copied from player one after player one is set. Callers store callbacks
 * through the setters, and player one's event listener reports play-state changes and its end. A
 * countdown timer polls player one's position while playback is on. The expected order is to
 * construct, set callbacks, prepare both paths, then control playback, and release last, after
 * which the timer is null.
 */
package app.audio.player;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.CountDownTimer;

import app.audio.storage.AppLogger;

import com.dravato.studio.audioeditor.MainApplication;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the player-controls contract by delegating to two ExoPlayers, mapping ExoPlayer
 * events to the stored callbacks.
 */
public final class DualAudioPlayer implements PlayerControls {
    @Nullable
    private Function1<? super Boolean, Unit> onStateChange;
    @Nullable
    private Function1<? super String, Unit> onEnd;
    @Nullable
    private Function1<? super Long, Unit> onPlayerOnePositionChange;
    @Nullable
    private Function1<? super Long, Unit> onPlayerTwoPositionChange;
    /**
     * Leader player: its playWhenReady is what isPlaying reports, its events feed onStateChange
     * and onEnd, and the timer reads its position.
     */
    private final SimpleExoPlayer mPlayerOne;

    /**
     * Follower player: it gets the same play, pause, seek and repeat settings as player one but
     * has no listener.
     */
    private final SimpleExoPlayer mPlayerTwo;

    private final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(MainApplication.Companion.getContext()).build();

    /**
     * Shared by both prepare methods; it wraps the bandwidth meter above and sends the given
     * user-agent string.
     */
    private final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(MainApplication.Companion.getContext(), "ani.audio.editor.player", this.bandwidthMeter);

    /**
     * Becomes null after release, which is why every use below checks it first.
     */
    private CountDownTimer mTimer;

    public DualAudioPlayer() {
        this.mPlayerOne = new SimpleExoPlayer.Builder(MainApplication.Companion.getContext()).build();
        this.mPlayerTwo = new SimpleExoPlayer.Builder(MainApplication.Companion.getContext()).build();
        // With repeat off the end state is reached. Player two copies player one's mode so the two
        // never differ.
        this.mPlayerOne.setRepeatMode(Player.REPEAT_MODE_OFF);
        this.mPlayerTwo.setRepeatMode(this.mPlayerOne.getRepeatMode());
        // Attached to player one only; callbacks therefore describe player two only to the extent
        // that it mirrors player one.
        this.mPlayerOne.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                AppLogger.INSTANCE.log("on loading = " + isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only player one is listened to, so only its end is reported; onEnd gets an empty
                // string, and onStateChange is not called for that event.
                if (playbackState == Player.STATE_ENDED) {
                    Function1<String, Unit> endListener = DualAudioPlayer.this.getOnEnd();
                    if (endListener != null) {
                        endListener.invoke("");
                        return;
                    }
                    return;
                }
                // Reached for every non-ended state, such as buffering or ready, so the callback
                // can fire several times with the same playWhenReady value.
                Function1<Boolean, Unit> stateListener = DualAudioPlayer.this.getOnStateChange();
                if (stateListener != null) {
                    stateListener.invoke(Boolean.valueOf(playWhenReady));
                }
            }

            @Override
            public void onIsPlayingChanged(boolean z) {
                Player.EventListener.super.onIsPlayingChanged(z);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int i2) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(i2);
            }

            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                Player.EventListener.super.onPlayerError(exoPlaybackException);
            }

            @Override
            public void onRepeatModeChanged(int i2) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean z) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int i2) {
                Player.EventListener.super.onTimelineChanged(timeline, i2);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object obj, int i2) {
                Player.EventListener.super.onTimelineChanged(timeline, obj, i2);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
                Player.EventListener.super.onTracksChanged(trackGroupArray, trackSelectionArray);
            }

            @Override
            public void onPositionDiscontinuity(int i2) {
            }
        });
        // Reports player one's position every 40 ms and restarts itself when the hour runs out.
        this.mTimer = new CountDownTimer(3600000L, 40L) {
            @Override
            public void onFinish() {
                // One run lasts 3,600,000 ms, about 90,000 ticks at 40 ms; restarting here keeps
                // polling going for playback longer than an hour.
                start();
            }

            @Override
            @SuppressLint("SyntheticAccessor")
            public void onTick(long millisUntilFinished) {
                // Negative positions are skipped. The position is read again for the callback, so
                // the reported value is the second read.
                if (DualAudioPlayer.this.mPlayerOne.getCurrentPosition() >= 0L) {
                    Function1<Long, Unit> callback = DualAudioPlayer.this.getOnPlayerOnePositionChange();
                    if (callback != null) {
                        callback.invoke(DualAudioPlayer.this.mPlayerOne.getCurrentPosition());
                    }
                }
            }
        };
    }

    @Override
    public void setOnStateChange(@Nullable Function1<? super Boolean, Unit> listener) {
        this.onStateChange = listener;
    }

    @Override
    public void togglePlayback() {
        // Player one is flipped first and then copied, e.g. false becomes true, player two is set
        // true and the timer starts.
        SimpleExoPlayer player = this.mPlayerOne;
        player.setPlayWhenReady(!player.getPlayWhenReady());
        this.mPlayerTwo.setPlayWhenReady(this.mPlayerOne.getPlayWhenReady());
        // The timer is started only when playback is switched on, having been cancelled when it was
        // switched off, so one tick chain runs at a time.
        if (this.mPlayerOne.getPlayWhenReady()) {
            CountDownTimer countDownTimer = this.mTimer;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } else {
            CountDownTimer countDownTimer = this.mTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the requested state, not audible output: it is true while buffering or before
        // any media is prepared, as long as play was requested.
        return this.mPlayerOne.getPlayWhenReady();
    }

    @Override
    @Nullable
    public Function1<String, Unit> getOnEnd() {
        // Narrows the stored wildcard type to the interface's return type; a listener accepted by
        // the setter can take the String passed here.
        return (Function1<String, Unit>) this.onEnd;
    }

    @Override
    @Nullable
    public Function1<Boolean, Unit> getOnStateChange() {
        return (Function1<Boolean, Unit>) this.onStateChange;
    }

    @Override
    public void setOnEnd(@Nullable Function1<? super String, Unit> listener) {
        this.onEnd = listener;
    }

    @Override
    public void setPlayerTwoVolume(float volume) {
        // Passed straight to ExoPlayer, which treats it as a gain where 1 is unchanged volume;
        // player one's volume is separate.
        this.mPlayerTwo.setVolume(volume);
    }

    @Override
    public void setOnPlayerOnePositionChange(@Nullable Function1<? super Long, Unit> listener) {
        this.onPlayerOnePositionChange = listener;
    }

    @Override
    public void setOnPlayerTwoPositionChange(@Nullable Function1<? super Long, Unit> listener) {
        this.onPlayerTwoPositionChange = listener;
    }

    @Override
    @Nullable
    public Function1<Long, Unit> getOnPlayerOnePositionChange() {
        return (Function1<Long, Unit>) this.onPlayerOnePositionChange;
    }

    @Override
    public void preparePlayerTwo(@NotNull String path) {
        // The path names a local file, wrapped as a file Uri for a progressive source.
        this.mPlayerTwo.prepare(new ProgressiveMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.fromFile(new File(path))));
    }

    @Override
    @Nullable
    public Function1<Long, Unit> getOnPlayerTwoPositionChange() {
        return (Function1<Long, Unit>) this.onPlayerTwoPositionChange;
    }

    @Override
    public void preparePlayerOne(@NotNull String path) {
        // Same as for player two; the end of this file is what triggers onEnd, whatever player
        // two's length.
        this.mPlayerOne.prepare(new ProgressiveMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.fromFile(new File(path))));
    }

    @Override
    public void setPlayerOneVolume(float volume) {
        this.mPlayerOne.setVolume(volume);
    }

    @Override
    public void pause() {
        // Cancelling the timer stops position callbacks, so the last reported position stays where
        // playback stopped.
        this.mPlayerOne.setPlayWhenReady(false);
        this.mPlayerTwo.setPlayWhenReady(this.mPlayerOne.getPlayWhenReady());
        CountDownTimer countDownTimer = this.mTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void play() {
        this.mPlayerOne.setPlayWhenReady(true);
        this.mPlayerTwo.setPlayWhenReady(this.mPlayerOne.getPlayWhenReady());
        CountDownTimer countDownTimer = this.mTimer;
        if (countDownTimer != null) {
            // start does not stop a running countdown, so it is cancelled first to keep one tick chain.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public void release() {
        // Both players are released together, and nulling the timer makes later pause, play and
        // toggle calls skip the timer through their null checks.
        this.mPlayerOne.release();
        this.mPlayerTwo.release();
        CountDownTimer countDownTimer = this.mTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.mTimer = null;
    }

    @Override
    public void seekTo(long positionMs) {
        // Both players get the same millisecond position so they stay aligned; while playing, the
        // next tick reports player one's new position.
        this.mPlayerOne.seekTo(positionMs);
        this.mPlayerTwo.seekTo(positionMs);
    }
}

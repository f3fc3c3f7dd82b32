/*
 * Declares controls for two players driven together. Each player gets its own path and volume,
 * while play, pause, toggle and seek address the pair. Listeners are Kotlin function properties,
 * exposed as get and set pairs.
 */
package app.audio.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Two tracks played as one: a source and a volume each, one play state, one seek.
 */
public interface PlayerControls {
    void preparePlayerOne(@NotNull String path);

    void preparePlayerTwo(@NotNull String path);

    void setPlayerOneVolume(float volume);

    void setPlayerTwoVolume(float volume);

    void play();

    void pause();

    void togglePlayback();

    boolean isPlaying();

    void seekTo(long positionMs);

    void release();

    @Nullable
    Function1<Boolean, Unit> getOnStateChange();

    /**
     * Setters take ? super types, so a Kotlin lambda over a wider parameter type also fits.
     */
    void setOnStateChange(@Nullable Function1<? super Boolean, Unit> listener);

    @Nullable
    Function1<String, Unit> getOnEnd();

    void setOnEnd(@Nullable Function1<? super String, Unit> listener);

    @Nullable
    Function1<Long, Unit> getOnPlayerOnePositionChange();

    void setOnPlayerOnePositionChange(@Nullable Function1<? super Long, Unit> listener);

    @Nullable
    Function1<Long, Unit> getOnPlayerTwoPositionChange();

    void setOnPlayerTwoPositionChange(@Nullable Function1<? super Long, Unit> listener);
}

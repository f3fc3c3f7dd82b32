package app.media.jobs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import app.audio.model.AudioData;
import app.event.AudioEvent;

public final class PostAudioEventAction extends Lambda implements Function1 {
    public static final PostAudioEventAction INSTANCE = new PostAudioEventAction();

    public PostAudioEventAction() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        postAudioEvent((AudioData) object);
        return Unit.INSTANCE;
    }

    public final void postAudioEvent(@NotNull AudioData audioData) {
        Intrinsics.checkParameterIsNotNull(audioData, "it");
        EventBus.getDefault().post(new AudioEvent(audioData));
    }
}

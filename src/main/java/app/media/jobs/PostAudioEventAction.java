package app.media.jobs;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import app.audio.model.AudioData;
import app.event.AudioEvent;

@Metadata(bv = {1, 0, 3},
        d1 = {"\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004"},
        d2 = {"La/a/a/a/g/a;", "it", "Lf/g2;", "c", "(La/a/a/a/g/a;)V"}, k = 3, mv = {1, 1, 15})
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

package app.ads;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The screen's start effect, launched once per screen state: waits the delay the state holds
 * (milliseconds), then marks the start delay passed. Invoked as a suspend block (scope,
 * continuation); each run is a new instance that resumes its caller when the delay ends.
 */
public final class DelayEffect implements Function2<Object, Object, Object>, Continuation<Object> {
    public final ScreenState screenState;
    public final StateHolder retryDelay;
    public final Continuation completion;

    public DelayEffect(ScreenState screenState, StateHolder retryDelay, Continuation completion) {
        this.screenState = screenState;
        this.retryDelay = retryDelay;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each run gets its own instance, so a resumed delay completes the run that started it.
        DelayEffect run = new DelayEffect(screenState, retryDelay, (Continuation) completion);
        Object result = DelayKt.delay((Long) retryDelay.getValue(), run);
        // When the delay suspends, resumeWith marks the delay passed later; otherwise it is marked
        // here at once.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        screenState.startDelayPassed = true;
        return Unit.INSTANCE;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        try {
            // A cancelled or failed delay passes its error on and leaves startDelayPassed
            // unchanged.
            ResultKt.throwOnFailure(result);
        } catch (Throwable e) {
            completion.resumeWith(ResultKt.createFailure(e));
            return;
        }
        screenState.startDelayPassed = true;
        completion.resumeWith(Unit.INSTANCE);
    }
}

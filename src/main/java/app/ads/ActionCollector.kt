package app.ads

import kotlinx.coroutines.flow.FlowCollector

class ActionCollector(
    private val tag: Int,
    private val payload: Any
) : FlowCollector<Any?> {

    /**
     * The tag picks the behaviour and payload must be of the matching type, or the cast throws.
     */
    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> {
                // Additions store the whole event, removals only the removed item.
                val sourceActions = payload as ActionSet
                when (value) {
                    is PageAdded -> sourceActions.add(value)
                    is PageRemoved -> sourceActions.remove(value.page)
                    is TrackAdded -> sourceActions.add(value)
                    is TrackRemoved -> sourceActions.remove(value.track)
                    is RouteAdded -> sourceActions.add(value)
                    is RouteRemoved -> sourceActions.remove(value.route)
                    is MarkerRemoved -> sourceActions.remove(value.marker)
                    else -> { }
                }
            }
            1 -> {
                // Stores the value and then throws to stop collection after the first emission.
                val holder = payload as ChannelHolder
                holder.value = value
                throw SuspendSignal(this)
            }
            2 -> {
                // Wrapped failures and cancellations are rethrown as their original cause.
                if (value is ThrowableWrapper) throw value.cause
                if (value is CancelWrapper) throw value.cause
                // Only SuccessValue is forwarded; any other state is an error.
                if (value !is SuccessValue) {
                    if (value is DataStoreState) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    } else {
                        throw UnknownStateException()
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val targetCollector = payload as FlowCollector<Any>
                    val item = value.content
                    targetCollector.emit(item)
                }
            }
            else -> {
                // Any Number is accepted and converted to a float for the slider.
                val floatValue = (value as Number).toFloat()
                val sliderState = payload as SliderState
                sliderState.state.update(floatValue)
            }
        }
    }
}

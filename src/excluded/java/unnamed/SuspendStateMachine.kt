/*
 * Four private suspend routines, each running a fixed sequence of steps on its arguments.
 * runKindZero and runKindThree emit new DelayValue objects to a MutableShape, and runKindThree
 * first emits a DelegatingHandle for the callback's previous value. runKindOne moves the owner's
 * positionAnimation by delayMillis from its current value. runKindTwo invokes any active gesture's
 * callback before performing the action.
 */
package unnamed

import java.util.concurrent.CancellationException

private suspend fun runKindZero(first: Delayable, second: MutableShape, delayMillis: Long) {
    first.awaitDelay()
    val delayValue = DelayValue(delayMillis)
    val delayHolder = DelayHolder(delayValue)
    second.emit(delayValue)
    second.emit(delayHolder)
}

private suspend fun runKindOne(owner: DraggableOwner, target: AnimationTarget, delayMillis: Long) {
    val mutex = owner.positionAnimation
    try {
        // 动画进行中时只沿用 fr3 类型的目标，否则换成默认目标
        val detectDropTarget =
            if (mutex.isRunning()) {
                if (target is fr3) target else DefaultAnimationTarget
            } else {
                target
            }
        // When idle, the animation is snapped to AnchorPoint(delayMillis) before its current value
        // is read below.
        if (!mutex.isRunning()) {
            val anchorPoint = AnchorPoint(delayMillis)
            mutex.snapTo(anchorPoint)
            owner.onSnap()
        }

        val delay = AnchorPoint.add((mutex.getCurrentValue() as AnchorPoint).packedValue, delayMillis)
        val anchorPoint2 = AnchorPoint(delay)
        val animationBlock = AnimationBlock(owner, delay)
        mutex.animateTo(anchorPoint2, detectDropTarget, block = animationBlock)
    } catch (_: CancellationException) {
        // Cancellation while snapping or animating returns here, so the animating flags below are
        // left as they were.
        return
    }
    try {
        owner.animatingState.value = false
        owner.animating = false
    } catch (_: CancellationException) {
    }
}

private suspend fun runKindTwo(node: TextContextMenuGesturesNode, first: AsyncAction, second: ActionArg) {
    val enterTextBoundsChange = node.activeGesture
    enterTextBoundsChange?.let { invokeGestureCallback(it.gestureState) }
    first.perform(second)
}

private suspend fun runKindThree(callback: Callback, shape: MutableShape?, delayMillis: Long) {
    val previousCallback = callback.value
    previousCallback?.let {
        shape?.emit(DelegatingHandle(it))
        callback.value = null
    }

    val delayValue = DelayValue(delayMillis)
    shape?.emit(delayValue)
    callback.value = delayValue
}

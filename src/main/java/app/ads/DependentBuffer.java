/*
 * A nested writable snapshot that registers with its parent when constructed, and deregisters
 * once, on dispose or on a successful apply. apply merges this snapshot's modified state objects
 * into the parent under SnapshotSupport.lock. It also hands its ids and pinning handles over to
 * the parent, so the parent takes over what the child was tracking.
 */
package app.ads;

import java.util.Arrays;
import java.util.HashMap;

public final class DependentBuffer extends WritableSnapshot {
	/**
	 * Guards onNestedDeactivated so it runs only once, whether dispose or apply comes first.
	 */
	public boolean completed;
	public final WritableSnapshot parent;

	public DependentBuffer(final int snapshotId, final IdSet invalid, final ObserverCallback readObserver,
	                       final ObserverCallback writeObserver, final WritableSnapshot parent) {
		super(snapshotId, invalid, readObserver, writeObserver);
		this.parent = parent;
		// Marks the parent as having an active nested snapshot; onNestedDeactivated in dispose or
		// apply balances this.
		parent.onNestedActivated();
	}

	@Override
	public final void dispose() {
		if (!this.disposed) {
			super.dispose();
			if (!this.completed) {
				this.completed = true;
				this.parent.onNestedDeactivated();
			}
		}
	}

	@Override
	public final RendererFactories apply() {
		final WritableSnapshot parent = this.parent;
		// apply fails without changing any state when the parent has already been applied or
		// disposed.
		if (parent.applied || parent.disposed) return new ApplyFailure();
		final StateObjectSet modified = this.modified;
		final int snapshotId = this.id;
		// Merge records are computed before the lock is taken, and only when this snapshot has a
		// modified set.
		final HashMap map = modified != null ? SnapshotSupport.mergeRecords(parent, this, parent.getInvalid()) : null;
		final Object lock = SnapshotSupport.lock;
		synchronized (lock) {
			SnapshotSupport.checkNotApplied(this);
			// When nothing was modified, pinning is released and applyLocked is skipped, but ids
			// are still handed to the parent below.
			if (modified == null || modified.size == 0) {
				releasePinning();
			} else {
				final RendererFactories result = applyLocked(parent.getId(), map, parent.getInvalid());
				// On failure the result is returned as is, leaving applied false and the parent
				// still counting this snapshot as active.
				if (!result.equals(ApplySuccess.INSTANCE)) return result;
				final StateObjectSet fallback = parent.getModified();
				// If the parent has its own set, the child's objects are added to it. Otherwise
				// the parent takes the child's set, and the child drops its reference so the two
				// don't share it.
				if (fallback != null) {
					fallback.addAll(modified);
				} else {
					parent.setModified(modified);
					this.modified = null;
				}
			}
			if (parent.getId() < snapshotId) parent.advance();
			// The child's id and its previous ids leave the parent's invalid set, so the parent
			// sees the child's writes; the child's id becomes one of the parent's previous ids.
			parent.setInvalid(parent.getInvalid().clear(snapshotId).andNot(this.previousIds));
			parent.previousIds = parent.previousIds.set(snapshotId);
			// Hand the pinning handle of this snapshot over to the parent.
			final int handle = this.pinningHandle;
			// Setting the handle to -1 stops this snapshot from still owning it. Example: parent
			// handles [3, 5] and handle 8 give [3, 5, 8].
			this.pinningHandle = -1;
			if (handle >= 0) {
				final int[] handles = parent.previousPinnedHandles;
				final int size = handles.length;
				final int[] newArray = Arrays.copyOf(handles, size + 1);
				newArray[size] = handle;
				parent.previousPinnedHandles = newArray;
			}
			synchronized (lock) {
				parent.previousIds = parent.previousIds.or(this.previousIds);
			}
			// The child's earlier handles go after the parent's. Example: [3, 5, 8] and [2] give
			// [3, 5, 8, 2]. If the parent's array is empty, the parent takes the child's array
			// directly.
			int[] ownHandles = this.previousPinnedHandles;
			if (ownHandles.length != 0) {
				final int[] parentHandles = parent.previousPinnedHandles;
				if (parentHandles.length != 0) {
					final int size2 = parentHandles.length;
					final int adjacentLength = ownHandles.length;
					final int[] merged = Arrays.copyOf(parentHandles, size2 + adjacentLength);
					System.arraycopy(ownHandles, 0, merged, size2, adjacentLength);
					ownHandles = merged;
				}
				parent.previousPinnedHandles = ownHandles;
			}
		}
		this.applied = true;
		if (!this.completed) {
			this.completed = true;
			this.parent.onNestedDeactivated();
		}
		return ApplySuccess.INSTANCE;
	}
}

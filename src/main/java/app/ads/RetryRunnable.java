/*
 * A Runnable that calls attempt on a RetryingTask when run. Modes 0 to 3 call attempt directly,
 * while any other mode first sets the task's running flag to false, so attempt sees that flag
 * cleared.
 */
package app.ads;

public final class RetryRunnable implements Runnable {
	public final int mode;
	public final RetryingTask target;

	public RetryRunnable(final RetryingTask target, final int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void run() {
		switch(this.mode) {
			case 0:
				this.target.attempt();
				break;
			case 1:
				this.target.attempt();
				break;
			case 2:
				this.target.attempt();
				break;
			case 3:
				this.target.attempt();
				break;
			default:
				final RetryingTask task = this.target;
				task.running.set(false);
				task.attempt();
				break;
		}
	}
}

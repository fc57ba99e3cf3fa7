/*
 * Subclasses do the robot work in primitiveHandleTransitionEvent, and handleTransitionEvent turns
 * a normal return into success and any Exception into failure. lost and serverName are only stored
 * here for subclasses.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot;

import PeldeRo.ar.uba.dc.lafhis.enactment.TransitionEvent;

/**
 * Base of the adapters that carry a controller's actions out on a robot. The controlling host
 * hands each transition to handleTransitionEvent and reports the answer back to its controller.
 */
public abstract class RobotAdapter<State, Action> {

	protected String serverName;
	protected Action success;
	protected Action failure;
	protected Action lost;

	public RobotAdapter(String serverName, Action success, Action failure, Action lost) {
		this.serverName = serverName;
		this.success = success;
		this.failure = failure;
		this.lost = lost;
	}

	/**
	 * Throwing is the only way a subclass reports failure; returning normally always yields
	 * success.
	 */
	protected abstract void primitiveHandleTransitionEvent(TransitionEvent<Action> transitionEvent) throws Exception;

	public abstract void setUp();

	public abstract void tearDown();

	/**
	 * Answers success once the action was carried out, and failure when it threw.
	 */
	public Action handleTransitionEvent(TransitionEvent<Action> transitionEvent) {
		try {
			this.primitiveHandleTransitionEvent(transitionEvent);
			return this.success;
		} catch (Exception e) {
			// Only printed: the caller gets the failure action, never the cause.
			e.printStackTrace();
			return this.failure;
		}
	}
}

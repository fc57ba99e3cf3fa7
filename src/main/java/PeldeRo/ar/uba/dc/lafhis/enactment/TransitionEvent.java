/*
 * Carries one action of any type to RobotAdapter.handleTransitionEvent; the constructor stores it
 * unchecked, null included.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment;

/**
 * The action of one transition that the controller took.
 */
public class TransitionEvent<Action> {

	protected Action action;

	public TransitionEvent(Action action) {
		this.action = action;
	}

	public Action getAction() {
		return this.action;
	}
}

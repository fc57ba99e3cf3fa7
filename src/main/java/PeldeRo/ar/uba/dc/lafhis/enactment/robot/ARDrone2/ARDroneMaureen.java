/*
 * Turns each transition event's action into one command on a simulation handler.
 * primitiveHandleTransitionEvent compares the event's action with the nine configured actions in
 * turn, prints a label for the first match and calls the matching method on sim; an action that
 * matches none does nothing. setUp must run before any event, because sim is only created there,
 * and tearDown disconnects it.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import PeldeRo.ar.uba.dc.lafhis.enactment.TransitionEvent;
import PeldeRo.ar.uba.dc.lafhis.enactment.robot.RobotAdapter;

public class ARDroneMaureen<State, Action> extends RobotAdapter<State, Action> {

	protected ARDroneTransitionHandler drone; 
	protected SimulationTransitionHandler sim;
	
	protected Action takeoff;
	protected Action land;
	protected Action blink;
	protected Action move0;
	protected Action move1;
	protected Action offboard;
	protected Action stabilized;
	protected Action loiter;
	protected Action posctl;
	
	
	/**
	 * serverName and the success, failure and lost actions go to RobotAdapter; the other nine are
	 * the values that incoming actions are matched against. The t_loiter and t_stabilized
	 * arguments come in that order but are stored by name, so their order does not matter here.
	 */
	public ARDroneMaureen(String serverName, Action success, Action failure, Action lost, Action t_takeoff, Action t_land, Action t_blink, Action t_move0, Action t_move1, Action t_offboard, Action t_loiter, Action t_stabilized, Action t_posctl ) {
		super(serverName, success, failure, lost);
		this.takeoff = t_takeoff;
		this.land = t_land;
		this.blink = t_blink;
        this.move0 = t_move0;
        this.move1 = t_move1;
		this.offboard = t_offboard;
		this.stabilized = t_stabilized;
		this.loiter = t_loiter;
		this.posctl = t_posctl;
		
	}
	
	@Override
	protected void primitiveHandleTransitionEvent(TransitionEvent<Action> transitionEvent) throws Exception {
		// equals is called on the event's action, so a null action throws NullPointerException. If
		// two configured actions are equal, only the earlier branch ever runs.
		if(transitionEvent.getAction().equals(this.takeoff)){
			System.out.println("TAKE OFF");
			this.sim.takeoff();
		}
		else if (transitionEvent.getAction().equals(this.land)){
			System.out.println("LAND");
			this.sim.land();
		}
		else if (transitionEvent.getAction().equals(this.blink)){
			System.out.println("BLINK");
			this.sim.blink();
		}
		else if (transitionEvent.getAction().equals(this.move0)){
			System.out.println("MOVE TO FIRST WAYPOINT");
			this.sim.moveTo0();
		}
		else if (transitionEvent.getAction().equals(this.move1)){
			System.out.println("MOVE TO SECOND WAYPOINT");
			this.sim.moveTo1();
		}
		else if (transitionEvent.getAction().equals(this.offboard)){
			System.out.println("SWITCH TO OFFBOARD MODE");
			this.sim.switchToOffboard();
		}
		else if (transitionEvent.getAction().equals(this.stabilized)){
			System.out.println("SWITCH TO STABILIZED MODE");
			this.sim.switchToStabilized();
		}
		else if (transitionEvent.getAction().equals(this.loiter)){
			System.out.println("SWITCH TO LOITER MODE");
			this.sim.switchToLoiter();
		}
		else if (transitionEvent.getAction().equals(this.posctl)){
			System.out.println("SWITCH TO POSCTL MODE");
			this.sim.switchToPosCtl();
		}
	}
	
	@Override
	public void setUp(){
		System.out.println("SET UP");
		// A fresh handler is made on every setUp, and its connection is opened before any command
		// can use it.
		this.sim = new SimulationTransitionHandler();
		this.sim.setUp();
	}
	
	@Override
	public void tearDown(){
		System.out.println("TEAR DOWN");
		// Closes the bridge connection opened in setUp; calling this before setUp throws
		// NullPointerException, since sim is still null.
		this.sim.stop();
	}
	
	
}

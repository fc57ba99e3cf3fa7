/*
 * Feeds the command-line arguments in order to one ARDroneMaureen between a single setUp and
 * tearDown; with no arguments it only sets up and tears down.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import PeldeRo.ar.uba.dc.lafhis.enactment.TransitionEvent;

/**
 * Plays the controlling host: builds the adapter, sets it up, hands it each command-line argument
 * as an action, prints the answer, and tears it down. Needs rosbridge on localhost:9090.
 */
public class ARDroneMaureenExample {

	public static void main(String[] args) {
		ARDroneMaureen<String, String> adapter = new ARDroneMaureen<>("localhost", "success", "failure", "lost",
				"takeoff", "land", "blink", "move0", "move1", "offboard", "loiter", "stabilized", "posctl");
		adapter.setUp();
		for (String action : args) {
			// A failure answer does not stop the loop.
			System.out.println(action + " -> " + adapter.handleTransitionEvent(new TransitionEvent<>(action)));
		}
		adapter.tearDown();
	}
}

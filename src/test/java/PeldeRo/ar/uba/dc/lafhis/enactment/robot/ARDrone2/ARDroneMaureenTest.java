package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import PeldeRo.ar.uba.dc.lafhis.enactment.TransitionEvent;

public class ARDroneMaureenTest {

	static ARDroneMaureen<String, String> adapter() {
		return new ARDroneMaureen<>("localhost", "success", "failure", "lost", "takeoff", "land", "blink", "move0", "move1", "offboard", "loiter", "stabilized", "posctl");
	}

	@Test
	public void anActionBeforeSetUpAnswersFailure() {
		assertEquals("failure", adapter().handleTransitionEvent(new TransitionEvent<>("takeoff")));
	}
}

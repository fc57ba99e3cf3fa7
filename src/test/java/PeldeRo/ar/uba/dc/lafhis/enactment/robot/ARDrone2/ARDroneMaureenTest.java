/*
 * Checks ARDroneMaureen's answers, then the vehicle state RosbridgeStandIn kept from its service
 * calls. Only received is cleared between tests; the static vehicle fields carry over, so each
 * assertion reads a value its own test's actions just set.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.json.JsonObject;

import org.junit.Test;

import PeldeRo.ar.uba.dc.lafhis.enactment.TransitionEvent;
import rosbridge.RosbridgeStandIn;

public class ARDroneMaureenTest extends StandInTest {

	static ARDroneMaureen<String, String> adapter() {
		// The host name makes the adapter connect to the RosbridgeStandIn that StandInTest runs on
		// this machine.
		return new ARDroneMaureen<>("localhost", "success", "failure", "lost", "takeoff", "land", "blink", "move0", "move1", "offboard", "loiter", "stabilized", "posctl");
	}

	/**
	 * Does the host's part: sets an adapter up, hands it the actions and tears it down.
	 */
	static List<String> run(String... actions) {
		// A fresh adapter per call, so separate run calls share only RosbridgeStandIn's static
		// vehicle state.
		ARDroneMaureen<String, String> adapter = adapter();
		adapter.setUp();
		List<String> answers = new ArrayList<>();
		for (String action : actions) {
			answers.add(adapter.handleTransitionEvent(new TransitionEvent<>(action)));
		}
		adapter.tearDown();
		return answers;
	}

	@Test
	public void anActionBeforeSetUpAnswersFailure() {
		// Without setUp the action must come back as failure instead of throwing.
		assertEquals("failure", adapter().handleTransitionEvent(new TransitionEvent<>("takeoff")));
	}

	@Test
	public void takeoffArmsAndClimbsToFiveAndLandBringsItDown() {
		assertEquals(asList("success"), run("takeoff"));
		assertTrue(RosbridgeStandIn.armed);
		// RosbridgeStandIn records the takeoff altitude only while armed, so 5.0 also shows arming
		// came first.
		assertEquals(5.0, RosbridgeStandIn.altitude, 0);
		assertEquals(asList("success"), run("land"));
		assertEquals(0.0, RosbridgeStandIn.altitude, 0);
		assertFalse(RosbridgeStandIn.armed);
	}

	@Test
	public void modeSwitchesSetTheirModes() {
		// Expected custom_mode per action: loiter becomes AUTO.LOITER, the others their uppercased
		// names.
		String[][] switches = { { "offboard", "OFFBOARD" }, { "stabilized", "STABILIZED" }, { "loiter", "AUTO.LOITER" }, { "posctl", "POSCTL" } };
		for (String[] modeSwitch : switches) {
			assertEquals(asList("success"), run(modeSwitch[0]));
			assertEquals(modeSwitch[1], RosbridgeStandIn.mode);
		}
	}

	@Test
	public void move0FliesAOneWaypointMission() {
		assertEquals(asList("success"), run("move0"));
		assertEquals("AUTO.MISSION", RosbridgeStandIn.mode);
		assertEquals(1, RosbridgeStandIn.mission.size());
		JsonObject waypoint = RosbridgeStandIn.mission.getJsonObject(0);
		assertEquals(20.0, waypoint.getJsonNumber("x_lat").doubleValue(), 0);
		assertEquals(20.0, waypoint.getJsonNumber("y_long").doubleValue(), 0);
		assertEquals(5.0, waypoint.getJsonNumber("z_alt").doubleValue(), 0);
		// current is 0 only if set_current followed the push, since RosbridgeStandIn refuses a
		// wp_seq outside the mission it holds.
		assertEquals(0, RosbridgeStandIn.current);
	}

	@Test
	public void move1PublishesFiveSetpoints() throws InterruptedException {
		assertEquals(asList("success"), run("move1"));
		List<String> setpoints = got("publish", 5);
		assertEquals(5, setpoints.size());
		assertTrue(setpoints.get(4).startsWith("/mavros/setpoint_position/local "));
		assertTrue(setpoints.get(4).contains("\"position\":{\"x\":110.0,\"y\":120.0,\"z\":20.0}"));
		assertTrue(setpoints.get(4).contains("\"orientation\":{\"x\":0.5,\"y\":0.5,\"z\":0.5,\"w\":0.5}"));
	}

	@Test
	public void blinkAndAnUnknownActionSendNothing() {
		assertEquals(asList("success", "success"), run("blink", "dance"));
		// received was cleared before this test, so it is empty only if setUp, both actions and
		// tearDown sent nothing; dance, an unknown action, still answers success.
		assertTrue(RosbridgeStandIn.received.isEmpty());
	}
}

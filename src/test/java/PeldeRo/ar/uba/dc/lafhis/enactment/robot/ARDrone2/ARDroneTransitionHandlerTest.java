/*
 * Calls ARDroneTransitionHandler's commands directly, with no adapter, and compares the exact
 * topic or service and compact JSON that RosbridgeStandIn received, in order.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ARDroneTransitionHandlerTest extends StandInTest {

	@Test
	public void takeoffAndLandPublishOnTheirTopics() throws InterruptedException {
		ARDroneTransitionHandler drone = new ARDroneTransitionHandler();
		drone.takeoff();
		drone.land();
		drone.stop();
		// Whole strings are compared, so key order and number formatting in the JSON must match
		// exactly.
		assertEquals(asList("/ardrone/takeoff {}", "/ardrone/land {}"), got("publish", 2));
	}

	@Test
	public void blinkAsksForTheLedAnimation() throws InterruptedException {
		ARDroneTransitionHandler drone = new ARDroneTransitionHandler();
		drone.blink();
		drone.stop();
		assertEquals(asList("/ardrone/setledanimation {\"type\":3,\"freq\":4,\"duration\":5}"), got("call_service", 1));
	}

	@Test
	public void moveToSetsTheGpsTargetThenEnablesAutoflight() throws InterruptedException {
		ARDroneTransitionHandler drone = new ARDroneTransitionHandler();
		drone.moveTo0();
		drone.moveTo1();
		drone.stop();
		String autoflight = "/ardrone/setautoflight {\"enable\":true}";
		// Each GPS target is followed by its own autoflight call, so four service calls interleave
		// target and enable.
		assertEquals(asList("/ardrone/setgpstarget {\"latitude\":-34.542472,\"longitude\":-58.441628,\"altitude\":5}", autoflight,
				"/ardrone/setgpstarget {\"latitude\":-34.542001,\"longitude\":-58.441586,\"altitude\":5}", autoflight), got("call_service", 4));
	}
}

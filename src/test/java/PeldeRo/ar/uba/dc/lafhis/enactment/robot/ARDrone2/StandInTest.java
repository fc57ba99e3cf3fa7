/*
 * Keeps RosbridgeStandIn serving on localhost:9090 for a whole test class and empties received
 * before each test, so got sees only that test's messages; the static vehicle fields are left as
 * they are.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import java.util.ArrayList;
import java.util.List;

import javax.json.JsonObject;

import org.glassfish.tyrus.server.Server;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import rosbridge.RosbridgeStandIn;

/**
 * Starts the rosbridge stand-in once for a test class, and forgets what it got before each test.
 */
public abstract class StandInTest {

	static Server server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		server = new Server("localhost", 9090, "/", RosbridgeStandIn.class);
		server.start();
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	@Before
	public void forgetReceived() {
		RosbridgeStandIn.received.clear();
	}

	/**
	 * The messages of op that the stand-in got, as "topic msg" or "service args", waiting at most
	 * 5 s until there are count of them.
	 */
	static List<String> got(String op, int count) throws InterruptedException {
		List<String> got = new ArrayList<>();
		// At most 50 tries of 100 ms; got is rebuilt each try, so it ends with every match,
		// possibly more than count.
		for (int tries = 0; tries < 50 && got.size() < count; tries++) {
			Thread.sleep(100);
			got.clear();
			for (JsonObject message : RosbridgeStandIn.received) {
				if (message.getString("op").equals(op)) {
					got.add(op.equals("publish") ? message.getString("topic") + " " + message.get("msg")
							: message.getString("service") + " " + message.get("args"));
				}
			}
		}
		// Fewer than count comes back once the tries run out, without an exception.
		return got;
	}
}

/*
 * Stand-in for a rosbridge server with a drone behind it (a MAVROS/PX4 vehicle or an AR.Drone),
 * which can't be had here. It serves ws://localhost:9090/, keeps every message it gets, and
 * answers the service calls of this project's handlers from one vehicle's state.
 */
package rosbridge;

import java.io.StringReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.websocket.OnMessage;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.glassfish.tyrus.server.Server;

@ServerEndpoint("/")
public class RosbridgeStandIn {

	/** Every message got, in order. */
	public static final List<JsonObject> received = new CopyOnWriteArrayList<>();

	public static String mode = "";
	public static boolean armed;
	public static double altitude;
	public static JsonArray mission = Json.createArrayBuilder().build();
	public static int current = -1;

	@OnMessage
	public void onMessage(String text, Session session) throws Exception {
		JsonObject in = Json.createReader(new StringReader(text)).readObject();
		received.add(in);
		if (!in.getString("op").equals("call_service")) {
			System.out.println("Got: " + text);
			return;
		}
		String service = in.getString("service");
		JsonObjectBuilder values = Json.createObjectBuilder();
		boolean known = call(service, in.getJsonObject("args"), values);
		String answer = Json.createObjectBuilder().add("op", "service_response").add("id", in.getString("id"))
				.add("service", service).add("values", values).add("result", known).build().toString();
		System.out.println("Got: " + text + " Answered: " + answer);
		session.getBasicRemote().sendText(answer);
	}

	/**
	 * Applies a service call to the vehicle and adds the response's values; false for a service
	 * it doesn't know.
	 */
	static synchronized boolean call(String service, JsonObject args, JsonObjectBuilder values) {
		switch (service) {
		case "/mavros/set_mode":
			mode = args.getString("custom_mode");
			values.add("mode_sent", true);
			break;
		case "/mavros/cmd/arming":
			armed = args.getBoolean("value");
			values.add("success", true);
			break;
		case "/mavros/cmd/takeoff":
			if (armed) {
				// The altitude is set at once in this stub, unlike a real MAVROS vehicle, which
				// climbs over time after the call answers.
				altitude = args.getJsonNumber("altitude").doubleValue();
			}
			values.add("success", armed);
			break;
		case "/mavros/cmd/land":
			// Landing zeroes the altitude and disarms at once here, unlike a real vehicle, which
			// descends first.
			altitude = 0;
			armed = false;
			values.add("success", true);
			break;
		case "/mavros/mission/push":
			mission = args.getJsonArray("waypoints");
			values.add("success", true).add("wp_transfered", mission.size());
			break;
		case "/mavros/mission/set_current":
			int seq = args.getInt("wp_seq");
			boolean held = seq >= 0 && seq < mission.size();
			if (held) {
				current = seq;
			}
			values.add("success", held);
			break;
		case "/mavros/mission/pull":
			values.add("success", true).add("wp_received", mission.size());
			break;
		case "/ardrone/setledanimation":
		case "/ardrone/setgpstarget":
		case "/ardrone/setautoflight":
			values.add("result", true);
			break;
		default:
			return false;
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		new Server("localhost", 9090, "/", RosbridgeStandIn.class).start();
		System.out.println("rosbridge stand-in listening on ws://localhost:9090/");
		Thread.currentThread().join();
	}
}

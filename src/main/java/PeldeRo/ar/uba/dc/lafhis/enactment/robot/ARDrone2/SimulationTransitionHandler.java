/*
 * Drives a simulated vehicle through MAVROS services and a setpoint topic over rosbridge. The
 * constructor does nothing. setUp opens the connection, so it must run before any other method,
 * and stop closes it. The mode switches all call /mavros/set_mode with a different custom_mode.
 * takeoff arms and then climbs, land descends, moveTo0 uploads and selects a one-waypoint mission,
 * and moveTo1 publishes five position setpoints. All methods are synchronized, so calls from
 * different threads never interleave, and each reply is printed rather than checked.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import edu.wpi.rail.jrosbridge.Ros;
import edu.wpi.rail.jrosbridge.Service;
import edu.wpi.rail.jrosbridge.Topic;
import edu.wpi.rail.jrosbridge.messages.geometry.Point;
import edu.wpi.rail.jrosbridge.messages.geometry.Pose;
import edu.wpi.rail.jrosbridge.messages.geometry.PoseStamped;
import edu.wpi.rail.jrosbridge.messages.geometry.Quaternion;
import edu.wpi.rail.jrosbridge.messages.std.Header;
import edu.wpi.rail.jrosbridge.services.ServiceRequest;
import edu.wpi.rail.jrosbridge.services.ServiceResponse;

public class SimulationTransitionHandler {

		/**
		 * This stays null until setUp runs, so any command called earlier throws
		 * NullPointerException.
		 */
		Ros bridge;

		SimulationTransitionHandler(){	 
			
		}
		
		public synchronized void setUp(){
			// Each call makes a new connection and replaces the reference to any earlier one.
			this.bridge = new Ros();
			this.bridge.connect();
		}
		
		
		public synchronized void switchToOffboard(){
			Service offboard_mode = new Service(this.bridge, "/mavros/set_mode","mavros_msgs/SetMode");
		   	// A base_mode of 0 together with a custom_mode string selects the flight mode by its
		   	// name.
		   	String offboard_message = "{\"base_mode\": 0, \"custom_mode\": \"OFFBOARD\" }";
			ServiceRequest offboard_request = new ServiceRequest(offboard_message);

		    // Blocks until the reply arrives. The reply is only printed, so a rejected switch does
		    // not stop the caller.
		    ServiceResponse offboard_response = offboard_mode.callServiceAndWait(offboard_request);
		    System.out.println("Paso a modo offboard: " + offboard_response.toString());
			
		}
		
		public synchronized void switchToStabilized(){
			Service stabilized = new Service(this.bridge, "/mavros/set_mode", "mavros_msgs/SetMode");
			String stabilized_message = "{\"base_mode\": 0, \"custom_mode\": \"STABILIZED\" }";
			ServiceRequest stabilized_request = new ServiceRequest(stabilized_message);

		    ServiceResponse stabilized_response = stabilized.callServiceAndWait(stabilized_request);
		    System.out.println("Paso a modo stabilized: " + stabilized_response.toString());
		}
		
		public synchronized void switchToLoiter(){
			Service loiter_mode = new Service(this.bridge,"/mavros/set_mode","mavros_msgs/SetMode");
		   	// Same service as the other switches; only the custom_mode name differs.
		   	String loiter_message = "{\"base_mode\": 0, \"custom_mode\": \"AUTO.LOITER\" }";
			ServiceRequest loiter_request = new ServiceRequest(loiter_message);

		    ServiceResponse loiter_response = loiter_mode.callServiceAndWait(loiter_request);
		    System.out.println("Paso a modo loiter: " + loiter_response.toString());
			
		}
		
		public synchronized void switchToPosCtl(){
			Service posctl_mode = new Service(this.bridge,"/mavros/set_mode","mavros_msgs/SetMode");
		   	String posctl_message = "{\"base_mode\": 0, \"custom_mode\": \"POSCTL\" }";
			ServiceRequest posctl_request = new ServiceRequest(posctl_message);

		    ServiceResponse posctl_response = posctl_mode.callServiceAndWait(posctl_request);
		    System.out.println("Paso a modo posctl: " + posctl_response.toString());
			
		}
		
		public synchronized void takeoff(){
			 // Armamos los motores
		    Service arm = new Service(this.bridge, "/mavros/cmd/arming", "mavros_msgs/CommandBool");
		    // Arming comes first, so the takeoff command is sent to armed motors. The takeoff
		    // still goes ahead even if the arming reply reports failure.
		    String arm_message = "{ \"value\": true }";
			ServiceRequest arm_request = new ServiceRequest(arm_message);
		    ServiceResponse arm_response = arm.callServiceAndWait(arm_request);
		    System.out.println("Respuesta arming: " + arm_response.toString());
			
		    // Despegamos
		    Service takeoff = new Service(this.bridge,"/mavros/cmd/takeoff", "mavros_msgs/CommandTOL");
		    // Only the altitude of 5.0 is meaningful; the zero latitude and longitude are sent as
		    // given.
		    String takeoff_message = "{ \"min_pitch\": 0.0, \"yaw\": 0.0, \"latitude\": 0.0, \"longitude\": 0.0, \"altitude\": 5.0}";
		    ServiceRequest takeoff_request = new ServiceRequest(takeoff_message);
		       	    
		    ServiceResponse takeoff_response = takeoff.callServiceAndWait(takeoff_request);
		    System.out.println("Respuesta takeoff: " + takeoff_response.toString());
		    
		}
		
		public synchronized void land(){
			// Aterrizamos
		    Service land = new Service(this.bridge,"/mavros/cmd/land", "mavros_msgs/CommandTOL");
		    // Same command type as takeoff, with an altitude of 0.0.
		    String land_message = "{ \"min_pitch\": 0.0, \"yaw\": 0.0, \"latitude\": 0.0, \"longitude\": 0.0, \"altitude\": 0.0}";
		    ServiceRequest land_request = new ServiceRequest(land_message);
		    ServiceResponse land_response = land.callServiceAndWait(land_request);
		    System.out.println("Respuesta land: " + land_response.toString());
		}
		
		/**
		 * The body is empty, so blink has no effect on the simulation.
		 */
		public synchronized void blink(){
			
		}
		
		public synchronized void moveTo0(){
			// One waypoint at x_lat 20.0, y_long 20.0 and z_alt 5.0, marked as current and as
			// autocontinue.
			String waypoint = "{\"frame\": 0, \"command\": 16, \"is_current\": true, \"autocontinue\": true,  \"param1\": 2, \"param2\": 0.1, \"param3\": 0, \"param4\": 0.0, \"x_lat\": 20.0, \"y_long\": 20.0, \"z_alt\": 5.0}";
			
			//Seteamos modo Mission
		    Service mission_mode = new Service(this.bridge,"/mavros/set_mode","mavros_msgs/SetMode");
		   	// Unlike the other mode switches, this request sets only custom_mode.
		   	String mission_message = "{\"custom_mode\": \"AUTO.MISSION\" }";
			ServiceRequest mission_request = new ServiceRequest(mission_message);

		    ServiceResponse mission_response = mission_mode.callServiceAndWait(mission_request);
		    System.out.println("Paso a modo mission: " + mission_response.toString());
		    
			// Enviamos los waypoints
		    Service waypoint_push = new Service(this.bridge,"/mavros/mission/push", "mavros_msgs/WaypointPush");
		    // The single waypoint is wrapped in a list of one, so the pushed mission has exactly
		    // one entry.
		    String waypoint_list = "{ \"waypoints\": [" + waypoint +"]}";
		    ServiceRequest waypoint_push_request = new ServiceRequest(waypoint_list);
		    ServiceResponse waypoint_push_response = waypoint_push.callServiceAndWait(waypoint_push_request);
		    System.out.println("Respuesta waypoint push: "+ waypoint_push_response.toString());

		    // Seteamos el waypoint actual
		    Service set_current = new Service(this.bridge,"/mavros/mission/set_current", "mavros_msgs/WaypointSetCurrent");
		    // Sequence 0 is the index of the only waypoint pushed above.
		    String set_current_message = "{\"wp_seq\":0}";
		    ServiceRequest set_current_request = new ServiceRequest(set_current_message);
		    ServiceResponse set_current_response = set_current.callServiceAndWait(set_current_request);
		    System.out.println("Respuesta set_current: " + set_current_response.toString());
		    
		    // Pulleamos los waypoints
		    Service waypoint_pull = new Service(this.bridge,"/mavros/mission/pull", "mavros_msgs/WaypointPull");
		    String waypoint_pull_message = "{}";
		    ServiceRequest waypoint_pull_request = new ServiceRequest(waypoint_pull_message);
		    // Reads the mission back from the vehicle after the push; the result is only printed.
		    ServiceResponse waypoint_pull_response = waypoint_pull.callServiceAndWait(waypoint_pull_request);
		    System.out.println("Respuesta waypoint pull: " + waypoint_pull_response.toString());
		    
		}
		
		
		public synchronized void moveTo1(){
			
			// Five setpoints with i running from 0 to 4. For example, i=0 gives (70, 80, 20.0) and
			// i=4 gives (110, 120, 20.0), so each step moves 10 along both x and y.
			for (int i = 0 ; i < 5; i++){
				// Every setpoint uses the same orientation and a default header.
				Quaternion quaternion = new Quaternion(0.5,0.5,0.5,0.5);
				Point point = new Point(70+i*10,80+i*10,20.0);
				Pose pose = new Pose(point, quaternion);
	    	    Header header = new Header();
	    	    
	    	    PoseStamped poseStamped = new PoseStamped(header, pose);

				System.out.println("SENDING POSITION " + i);				
				// A new Topic object is made on every iteration. The five messages are published
				// back to back with no delay between them.
				Topic setpoint = new Topic(this.bridge, "/mavros/setpoint_position/local", "geometry_msgs/PoseStamped");
		    	setpoint.publish(poseStamped);
			}
		}
		
		public synchronized void stop(){
			// Closes the connection from setUp; a later command would need setUp to be called
			// again.
			this.bridge.disconnect();
		}
		
	
		
}

/*
 * Sends flight commands to a drone over a rosbridge connection that the constructor opens. takeoff
 * and land publish an empty message to a topic and then sleep for two seconds. blink and the two
 * moves call services and block until each reply arrives, then print it. Every method is
 * synchronized on the instance, so commands run one at a time in call order, and stop closes the
 * connection.
 */
package PeldeRo.ar.uba.dc.lafhis.enactment.robot.ARDrone2;

import edu.wpi.rail.jrosbridge.Ros;
import edu.wpi.rail.jrosbridge.Service;
import edu.wpi.rail.jrosbridge.Topic;
import edu.wpi.rail.jrosbridge.messages.Message;
import edu.wpi.rail.jrosbridge.services.ServiceRequest;
import edu.wpi.rail.jrosbridge.services.ServiceResponse;

public class ARDroneTransitionHandler {
	
	Ros bridge;

	/**
	 * The connection is made here and not in a separate setUp, so an instance can be used as soon
	 * as it is built. The host, port and URL it resolved to are printed.
	 */
	ARDroneTransitionHandler(){	 
		this.bridge = new Ros();
				
		this.bridge.connect();
        System.out.println("Hostname:"+this.bridge.getHostname());
        System.out.println("Port:"+this.bridge.getPort());
        System.out.println("URL:"+this.bridge. getURL());
	}
	
	public synchronized void takeoff(){
		Topic takeoff = new Topic(this.bridge,"/ardrone/takeoff","std_msgs/Empty");
    	Message empty = new Message("{}");
    	
    	// The empty message is only published; no reply is awaited, so the sleep is the only thing
    	// that spaces this command from the next.
    	takeoff.publish(empty);
    	
        try {
			// The sleep holds the instance lock, so any other command waits the full two seconds.
			// An interruption only prints a stack trace and a failure message, because the command
			// has already been sent.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
	    	e.printStackTrace();
	    	System.out.println("TAKEOFF FAILURE");
		}
	}
	
	public synchronized void land(){
	    Topic land = new Topic(this.bridge,"/ardrone/land","std_msgs/Empty");
	    Message empty = new Message("{}");
	    	
	    land.publish(empty);
	    	
	    try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		    e.printStackTrace();
		    System.out.println("LAND FAILURE");
		}
	}
	
	public synchronized void blink(){
		Service ledAnimation = new Service(this.bridge,"/ardrone/setledanimation","");
	    ServiceRequest request = new ServiceRequest("{\"type\": 3, \"freq\": 4, \"duration\": 5 }");
	    	
	    // Blocks until the service answers, and the reply is only printed, so a failed animation
	    // does not stop the caller.
	    ServiceResponse response = ledAnimation.callServiceAndWait(request);
	    	
	    System.out.println(response.toString());
	}
	
	public synchronized void moveTo0(){
		// Two service calls in a fixed order: the GPS target at altitude 5 is set first, and
		// autonomous flight is enabled only after that call has returned.
		Service moveToTarget = new Service(this.bridge,"/ardrone/setgpstarget","geographic_msgs/WayPoint");
		ServiceRequest request = new ServiceRequest("{\"latitude\": -34.542472, \"longitude\": -58.441628 , \"altitude\": 5 }");
		    	    
		ServiceResponse response = moveToTarget.callServiceAndWait(request);
		    	
		System.out.println(response.toString());
		    	
		Service autonomousFlight = new Service(this.bridge,"/ardrone/setautoflight","ardrone_autonomy/RecordEnable");
		ServiceRequest request2 = new ServiceRequest("{\"enable\": true}");
		    	    
		ServiceResponse response2 = autonomousFlight.callServiceAndWait(request2);
		    	
		System.out.println(response2.toString());
		    	
	}
	
	
	/**
	 * Same steps as moveTo0, with only the target latitude and longitude changed.
	 */
	public synchronized void moveTo1(){
		Service moveToTarget = new Service(this.bridge,"/ardrone/setgpstarget","geographic_msgs/WayPoint");
		ServiceRequest request = new ServiceRequest("{\"latitude\": -34.542001, \"longitude\": -58.441586 , \"altitude\": 5 }");

		ServiceResponse response = moveToTarget.callServiceAndWait(request);
		    	
		System.out.println(response.toString());
		    	
		Service autonomousFlight = new Service(this.bridge,"/ardrone/setautoflight","ardrone_autonomy/RecordEnable");
		ServiceRequest request2 = new ServiceRequest("{\"enable\": true}");
		    	    
		ServiceResponse response2 = autonomousFlight.callServiceAndWait(request2);
		    	
		System.out.println(response2.toString());
	}
	
	public synchronized void stop(){
		this.bridge.disconnect();
	}
	
}

package dk.sybemex.s52.demo;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMLine;
import com.bbn.openmap.omGraphics.OMRect;
import com.bbn.openmap.omGraphics.OMText;
import com.bbn.openmap.proj.Length;
import com.bbn.openmap.proj.ProjMath;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.Timer;

/**
 * Shows a replayed NMEA position as a marker, a heading line and a speed label, redrawn every five
 * seconds.
 */
public class GPSLayer extends OMGraphicHandlerLayer {

	private static String dataPropertyKey = "gpsData";
	
	String nmeaPath = "";
	
	/**
	 * These four fields are written by the NmeaReader thread and read in prepare, hence volatile.
	 */
	volatile float latitude;
	volatile float longitude;
	volatile float speed;
	volatile float course;
	
    private OMGraphicList graphics = new OMGraphicList();
	
    private OMRect positionMarker = new OMRect(0,0,0,0,10,10);
    private OMLine headingLine;
    private OMText speedLabel = new OMText(10,20,"NORTHWIND",OMText.JUSTIFY_LEFT);
    
    private Timer refreshTimer;

    public GPSLayer() {
	   super();
	   speedLabel.setFillPaint(Color.WHITE);
	   speedLabel.setTextMatteColor(new Color(182,235,219));
	   positionMarker.setFillPaint(Color.pink);
	}
	
	@Override
	public void setProperties(String prefix, Properties props) {
		super.setProperties(prefix, props);

		// The key is prefix + ".gpsData", and the value is null when absent, so the reader then
		// fails to open it.
		nmeaPath = props.getProperty(prefix + "." + dataPropertyKey);
		
		// The layer is its own listener, so each tick calls actionPerformed. Every call to
		// setProperties starts another timer and another reader thread.
		refreshTimer = new Timer(5000, this);
		refreshTimer.start();
		
		new Thread(new NmeaReader(this)).start();
	}

	@Override
	public synchronized OMGraphicList prepare() {
   
		// The offsets are pixels, giving a 10 x 10 square centred on the position.
		positionMarker.setLocation(latitude, longitude, -5, -5, 5, 5);
		LatLonPoint tail = new LatLonPoint(latitude,longitude);
		// The line length is the distance covered in six minutes: m/s times 3.6 gives km/h,
		// divided by 60 gives km per minute, times 6. For example, 5 m/s gives 18 km/h, then 0.3
		// km per minute, then a 1.8 km line.
		LatLonPoint head = tail.getPoint((float) Length.KM.toRadians(6.0 * (speed * 3.6 / 60.0)), ProjMath.degToRad(course));
		headingLine = new OMLine(tail.getLatitude(), tail.getLongitude(), head.getLatitude(), head.getLongitude(), OMGraphic.LINETYPE_STRAIGHT);
		headingLine.setLinePaint(Color.DARK_GRAY);
		
      graphics.clear();
      graphics.add(headingLine);
      graphics.add(positionMarker);
      // speed is held in m/s and shown in km/h.
      speedLabel.setData(String.format("NORTHWIND\n%4.2f Km/h", 3.6*speed));
      graphics.add(speedLabel);
      
      // The graphics are reprojected on every pass because the position and heading line change.
      graphics.project(getProjection());
      
      return graphics;
		
	}
	
	 /**
	   * The Timer fires on a time interval.  It signals the layer
	   * that the graphics should be regenerated with the latest
	   * information, and new graphics path need to get created,
	   * with a call to doPrepare().  doPrepare() calls prepare()
	   * in a worker thread when everything is ready, and when done
	   * it will cause the layer to repaint() itself.
	   */
	@Override
	public void actionPerformed(ActionEvent ae) {
	   doPrepare();
	}

	
}

package dk.sybemex.s52.demo;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Replays an NMEA file into the layer's position fields, using only $GPRMC sentences.
 */
final class NmeaReader implements Runnable {
	final GPSLayer layer;
	NmeaReader(GPSLayer layer){
		this.layer = layer;
	}
	
	@Override
	public void run() {
		try (BufferedReader r = new BufferedReader(new FileReader(layer.nmeaPath))) {
			
			String s;
			while((s = r.readLine()) != null){
				// Paces the replay at no more than ten lines per second.
				Thread.sleep(100);
				if (s.startsWith("$GPRMC")){
					String arr[] = s.split(",");
					// A sentence without a fix has empty position fields and is passed over.
					if (arr[3].equals("") || arr[5].equals("")) continue;
					double lat = Double.parseDouble(arr[3]);
					// NMEA gives ddmm.mmmm. For example, 5530.50 becomes 55 + 30.50 / 60 = 55.508
					// degrees.
					lat = Math.floor(lat / 100) + (((lat/100) - Math.floor(lat / 100)) * 100 / 60);
					if (arr[4].equals("S"))
						lat = -lat;
					layer.latitude = (float) lat;
					
					double lng = Double.parseDouble(arr[5]);
					lng = Math.floor(lng / 100) + (((lng/100) - Math.floor(lng / 100)) * 100 / 60);
					if (arr[6].equals("W"))
						lng = -lng;
					layer.longitude = (float) lng;
					// knots to m/s; an empty speed field keeps the previous speed.
					if (!arr[7].equals("")) layer.speed = (float) ((Double.parseDouble(arr[7]) * 0.5144444444444445));
					// An empty course field keeps the previous course.
					if (!arr[8].equals("")) layer.course = (float) Double.parseDouble(arr[8]);
				}
			}
		} catch(Exception e){
			// Any exception, a malformed sentence included, ends the replay for good; the
			// file is closed either way.
			e.printStackTrace();
		}
		
	}
}

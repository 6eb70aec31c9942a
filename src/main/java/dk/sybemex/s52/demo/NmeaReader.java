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
		try (BufferedReader reader = new BufferedReader(new FileReader(layer.nmeaPath))) {
			
			String line;
			while((line = reader.readLine()) != null){
				// Paces the replay at no more than ten lines per second.
				Thread.sleep(100);
				if (line.startsWith("$GPRMC")){
					String[] fields = line.split(",");
					// A sentence without a fix has empty position fields and is passed over.
					if (fields[3].equals("") || fields[5].equals("")) continue;
					double lat = Double.parseDouble(fields[3]);
					// NMEA gives ddmm.mmmm. For example, 5530.50 becomes 55 + 30.50 / 60 = 55.508
					// degrees.
					lat = Math.floor(lat / 100) + (((lat/100) - Math.floor(lat / 100)) * 100 / 60);
					if (fields[4].equals("S"))
						lat = -lat;
					layer.latitude = (float) lat;
					
					double lng = Double.parseDouble(fields[5]);
					lng = Math.floor(lng / 100) + (((lng/100) - Math.floor(lng / 100)) * 100 / 60);
					if (fields[6].equals("W"))
						lng = -lng;
					layer.longitude = (float) lng;
					// knots to m/s; an empty speed field keeps the previous speed.
					if (!fields[7].equals("")) layer.speed = (float) (Double.parseDouble(fields[7]) * 0.5144444444444445);
					// An empty course field keeps the previous course.
					if (!fields[8].equals("")) layer.course = (float) Double.parseDouble(fields[8]);
				}
			}
		} catch(Exception e){
			// Any exception, a malformed sentence included, ends the replay for good; the
			// file is closed either way.
			e.printStackTrace();
		}
		
	}
}

package dk.sybemex.s52.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMLine;
import com.bbn.openmap.omGraphics.OMRect;
import com.bbn.openmap.omGraphics.OMText;
import com.bbn.openmap.proj.Mercator;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.PathIterator;
import java.io.File;
import java.util.Properties;

import org.junit.Test;

public class GPSLayerTest {

	/**
	 * The track ends at 55.61 N 12.70 E, 20 knots, after a sentence without a fix (empty position
	 * and speed fields), which the replay passes over, and two sentences with an empty course
	 * field, so the 90 degree course before them holds: the heading line runs east for six minutes
	 * at 37.04 km/h, 3.704 km.
	 */
	@Test
	public void replayedTrackGivesMarkerHeadingLineAndLabel() throws Exception {
		Properties props = new Properties();
		props.setProperty("gps.gpsData", new File(getClass().getResource("/nmea/track.nmea").toURI()).getPath());
		GPSLayer layer = new GPSLayer();
		layer.setProperties("gps", props);
		Mercator proj = new Mercator(new LatLonPoint(55.6f, 12.7f), 50000f, 1024, 768);
		layer.setProjection(proj);

		String label = String.format("NORTHWIND\n%.2f Km/h", 37.04);
		OMGraphicList list = null;
		OMText text = null;
		for (int i = 0; i < 100 && (text == null || !label.equals(text.getData())); i++) {
			Thread.sleep(50);
			list = layer.prepare();
			text = (OMText) list.findClosest(11, 18, 0f);
		}
		Thread.sleep(200);
		list = layer.prepare();
		assertEquals(label, ((OMText) list.findClosest(11, 18, 0f)).getData());

		Point ship = proj.forward(55.61f, 12.70f);
		OMGraphic marker = list.findClosest(ship.x, ship.y + 4, 0f);
		assertTrue(marker instanceof OMRect);
		assertEquals(new Rectangle(ship.x - 5, ship.y - 5, 10, 10), marker.getShape().getBounds());

		double arc = 3.704 / 6378.137;
		Point head = proj.forward(55.61f, (float) (12.70 + Math.toDegrees(arc / Math.cos(Math.toRadians(55.61)))));
		OMGraphic line = list.findClosest(head.x, head.y, 3f);
		assertTrue(line instanceof OMLine);
		double[] end = new double[6];
		for (PathIterator it = line.getShape().getPathIterator(null); !it.isDone(); it.next()) {
			it.currentSegment(end);
		}
		assertEquals(head.x, end[0], 1.5);
		assertEquals(head.y, end[1], 1.5);
	}
}

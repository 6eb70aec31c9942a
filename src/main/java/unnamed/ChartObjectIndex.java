/*
 * Stores drawing instructions in a spatial index keyed by their feature envelopes. A query takes
 * the objects inside a box and keeps those whose viewing group passes the rank filter. DEPARE and
 * DRGARE features go to a pending list sorted by DRVAL1 from deepest to shallowest, and are output
 * first. Other objects go into a 10 by 10 grid of buckets chosen by display priority and geometry
 * code, and text labels go into one fixed bucket. The buckets and the pending list are instance
 * state that each query resets, fills and drains.
 */
package unnamed;

import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChartObjectIndex
{
	private static final AppLogger log = AppLogger.getLogger(ChartObjectIndex.class.getName());
	SpatialIndex index = new TilePacker();
	List<List<List<OMGraphic>>> buckets = new ArrayList<List<List<OMGraphic>>>();
	List<InstructionPoly> pending = new ArrayList<InstructionPoly>();

	public ChartObjectIndex()
	{
		resetBuckets();
	}

	private void resetBuckets()
	{
		buckets.clear();
		// classify indexes this grid by priorityValue and geometry code, so both must lie between
		// 0 and 9 or get throws IndexOutOfBoundsException.
		for(int i = 0; i < 10; i++)
		{
			ArrayList<List<OMGraphic>> v = new ArrayList<List<OMGraphic>>();
			for(int j = 0; j < 10; j++)
				v.add(new ArrayList<OMGraphic>());

			buckets.add(v);
		}
	}

	public void addObject(InstructionPoly obj)
	{
		double bounds[] = new double[4];
		obj.feature.GetGeometryRef().GetEnvelope(bounds);
		// The envelope is given the y range and then the x range, the same order query uses with
		// north/south followed by west/east.
		index.setValue(new Envelope(bounds[2], bounds[3], bounds[0], bounds[1]), obj);
	}

	public OMGraphicList query(float north, float west, float south, float east, IntFilter rankFilter, IntFilter attFilter)
	{
		// Min and max give a valid box whatever order the corners are passed in.
		Envelope envelope = new Envelope(Math.min(north, south), Math.max(north, south), Math.min(west, east), Math.max(east, west));
		List<Object> objectsInside = index.getValues(envelope);
		resetBuckets();
		OMGraphicList list = new OMGraphicList();
		list.setTraverseMode(0);

		log.debug("objects inside " + objectsInside.size() + "\nenv=" + envelope + "\n" + north + " " + west + " " + south + " " + east);

		for(Object ob : objectsInside)
			if(ob instanceof InstructionPoly)
			{
				InstructionPoly polyObj = (InstructionPoly) ob;

				if(rankFilter.accepts(polyObj.instruction.viewingGroup))
					classify(polyObj.instruction, polyObj, attFilter);
			}

		// An ascending DRVAL1 sort followed by a reverse puts the deepest first: 5, 20 and 10
		// become 20, 10 and 5.
		Collections.sort(pending, new DepthComparator(this));
		Collections.reverse(pending);

		for(InstructionPoly obj : pending)
			list.add(obj);

		pending.clear();
		for(int i = 0; i < 10; i++)
		{
			List<List<OMGraphic>> subList = buckets.get(i);
			for(int j = 0; j < 10; j++)
			{
				List<OMGraphic> slist = subList.get(j);
				// Buckets are read in row-major order, and reversing each one outputs its
				// later-added entries first.
				Collections.reverse(slist);
				for(Iterator<OMGraphic> iterator1 = slist.iterator(); iterator1.hasNext(); list.add(iterator1.next()));
			}

		}

		return list;
	}

	void classify(NodeRecord rec, InstructionPoly poly, IntFilter attFilter)
	{
		String feature = poly.getFeature().GetDefnRef().GetName();

		if(feature.equals("DEPARE") || feature.equals("DRGARE"))
			pending.add(poly);
		else
		{
			int c = rec.displayPriority.priorityValue;
			int r = rec.geometryType.code;
			buckets.get(c).get(r).add(poly);
		}

		// Labels are bucketed even when their polygon went to the pending list.
		for(SymbolText text : poly.getTextLabels())
			if(attFilter.accepts(text.getRank()))
				buckets.get(8).get(5).add(text);

	}
}

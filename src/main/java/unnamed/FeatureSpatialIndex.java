package unnamed;

import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FeatureSpatialIndex is used to index the features inside a ENC tile.
 * Queries return the depth areas sorted by DRVAL1 first, then the other
 * features and their text, grouped in 10 x 10 priority buckets.
 */

public class FeatureSpatialIndex {
    
    private static final AppLogger logger = AppLogger
    .getLogger(FeatureSpatialIndex.class.getName());

    
    /**
     * Holds every added feature under its geometry bounds; queries return the features whose
     * envelopes meet the view.
     */
    SpatialIndex spatialIndex = new TilePacker();
    
    /**
     * 10 x 10 lists, indexed [displayPriority.priorityValue][geometryType.code]; both indexes
     * must lie in 0..9.
     */
    List<List<List<OMGraphic> > > buckets = new ArrayList();
    List<SymbolPoly>areaFeatures = new ArrayList<SymbolPoly>();
    
    
    public FeatureSpatialIndex() { 
        resetBuckets();
    }

    private void resetBuckets() {
        buckets.clear();
        for (int i=0; i < 10; i++) {
            List<List<OMGraphic>> row = new ArrayList<List<OMGraphic>>();
             for (int j=0; j < 10; j++) {
                row.add(new ArrayList<OMGraphic>());
            }
             buckets.add(row);
        }
    }
    
    public void addFeature(SymbolPoly poly) { 
        double[] bounds = new double[4];
        poly.attributes.getGeometry().getBounds(bounds);
        
       // Envelope takes the x range first, then the y range, as in the view query below; bounds[2]
       // and bounds[3] go in as the x range.
       spatialIndex.setValue(new Envelope(
                bounds[2], 
                bounds[3], 
                bounds[0],
                bounds[1] 
       ),poly);
    }
    
    public OMGraphicList getObjectsInView( 
        
            // view bounds in degrees
        float north, float west, float south, float east,
        
            // filters on the feature's display group and on the text rank
        IntFilter groupSelector, IntFilter placementSelect  
    ) {

        
        // The corners may arrive in any order; min/max puts them back in order.
        float maxLon = Math.max(east, west);
        float minLon = Math.min(west, east);

        float minLat = Math.min(north, south);
        float maxLat = Math.max(north, south);

        Envelope env = new Envelope(minLat, maxLat, minLon, maxLon);
        List<Object> list = spatialIndex.getValues(env);
        
        // Buckets and areaFeatures are shared state, rebuilt on every query.
        resetBuckets();

        OMGraphicList shapes = new OMGraphicList(); // shapes are returned no matter what
        shapes.setTraverseMode(0);

        logger.debug("objects inside " + list.size() + "\nenv="
                + env + "\n" + north + " " + west + " " + south + " " + east);
            
        for (Object item : list) { 
            if (item instanceof SymbolPoly) { 
               SymbolPoly f = (SymbolPoly) item;
               if (groupSelector.accepts(f.lookup.viewingGroup )) {
                   insertFeature(f.lookup,f, placementSelect);
               }
            }
        }
            
        // depth areas go first, shallowest last
        Collections.sort(areaFeatures, new SymbolDepthComparator(this));
        // Sorted by DRVAL1 ascending and then reversed, so the largest DRVAL1 is added first and
        // the smallest last, on top.
        Collections.reverse(areaFeatures);
        for (SymbolPoly f : areaFeatures) {
            shapes.add(f);
        }
        areaFeatures.clear();
       
        // the content of each bucket is added in reverse insertion order
        for (int i = 0; i < 10; i++) {
            final List<List<OMGraphic>> row = buckets.get(i);
            for (int j = 0; j < 10; j++) {
                final List<OMGraphic> oms = row.get(j);
                Collections.reverse(oms);
                for (final OMGraphic g : oms) {
                    shapes.add(g);
                }
            }
        }
        return shapes;
    }

    
    private void insertFeature(NodeRecord lookup, SymbolPoly poly,  IntFilter pFilter) {

           String name = poly.getAttributes().getDefinition().getName();
           
           // DEPARE and DRGARE go to the depth list instead of the buckets.
           if (name.equals("DEPARE")  || name.equals("DRGARE") ) {
               areaFeatures.add(poly);
           } else {
               buckets
                .get(lookup.displayPriority.priorityValue)
                .get(lookup.geometryType.code)
                .add(poly);
           }
           
           // text elements are kept in a separate bucket
           for (SymbolText t : poly.getTextItems()) {
               if (pFilter.accepts(t.getRank())) {
                   // All accepted text goes to [8][5], so it paints over every bucket before it
                   // and under every bucket after it.
                   buckets.get(8)
                  .get(5).add(t);
               }            
           }
    }

}

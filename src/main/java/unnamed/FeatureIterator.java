package unnamed;

/**
 * This class represents a reader object that can be used for reading
 * vector data from an S57 cell.
 *
 */
public class FeatureIterator {
  /**
   * The S57Cell associated with this iterator.
   */
  EncFile cellSet;

  /**
   * The index of the current dataset.
   */
  int index;

  /**
   * The record kind derived from the node name.
   */
  int kind;

  /**
   * The read position within the current dataset.
   */
  int position;
  int sequence;
  private static final AppLogger logger =
      AppLogger.getLogger(FeatureIterator.class.getName());

  /**
   * The number of features read.
   */
  private int count;

  /**
   * The node that corresponds to the iterator.
   */
  FeatureDefinition node;

  /**
   * Creates a new FeatureIterator instance.
   */
  public FeatureIterator(EncFile cellSet, FeatureDefinition node) {
    this.cellSet = cellSet;
    this.node = node;

    // Node names map to fixed record kinds; any other name gets 100.
    if (node.getName().equals("IsolatedNode")) {
      kind = Cell.RCNM_VI;
    } else if (node.getName().equals("ConnectedNode")) {
      kind = Cell.RCNM_VC;
    } else if (node.getName().equals("Edge")) {
      kind = Cell.RCNM_VE;
    } else if (node.getName().equals("Face")) {
      kind = Cell.RCNM_VF;
    } else if (node.getName().equals("DSID")) {
      kind = Cell.RCNM_DSID;
    } else {
      kind = Cell.RCNM_FEATURE;
    }
  }

  /**
   * Same kind mapping as the two-argument constructor; keep both in step.
   */
  public FeatureIterator(EncFile data, FeatureDefinition node, int sequence) {
    this.cellSet = data;
    this.node = node;
    this.sequence = sequence;

    if (node.getName().equals("IsolatedNode")) {
      kind = Cell.RCNM_VI;
    } else if (node.getName().equals("ConnectedNode")) {
      kind = Cell.RCNM_VC;
    } else if (node.getName().equals("Edge")) {
      kind = Cell.RCNM_VE;
    } else if (node.getName().equals("Face")) {
      kind = Cell.RCNM_VF;
    } else if (node.getName().equals("DSID")) {
      kind = Cell.RCNM_DSID;
    } else {
      kind = Cell.RCNM_FEATURE;
    }
  }

  /**
   * Retrieves the node associated with this vector reader.
   *
   * @return the node associated with this vector reader
   */
  public FeatureDefinition getNode() {
    return node;
  }

  /**
   * Retrieves the next S57Feature from the cell.
   *
   * @return the next S57Feature in the cell
   *
   */
  public OgrFeature next() {
    OgrFeature feature = null;

    try {

      // Ends the walk once every dataset has been tried.
      if (index >= cellSet.datasetCount()) {
        return null;
      }

      Cell data = cellSet.getDataset(index);

      if (data != null) {
        // The stored position and kind tell the dataset where to resume; the new position is saved
        // for the next call.
        data.prepare(position, kind);
        feature = data.readFeature(node);
        position = data.getPosition(kind);
      }

      // No feature is left here, so move to the next dataset and retry recursively; each exhausted
      // dataset adds one stack frame.
      if (feature == null) {
        index++;
        position = 0;
        Cell data2 = cellSet.getDataset(index);

        // Stops with null only when the next dataset exists, has no data, and load(0) is
        // false.
        if ((data2 == null) || (data2.getData() != null) || data2.load(0)) {
          return next();
        }

        return null;
      }

      ++count;
    } catch (Exception e) {
      // Any exception is logged, and whatever feature was read so far, possibly null, is returned.
      logger.error("", e);
    }

    return feature;
  }
}

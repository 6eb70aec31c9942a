package unnamed;

/**
 * Element type of the buffer slots of a ChartState; no member is used.
 */
class ChartBuffer {
}

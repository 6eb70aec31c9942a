package unnamed;

/**
 * Three independent StateHolder instances, each with its own LabelSet.
 */
class StateSet {
     StateHolder primaryState = new StateHolder();
     StateHolder secondaryState = new StateHolder();
     StateHolder tertiaryState = new StateHolder();
}

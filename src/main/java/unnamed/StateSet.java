/*
 * Groups three StateHolder fields, each starting as its own instance.
 */
package unnamed;

class StateSet {
     StateHolder lineSet = new StateHolder();
     StateHolder pattSet = new StateHolder();
     StateHolder symbSet = new StateHolder();
}

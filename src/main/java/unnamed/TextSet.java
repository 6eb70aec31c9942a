/*
 * Groups three exposition strings, lineExposition, pattExposition and symbExposition, each null
 * until assigned.
 */
package unnamed;

class TextSet
{
  String lineExposition, pattExposition, symbExposition;
}

/*
 * Chart feature class that covers a range of codes rather than a single code.
 */
package unnamed;

public class RangeRule extends ChartFeatureClass {    
        int upperBound ;
        public RangeRule(String label, int scaleLimit, DisplayMode visibility, int code, int lastCode) {
            super(label , scaleLimit,  visibility,  code);

            upperBound = lastCode;
        }
        /**
         * Inclusive at both ends: code 10 with lastCode 12 matches 10, 11 and 12, and a lastCode
         * below code matches nothing.
         */
        boolean matchesCode(final int n)

        { return n >= code && n <= upperBound;
        }
        };

package unnamed;

public class RangeRule extends ChartFeatureClass {    
        int upperBound ;
        public RangeRule(String pc_name, int code_start_, DisplayMode display_group_, int minimum_display_index_, int code_end) {
            super(pc_name , code_start_,  display_group_,  minimum_display_index_);

            upperBound = code_end;
        }
        /**
         * Both ends are inclusive: with code 10 and upperBound 12, the values 10, 11 and 12 match.
         */
        boolean matchesCode(final int n)

        { return n >= code && n <= upperBound;
        }
        };

package unnamed;

public class TokenReader {
    public static String readToken(byte input[], int len, char delimiter, char altDelimiter, IntHolder index) {
        int i;
        // Read token up to delimiter or end of array
        for (i = 0; i < len; i++) {
            if (input[i] == delimiter || input[i] == altDelimiter) {
                break;
            }
        }
        index.value = i;
        // also consume the delimiter, if one was found
        if ((i < len) && (input[i] == delimiter || input[i] == altDelimiter)) {
            index.value++;
        }
        // copy the token bytes
        byte[] dest = new byte[i];
        System.arraycopy(input, 0, dest, 0, i);
        return new String(dest);
    }
}

/*
 * Map key whose equals compares interned strings by reference and whose hash is computed once at
 * construction; loadClass turns a missing class into NoClassDefFoundError.
 */
package unnamed;

class InternedKey {
	String internedName;
    int hash;

    InternedKey(String s) {
        // Interning makes equal names share one instance, so equals can use ==.
        internedName = s.intern();
        hash = s.hashCode();
    }

    public final int hashCode() {
        return hash;
    }

    public final boolean equals(Object obj) {
        if(this == obj)
            return true;
        // Only an object of exactly this class can be equal.
        if(obj == null || InternedKey.class != obj.getClass())
            return false;
        else
            return internedName == ((InternedKey)obj).internedName;
    }

    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
